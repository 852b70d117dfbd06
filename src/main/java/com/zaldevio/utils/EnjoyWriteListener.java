/*
 * Handles the result of writing the favourites list to the headset. Both outcomes clear
 * MusicSyncManager's working flag. On success, when a user id is stored, that user's favourites
 * are serialised to JSON. They are then posted to the server with an MD5 hash of the headset's
 * Bluetooth address.
 */
package com.zaldevio.utils;

import com.alibaba.fastjson.JSON;
import com.zaldevio.sdk.commandinterface.CommandWriteListener;
import com.zaldevio.sdk.manager.FiilManager;

import java.util.HashMap;
import java.util.Map;

 class EnjoyWriteListener implements CommandWriteListener {
    final MusicSyncManager manager;

    EnjoyWriteListener(MusicSyncManager manager) {
        this.manager = manager;
    }

    @Override
    public void start() {
        LogUtils.e("开始最爱");
    }

    @Override
    public void onError(int error) {
        manager.working = false;
    }

    @Override
    public void onSuccess() {
        manager.working = false;
        int acc = PrefsUtils.getInt(manager.context, "userIDforEAR");
        LogUtils.e("acc"+acc);
        // An id of 0 is taken as no user, and the upload is skipped.
        if (acc != 0) {
            String list = JSON.toJSONString(MusicInfoCache.getInstanse().getEnjoyUpMusicInfo(acc));
            Map<String, String> paramList = new HashMap<>();
            paramList.put("oper", "1");
            paramList.put("uid", String.valueOf(acc));
            paramList.put("music", list);
            // The address is sent hashed, not as the raw address.
            paramList.put("mac", Md5Util.getMD5Str(FiilManager.getInstance().getDeviceInfo().getBlueAddress()));
            HttpRequestManager.getInstance().requestByPost("https://api.example/core.fill", paramList, null, 123);
        }
    }
}
