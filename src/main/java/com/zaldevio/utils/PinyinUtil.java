/*
 * Replaces each Han character in a string with its pinyin from ICU's Han-Latin transliterator and
 * keeps every other character as is. The separator goes only between Han characters that sit next
 * to each other. The transliterator for each format is built on first use and cached in a static
 * field. android.icu needs API level 24.
 */
package com.zaldevio.utils;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音（系统 ICU 的 Han-Latin 转换），非汉字原样保留。
 */
public class PinyinUtil {
    private static Transliterator toneMark;
    private static Transliterator withoutTone;
    private static Transliterator toneNumber;

    /**
     * Synchronized, so two threads cannot each build the same transliterator; any format other
     * than the two named cases gets tone marks.
     */
    private static synchronized Transliterator transliterator(PinyinFormat format) {
        switch (format) {
            case WITHOUT_TONE:
                if (withoutTone == null) withoutTone = Transliterator.getInstance("Han-Latin; Latin-ASCII");
                return withoutTone;
            case WITH_TONE_NUMBER:
                if (toneNumber == null) toneNumber = Transliterator.getInstance("Han-Latin; Latin-NumericPinyin");
                return toneNumber;
            default:
                if (toneMark == null) toneMark = Transliterator.getInstance("Han-Latin");
                return toneMark;
        }
    }

    /**
     * 把字符串中的汉字转成拼音，各汉字的拼音之间用 separator 分隔
     */
    public static String convertToPinyinString(String str, String separator, PinyinFormat format) {
        StringBuilder sb = new StringBuilder();
        Transliterator t = transliterator(format);
        boolean lastHan = false;
        // The index moves by code point, so a Han character outside the BMP is read and
        // transliterated whole rather than as two surrogates; a null str throws
        // NullPointerException here.
        for (int i = 0; i < str.length(); ) {
            int cp = str.codePointAt(i);
            String ch = new String(Character.toChars(cp));
            boolean han = Character.UnicodeScript.of(cp) == Character.UnicodeScript.HAN;
            if (han) {
                // e.g. with separator -, 你好! gives the two syllables joined by - and then !, while
                // a letter between two Han characters gets no separator.
                if (lastHan) sb.append(separator);
                sb.append(t.transliterate(ch));
            } else {
                sb.append(ch);
            }
            lastHan = han;
            i += Character.charCount(cp);
        }
        return sb.toString();
    }
}
