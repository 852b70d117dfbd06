/*
 * Passes a tap on a show-type row of RightListAdapter to the adapter's item click listener, if one
 * is set, with the position fixed when the row was bound.
 */
package com.zaldevio.adapter;

import android.view.View;

class RightShowClickListener implements View.OnClickListener {
    final RightListAdapter owner;
    final int position;

    RightShowClickListener(RightListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (owner.itemClickListener != null) {
            owner.itemClickListener.onItemClickListner(view, position);
        }
    }
}
