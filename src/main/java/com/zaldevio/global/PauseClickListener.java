/*
 * Pause button of a music row. It drops any queued what-2 message so only the latest tap counts,
 * then queues one with arg1 17 for MusicListHandler. The row's icon switches to play at once,
 * without waiting for the device.
 */
package com.zaldevio.global;

import android.view.View;

import com.zaldevio.adapter.CommonViewHolder;

class PauseClickListener implements View.OnClickListener {
    final MusicListAdapter adapter;
    final CommonViewHolder holder;

    PauseClickListener(MusicListAdapter adapter, CommonViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.messageHandler.removeMessages(2);
        adapter.activity.sendDelayedMessage(2, 17, holder);
        holder.getView(R.id.iv_music_control_play).setVisibility(View.VISIBLE);
        holder.getView(R.id.iv_music_control_pause).setVisibility(View.GONE);
    }
}
