/*
 * Finds the distribution channel name through a three-level lookup: an in-memory static cache,
 * then the default SharedPreferences, then the name of an entry under META-INF in the installed
 * APK. A value read from the APK is saved to preferences together with the current version code.
 * The stored value is trusted only while that version code still matches, so after an upgrade the
 * APK is read again.
 */
package com.zaldevio.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 读取应用市场的渠道号
 */
public class ChannelReader {
    private static String cachedChannel;
    private static final String CHANNEL_KEY = "cztchannel";
    private static final String CHANNEL_VERSION_KEY = "cztchannel_version";

    /**
     * 获取渠道名
     *
     * @param ctx Context
     * @return 如果没有获取成功(eg:没有此channel/空文件）, 则返回值为空 ""
     */
    public static String getChannel(Context ctx) {
        return getChannel(ctx, "");
    }

    /**
     * 获取渠道名
     *
     * @param defaultChannel 当没有此channel/空文件时，返回的默认channel
     */
    public static String getChannel(Context ctx, String defaultChannel) {
        // An empty cached value counts as a miss. An APK with no channel entry is therefore
        // rescanned on every call, and defaultChannel itself is never cached.
        if (!TextUtils.isEmpty(cachedChannel)) {
            return cachedChannel;
        }
        // Try to get channel from preference
        cachedChannel = readChannelFromPrefs(ctx);
        if (!TextUtils.isEmpty(cachedChannel)) {
            return cachedChannel;
        }
        // Get channel from apk
        cachedChannel = readChannelFromApk(ctx, CHANNEL_KEY);
        if (!TextUtils.isEmpty(cachedChannel)) {
            saveChannel(ctx, cachedChannel);
            return cachedChannel;
        }
        return defaultChannel;
    }

    /**
     * 获取基于Channel的渠道名
     *
     * @param context
     * @param channelKey
     */
    private static String readChannelFromApk(Context context, String channelKey) {
        String channelName = "";
        String apkPath = context.getApplicationInfo().sourceDir;
        String key = "META-INF/" + channelKey;
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(apkPath);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                String entryName = ((ZipEntry) entries.nextElement()).getName();
                // Entries match by prefix, so META-INF/cztchannel_abc is found. The first match in
                // zip order wins.
                if (entryName.startsWith(key)) {
                    channelName = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // The channel is everything after the first underscore of the full entry name:
        // META-INF/cztchannel_abc_def gives abc_def. With no underscore, or when no entry matched
        // and channelName is still empty, split gives fewer than two parts and the result is
        // empty.
        String[] split = channelName.split("_");
        if (split == null || split.length < 2) {
            return "";
        }
        channelName = channelName.substring(split[0].length() + 1);
        return channelName;
    }

    private static void saveChannel(Context ctx, String channel) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor sharedPreferencesEditor = prefs.edit();
        sharedPreferencesEditor.putString(CHANNEL_KEY, channel);
        // Save app version
        sharedPreferencesEditor.putInt(CHANNEL_VERSION_KEY, getAppVersionCode(ctx));
        // commit() writes synchronously and blocks until the write finishes.
        sharedPreferencesEditor.commit();
    }

    private static String readChannelFromPrefs(Context ctx) {

        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(ctx);

        // get current app version
        int appVersion = getAppVersionCode(ctx);
        // getAppVersionCode returns -1 on failure, and without a version the stored channel cannot
        // be validated, so it is ignored.
        if (appVersion == -1) {
            return "";
        }

        // get channel version
        int channelVersion = prefs.getInt(CHANNEL_VERSION_KEY, -1);
        if (channelVersion == -1) {
            return "";
        }

        // Use channel value if current version equals to channel version
        // otherwise, force to read from apk.
        if (appVersion != channelVersion) {
            return "";
        }

        return prefs.getString(CHANNEL_KEY, "");
    }


    private static int getAppVersionCode(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi;
            pi = pm.getPackageInfo(ctx.getPackageName(), 0);
            return pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return -1;
    }
}
