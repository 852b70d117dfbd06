/*
 * Handles a tap on the playing row's play icon. It drops any pending message 2 and queues message
 * 2 with 16 and this holder. The icon is swapped to pause at once only when the device's ear mode
 * is 2; otherwise the icons wait for the next bind.
 */
package com.zaldevio.global;

import android.view.View;

import com.zaldevio.adapter.CommonViewHolder;
import com.zaldevio.sdk.manager.FiilManager;

class PlayClickListener3 implements View.OnClickListener {
  PlayClickListener3(MusicListAdapter2 adapter, CommonViewHolder holder) {
    adapter_ = adapter;
    holder_ = holder;
  }

  @Override
  public void onClick(View view) {
    adapter_.activity_.messageHandler.removeMessages(2);
    adapter_.activity_.sendDelayedMessage(2, 16, holder_);
    if (FiilManager.getInstance().getDeviceInfo().getEarMode() == 2) {
      holder_.getView(R.id.iv_music_control_play).setVisibility(View.GONE);
      holder_.getView(R.id.iv_music_control_pause).setVisibility(View.VISIBLE);
    }
  }

  final CommonViewHolder holder_;

  final MusicListAdapter2 adapter_;
}
