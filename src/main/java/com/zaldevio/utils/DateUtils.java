/*
 * Parses loose year-month-day strings into midnight Calendars and measures them against today.
 */
package com.zaldevio.utils;

import java.util.Calendar;

/**
 * 日期工具：日期串为 年-月[-日]，不补零也可。
 */
public class DateUtils {

    /** 解析 "yyyy-M[-d]"，缺日按 1 号 */
    private static Calendar parse(String date) {
        // Fewer than two parts throws ArrayIndexOutOfBoundsException, and non-digits throw
        // NumberFormatException. Text after a space in the day part is dropped, so 2020-3-5 10:00
        // reads as the 5th.
        String[] parts = date.trim().split("-");
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()) - 1,
                parts.length > 2 ? Integer.parseInt(parts[2].trim().split(" ")[0]) : 1);
        return c;
    }

    /**
     * 某天到今天相隔多久：{单位, 数量}，单位 3=年 2=月 1=周 0=天（按 365/30/7 天折算）。
     */
    public static int[] compareDate(String date) {
        Calendar today = Calendar.getInstance();
        Calendar day = parse(date);
        Calendar start = (Calendar) day.clone();
        // Both calendars sit at midnight, and rounding absorbs a daylight-saving hour. For
        // example, 45 days gives {2, 1}, and a future date gives {0, negative days}.
        start.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        long days = Math.round((start.getTimeInMillis() - day.getTimeInMillis()) / 86400000d);
        if (days >= 365) {
            return new int[]{3, (int) (days / 365)};
        } else if (days >= 30) {
            return new int[]{2, (int) (days / 30)};
        } else if (days >= 7) {
            return new int[]{1, (int) (days / 7)};
        }
        return new int[]{0, (int) days};
    }

    /** 按出生年月（日）算周岁 */
    public static int getAge(String birth) {
        Calendar born = parse(birth);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
            // Example: someone born 2000-5-20 is 24 − 1 = 23 on 2024-5-19. A future birth date is
            // clamped to 0 below.
            age--;
        }
        return Math.max(age, 0);
    }
}
