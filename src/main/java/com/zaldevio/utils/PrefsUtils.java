/*
 * Static helpers over one private SharedPreferences file for reading and writing booleans,
 * strings, ints and numeric strings, each read falling back to a fixed default. Writes use commit,
 * so they finish before the call returns. Lists of UrlImageVideo are stored as Base64 text of
 * their Java serialization: WeatherList2String writes that text and String2WeatherList reads it
 * back.
 */
package com.zaldevio.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Base64;

import com.zaldevio.bean.UrlImageVideo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

public class PrefsUtils {

    /**
     * Every helper reads and writes only this one preferences file.
     */
    public static final String PREF_NAME = "config_fill";

    /**
     * Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
     */
    public static SharedPreferences getSP(Context ctx) {
        return ctx.getSharedPreferences(PREF_NAME, 0);
    }

    /**
     * Returns false for an empty file; otherwise a key counts as present only when the stored
     * value is non-null, whatever its type.
     */
    public static boolean isExist(Context ctx,String key){
        if (getSP(ctx).getAll()!=null&&getSP(ctx).getAll().size()>0){
            return getSP(ctx).getAll().get(key)!=null;
        }else{
            return false;
        }
    }


    public static boolean getBoolean(Context ctx, String key) {
        return getSP(ctx).getBoolean(key, false);
    }

    /**
     * commit writes synchronously and returns a success flag, which is ignored here as in every
     * setter below.
     */
    public static void setBoolean(Context ctx, String key, boolean value) {
        Editor edit = getSP(ctx).edit();
        edit.putBoolean(key, value);
        edit.commit();
    }

    /**
     * The value is kept as a string and parsed on read; a missing key yields 0.0, and a stored
     * non-numeric string makes parseDouble throw NumberFormatException.
     */
    public static double getLocate(Context ctx, String key) {
        return Double.parseDouble(getSP(ctx).getString(key, "0.0"));
    }

    public static void setLocate(Context ctx, String key, String value) {
        Editor edit = getSP(ctx).edit();
        edit.putString(key, value);
        edit.commit();
    }

    public static String getString(Context ctx, String key) {
        return getSP(ctx).getString(key, null);
    }

    public static void setString(Context ctx, String key, String value) {
        Editor edit = getSP(ctx).edit();
        edit.putString(key, value);
        edit.commit();
    }


    /**
     * A missing key reads as 0 here; getIntforSearch uses -1 so that an unset key can be told
     * apart from a stored 0.
     */
    public static int getInt(Context ctx, String key) {
        return getSP(ctx).getInt(key, 0);
    }

    public static void setInt(Context ctx, String key, int value) {
        Editor edit = getSP(ctx).edit();
        edit.putInt(key, value);
        edit.commit();
    }


    public static void remove(Context ctx, String key) {
        Editor edit = getSP(ctx).edit();
        edit.remove(key);
        edit.commit();
    }

    /**
     * *******************************存储集合**********************************
     */

    public static String WeatherList2String(List<UrlImageVideo> weatherList) throws IOException {
        //实例化一个ByteArrayOutputStream对象，用来装载字节数据。
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        //然后将得到的字符数据装载到ObjectOutputStream
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
        //writeObject 方法负责写入特定类的对象的状态，以便相应的 readObject 方法可以还原它
        objectOutputStream.writeObject(weatherList);
        //最后，用Base64.encode将字节文件转换成Base64编码保存在String中
        String weatherListString = new String(Base64.encode(byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
        //关闭objectOutputStream
        objectOutputStream.close();
        // Base64.DEFAULT inserts line breaks into long output; String2WeatherList decodes with the
        // same flag, so the text round-trips.
        return weatherListString;
    }

    /**
     * 读取list<object>
     */
    public static List<UrlImageVideo> String2WeatherList(String WeatherList) throws IOException, ClassNotFoundException {
        //对Base64格式的字符串进行解码
        byte[] base64Bytes = Base64.decode(WeatherList.getBytes(), Base64.DEFAULT);
        // Base64.decode throws IllegalArgumentException on malformed input, before any
        // deserialization is attempted.
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(base64Bytes);
        ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
        // Only the cast to List is checked at run time; the element type is not, so a wrong
        // element shows up later as a ClassCastException where an element is used.
        List<UrlImageVideo> weatherList = (List<UrlImageVideo>) objectInputStream.readObject();
        objectInputStream.close();
        return weatherList;
    }
    /**
     * Returns -1 for a missing key, unlike getInt.
     */
    public static int getIntforSearch(Context ctx, String key) {
        return getSP(ctx).getInt(key, -1);
    }

}
