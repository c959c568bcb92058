/*
 * One custom-menu button in wire form, bound by field. sub_button nests further buttons of this
 * same type, so a menu is a tree. The five property names match WebChatMenuButton, so the two
 * forms can be mapped property by property.
 */
package me.rallera.webChat.core.impl.webserve.model;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * 菜单按钮
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class WebChatMenuButtonVO {

	/** 按钮名称 */
	@XmlElement(name = "name")
	private String name;

	/** 按钮类型 */
	@XmlElement(name = "type")
	private String type;

	/** 按钮KEY值 */
	@XmlElement(name = "key")
	private String key;

	/** 网页链接 */
	@XmlElement(name = "url")
	private String url;

	/** 子菜单 */
	@XmlElement(name = "sub_button")
	private List<WebChatMenuButtonVO> subButtons;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Null when a button has no sub_button element; code walking the tree must check for null
	 * before iterating at every level.
	 */
	public List<WebChatMenuButtonVO> getSubButtons() {
		return subButtons;
	}

	public void setSubButtons(List<WebChatMenuButtonVO> subButtons) {
		this.subButtons = subButtons;
	}

}
