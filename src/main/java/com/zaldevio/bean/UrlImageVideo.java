/*
 * Describes one advertisement: description, name, start and end dates kept as strings, image
 * address, jump type and link, and media type with an optional video address. It also holds int
 * flags for Wi-Fi-only download, status and voice. It only stores what it is given; nothing here
 * parses the dates or checks that vedioURL matches type.
 */
package com.zaldevio.bean;

public class UrlImageVideo {

	private String desc; //描述(广告内容)

	private int did;  //自带属性

	private String startDate; //广告开始日期

	private String endDate;   //结束日期

	private String imageURLs;//url地址

	private String name;  //广告名称

	private int jumpType; //跳转类型

	private String jumpURL; //跳转链接

	private int type; //如果是图片type的值为1 ，如果为视频，type值为2

	private String vedioURL;//如果图片type的值为2 则vedioURL 为视频地址 否则为null

	private int onlyWifiDownload; //1:only wifi donwload image

	private int status; //此广告的状态

	private int voiceCanClosed; // value : -1 (no voice) or 10(10%),20%,30%,40%,50%,60%,70%,80%,90%,100%


	/**
	 * Every int stays 0 and every String null, so type is neither the image value 1 nor the video
	 * value 2 until it is set.
	 */
	public UrlImageVideo() {
		super();
	}

	/**
	 * Takes all thirteen fields in declaration order. Neighbours such as startDate, endDate and
	 * imageURLs share a type, so a swapped pair compiles and shows up only in the data.
	 */
	public UrlImageVideo(String desc, int did, String startDate, String endDate, String imageURLs, String name, int jumpType, String jumpURL,
	                     int type, String vedioURL, int onlyWifiDownload, int status, int voiceCanClosed) {
		super();
		this.desc = desc;
		this.did = did;
		this.startDate = startDate;
		this.endDate = endDate;
		this.imageURLs = imageURLs;
		this.name = name;
		this.jumpType = jumpType;
		this.jumpURL = jumpURL;
		this.type = type;
		this.vedioURL = vedioURL;
		this.onlyWifiDownload = onlyWifiDownload;
		this.status = status;
		this.voiceCanClosed = voiceCanClosed;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public int getDid() {
		return did;
	}

	public void setDid(int did) {
		this.did = did;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getImageURLs() {
		return imageURLs;
	}

	public void setImageURLs(String imageURLs) {
		this.imageURLs = imageURLs;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getJumpType() {
		return jumpType;
	}

	public void setJumpType(int jumpType) {
		this.jumpType = jumpType;
	}

	public String getJumpURL() {
		return jumpURL;
	}

	public void setJumpURL(String jumpURL) {
		this.jumpURL = jumpURL;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getVedioURL() {
		return vedioURL;
	}

	public void setVedioURL(String vedioURL) {
		this.vedioURL = vedioURL;
	}

	/**
	 * Returned as the raw int, so callers test for 1 rather than reading a boolean.
	 */
	public int getOnlyWifiDownload() {
		return onlyWifiDownload;
	}

	public void setOnlyWifiDownload(int onlyWifiDownload) {
		this.onlyWifiDownload = onlyWifiDownload;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Returns the raw value, -1 or a percentage step; nothing here converts it to a fraction.
	 */
	public int getVoiceCanClosed() {
		return voiceCanClosed;
	}

	public void setVoiceCanClosed(int voiceCanClosed) {
		this.voiceCanClosed = voiceCanClosed;
	}

	/**
	 * Lists every field in declaration order.
	 */
	@Override
	public String toString() {
		return "UrlImageVideo [desc=" + desc + ", did=" + did + ", startDate=" + startDate + ", endDate=" + endDate + ", imageURLs=" + imageURLs
				+ ", name=" + name + ", jumpType=" + jumpType + ", jumpURL=" + jumpURL + ", type=" + type + ", vedioURL=" + vedioURL
				+ ", onlyWifiDownload=" + onlyWifiDownload + ", status=" + status + ", voiceCanClosed=" + voiceCanClosed + "]";
	}


}
