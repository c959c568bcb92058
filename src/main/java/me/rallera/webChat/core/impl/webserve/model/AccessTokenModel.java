/*
 * Binds the access token response by field, inheriting errcode and errmsg, so one object holds
 * either a token or an error. acquireTime is XmlTransient, so no response element ever maps to it.
 */
package me.rallera.webChat.core.impl.webserve.model;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * access_token 接口的返回，acquireTime 为本地获取时间
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class AccessTokenModel extends ErrorInfoModel {

	/** 授权token */
	@XmlElement(name = "access_token")
	private String accessToken;

	/** 有效时间（秒） */
	@XmlElement(name = "expires_in")
	private int expiresIn;

	/** 获取时间 */
	@XmlTransient
	private Date acquireTime;

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	/**
	 * expiresIn is an int, so a response without expires_in reads as 0.
	 */
	public int getExpiresIn() {
		return expiresIn;
	}

	public void setExpiresIn(int expiresIn) {
		this.expiresIn = expiresIn;
	}

	/**
	 * Null until setAcquireTime is called.
	 */
	public Date getAcquireTime() {
		return acquireTime;
	}

	public void setAcquireTime(Date acquireTime) {
		this.acquireTime = acquireTime;
	}

}
