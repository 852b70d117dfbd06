/*
 * Forwards a tap on a card's delete control to the fragment, which opens the confirmation dialog
 * for that card.
 */
package com.zaldevio.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 卡片上的“删除”：按卡片当前位置弹出删除确认框
 */
class BurnPositionClickListener implements View.OnClickListener {
    final BurnPagerFragment.BurnAdapter adapter;
    final BurnPagerFragment.BurnViewHolder holder;

    BurnPositionClickListener(BurnPagerFragment.BurnAdapter adapter, BurnPagerFragment.BurnViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The position is read when the tap happens, not when the card was bound, so it stays
        // correct after cards above are removed.
        int position = holder.getAdapterPosition();
        // NO_POSITION, during a pending layout or removal, turns the tap into a no-op.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        adapter.getFragment().onBurnItemClick(position, holder.slideDelete);
    }
}
