/*
 * Response model extending ErrorInfoModel that adds one WebChatMenuVO under the menu element;
 * since WebChatMenuVO also extends ErrorInfoModel, the inner menu carries those inherited fields
 * too.
 */
package me.rallera.webChat.core.impl.webserve.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class WebChatMenuInfoVO extends ErrorInfoModel {
	
	/** 菜单 */
	@XmlElement(name = "menu")
	private WebChatMenuVO menu;

	public WebChatMenuVO getMenu() {
		return menu;
	}

	public void setMenu(WebChatMenuVO menu) {
		this.menu = menu;
	}
	
}
