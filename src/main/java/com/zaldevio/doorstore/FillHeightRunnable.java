/*
 * Changes a container's height by heightOffset pixels, starting from its current laid-out height;
 * the container's layout params must be LinearLayout.LayoutParams.
 */
package com.zaldevio.doorstore;

import android.view.ViewGroup;
import android.widget.LinearLayout;

class FillHeightRunnable implements Runnable {

    final DoorStoreActivityFill activity;
    final ViewGroup container;
    final int heightOffset;

    FillHeightRunnable(DoorStoreActivityFill activity, ViewGroup container, int heightOffset) {
        this.activity = activity;
        this.container = container;
        this.heightOffset = heightOffset;
    }

    @Override
    public void run() {
        // Before layout getHeight returns 0 and the new height would be just the offset; after
        // layout a 300 px container with offset 48 becomes 348.
        int height = this.container.getHeight();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.container.getLayoutParams();
        layoutParams.height = height + this.heightOffset;
        this.container.setLayoutParams(layoutParams);
    }
}
