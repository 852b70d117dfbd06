/*
 * Grows a view group by a fixed amount: its current laid-out height plus the offset becomes its
 * new layout height.
 */
package com.zaldevio.global;

import android.view.ViewGroup;
import android.widget.LinearLayout;

class LayoutHeightRunnable implements Runnable {
    final int offset;
    final SuccessRegistActivity activity;
    final ViewGroup group;

    LayoutHeightRunnable(SuccessRegistActivity successRegistActivity, ViewGroup viewGroup, int extraHeight) {
        this.activity = successRegistActivity;
        this.group = viewGroup;
        this.offset = extraHeight;
    }

    @Override
    public void run() {
        // getHeight is 0 until the group has been laid out, so this must run after layout; e.g.
        // 400 px with offset 100 becomes 500, and each further run adds the offset again.
        int height = this.group.getHeight();
        // The cast requires the group's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.group.getLayoutParams();
        layoutParams.height = height + this.offset;
        this.group.setLayoutParams(layoutParams);
    }
}
