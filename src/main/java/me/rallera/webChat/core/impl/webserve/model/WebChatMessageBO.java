/*
 * Binds a pushed message whose root element is xml, with the capitalised element names MsgType,
 * Event and EventKey. Only these three are mapped, so other elements of a push are not kept. The
 * example sets msgType alone before calling processReceive.
 */
package me.rallera.webChat.core.impl.webserve.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * 微信服务器推送的消息
 */
@XmlRootElement(name = "xml")
@XmlAccessorType(XmlAccessType.FIELD)
public class WebChatMessageBO {

	/** 消息类型 */
	@XmlElement(name = "MsgType")
	private String msgType;

	/** 事件类型 */
	@XmlElement(name = "Event")
	private String event;

	/** 事件KEY值 */
	@XmlElement(name = "EventKey")
	private String eventKey;

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public String getEvent() {
		return event;
	}

	public void setEvent(String event) {
		this.event = event;
	}

	public String getEventKey() {
		return eventKey;
	}

	public void setEventKey(String eventKey) {
		this.eventKey = eventKey;
	}

}
