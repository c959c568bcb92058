/*
 * Caller-facing user profile without binding annotations, one field per WebChatUserVO field with
 * the same name and type. The error fields are not carried over, since this type has no errorCode
 * or errorMsg.
 */
package me.rallera.webChat.core.pojo;

import java.util.Date;

/**
 * 微信用户信息，属性名与 WebChatUserVO 一致，以便 BeanUtils.copyProperties 复制
 */
public class WebChatUser {

    /**
     * subscribe and sex are ints defaulting to 0, so a value never copied in is indistinguishable
     * from a copied 0.
     */
    private int subscribe;

    private String openId;

    private String nickname;

    private int sex;

    private String language;

    private String city;

    private String province;

    private String country;

    private String headImgUrl;

    /**
     * A Date, like its WebChatUserVO counterpart; keeping the same type on both sides keeps the
     * copy one to one.
     */
    private Date subscribeTime;

    /**
     * A String here and in WebChatUserVO; changing either type alone breaks that match.
     */
    private String groupId;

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

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

}
