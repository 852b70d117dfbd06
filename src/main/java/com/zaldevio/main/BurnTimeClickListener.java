/*
 * Forwards a tap on a card's reminder time to the fragment's openBurnTime.
 */
package com.zaldevio.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 卡片上的提醒时间：打开提醒时间设置页
 */
class BurnTimeClickListener implements View.OnClickListener {
    final BurnPagerFragment.BurnAdapter adapter;
    final BurnPagerFragment.BurnViewHolder holder;

    BurnTimeClickListener(BurnPagerFragment.BurnAdapter adapter, BurnPagerFragment.BurnViewHolder holder) {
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
        // Passes the time and weekday texts the card currently shows, so the setting page starts
        // from them.
        adapter.getFragment().openBurnTime(position, holder.promptTimeText.getText().toString(),
                holder.promptWeekText.getText().toString());
    }
}
