/*
 * Request body for creating a QR code, bound to expire_seconds, action_name and action_info. It
 * nests down through QrCodeCreateRequestActionInfo to QrCodeCreateRequestScene, which carries the
 * integer scene_id.
 */
package me.rallera.webChat.core.impl.webserve.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * With no name given, JAXB derives the root element name from the class name.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class QrCodeCreateRequest {

	/** 该二维码有效时间（秒） */
	@XmlElement(name = "expire_seconds")
	private int expire;
	
	/** 二维码动作名称 */
	@XmlElement(name = "action_name")
	private String action;
	
	/** 二维码详细信息 */
	@XmlElement(name = "action_info")
	private QrCodeCreateRequestActionInfo actionInfo;
		

	/**
	 * Returns 0 when never set; being a primitive, expire is always written as expire_seconds,
	 * even when unset.
	 */
	public int getExpire() {
		return expire;
	}
	
	public void setExpire(int expire) {
		this.expire = expire;
	}
	
	public String getAction() {
		return action;
	}
	
	public void setAction(String action) {
		this.action = action;
	}
	
	public QrCodeCreateRequestActionInfo getActionInfo() {
		return actionInfo;
	}
	
	public void setActionInfo(QrCodeCreateRequestActionInfo actionInfo) {
		this.actionInfo = actionInfo;
	}

}
