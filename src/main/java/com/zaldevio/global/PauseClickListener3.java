/*
 * Handles a tap on the playing row's pause icon. It drops any pending message 2, queues message 2
 * with 17 and this holder, and switches the row to the play icon at once.
 */
package com.zaldevio.global;

import android.view.View;

import com.zaldevio.adapter.CommonViewHolder;

class PauseClickListener3 implements View.OnClickListener {
  PauseClickListener3(MusicListAdapter2 adapter, CommonViewHolder holder) {
    adapter_ = adapter;
    holder_ = holder;
  }

  @Override
  public void onClick(View view) {
    adapter_.activity_.messageHandler.removeMessages(2);
    adapter_.activity_.sendDelayedMessage(2, 17, holder_);
    holder_.getView(R.id.iv_music_control_play).setVisibility(View.VISIBLE);
    holder_.getView(R.id.iv_music_control_pause).setVisibility(View.GONE);
  }

  final CommonViewHolder holder_;

  final MusicListAdapter2 adapter_;
}
