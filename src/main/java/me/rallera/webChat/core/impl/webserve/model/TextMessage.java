/*
 * Message whose root element is xml and whose body, a TextMessageContent, sits under text; the
 * no-arg constructor presets msgType to TEXT for both new and unmarshalled instances.
 */
package me.rallera.webChat.core.impl.webserve.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "xml")
@XmlAccessorType(XmlAccessType.FIELD)
public class TextMessage extends AbstractMessage {

	/** 文本内容 */
	@XmlElement(name = "text")
	private TextMessageContent content;
	
	public TextMessage(){
		this.setMsgType(MessageContentTypeVO.TEXT);
	}

	public TextMessageContent getContent() {
		return content;
	}

	public void setContent(TextMessageContent content) {
		this.content = content;
	}
	
}
