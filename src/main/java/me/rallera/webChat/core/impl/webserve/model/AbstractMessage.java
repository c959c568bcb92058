/*
 * Holds the recipient and content type shared by outgoing messages, bound to the XML elements
 * touser and msgtype through field access; subclasses preset msgType in their constructors.
 */
package me.rallera.webChat.core.impl.webserve.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * @Class AbstractMessage
 * @Description 抽象消息体
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class AbstractMessage {

	/** 消息接收用户 */
	@XmlElement(name = "touser")
	private String toUser;
	
	/** 消息内容类型 */
	@XmlElement(name = "msgtype")
	private MessageContentTypeVO msgType;

	public String getToUser() {
		return toUser;
	}

	public void setToUser(String toUser) {
		this.toUser = toUser;
	}

	/**
	 * msgType is written as the enum's XmlEnumValue string, so NEWS becomes news.
	 */
	public MessageContentTypeVO getMsgType() {
		return msgType;
	}

	public void setMsgType(MessageContentTypeVO msgType) {
		this.msgType = msgType;
	}

}
