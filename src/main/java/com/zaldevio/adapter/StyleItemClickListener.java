/*
 * Sends a tap on a style dialog row to the adapter's listener when one is set, passing the
 * position fixed when that row was bound.
 */
package com.zaldevio.adapter;

import android.view.View;

class StyleItemClickListener implements View.OnClickListener {
    final StyleDialogAdapter owner;
    final int position;

    StyleItemClickListener(StyleDialogAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (owner.itemClickListener != null) {
            owner.itemClickListener.onItemClickListener(position);
        }
   }
}
