/*
 * Forwards a tap on a card's start control to the fragment's startBurn.
 */
package com.zaldevio.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 卡片上的“开始煲机”按钮：开始或回到正在进行的煲机
 */
class BurnProgressClickListener implements View.OnClickListener {
    final BurnPagerFragment.BurnAdapter adapter;
    final BurnPagerFragment.BurnViewHolder holder;

    BurnProgressClickListener(BurnPagerFragment.BurnAdapter adapter, BurnPagerFragment.BurnViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The position is read at tap time. NO_POSITION, while the card is being laid out or
        // removed, drops the tap.
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Passes the tapped view's id and the button's label text as it currently reads.
        adapter.getFragment().startBurn(position, v.getId(), holder.startButton.getText().toString());
    }
}
