/*
 * One page of the follower list: total across all pages, count on this page, the openids under
 * data, and next_openid as the cursor for the following request. The openids sit one level down at
 * data.openid, which the nested DataObject mirrors.
 */
package me.rallera.webChat.core.impl.webserve.model;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * 关注者列表的一页
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class WebChatUserAllInfo extends ErrorInfoModel {

	/** 关注者总数 */
	@XmlElement(name = "total")
	private int total;

	/** 本页拉取的数量 */
	@XmlElement(name = "count")
	private int count;

	/** 下一页的游标，为空时没有下一页 */
	@XmlElement(name = "next_openid")
	private String nextOpenId;

	/** 本页的openid列表 */
	@XmlElement(name = "data")
	private DataObject dataObject;

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getNextOpenId() {
		return nextOpenId;
	}

	public void setNextOpenId(String nextOpenId) {
		this.nextOpenId = nextOpenId;
	}

	/**
	 * Null when the response has no data element, as with a response that carries only errcode and
	 * errmsg.
	 */
	public DataObject getDataObject() {
		return dataObject;
	}

	public void setDataObject(DataObject dataObject) {
		this.dataObject = dataObject;
	}

	/**
	 * 本页的openid列表
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	public static class DataObject {

		@XmlElement(name = "openid")
		private List<String> openIdList;

		public List<String> getOpenIdList() {
			return openIdList;
		}

		public void setOpenIdList(List<String> openIdList) {
			this.openIdList = openIdList;
		}

	}

}
