package com.zaldevio.global;

import android.os.AsyncTask;

import com.zaldevio.adapter.BaseRecyclerAdapter;
import com.zaldevio.bean.MusicFileInformation;
import com.zaldevio.bean.TransportCommand;
import com.zaldevio.database.AppDatabaseManager;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.utils.MusicInfoCache;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Deletes the selected songs of a list from the earphone: finds each one's position in the
 * earphone's song list off the UI thread, then sends the delete commands (TransportCommand 14)
 * from the last position down, so earlier deletes do not shift the later positions, and removes
 * the rows from the screen.
 */
class DeleteMusicTask extends AsyncTask<Void, Void, ArrayList<Integer>> {
    final MusicActivity activity;
    final ArrayList<MusicFileInformation> musicList;
    final BaseRecyclerAdapter adapter;

    DeleteMusicTask(MusicActivity activity, ArrayList<MusicFileInformation> musicList, BaseRecyclerAdapter adapter) {
        this.activity = activity;
        this.musicList = musicList;
        this.adapter = adapter;
    }

    @Override
    protected ArrayList<Integer> doInBackground(Void... voids) {
        ArrayList<Integer> positions = new ArrayList<>();
        ArrayList<MusicFileInformation> stored = MusicInfoCache.getInstanse().setContext(activity.getApplicationContext()).getAllMusicInfo();
        if (stored == null) {
            return positions;
        }
        for (MusicFileInformation info : musicList) {
            if (info.isSelect()) {
                int position = stored.indexOf(info);
                if (position != -1) {
                    positions.add(position);
                }
            }
        }
        return positions;
    }

    @Override
    protected void onPostExecute(ArrayList<Integer> positions) {
        if (activity.isFinishing()) {
            return;
        }
        java.util.Collections.sort(positions, java.util.Collections.<Integer>reverseOrder());
        // Ear type 5 counts its songs from 1, as in utils.DeleteMusicTask.
        int offset = FiilManager.getInstance().getDeviceInfo().getEarType() == 5 ? 1 : 0;
        for (int i = 0; i < positions.size(); i++) {
            activity.deleteMusicProgress(positions.size(), i + 1);
            EventBus.getDefault().post(new TransportCommand(14, positions.get(i) + offset));
        }
        activity.deleteSelectedItems(musicList, new AppDatabaseManager(activity), adapter, null);
    }
}
