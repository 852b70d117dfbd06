/*
 * Adds a fixed offset to a container's current height by writing the sum into its layout params
 * height; for example, 300 + 40 gives 340 pixels.
 */
package com.zaldevio.global;

import android.view.ViewGroup;
import android.widget.LinearLayout;

class HeightAdjustRunnable implements Runnable {
    final FillBaseActivity activity;
    final ViewGroup container;
    final int offset;

    HeightAdjustRunnable(FillBaseActivity activity, ViewGroup container, int offset) {
        this.activity = activity;
        this.container = container;
        this.offset = offset;
    }

    @Override
    public void run() {
        int height = container.getHeight();
        // The cast throws ClassCastException unless the container's parent is a LinearLayout,
        // because the params type comes from the parent.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) container.getLayoutParams();
        layoutParams.height = offset + height;
        container.setLayoutParams(layoutParams);
    }
}
