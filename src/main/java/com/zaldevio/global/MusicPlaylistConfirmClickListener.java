/*
 * Confirm handler for a playlist dialog in EnjoyMusiclistActivity. It posts TransportCommand
 * events on the default EventBus, chooses the follow-up command from the device's current playlist
 * value and, for other playlists, from its ear type, and then dismisses the dialog.
 */
package com.zaldevio.global;

import android.app.AlertDialog;
import android.view.View;

import com.zaldevio.bean.TransportCommand;
import com.zaldevio.sdk.manager.FiilManager;

import org.greenrobot.eventbus.EventBus;

class MusicPlaylistConfirmClickListener implements View.OnClickListener {
    final EnjoyMusiclistActivity activity;
    final AlertDialog dialog;

    MusicPlaylistConfirmClickListener(EnjoyMusiclistActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new TransportCommand(21, 2));
        int playlist = FiilManager.getInstance().getDeviceInfo().getPlaylist();
        // Playlist 0 or 1 sends command 15 with argument 2 and resets selectedIndex to 0. Any
        // other value, e.g. 2, sends command 16 with argument 1 for ear type 5 and with 0
        // otherwise.
        if (playlist == 0 || playlist == 1) {
            EventBus.getDefault().post(new TransportCommand(15, 2));
            activity.selectedIndex = 0;
        } else {
            if (FiilManager.getInstance().getDeviceInfo().getEarType() == 5) {
                EventBus.getDefault().post(new TransportCommand(16, 1));
            } else {
                EventBus.getDefault().post(new TransportCommand(16, 0));
            }
        }
        dialog.dismiss();
    }
}
