/*
 * Reports a tap on a left menu row with the holder's layout position at click time, and does
 * nothing while the adapter has no listener set.
 */
package com.zaldevio.adapter;

import android.view.View;

class LeftMenuClickListener implements View.OnClickListener {
    final LeftMenuAdapter owner;
    final LeftMenuAdapter.LeftMenuViewHolder holder;

    LeftMenuClickListener(LeftMenuAdapter owner, LeftMenuAdapter.LeftMenuViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (owner.itemClickListener != null) {
            owner.itemClickListener.OnClick(holder.getLayoutPosition(), view);
        }
   }
}
