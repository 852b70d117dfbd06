/*
 * Chooses how to load the headset's song lists. If the cached full song list has entries, it logs
 * the ear type and asks the service only for the favourites table. Otherwise it asks for the full
 * music table. context must be the BlueToothService, because it is cast to it.
 */
package com.zaldevio.utils;

import android.content.Context;

import com.zaldevio.bluetoothserver.BlueToothService;
import com.zaldevio.sdk.manager.FiilManager;

import java.util.ArrayList;

class LoadMusicTableTask implements Runnable {
    final NewBlueToothUtils utils;
    final Context context;

    LoadMusicTableTask(NewBlueToothUtils utils, Context context) {
        this.utils = utils;
        this.context = context;
    }

    @Override
    public void run() {
        ArrayList<com.zaldevio.bean.MusicFileInformation> musicList = MusicInfoCache.getInstanse().setContext(context).getAllMusicInfo();
        if (musicList != null && musicList.size() != 0) {
            ((BlueToothService) context).saveLog("21050", "" + FiilManager.getInstance().getDeviceInfo().getEarType());
            ((BlueToothService) context).getHeatsetEnjoyTable();
        } else {
            ((BlueToothService) context).getHeatsetMusicTable(false, true);
        }
    }
}
