/*
 * Static helpers. One checks whether a running service other than the named one shares the current
 * process id. Two delegate hex and MD5 formatting of byte arrays to DigestHelper.
 */
package com.a.a.a.identity;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import java.util.List;

public final class SystemUtils {

    private SystemUtils() {
    }

    public static boolean hasOtherServiceRuninMyPid(Context ctx, String serviceName) {
        ctx = ctx.getApplicationContext();
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);

        // Only the first 100 running services that ActivityManager reports are examined, so a
        // match beyond that count is not seen.
        List<RunningServiceInfo> Services = am.getRunningServices(100);
        int pid = Process.myPid();

        for (RunningServiceInfo info : Services) {
            // Services in other processes are ignored, and so is the named service itself. Any
            // other service in this pid ends the scan with true.
            if (info.pid == pid) {
                if (TextUtils.equals(info.service.getClassName(), serviceName)) {
                    // 是我自己这个服务,pass
                } else {
                    // 还有其他服务在当前进程中
                    return true;
                }
            }
        }
        return false;
    }

    public static String toHexString(byte[] bytes, String separator, boolean isLowCase) {
        return com.deviceid.sdk.core.digest.DigestHelper.toHexString(bytes, separator, isLowCase);
    }

    public static String toMd5(byte[] bytes, boolean isLowCase) {
        return com.deviceid.sdk.core.digest.DigestHelper.toMd5(bytes, isLowCase);
    }
}
