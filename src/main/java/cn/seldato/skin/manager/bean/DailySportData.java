/*
 * Holds one day's step record for an account and Bluetooth address. It keeps an hourly step array
 * and a cached float total, which setData recomputes as the sum of the array and setStep can
 * overwrite alone. Records sort by their midnight timestamp, and getDataToString joins the hourly
 * values with single spaces.
 */
package cn.seldato.skin.manager.bean;

/**
 * Title: DailySportData.java
 * <br>
 * Details: 一天的计步数据, data为0点到23点每小时的步数
 *
 */
public class DailySportData implements Comparable<DailySportData> {

	private int uid;// 账号

	private String mac;// 蓝牙地址

	private long timestemp;// 当天零点的时间戳

	private int[] data;// 每小时步数

	private float step;// 当天总步数

	public DailySportData(int uid, String mac) {
		this.uid = uid;
		this.mac = mac;
	}

	public DailySportData(int[] data, long timestemp, int uid, String mac) {
		this(uid, mac);
		this.timestemp = timestemp;
		setData(data);
	}

	public int getUid() {
		return uid;
	}

	public String getMac() {
		return mac;
	}

	public long getTimestemp() {
		return timestemp;
	}

	public void setTimestemp(long timestemp) {
		this.timestemp = timestemp;
	}

	public int[] getData() {
		return data;
	}

	/**
	 * 
	 * 作        用: 设置每小时步数, 总步数随之成为它们的和
	 */
	public void setData(int[] data) {
		this.data = data;
		// The total is reset before summing, so a null array leaves it at 0; for {120, 0, 35} the
		// total becomes 155.
		step = 0;
		if (data != null) {
			for (int value : data) {
				step += value;
			}
		}
	}

	/**
	 * 
	 * 作        用: 当天总步数; 没有数据时为0
	 */
	public float getStep() {
		return step;
	}

	/**
	 * 
	 * 作        用: 耳机只报来总步数时直接设置总数, 每小时步数不变
	 */
	public void setStep(int step) {
		// A later setData call recomputes the total from the array and replaces this value.
		this.step = step;
	}

	/**
	 * 
	 * 作        用: 以空格分隔的每小时步数, 上传服务器用
	 */
	public String getDataToString() {
		StringBuilder sb = new StringBuilder();
		if (data != null) {
			for (int i = 0; i < data.length; i++) {
				if (i > 0) {
					sb.append(' ');
				}
				sb.append(data[i]);
			}
		}
		return sb.toString();
	}

	/**
	 * 按时间戳从早到晚排序
	 */
	@Override
	public int compareTo(DailySportData other) {
		return Long.compare(timestemp, other.timestemp);
	}
}
