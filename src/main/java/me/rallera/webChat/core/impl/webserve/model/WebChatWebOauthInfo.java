/*
 * Binds the response of exchanging a web-authorisation code, on top of the inherited error fields.
 * Unlike AccessTokenModel it also carries refresh_token, openid and scope, and it has no local
 * acquisition time, so any expiry tracking for this token lives outside this class.
 */
package me.rallera.webChat.core.impl.webserve.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * 网页授权 code 换取的 access_token 返回
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class WebChatWebOauthInfo extends ErrorInfoModel {

	/** 网页授权token */
	@XmlElement(name = "access_token")
	private String accessToken;

	/** 有效时间（秒） */
	@XmlElement(name = "expires_in")
	private int expiresIn;

	/** 刷新token */
	@XmlElement(name = "refresh_token")
	private String refreshToken;

	/** 用户标识 */
	@XmlElement(name = "openid")
	private String openId;

	/** 授权作用域 */
	@XmlElement(name = "scope")
	private String scope;

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	/**
	 * An int count of seconds; a response without expires_in reads as 0.
	 */
	public int getExpiresIn() {
		return expiresIn;
	}

	public void setExpiresIn(int expiresIn) {
		this.expiresIn = expiresIn;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getScope() {
		return scope;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

}
