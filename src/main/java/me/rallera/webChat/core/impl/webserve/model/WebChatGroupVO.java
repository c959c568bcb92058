/*
 * One fan group in wire form, id and name bound by field, both Strings. WebChatGroup carries the
 * same two properties for callers.
 */
package me.rallera.webChat.core.impl.webserve.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * 粉丝分组
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class WebChatGroupVO {

	/** 分组ID */
	@XmlElement(name = "id")
	private String id;

	/** 分组名称 */
	@XmlElement(name = "name")
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
