/*
 * Handles the reply to MusicSyncManager.getOffLineData, which reads one offline sport record from
 * the headset. MusicInfoReporter builds the record, and it is queued for insertion into
 * MusicInfoCache. In hot-force mode the record is only stored. Otherwise it first gets location
 * data, then goes to the HeartSportManager listener if one is set, and is uploaded at once. Every
 * outcome clears the manager's working flag. An error in hot-force mode instead uploads the stored
 * records for the current user that have not yet been uploaded.
 */
package com.zaldevio.utils;

import com.zaldevio.bean.CaratProDataBean;
import com.zaldevio.bean.CommandMessage;
import com.zaldevio.database.AppDatabaseManager;
import com.zaldevio.sdk.commandinterface.CommandMapListener;

import java.util.ArrayList;
import java.util.Map;

 class OffLineDataListener implements CommandMapListener {
    final MusicSyncManager manager;
    final boolean isHotForce;

    OffLineDataListener(MusicSyncManager manager, boolean isHotForce) {
        this.manager = manager;
        this.isHotForce = isHotForce;
    }

    @Override
    public void result(Map map) {
        LogUtils.e("得到离线文件");
        CaratProDataBean dataBean = MusicInfoReporter.getInstance().getOffLineData(manager.context,map);
        if (isHotForce) {
            MusicInfoCache.getInstanse().setContext(manager.context).offer(new CommandMessage(MusicInfoCache.CMD_INSERT_HEART_RATE, dataBean));
            manager.getOffLineData(isHotForce);
        } else {
            ArrayList<CaratProDataBean> arrayList = new ArrayList<>();
                // Location and speed values are rewritten before parseArrayData runs and before
                // the record is queued, so the stored, shown and uploaded record all carry them.
                manager.isUserMapData(dataBean);
                dataBean.parseArrayData();
            MusicInfoCache.getInstanse().setContext(manager.context).offer(new CommandMessage(MusicInfoCache.CMD_INSERT_HEART_RATE, dataBean));
            if (HeartSportManager.getInstance().getOnRefrshSportData() != null) {
                HeartSportManager.getInstance().getOnRefrshSportData().onData(dataBean);
            }

            arrayList.add(dataBean);
                manager.updataHeartData(arrayList);
        }
        manager.working = false;
    }

    @Override
    public void onError(int error) {
        LogUtils.e("得到离线错误");
        manager.working = false;
        if (isHotForce) {
            // The fallback upload takes records already in the database for the stored user id.
            ArrayList<CaratProDataBean> arrayList = new AppDatabaseManager(manager.context).getNotUploadData(PrefsUtils.getInt(manager.context, "userIDforEAR"), -1);

                manager.updataHeartData(arrayList);

        } else {
            if (HeartSportManager.getInstance().getOnRefrshSportData() != null) {
                // The sport listener receives null when the read fails.
                HeartSportManager.getInstance().getOnRefrshSportData().onData(null);
            }
        }
    }

    @Override
    public void onSuccess() {
        LogUtils.e("得到离线成功");
        manager.working = false;
    }
}
