/*
 * Middle level of the QR code request, wrapping one QrCodeCreateRequestScene under the scene
 * element; JAXB leaves the element out when the scene is null.
 */
package me.rallera.webChat.core.impl.webserve.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * @Class QrCodeCreateRequestActionInfo
 * @Description 二维码详细信息类
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class QrCodeCreateRequestActionInfo {

	/** 二维码场景 */
	@XmlElement(name = "scene")
	private QrCodeCreateRequestScene scene;
	
	public QrCodeCreateRequestScene getScene() {
		return scene;
	}
	
	public void setScene(QrCodeCreateRequestScene scene) {
		this.scene = scene;
	}

}
