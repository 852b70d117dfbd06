/*
 * Maps the preference stored under "skin" to a skin number 0, 1 or 2, and maps that number to one
 * of three primary colour resources. getCurrentColor calls getCurrentSkin on every call, so a
 * changed preference shows up at once.
 */
package com.zaldevio.utils;

import android.content.Context;

import com.zaldevio.global.R;

/**
 * 主要功能：皮肤
 */


public class SkinUtil {
    /**
     * Only static helpers here; even reflective construction fails with this exception.
     */
    private SkinUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 获取当前皮肤编号
     *
     * @return 0：蓝色，1：红色，2：黑色
     */
    public static  int getCurrentSkin(Context context) {
        String theme = PrefsUtils.getString(context, "skin");
        if (theme == null)
            theme = "blue";

        // Any other stored string, e.g. "green", matches no case below and keeps 0, so it reads as
        // blue.
        int themeId = 0;

        // A switch on a null String throws NullPointerException, which is why null was replaced
        // with "blue" above.
        switch (theme) {
            case "blue":
                themeId = 0;
                break;
            case "red":
                themeId = 1;
                break;
            case "black":
                themeId = 2;
                break;
        }

        return themeId;
    }
    public static int getCurrentColor(Context context){
        switch (getCurrentSkin(context)) {
            case 0:

                return context.getResources().getColor(R.color.colorPrimary);

            case 1:
                return context.getResources().getColor(R.color.colorPrimaryRed);
            case 2:
                return context.getResources().getColor(R.color.colorPrimaryBlack);
            // getCurrentSkin only returns 0 to 2, so this branch only repeats the blue colour of
            // case 0.
            default:
                return context.getResources().getColor(R.color.colorPrimary);
        }
    }
}
