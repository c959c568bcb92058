/*
 * Menu model extending ErrorInfoModel, with the root element name derived by JAXB from the class
 * name. Its WebChatMenuButtonVO list is written as a buttons wrapper holding one button element
 * per entry.
 */
package me.rallera.webChat.core.impl.webserve.model;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class WebChatMenuVO extends ErrorInfoModel {
	
	/** 菜单按钮列表 */
	@XmlElementWrapper(name = "buttons")
    @XmlElement(name = "button")
	private List<WebChatMenuButtonVO> buttons;

	/**
	 * Returns the stored list itself, so changes made through it change the menu; a null list
	 * omits the buttons wrapper.
	 */
	public List<WebChatMenuButtonVO> getButtons() {
		return buttons;
	}

	public void setButtons(List<WebChatMenuButtonVO> buttons) {
		this.buttons = buttons;
	}

}
