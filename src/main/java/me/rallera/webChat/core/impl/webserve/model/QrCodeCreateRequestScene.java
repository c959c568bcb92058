/*
 * Innermost level of the QR code request, carrying the integer scene id bound to scene_id.
 */
package me.rallera.webChat.core.impl.webserve.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * @Class QrCodeCreateRequestScene
 * @Description 二维码场景值
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class QrCodeCreateRequestScene {

	/** 场景值ID */
	@XmlElement(name = "scene_id")
	private int sceneId;

	/**
	 * An unset sceneId reads as 0 and is still written, since it is a primitive int.
	 */
	public int getSceneId() {
		return sceneId;
	}

	public void setSceneId(int sceneId) {
		this.sceneId = sceneId;
	}
	
}
