/*
 * Forwards a tap on a card's edit icon to the fragment's renameBurn.
 */
package com.zaldevio.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 卡片上的编辑图标：修改方案名称
 */
class BurnRenameClickListener implements View.OnClickListener {
    final BurnPagerFragment.BurnAdapter adapter;
    final BurnPagerFragment.BurnViewHolder holder;

    BurnRenameClickListener(BurnPagerFragment.BurnAdapter adapter, BurnPagerFragment.BurnViewHolder holder) {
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
        // The name shown on the card is passed as the starting text.
        adapter.getFragment().renameBurn(position, holder.nameText.getText().toString());
    }
}
