/*
 * Binds the media-upload response, adding type, media_id and created_at to the inherited errcode
 * and errmsg.
 */
package me.rallera.webChat.core.impl.webserve.model;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * 多媒体文件上传的返回
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ResourceUploadInfo extends ErrorInfoModel {

	/** 媒体文件类型 */
	@XmlElement(name = "type")
	private String type;

	/** 媒体ID */
	@XmlElement(name = "media_id")
	private String mediaId;

	/** 上传时间 */
	@XmlElement(name = "created_at")
	private Date createdAt;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * This is the value ImageMessageContent carries as media_id and WebChatMsgContent carries as
	 * mediaId.
	 */
	public String getMediaId() {
		return mediaId;
	}

	public void setMediaId(String mediaId) {
		this.mediaId = mediaId;
	}

	public Date getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(Date createdAt) {
		this.createdAt = createdAt;
	}

}
