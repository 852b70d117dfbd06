/*
 * Reads the screen width in pixels from the context's display metrics, through one lazily created
 * shared instance.
 */
package com.zaldevio.utils;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class ScreenUtil {
    private static ScreenUtil instance;

    private ScreenUtil() {
    }

    public static synchronized ScreenUtil getInstance() {
        if (instance == null) {
            instance = new ScreenUtil();
        }
        return instance;
    }

    /** 屏幕宽度（像素） */
    public int getDisplayWidth(Context context) {
        // Read on each call, so it follows the current configuration, e.g. a new width after
        // rotation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
