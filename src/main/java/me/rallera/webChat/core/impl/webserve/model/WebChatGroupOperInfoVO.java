/*
 * Response model extending ErrorInfoModel that adds a single WebChatGroupVO under the group
 * element, so one group travels with the inherited fields.
 */
package me.rallera.webChat.core.impl.webserve.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class WebChatGroupOperInfoVO extends ErrorInfoModel {
	
	/** 分组 */
	@XmlElement(name = "group")
	private WebChatGroupVO groupVO;

	public WebChatGroupVO getGroupVO() {
		return groupVO;
	}

	public void setGroupVO(WebChatGroupVO groupVO) {
		this.groupVO = groupVO;
	}
	
}
