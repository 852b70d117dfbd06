/*
 * Declares three constants naming pinyin tone formats, with no behaviour attached.
 */
package com.zaldevio.utils;

public enum PinyinFormat {

    WITH_TONE_MARK,
    WITHOUT_TONE,
    WITH_TONE_NUMBER
}
