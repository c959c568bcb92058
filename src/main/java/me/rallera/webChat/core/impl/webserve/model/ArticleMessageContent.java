/*
 * One article of a news message, bound by field access, so element names come from the annotations
 * and not from the getters.
 */
package me.rallera.webChat.core.impl.webserve.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * 图文消息
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ArticleMessageContent {

	/** 标题 */
	@XmlElement(name = "title")
	private String title;

	/** 描述 */
	@XmlElement(name = "description")
	private String description;

	/** 点击后跳转的链接 */
	@XmlElement(name = "url")
	private String url;

	/** 图片链接 */
	@XmlElement(name = "picurl")
	private String picUrl;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * picUrl maps to the lowercase element picurl, the only field whose name differs in case from
	 * its element; title, description and url match.
	 */
	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

}
