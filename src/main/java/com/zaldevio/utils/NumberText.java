/*
 * Turns an int into English words, and an int into base-12 text. getText splits the absolute value
 * into groups of three digits from the low end. Each non-zero group is spelled by below1000, given
 * its scale word and inserted at the front, so the highest group ends up first. The shared
 * instance is created once and returned for any Lang.
 */
package com.zaldevio.utils;

/**
 * 数字转文字：英文读法（语音提示用），以及十进制转十二进制（英尺英寸刻度用）。
 */
public class NumberText {

    public enum Lang {
        English
    }

    private static final String[] ONES = {"zero", "one", "two", "three", "four", "five", "six", "seven",
            "eight", "nine", "ten", "eleven", "twelve", "thirteen", "fourteen", "fifteen", "sixteen",
            "seventeen", "eighteen", "nineteen"};
    /**
     * Indexed by the tens digit; 0 and 1 stay empty because values below 20 come from ONES.
     */
    private static final String[] TENS = {"", "", "twenty", "thirty", "forty", "fifty", "sixty",
            "seventy", "eighty", "ninety"};
    /**
     * The index is the group of three digits counted from the right; an int reaches at most the
     * billions group.
     */
    private static final String[] GROUPS = {"", " thousand", " million", " billion"};

    private static NumberText english;

    private NumberText() {
    }

    public static synchronized NumberText getInstance(Lang lang) {
        if (english == null) {
            english = new NumberText();
        }
        return english;
    }

    /** 例：1205 → "one thousand two hundred five" */
    public String getText(int number) {
        if (number == 0) {
            return ONES[0];
        }
        // Widened to long before abs, so Integer.MIN_VALUE becomes 2147483648 instead of staying
        // negative.
        long n = Math.abs((long) number);
        StringBuilder sb = new StringBuilder();
        for (int group = 0; n > 0; group++, n /= 1000) {
            int part = (int) (n % 1000);
            // Zero groups add nothing, so 1000000 gives one million with no empty words.
            if (part != 0) {
                String text = below1000(part) + GROUPS[group];
                sb.insert(0, sb.length() == 0 ? text : text + " ");
            }
        }
        return number < 0 ? "minus " + sb : sb.toString();
    }

    private static String below1000(int n) {
        StringBuilder sb = new StringBuilder();
        // e.g. 342 gives three hundred and leaves 42, which gives forty two; 15 skips both
        // branches that need 20 or more and uses ONES.
        if (n >= 100) {
            sb.append(ONES[n / 100]).append(" hundred");
            n %= 100;
            if (n > 0) sb.append(' ');
        }
        if (n >= 20) {
            sb.append(TENS[n / 10]);
            if (n % 10 > 0) sb.append(' ').append(ONES[n % 10]);
        } else if (n > 0) {
            sb.append(ONES[n]);
        }
        return sb.toString();
    }

    /** 十进制转十二进制，10、11 记作 A、B。例：70 → "5A" */
    public static String num10To12(int value) {
        // Negative values keep their sign, e.g. -70 gives -5A.
        return Integer.toString(value, 12).toUpperCase();
    }
}
