/*
 * Reacts to playlist switch results. A success is ignored once the activity is dirty. Otherwise it
 * cancels the pending message 0 and shows the view for type 1 or 2. In ear mode 2 it also posts
 * command 16 over EventBus, with extra values for ear type 5. Both views are hidden again when the
 * device is not connected or is in ear mode 1.
 */
package com.zaldevio.global;

import android.view.View;

import com.zaldevio.bean.TransportCommand;
import com.zaldevio.callback.PlaylistSwitchCallback;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class PlaylistSwitchListener implements PlaylistSwitchCallback {
    final PlaylistActivity activity;

    PlaylistSwitchListener(PlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void switchPlaylistSuccess(int type) {
        if (this.activity.isDirty)
            return;

        // Removing message 0 keeps PlaylistHandler from marking the activity dirty and reporting
        // an error after this success.
        this.activity.uiHandler.removeMessages(0);
        this.activity.isDirty = false;
        if (type == 1) {
            this.activity.enjoyBeatnote.setVisibility(View.GONE);
            this.activity.allBeatnote.setVisibility(View.VISIBLE);
            this.activity.allBeatnote.setSelect(true);
            if (FiilManager.getInstance().getDeviceInfo().getEarType() == 5) {
                // Ear type 5 gets the three-value form with the playlist type first, so type 2
                // sends {2, 0, 1}. Other ear types send the plain command.
                if (FiilManager.getInstance().getDeviceInfo().getEarMode() == 2)
                    EventBus.getDefault().post(new TransportCommand(16, new int[]{1, 0, 1}));
            } else if (FiilManager.getInstance().getDeviceInfo().getEarMode() == 2)
                EventBus.getDefault().post(new TransportCommand(16));
        } else if (type == 2) {
            this.activity.enjoyBeatnote.setVisibility(View.VISIBLE);
            this.activity.allBeatnote.setVisibility(View.GONE);
            this.activity.enjoyBeatnote.setSelect(true);
            if (FiilManager.getInstance().getDeviceInfo().getEarType() == 5) {
                if (FiilManager.getInstance().getDeviceInfo().getEarMode() == 2)
                    EventBus.getDefault().post(new TransportCommand(16, new int[]{2, 0, 1}));
            } else if (FiilManager.getInstance().getDeviceInfo().getEarMode() == 2)
                EventBus.getDefault().post(new TransportCommand(16));
        }

        // This runs after either branch, so a disconnected or ear-mode-1 device never shows either
        // view, whatever the type.
        if (!FiilManager.getInstance().getDeviceInfo().isGaiaConnect() || FiilManager.getInstance().getDeviceInfo().getEarMode() == 1) {
            this.activity.allBeatnote.setVisibility(View.GONE);
            this.activity.enjoyBeatnote.setVisibility(View.GONE);
        }
    }

    @Override
    public void switchPlaylistError() {
        ToastUtils.showToast(this.activity, "Failer");
    }

    @Override
    public void playlist(int type) {

    }
}
