// Stand-in for the APM agent's device info: the phone's id and a short description of it.
package com.alibaba.apmplus.agent.android.device;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public final class DeviceInfo2 {
    public static String getDeviceIdentifier(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "none" : id;
    }

    public static String getDeviceDetail(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";
    }
}
