/*
 * Click handler for a song dialog in AllMusicListActivity. It logs the click with the device's ear
 * type and posts transport command 21 with argument 2 over EventBus. It then acts on the row still
 * bound to its view holder. In play mode it requests that song with command 16 and swaps the row's
 * play icon for pause. Otherwise it requests the song only when the device playlist state allows
 * it, and defers it when not. The dialog is dismissed on every path.
 */
package com.zaldevio.global;

import android.app.AlertDialog;
import android.view.View;

import com.zaldevio.adapter.CommonViewHolder;
import com.zaldevio.bean.TransportCommand;
import com.zaldevio.sdk.manager.FiilManager;

import org.greenrobot.eventbus.EventBus;

class MusicItemClickListener implements View.OnClickListener {
    final boolean play;
    final AlertDialog dialog;
    final CommonViewHolder holder;
    final AllMusicListActivity activity;

    MusicItemClickListener(AllMusicListActivity allMusicListActivity, boolean shouldPlay, CommonViewHolder viewHolder, AlertDialog alertDialog) {
        this.activity = allMusicListActivity;
        this.play = shouldPlay;
        this.holder = viewHolder;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        activity.saveLog("21067", "确认,"+ FiilManager.getInstance().getDeviceInfo().getEarType());
        EventBus.getDefault().post(new TransportCommand(21, 2));
        // -1 (RecyclerView.NO_POSITION) means the row is no longer bound; only the dialog closes.
        if (holder.getAdapterPosition() == -1) {
            dialog.dismiss();
            return;
        }
        // With play set, command 16 is sent with the row's index, and the row switches from the play
        // icon to the pause icon.
        if (play) {
            EventBus.getDefault().post(new TransportCommand(16, activity.musicList.get(holder.getAdapterPosition()).getIndex()));
            holder.getView(R.id.iv_music_control_play).setVisibility(View.GONE);
            holder.getView(R.id.iv_music_control_pause).setVisibility(View.VISIBLE);
            activity.saveLog("21065", FiilManager.getInstance().getDeviceInfo().getEarType() + "");
        } else {
            // With getPlaylist at 0 or 1, command 16 goes out now with the song's index. Any other
            // value stores the adapter position, not the song index, in pendingCount and posts
            // command 15 with argument 1 instead.
            int playStatus = FiilManager.getInstance().getDeviceInfo().getPlaylist();
            if (playStatus == 0 || playStatus == 1) {
                int index = activity.musicList.get(holder.getAdapterPosition()).getIndex();
                activity.saveLog("21065", FiilManager.getInstance().getDeviceInfo().getEarType() + "");
                EventBus.getDefault().post(new TransportCommand(16, index));
            } else {
                activity.pendingCount = holder.getAdapterPosition();
                EventBus.getDefault().post(new TransportCommand(15, 1));
            }
        }
        dialog.dismiss();
    }
}
