/*
 * Static holder for store data shared across screens: parsed province and city lists, which
 * FillDataHandler reads for message 1, and two pairs of coordinates. downLoadDoorStoreAddress
 * starts the store file download.
 */
package com.zaldevio.doorstore;

import java.lang.String;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.zaldevio.utils.PrefsUtils;

import java.io.File;
import java.util.List;

public class DoorStoreData {
    public static List<ProvinceBean> provinces = null;
    public static List<OrderedName> cities = null;
    private static List<String> cityNames = null;

    public static double locationLongitude;
    public static double locationLatitude;

    public static double lastLongitude;
    public static double lastLatitude;

    /**
     * 下载门店数据
     *
     * @param context
     * @param handler
     * @param saveDir
     * @param messageWhat
     */
    public static void downLoadDoorStoreAddress(Context context, Handler handler,
                                                File saveDir, int messageWhat) {
        String storeUrl = PrefsUtils.getString(context, "offlinestore");
        // With no stored store URL no thread starts, so the handler never receives messageWhat.
        if(TextUtils.isEmpty(storeUrl))
            return;
        AddressDownloadThread addressDownloadThread = new AddressDownloadThread(storeUrl,
                context, saveDir, handler, messageWhat);
        addressDownloadThread.start();
    }

}
