package com.zaldevio.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zaldevio.database.AppDatabaseManager;

import java.util.List;

/**
 * 运动数据保存
 */
class SportDataSaveTask implements Runnable {
    /**
     * Runs on an executor thread after server records arrive.
     */
    final SportDataManager owner;
    final AppDatabaseManager database;
    final List dataList;
    final Context context;
    final int userId;
    final String mac;
    final Handler handler;
    SportDataSaveTask(SportDataManager owner, AppDatabaseManager database, List dataList, Context context, int userId, String mac, Handler handler) {
        this.owner = owner;
        this.database= database;
        this.dataList=dataList;
        this.context=context;
        this.userId=userId;
        this.mac=mac;
        this.handler=handler;
    }
    @Override
    public void run() {
        database.insertSportDatas(dataList);
        // The main thread, whose screens read the cache, reloads it and then gets message 20, so
        // no screen sees it dropped or half filled.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Dropping the cache makes getSportDate reload it from the database; the old list
                // stays as it is for the screen that shows it until message 20. A cache that was
                // never loaded stays unloaded.
                if (owner.sportData!=null){
                    owner.sportData = null;
                    owner.sportData = owner.getSportDate(context,userId,mac);
                }
                if (handler!=null){
                    // Message 20 is sent after every save, even when the cache was not reloaded.
                    handler.sendEmptyMessage(20);
                }
            }
        });
    }

}
