/*
 * Binds user info by field on top of the inherited error fields. Property names and types match
 * WebChatUser one for one, which lets a property copier move every field across; renaming one side
 * silently drops that field from the copy. The same type also reads the query-user-group response,
 * where only groupid and the error fields are present and the rest stay at their defaults.
 */
package me.rallera.webChat.core.impl.webserve.model;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * 用户基本信息，groupId 也是查询用户所在分组的返回
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class WebChatUserVO extends ErrorInfoModel {

	/** 是否关注 */
	@XmlElement(name = "subscribe")
	private int subscribe;

	/** 用户标识 */
	@XmlElement(name = "openid")
	private String openId;

	/** 昵称 */
	@XmlElement(name = "nickname")
	private String nickname;

	/** 性别 */
	@XmlElement(name = "sex")
	private int sex;

	/** 语言 */
	@XmlElement(name = "language")
	private String language;

	/** 城市 */
	@XmlElement(name = "city")
	private String city;

	/** 省份 */
	@XmlElement(name = "province")
	private String province;

	/** 国家 */
	@XmlElement(name = "country")
	private String country;

	/** 头像 */
	@XmlElement(name = "headimgurl")
	private String headImgUrl;

	/** 关注时间 */
	@XmlElement(name = "subscribe_time")
	private Date subscribeTime;

	/** 分组ID */
	@XmlElement(name = "groupid")
	private String groupId;

	/**
	 * subscribe and sex are ints, so a missing element reads as 0 and cannot be told apart from an
	 * explicit 0.
	 */
	public int getSubscribe() {
		return subscribe;
	}

	public void setSubscribe(int subscribe) {
		this.subscribe = subscribe;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getHeadImgUrl() {
		return headImgUrl;
	}

	public void setHeadImgUrl(String headImgUrl) {
		this.headImgUrl = headImgUrl;
	}

	public Date getSubscribeTime() {
		return subscribeTime;
	}

	public void setSubscribeTime(Date subscribeTime) {
		this.subscribeTime = subscribeTime;
	}

	/**
	 * groupId is a String, the same type as WebChatGroupVO's id, so the two compare directly.
	 */
	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

}
