/*
 * Message whose root element is xml and whose body is an ArticleMessageWrapper under news; the
 * constructor fixes msgType to NEWS so a new instance already names its type.
 */
package me.rallera.webChat.core.impl.webserve.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "xml")
@XmlAccessorType(XmlAccessType.FIELD)
public class ArticleMessage extends AbstractMessage {

	/** 聚合信息 */
	@XmlElement(name = "news")
	private ArticleMessageWrapper wrapper;

	/**
	 * The inherited public setter can still replace NEWS later, so msgtype and the news element
	 * can fall out of step.
	 */
	public ArticleMessage() {
		this.setMsgType(MessageContentTypeVO.NEWS);
	}
	
	public ArticleMessageWrapper getWrapper() {
		return wrapper;
	}

	public void setWrapper(ArticleMessageWrapper wrapper) {
		this.wrapper = wrapper;
	}

}
