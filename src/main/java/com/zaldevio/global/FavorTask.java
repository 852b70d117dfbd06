/*
 * Toggles the favourite state of the selected tracks off the main thread, then refreshes the list.
 * doInBackground scans musicList. If every selected item already has favor 2, it sets them to 1
 * and removes them from the enjoy cache. Otherwise it sets them all to 2 and adds them. Either way
 * it logs a count event and queues a cache insert command for the device user. onPostExecute then
 * redraws the adapter and posts TransportCommand 13.
 */
package com.zaldevio.global;

import android.os.AsyncTask;

import com.zaldevio.adapter.BaseRecyclerAdapter;
import com.zaldevio.bean.CommandMessage;
import com.zaldevio.bean.MusicFileInformation;
import com.zaldevio.bean.TransportCommand;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.utils.MusicInfoCache;
import com.zaldevio.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class FavorTask extends AsyncTask<Void, Void, Void> {

    final MusicActivity activity;
    final ArrayList musicList;
    final BaseRecyclerAdapter adapter;

    FavorTask(MusicActivity activity, ArrayList musicList, BaseRecyclerAdapter adapter) {
        this.activity = activity;
        this.musicList = musicList;
        this.adapter = adapter;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        return updateFavorState(params);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        finishFavorUpdate(aVoid);
    }

    protected Void updateFavorState(Void... params) {
        // Stays true only if each selected item has favor 2; with nothing selected it also stays
        // true, so the removal branch runs over no items. Example: three selected, two with favor
        // 2 and one with 1, gives false, so all three become 2 and event 21062 gets value 3.
        boolean isHeartState = true;
        int music_heat_num = 0;
        Map<String, String> map;
        for (int i = 0; i < musicList.size(); i++) {
            if (((MusicFileInformation) musicList.get(i)).isSelect()) {
                // This counts the selected items; the count is saved and sent as the event value.
                music_heat_num++;
                if (((MusicFileInformation) musicList.get(i)).isFavor() != 2) {
                    isHeartState = false;
                }
            }
        }
        // Adding is refused when the list holds more than 1000 entries. This early return skips
        // the cache command, but onPostExecute still redraws and posts.
        if (!isHeartState && musicList.size() > 1000) {
            ToastUtils.getInstanse(activity).showToast(activity.getString(R.string.max_enjoy));
            return null;
        }
        if (isHeartState) {

            activity.saveLog("21064", String.valueOf(music_heat_num));

            map = new HashMap<String, String>();
            map.put("isLog","1");
            MobclickAgent.onEventValue(activity,"21064",map,music_heat_num);
            for (int i = 0; i < musicList.size(); i++) {
                if (((MusicFileInformation) musicList.get(i)).isSelect()) {
                    MusicFileInformation musicFileInformation = (MusicFileInformation) musicList.get(i);
                    // Favor 1 here and 2 below are the states TransportMusicAdapter draws as an
                    // unchecked and a checked heart.
                    musicFileInformation.setFavor(1);
                    MusicInfoCache.getInstanse().removeEnjoyMusicInfo(musicFileInformation, FiilManager.getInstance().getDeviceInfo().getUserid());
                }
            }
        } else {
            activity.saveLog("21062", String.valueOf(music_heat_num));

            map = new HashMap<String, String>();
            map.put("isLog","1");
            MobclickAgent.onEventValue(activity,"21062",map,music_heat_num);
            for (int i = 0; i < musicList.size(); i++) {
                if (((MusicFileInformation) musicList.get(i)).isSelect()) {
                    MusicFileInformation musicFileInformation = (MusicFileInformation) musicList.get(i);
                    musicFileInformation.setFavor(2);
                    MusicInfoCache.getInstanse().addEnjoyMusicInfo(musicFileInformation, FiilManager.getInstance().getDeviceInfo().getUserid());
                }
            }
        }
        // Queued after either branch so the shared cache writes the enjoy list for the current
        // user id; the application context is set on the cache first.
        MusicInfoCache.getInstanse().setContext(activity.getApplicationContext()).offer(new CommandMessage(MusicInfoCache.CMD_INSERT_ENJOY_LIST, FiilManager.getInstance().getDeviceInfo().getUserid()));
        return null;
    }

    protected void finishFavorUpdate(Void aVoid) {
        // finishFavorUpdate is the body of onPostExecute, so it calls the base onPostExecute
        // itself.
        super.onPostExecute(aVoid);
        // The adapter may be null, in which case only the event is posted.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        EventBus.getDefault().post(new TransportCommand(13));
    }
}
