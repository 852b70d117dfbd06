/*
 * Runs one queued CommandMessage against the database off the main thread, then hands control back
 * to the cache to start the next one. onPreExecute marks the cache busy. doInBackground maps the
 * command code to one AppDatabaseManager call. onPostExecute clears the busy flag and dispatches
 * the next command. Several commands read or replace the cache's static fields instead of using
 * data carried in the message.
 */
package com.zaldevio.utils;

import android.os.AsyncTask;

import com.zaldevio.bean.CommandMessage;
import com.zaldevio.bean.MusicFileInformation;
import com.zaldevio.database.AppDatabaseManager;
import com.zaldevio.sdk.manager.FiilManager;

import java.util.ArrayList;

class MusicInfoCacheTask extends AsyncTask<Void, Integer, Void> {
    final MusicInfoCache cache;
    final CommandMessage command;

    MusicInfoCacheTask(MusicInfoCache cache, CommandMessage command) {
        this.cache = cache;
        this.command = command;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        cache.taskRunning = true;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return runTask(params);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        finishTask(aVoid);
    }

    protected Void runTask(Void[] params) {

        // A new manager is built per task, from whatever context the cache holds when the task
        // runs.
        AppDatabaseManager manager = new AppDatabaseManager(cache.context);

        switch (command.getCommand()) {
            case MusicInfoCache.CMD_DELETE_ALL_MUSIC:
                manager.deleteAllMusicInfo();
                break;
            case MusicInfoCache.CMD_INSERT_ALL_MUSIC:
                manager.insertMusicInfo(MusicInfoCache.allMusicInfos);

                // Besides saving the library, this stores an MD5 of the device's Bluetooth address
                // and the device update time in preferences, both read from FiilManager's current
                // device info.
                PrefsUtils.setString(cache.context, "blueaddress", Md5Util.getMD5Str(FiilManager.getInstance().getDeviceInfo().getBlueAddress()));
               PrefsUtils.setInt(cache.context, "heatset_time",FiilManager.getInstance().getDeviceInfo().getUpdateTime());
                break;
            case MusicInfoCache.CMD_DELETE_MORE_ITEM:
                manager.deleteMoreItem(command.getMusicFileInformation());
                break;
            case MusicInfoCache.CMD_CLEAN_ENJOY_LIST:
                manager.cleanEnjoyList(command.getUid());
                break;
            case MusicInfoCache.CMD_INSERT_ENJOY_LIST:
                // Persists the cached list for this uid rather than one carried in the message.
                // Nothing is written when the cache has no list for it.
                ArrayList<MusicFileInformation> ents = MusicInfoCache.enjoyMusicInfosById.get(command.getUid());
                if (ents != null) {
                    manager.insertEnjoyTable(ents, command.getUid());
                }
                break;
            case MusicInfoCache.CMD_INSERT_ENJOY_ITEM:
                manager.insertEnjoyTable(command.getIndex(), command.getUid());
                break;
            case MusicInfoCache.CMD_INSERT_SPORT_DATA:
                manager.insertSportData(command.getSportDateBean());
                break;
            case MusicInfoCache.CMD_INSERT_SPORT_DATA_LIST:
                manager.insertSportData(command.getSportDateBeens());
                break;
            case MusicInfoCache.CMD_INSERT_HEART_RATE:
                manager.insertHeartRateData(command.getCaratProDataBean());

                break;
            case MusicInfoCache.CMD_UPDATE_HEART_RATE:
                manager.updateHeartRateData(command.getName(),command.getValue(),command.getTimer(),command.getUid());
                break;
            case MusicInfoCache.CMD_UPDATE_UPLOAD_DATA:
                manager.updateUpdaloadData(command.getCaratProDataBean());
                break;
            case MusicInfoCache.CMD_DELETE_NULL_DATA:
                manager.deleteNullData();
                break;
            case MusicInfoCache.CMD_DELETE_HEART_DATA:

                // The excode is parsed with Long.valueOf, so a non-numeric value throws
                // NumberFormatException.
                manager.deleteHeartData(Long.valueOf(command.getCaratProDataBean().getExcode()));
                break;
            case MusicInfoCache.CMD_GET_HEART_DATA:
                // Replaces the cache's heart data list with the database result;
                // addArrayHeartDataOnTime later appends to that list.
                MusicInfoCache.caratProDataBeans= manager.getHeartData(command.getUid());
                break;
            // Codes 4, 5 and 17, and any unknown code, do nothing but still finish normally, so
            // the queue keeps moving.
            default:

                break;
        }
        return null;
    }

    /**
     * Runs after every command, including no-ops. Clearing taskRunning and dispatching here is the
     * only thing that advances the queue after the first offer.
     */
    protected void finishTask(Void aVoid) {
        super.onPostExecute(aVoid);
        cache.taskRunning = false;
        cache.dispatchNextTask();
    }


}
