/*
 * A single content element, bound by field; it holds text, unlike ImageMessageContent whose
 * content holds a media ID.
 */
package me.rallera.webChat.core.impl.webserve.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * 文本消息内容
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class TextMessageContent {

	/** 文本内容 */
	@XmlElement(name = "content")
	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
