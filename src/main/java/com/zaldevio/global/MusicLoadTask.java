/*
 * Loads the music list for EnjoyMusiclistActivity off the UI thread, then updates the screen on
 * the UI thread. With no Bundle, the list comes from the music info cache for the connected
 * device's user id; otherwise it comes from the Bundle's fileInfos list. A missing or empty list
 * shows the empty layout and hides the list and the settings button. Otherwise, the count text is
 * set and init2 runs.
 */
package com.zaldevio.global;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.utils.LogUtils;
import com.zaldevio.utils.MusicInfoCache;

class MusicLoadTask extends AsyncTask<Void, String, Void> {
    final EnjoyMusiclistActivity activity;
    final Bundle args;

    MusicLoadTask(EnjoyMusiclistActivity activity, Bundle args) {
        this.activity = activity;
        this.args = args;
    }

    @Override
    protected Void doInBackground(Void... params) {
        if (args == null) {
            // A null Bundle selects the cache path, keyed by the user id from the current device
            // info.
            activity.musicInfos = MusicInfoCache.getInstanse().getEnjoyMusicInfo(activity, FiilManager.getInstance().getDeviceInfo().getUserid());
        } else {
            activity.musicInfos = args.getParcelableArrayList("fileInfos");
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // The null case also covers a Bundle without fileInfos, because getParcelableArrayList
        // returns null for a missing key.
        if (activity.musicInfos == null || activity.musicInfos.size() == 0) {
            activity.musicListLayout.setVisibility(View.GONE);
            activity.emptyLayout.setVisibility(View.VISIBLE);
            activity.moreSettingButton.setVisibility(View.GONE);
            // Returning here skips init2, so the list is not set up when there is nothing to show.
            return;
        }
        activity.emptyLayout.setVisibility(View.GONE);
        LogUtils.i("自定义视图++删除33" + activity.musicInfos.size());
        activity.setColoredCountText(activity.selectedCountText, activity.getString(R.string.play_enjoy), activity.musicInfos != null ? activity.musicInfos.size() : 0);
        activity.init2();
    }
}
