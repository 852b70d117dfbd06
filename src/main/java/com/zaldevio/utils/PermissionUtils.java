/*
 * Wraps runtime permission checks. Two tests ask whether all are granted, one by permission names
 * and one by a result array; one asks whether any needs a rationale. It can also read the app's
 * target SDK.
 */
package com.zaldevio.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 运行时权限
 */
public class PermissionUtils {

    /** 是否全部已授权 */
    public static boolean hasSelfPermissions(Context context, String... permissions) {
        // With no names passed the loop never runs and the result is true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** 是否有任一权限需要先说明理由 */
    public static boolean shouldShowRequestPermissionRationale(Activity activity, String... permissions) {
        // Returns true as soon as one permission needs a rationale; no names gives false.
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    public static int getTargetSdkVersion(Context context) {
        return context.getApplicationInfo().targetSdkVersion;
    }

    /** 授权结果是否全部通过（空结果视为未通过） */
    public static boolean verifyPermissions(int... grantResults) {
        // An empty array comes back when the request was interrupted, so it must not count as
        // granted.
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
