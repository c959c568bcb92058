/*
 * Lists the three message content types, each with a wire string equal to its XmlEnumValue, so
 * JAXB and fromValue map the same strings.
 */
package me.rallera.webChat.core.impl.webserve.model;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

/**
 * @Class MessageContentTypeVO
 * @Description 消息内容类型
 */
@XmlEnum
public enum MessageContentTypeVO {
	
	//文本消息
	@XmlEnumValue("text")
	TEXT("text"),
	//图片消息
	@XmlEnumValue("image")
	IMAGE("image"),
	//图文消息
	@XmlEnumValue("news")
	NEWS("news");
	
	private final String value;
	
	MessageContentTypeVO(String value) {
		this.value = value;
	}
	
	/**
	 * Linear scan over values(): "image" gives IMAGE, while an unknown string, or null, matches
	 * nothing and throws IllegalArgumentException.
	 */
	public static MessageContentTypeVO fromValue(String v) {
		for (MessageContentTypeVO c: MessageContentTypeVO.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}

}
