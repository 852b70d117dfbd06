/*
 * Play button of a music row. It replaces any queued what-2 message with one carrying arg1 16,
 * which MusicListHandler turns into a play call or a confirmation dialog. Only in ear mode 2 does
 * it switch the icon to pause right away; in other modes the icons are left unchanged here.
 */
package com.zaldevio.global;

import android.view.View;

import com.zaldevio.adapter.CommonViewHolder;
import com.zaldevio.sdk.manager.FiilManager;

class PlayClickListener implements View.OnClickListener {
    final MusicListAdapter adapter;
    final CommonViewHolder holder;

    PlayClickListener(MusicListAdapter adapter, CommonViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.messageHandler.removeMessages(2);
        adapter.activity.sendDelayedMessage(2, 16, holder);
        if (FiilManager.getInstance().getDeviceInfo().getEarMode() == 2) {
            holder.getView(R.id.iv_music_control_play).setVisibility(View.GONE);
            holder.getView(R.id.iv_music_control_pause).setVisibility(View.VISIBLE);
        }
    }
}
