/*
 * Holds fixed Chinese display strings for distances, walking and transit steps, and place labels,
 * each named in English.
 */
package com.zaldevio.doorstore;

import java.lang.String;

public class DoorStoreStrings {
	/**
	 * KILOMETER is the Latin "km", while METER is a Chinese character, so the two units are not
	 * written in the same script.
	 */
	public static final String KILOMETER="km";
	public static final String METER="米";
	public static final String WALK="步行";
	public static final String GO_TO="去往";
	public static final String STATION="车站";
	public static final String DESTINATION="目的地";
	public static final String DEPARTURE="出发地";
	public static final String ABOUT="大约";
	public static final String DIRECTION="方向";
	public static final String GET_ON="上车";
	public static final String GET_OFF="下车";
	public static final String STOP="站";
	public static final String INTERSECTION="交叉路口";
	public static final String CATEGORY="类别";
	public static final String ADDRESS="地址";
	public static final String PREVIOUS_STEP="上一步";
	public static final String NEXT_STEP="下一步";
	public static final String BUS="公交";
	public static final String RIDE="乘车";
	public static final String ARRIVE="到达";


}
