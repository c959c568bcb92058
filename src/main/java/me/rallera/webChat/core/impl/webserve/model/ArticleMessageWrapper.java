/*
 * Wraps a list of article entries under the element articles.
 */
package me.rallera.webChat.core.impl.webserve.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * 图文消息列表
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ArticleMessageWrapper {

	/** 图文列表 */
	@XmlElement(name = "articles")
	private List<ArticleMessageContent> articles = new ArrayList<>();

	/**
	 * Returns the live list, which starts empty rather than null, so callers can add articles to
	 * it directly.
	 */
	public List<ArticleMessageContent> getArticles() {
		return articles;
	}

	public void setArticles(List<ArticleMessageContent> articles) {
		this.articles = articles;
	}

}
