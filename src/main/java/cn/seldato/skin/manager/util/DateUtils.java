package cn.seldato.skin.manager.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Title: DateUtils.java
 * <br>
 * Details: 日期格式化与计算
 *
 */
public class DateUtils {

	/**
	 * 生日的格式, 例如 "1990-5"
	 */
	private static final String PATTERN_BIRTH = "yyyy-MM";

	/**
	 * 设备记录开始时间的格式: 年-月-日-时-分
	 */
	private static final String PATTERN_MIN = "yyyy-MM-dd-HH-mm";

	private static final String PATTERN_DATE_TIME = "yyyy-MM-dd HH:mm";

	/**
	 * 
	 * 作        用: 按给定格式格式化日期
	 * @param date
	 * @param pattern SimpleDateFormat格式
	 */
	public static String getFormatDate(Date date, String pattern) {
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
	}

	public static String getFormatDateTime(Date date, String pattern) {
		return getFormatDate(date, pattern);
	}

	/**
	 * 
	 * 作        用: 格式化为 年-月-日 时:分
	 */
	public static String getFormatDateTime(Date date) {
		return getFormatDate(date, PATTERN_DATE_TIME);
	}

	/**
	 * 
	 * 作        用: 两个时间是否在同一天
	 */
	public static boolean inSameDay(Date first, Date second) {
		return getFormatDateTimeToTime(first).getTime() == getFormatDateTimeToTime(second).getTime();
	}

	/**
	 * 
	 * 作        用: 取日期当天的零点
	 */
	public static Date getFormatDateTimeToTime(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}

	public static Date getCurrDate() {
		return new Date();
	}

	/**
	 * 
	 * 作        用: 今天之前(负数)或之后(正数)若干天的同一时刻
	 * @param days
	 */
	public static Date getDateBeforeOrAfter(int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, days);
		return calendar.getTime();
	}

	/**
	 * 
	 * 作        用: 解析生日(年-月)为毫秒时间
	 * @param birth 例如 "1990-5"
	 * @throws ParseException 格式不对时
	 */
	public static long parse(String birth) throws ParseException {
		return new SimpleDateFormat(PATTERN_BIRTH, Locale.getDefault()).parse(birth).getTime();
	}

	/**
	 * 
	 * 作        用: 由出生时间计算到今天的周岁
	 * @param birthTime 毫秒
	 */
	public static int getAge(long birthTime) {
		Calendar birth = Calendar.getInstance();
		birth.setTimeInMillis(birthTime);
		Calendar now = Calendar.getInstance();
		int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
		// 今年的生日还没到, 少算一岁
		if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
				|| (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
				&& now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
			age--;
		}
		return age;
	}

	/**
	 * 
	 * 作        用: 解析 年-月-日-时-分 为毫秒时间
	 * @param time 例如 "2017-3-8-14-5"
	 * @return 解析失败时为0
	 */
	public static long getFormatDateMin(String time) {
		try {
			return new SimpleDateFormat(PATTERN_MIN, Locale.getDefault()).parse(time).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
			return 0;
		}
	}
}
