/*
 * Holds the card and its position from creation time. A click forwards those two, not the clicked
 * view, to the list's onItemClickListener, or does nothing when none is set.
 */
package com.zaldevio.view;

import android.view.View;

/**
 * 点击普通卡片，把卡片和它的位置交给列表的点击监听
 */
class CardClickListener implements View.OnClickListener {
    final RecentsList list;
    final View card;
    final int position;

    CardClickListener(RecentsList recentsList, View card, int position) {
        this.list = recentsList;
        this.card = card;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (list.onItemClickListener != null) {
            list.onItemClickListener.onItemClick(card, position);
        }
    }
}
