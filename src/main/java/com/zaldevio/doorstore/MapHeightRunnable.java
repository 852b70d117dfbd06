/*
 * Does the same as FillHeightRunnable for the map screen: adds heightOffset to the container's
 * current laid-out height and writes it back through LinearLayout.LayoutParams.
 */
package com.zaldevio.doorstore;

import android.view.ViewGroup;
import android.widget.LinearLayout;

class MapHeightRunnable implements Runnable {

    final DoorStoreMapActivityFill activity;
    final ViewGroup container;
    final int heightOffset;

    MapHeightRunnable(DoorStoreMapActivityFill activity,
                      ViewGroup container, int heightOffset) {
        this.activity = activity;
        this.container = container;
        this.heightOffset = heightOffset;
    }

    @Override
    public void run() {
        // Before layout getHeight returns 0, so the result would be only the offset.
        int height = this.container.getHeight();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.container
                .getLayoutParams();
        layoutParams.height = height + this.heightOffset;
        this.container.setLayoutParams(layoutParams);
    }
}
