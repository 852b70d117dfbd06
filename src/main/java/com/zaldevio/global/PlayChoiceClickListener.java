/*
 * Confirm button of the ear-mode dialog. It logs event 21075 and posts command 21 with 2. When
 * playNow is true, it resumes playback through FiilManager and flips the row's icons to pause.
 * Otherwise it starts the row's track the same way MusicListHandler case 1 does. The dialog is
 * dismissed last, after the commands are posted.
 */
package com.zaldevio.global;

import android.app.AlertDialog;
import android.view.View;

import com.zaldevio.adapter.CommonViewHolder;
import com.zaldevio.bean.TransportCommand;
import com.zaldevio.sdk.manager.FiilManager;

import org.greenrobot.eventbus.EventBus;

class PlayChoiceClickListener implements View.OnClickListener {
    final EnjoyMusiclistActivity activity;
    final boolean playNow;
    final CommonViewHolder holder;
    final AlertDialog dialog;

    PlayChoiceClickListener(EnjoyMusiclistActivity activity, boolean playNow, CommonViewHolder holder, AlertDialog dialog) {
        this.activity = activity;
        this.playNow = playNow;
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.saveLog("21075", FiilManager.getInstance().getDeviceInfo().getEarType() + "");
        EventBus.getDefault().post(new TransportCommand(21, 2));
        if (playNow) {
            FiilManager.getInstance().play(null);
            holder.getView(R.id.iv_music_control_play).setVisibility(View.GONE);
            holder.getView(R.id.iv_music_control_pause).setVisibility(View.VISIBLE);
        } else {
            int playlist = FiilManager.getInstance().getDeviceInfo().getPlaylist();
            if (playlist == 0 || playlist == 1) {
                // For playlist 0 or 1, the row position waits in selectedIndex until
                // PlaylistSwitchRunnable posts it when tag 2 arrives.
                activity.selectedIndex = holder.getAdapterPosition();
                EventBus.getDefault().post(new TransportCommand(15, 2));
            } else {
                int index = holder.getAdapterPosition();
                EventBus.getDefault().post(new TransportCommand(16, index));
                activity.saveLog("21073", FiilManager.getInstance().getDeviceInfo().getEarType() + "");
            }
        }
        dialog.dismiss();
    }
}
