/*
 * Holds a step record: the raw space-separated text, the int array parsed from it, a timestamp, an
 * account id and a bluetooth address. setStepdata stores the text and immediately refills data, so
 * data changes only through that call.
 */
package com.zaldevio.bean;

public class SportDataBean implements Comparable<SportDataBean>{
	//stepdata 格式：以空格分隔的整数
	private String stepdata;
	private int[] data;// vestable 记步数组
	private long timestemp;//时间戳 timestemp
	private int uid;// 账号
	private String mac = "aa";//蓝牙地址

	public SportDataBean() {
	}

	public SportDataBean(int uid, String mac) {
		this.uid = uid;
		this.mac = mac;
	}

	public String getStepdata() {
		return stepdata;
	}

	public void setStepdata(String stepdata) {
		this.stepdata = stepdata;
		parseStepData();
	}

	/**
	 * Splits on single spaces after trimming, and each token that fails to parse becomes 0; for
	 * example, "10 20  x" gives [10, 20, 0, 0]. A null string leaves data as it was.
	 */
	private void parseStepData() {
		if (stepdata != null) {
			String[] ss = stepdata.trim().split(" ");
			data = new int[ss.length];
			for (int i = 0; i < data.length; i++) {
				try {
					data[i] = Integer.valueOf(ss[i]);
				}catch (Exception e) {
					e.printStackTrace();
					data[i] = 0;
				}
			}
		}
	}

	/**
	 * Returns the array itself, so changes made by the caller show in this object.
	 */
	public int[] getData() {
		return data;
	}

	public long getTimestemp() {
		return timestemp;
	}

	public void setTimestemp(long timestemp) {
		this.timestemp = timestemp;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	@Override
	public String toString() {
		return "SportDateBean{" +
				", data=" +
				", timestemp=" + timestemp +
				", uid=" + uid +
				", mac='" + mac + '\'' +
				'}';
	}

	@Override
	public int compareTo(SportDataBean sportDataBean) {
		return 1;
	}

}
