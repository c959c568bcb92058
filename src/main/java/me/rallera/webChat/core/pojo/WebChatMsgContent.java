/*
 * One customer-service message to send, with plain getters and setters and no binding annotations.
 * The example sends TEXT with only content set and leaves the other fields null.
 */
package me.rallera.webChat.core.pojo;

import java.util.Date;

/**
 * 客服消息内容。图片消息的 content 为图片地址，上传后 mediaId 与 modifyTime 被回写
 */
public class WebChatMsgContent {

    private String content;

    /**
     * Null until set; nothing here picks a default.
     */
    private MsgSendContentType contentType;

    /**
     * title, url and description are free Strings, unchecked against contentType.
     */
    private String title;

    private String url;

    private String description;

    private String mediaId;

    private Date modifyTime;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public MsgSendContentType getContentType() {
        return contentType;
    }

    public void setContentType(MsgSendContentType contentType) {
        this.contentType = contentType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public Date getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(Date modifyTime) {
        this.modifyTime = modifyTime;
    }

}
