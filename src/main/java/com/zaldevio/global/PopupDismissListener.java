/*
 * Dismiss listener for a popup in HeartShareActivity. Its onDismiss body is empty, so closing the
 * popup does nothing further here.
 */
package com.zaldevio.global;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

    final HeartShareActivity activity;

    PopupDismissListener(HeartShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
    }
}
