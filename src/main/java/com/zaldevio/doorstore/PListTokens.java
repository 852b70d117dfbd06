/*
 * String constants naming the XML property-list elements: structure tags, value tags for keys,
 * numbers, strings, dates, booleans and data, and a pipe separator.
 */
package com.zaldevio.doorstore;

import java.lang.String;

public class PListTokens {

    public final static String SEPARATOR = "|";
    public final static String PLIST_TAG = "plist";
    public final static String DICT_TAG = "dict";
    public final static String ARRAY_TAG = "array";

    //values
    public final static String KEY_TAG = "key";
    public final static String INTEGER_TAG = "integer";
    public final static String STRING_TAG = "string";
    public final static String REAL_TAG = "real";
    public final static String DATE_TAG = "date";
    public final static String TRUE_TAG = "true";
    public final static String FALSE_TAG = "false";
    public final static String DATA_TAG = "data";
}
