/*
 * Response model extending ErrorInfoModel that adds a list of WebChatGroupVO, written as a
 * groupList wrapper element holding one groups element per entry.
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
public class WebChatGroupListVO extends ErrorInfoModel {

	/** 分组列表 */
	@XmlElementWrapper(name = "groupList")
	@XmlElement(name = "groups")
	private List<WebChatGroupVO> groups;
	
	/**
	 * A null list omits the whole groupList wrapper, while an empty list yields an empty wrapper.
	 */
	public List<WebChatGroupVO> getGroups() {
		return groups;
	}
	
	public void setGroups(List<WebChatGroupVO> groups) {
		this.groups = groups;
	}
	
}
