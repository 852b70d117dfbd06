/*
 * Joins every value of the received map with "!" in the map's key iteration order. It replaces "&"
 * with spaces and drops the final "!". It then uploads the result, a comma and the device's ear
 * type as log event "22501".
 */
package com.zaldevio.sdk.utils;

import com.zaldevio.sdk.commandinterface.AVRCPInfo;
import com.zaldevio.sdk.http.LogUploader;
import com.zaldevio.sdk.manager.FiilManager;

import java.util.Map;

/**
 * 将AVRCP信息拼接后上传
 */
public class AvrcpInfoReporter implements AVRCPInfo {
    @Override
    public void info(Map<Long, String> map) {
        StringBuffer avrcpInfoStr = new StringBuffer();
        for (Long music : map.keySet()) {
            avrcpInfoStr.append(map.get(music) + "!");
        }
        String str = avrcpInfoStr.toString().trim().replace("&", " ");
        //去掉末尾的"!"
        if (str.endsWith("!")) {
            str = str.substring(0, str.length() - 1);
        }
        // log上传事件
        LogUploader.getInstance().addLog("22501", str + "," + FiilManager.getInstance().getDeviceInfo().getEarType());
    }
}
