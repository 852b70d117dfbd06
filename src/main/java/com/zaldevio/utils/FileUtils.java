/*
 * Static helpers that build the app's external-storage root path and read Android system state:
 * the installed app version, whether a package is installed, whether this app is in the
 * foreground, location providers, screen state and running services. The methods share no state.
 * The methods that take a Context turn a missing system service, a null result list or an unknown
 * package into an empty string or false instead of throwing.
 */
package com.zaldevio.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Environment;
import android.os.PowerManager;

import java.io.File;
import java.util.List;

/**
 * 文件目录与应用、系统状态
 */
public class FileUtils {

    /** 应用文件根目录（外部存储下的 fiil/），以分隔符结尾 */
    public static String getFileRoot() {
        // The result always ends with the separator, so a storage root of /sdcard gives
        // /sdcard/fiil/ and callers can append a file or folder name directly.
        return Environment.getExternalStorageDirectory().getPath() + File.separator + "fiil" + File.separator;
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionName may be null in PackageInfo, so both a null name and an unknown package
            // return an empty string and callers never get null.
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** 本应用是否在前台 */
    public static boolean isAppOnForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses can return null, so a missing service and a null list both end in
        // false.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // A process counts only if its name equals the package name exactly, so processes
            // named package:suffix are ignored. Its importance must also equal
            // IMPORTANCE_FOREGROUND, so a visible or foreground-service level returns false.
            if (process.processName.equals(packageName)
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /** 手机是否装有指定包名的应用 */
    public static boolean isApplicationAvilibleByPackageName(Context context, String packageName) {
        try {
            // The returned PackageInfo is discarded; only whether NameNotFoundException is thrown
            // decides the answer.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** GPS 或网络定位是否打开 */
    public static boolean isGPSOpen(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either provider is enough: with GPS off but network location on, the result is still
        // true.
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /** 屏幕是否亮着 */
    public static boolean isScreenLight(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // The device's interactive state from isInteractive is what counts as the screen being lit
        // here.
        return pm != null && pm.isInteractive();
    }

    /** 指定类名的服务是否在运行 */
    public static boolean isServiceRunning(String className, Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // At most the first 200 running services are inspected, so a match beyond that count
        // returns false. The comparison needs the exact fully qualified class name.
        List<ActivityManager.RunningServiceInfo> services = am == null ? null : am.getRunningServices(200);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }
}
