/*
 * Binds the create-QR-code response on top of the inherited error fields. expire is an int, so a
 * code whose response has no expire_seconds reads as 0. QrCodeInfo keeps its expiry as a Date
 * instead.
 */
package me.rallera.webChat.core.impl.webserve.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * 创建二维码的返回，永久二维码没有 expire_seconds
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class QrCodeCreateInfo extends ErrorInfoModel {

	/** 二维码ticket */
	@XmlElement(name = "ticket")
	private String ticket;

	/** 有效时间（秒） */
	@XmlElement(name = "expire_seconds")
	private int expire;

	/** 二维码图片解析后的地址 */
	@XmlElement(name = "url")
	private String url;

	public String getTicket() {
		return ticket;
	}

	public void setTicket(String ticket) {
		this.ticket = ticket;
	}

	public int getExpire() {
		return expire;
	}

	public void setExpire(int expire) {
		this.expire = expire;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
