/*
 * On click, sends transport commands through EventBus chosen by the device's current playlist
 * value, then closes the dialog.
 */
package com.zaldevio.global;

import android.app.AlertDialog;
import android.view.View;

import com.zaldevio.bean.TransportCommand;
import com.zaldevio.sdk.manager.FiilManager;

import org.greenrobot.eventbus.EventBus;

class PlaylistDialogClickListener implements View.OnClickListener {
    final AllMusicListActivity activity;
    final AlertDialog dialog;

    PlaylistDialogClickListener(AllMusicListActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        TransportCommand transportCommand = new TransportCommand(21, 2);
        EventBus.getDefault().post(transportCommand);
        // The playlist is read after the first command is posted; a value of 2 sends (15, 1) and
        // resets the activity's pendingCount, and anything else sends (16, 0).
        int playlist = FiilManager.getInstance().getDeviceInfo().getPlaylist();
        if (playlist == 2) {
            transportCommand = new TransportCommand(15, 1);
            EventBus.getDefault().post(transportCommand);
            activity.pendingCount = 0;
        } else {
            transportCommand = new TransportCommand(16, 0);
            EventBus.getDefault().post(transportCommand);
        }
        dialog.dismiss();
    }
}
