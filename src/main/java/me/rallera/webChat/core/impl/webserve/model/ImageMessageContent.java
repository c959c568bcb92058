/*
 * The field name content differs from its element media_id, so getContent returns a media ID, not
 * image data.
 */
package me.rallera.webChat.core.impl.webserve.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * 图片消息内容，content 为上传后的 media_id
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ImageMessageContent {

	/** 媒体ID */
	@XmlElement(name = "media_id")
	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
