/*
 * Message whose root element is xml and whose body, an ImageMessageContent, sits under the image
 * element.
 */
package me.rallera.webChat.core.impl.webserve.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "xml")
@XmlAccessorType(XmlAccessType.FIELD)
public class ImageMessage extends AbstractMessage {

	/** 图片内容 */
	@XmlElement(name = "image")
	private ImageMessageContent content;
		
	/**
	 * Presetting IMAGE keeps msgtype matching the image element; JAXB also uses this no-arg
	 * constructor when reading, then overwrites msgType if the XML carries one.
	 */
	public ImageMessage() {
		this.setMsgType(MessageContentTypeVO.IMAGE);
	}
		
	public ImageMessageContent getContent() {
		return content;
	}
	
	public void setContent(ImageMessageContent content) {
		this.content = content;
	}
	
}
