/*
 * Forwards a click on a color cell to the adapter's abstract hook, reading the holder's adapter
 * position at click time rather than at bind time.
 */
package com.zaldevio.adapter;

import android.view.View;

class ColorClickListener implements View.OnClickListener {
    final ColorPickerAdapter owner;
    final ColorPickerAdapter.ColorViewHolder holder;

    ColorClickListener(ColorPickerAdapter owner, ColorPickerAdapter.ColorViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        owner.onColorClick(view, holder
                .getAdapterPosition());
    }
}
