/*
 * Caller-facing template message with no binding annotations. Its four properties share names and
 * types with TemplateMessageVO, so values can be copied across property by property.
 */
package me.rallera.webChat.core.pojo;

import me.rallera.webChat.core.impl.webserve.model.AbstractTemplateMessageData;

/**
 * 模板消息，data 为 AbstractTemplateMessageData 的子类
 */
public class TemplateMessage {

    private String toUser;

    private String templateId;

    private String url;

    /**
     * Null until set; nothing here checks which subclass instance is supplied.
     */
    private AbstractTemplateMessageData data;

    public String getToUser() {
        return toUser;
    }

    public void setToUser(String toUser) {
        this.toUser = toUser;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public AbstractTemplateMessageData getData() {
        return data;
    }

    public void setData(AbstractTemplateMessageData data) {
        this.data = data;
    }

}
