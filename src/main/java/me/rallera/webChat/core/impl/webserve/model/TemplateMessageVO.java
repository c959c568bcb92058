/*
 * Wire form of a template message, bound by field to touser, template_id, url and data. Its four
 * properties share names and types with TemplateMessage, so values can move between the two
 * property by property.
 */
package me.rallera.webChat.core.impl.webserve.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * 模板消息
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class TemplateMessageVO {

	/** 消息接收用户 */
	@XmlElement(name = "touser")
	private String toUser;

	/** 模板ID */
	@XmlElement(name = "template_id")
	private String templateId;

	/** 模板跳转链接 */
	@XmlElement(name = "url")
	private String url;

	/** 模板数据 */
	@XmlElement(name = "data")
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

	/**
	 * Null until set; nothing here supplies a default.
	 */
	public AbstractTemplateMessageData getData() {
		return data;
	}

	public void setData(AbstractTemplateMessageData data) {
		this.data = data;
	}

}
