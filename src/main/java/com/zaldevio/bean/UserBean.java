/*
 * A mutable record of one bracelet user: every identity, name and time value is kept as a String
 * with no parsing, plus one int, tableTime. It is filled either field by field or through the
 * seven-argument constructor.
 */
package com.zaldevio.bean;

/**
 * 手环用户信息和注册用户信息实体Bean<br/>
 * 记录了最后与手环相连的手环mac地址和登录账号id
 */
public class UserBean {
	//蓝牙手环地址
	private String blueAddress;
	//登录账号id
	private String userId;
	//总给手环起的名字
	private String allName;
	//手环昵称
	private String enjoyName;
	//总点亮创建的时间
	private String allTime;
	//手环的创建时间
	private String enjoyTime;
    /**
     * Set by the full constructor and its setter, but not printed by toString.
     */
    private int tableTime;

	public UserBean() {

	}
	/**
	 * Six String parameters in a row come before tableTime, so swapped names or times compile
	 * silently; match the declaration order.
	 */
	public UserBean(String blueAddress, String userId, String allName, String enjoyName, String allTime, String enjoyTime, int tableTime) {
		super();
		this.blueAddress = blueAddress;
		this.userId = userId;
		this.allName = allName;
		this.enjoyName = enjoyName;
		this.allTime = allTime;
		this.enjoyTime = enjoyTime;
        this.tableTime = tableTime;
	}

	public String getBlueAddress() {
		return blueAddress;
	}

	public void setBlueAddress(String blueAddress) {
		this.blueAddress = blueAddress;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getAllName() {
		return allName;
	}

	public void setAllName(String allName) {
		this.allName = allName;
	}

	public String getEnjoyName() {
		return enjoyName;
	}

	public void setEnjoyName(String enjoyName) {
		this.enjoyName = enjoyName;
	}

	public String getAllTime() {
		return allTime;
	}

	public void setAllTime(String allTime) {
		this.allTime = allTime;
	}

	public String getEnjoyTime() {
		return enjoyTime;
	}

	public void setEnjoyTime(String enjoyTime) {
		this.enjoyTime = enjoyTime;
	}

    public int getTableTime() {
        return tableTime;
    }

    public void setTableTime(int tableTime) {
        this.tableTime = tableTime;
    }

    /**
     * Prints only the six String fields; tableTime is left out, so logs do not show it.
     */
    @Override
    public String toString() {
		return "UserBean{" +
                "blueAddress='" + blueAddress + '\'' +
                ", userId='" + userId + '\'' +
                ", allName='" + allName + '\'' +
                ", enjoyName='" + enjoyName + '\'' +
                ", allTime='" + allTime + '\'' +
                ", enjoyTime='" + enjoyTime + '\'' +
                '}';
	}
}
