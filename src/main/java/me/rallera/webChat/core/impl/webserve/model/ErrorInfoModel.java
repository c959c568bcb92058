/*
 * Parent of the response models, holding errcode and errmsg by field. errorCode is a String, so a
 * response without errcode leaves it null rather than any number.
 */
package me.rallera.webChat.core.impl.webserve.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * 微信接口返回的错误码与错误信息，所有返回模型的父类
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ErrorInfoModel {

	/** 错误码 */
	@XmlElement(name = "errcode")
	private String errorCode;

	/** 错误信息 */
	@XmlElement(name = "errmsg")
	private String errorMsg;

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

}
