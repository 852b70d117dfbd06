/*
 * Handles a tap on a row's pause icon. It replaces any queued message 2 with a delayed one
 * carrying 0x11, and shows the play icon at once, before the command runs.
 */
package com.zaldevio.global;

import android.view.View;

import com.zaldevio.adapter.CommonViewHolder;

class PauseClickListener2 implements View.OnClickListener {
	final MusicWarehouseAdapter adapter;
	final CommonViewHolder holder;

	PauseClickListener2(MusicWarehouseAdapter adapter, CommonViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		this.adapter.activity.delayedHandler.removeMessages(2);
		this.adapter.activity.postDelayedUpdate(2, 0x11, holder);
		holder.getView(R.id.iv_music_control_play).setVisibility(View.VISIBLE);
		holder.getView(R.id.iv_music_control_pause).setVisibility(View.GONE);
	}
}
