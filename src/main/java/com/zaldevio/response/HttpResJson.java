/*
 * Plain holder for a decoded server reply: result code, description, warranty end date, sequence
 * code, an untyped data payload and an optional JSON array. Nothing here parses or checks values.
 */
package com.zaldevio.response;

import org.json.JSONArray;

public class HttpResJson {
	private String code;
	private String desc;
	private String guaranteeEndDate;
	private String seqcode;
	/**
	 * Starts as a non-null placeholder, so getData returns null only after setData(null).
	 */
	private Object data = new Object();

	private JSONArray listStr;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public String getGuaranteeEndDate() {
		return guaranteeEndDate;
	}
	
	public String getSeqcode() {
		return seqcode;
	}
	public void setSeqcode(String seqcode) {
		this.seqcode = seqcode;
	}

	public JSONArray getListStr() {
		return listStr;
	}

	public void setListStr(JSONArray listStr) {
		this.listStr = listStr;
	}


	public void setGuaranteeEndDate(String guaranteeEndDate) {
		this.guaranteeEndDate = guaranteeEndDate;
	}

	/**
	 * data is rendered through its own toString, and listStr through JSONArray's toString.
	 */
	@Override
	public String toString() {
		return "HttpResJson{" +
				"code='" + code + '\'' +
				", desc='" + desc + '\'' +
				", guaranteeEndDate='" + guaranteeEndDate + '\'' +
				", seqcode='" + seqcode + '\'' +
				", data=" + data +
				", listStr=" + listStr +
				'}';
	}
}
