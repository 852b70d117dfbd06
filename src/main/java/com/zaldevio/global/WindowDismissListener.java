/*
 * Sets the activity window's alpha back to 1.0 when the popup closes, so the window is fully
 * opaque again.
 */
package com.zaldevio.global;

import android.view.WindowManager;
import android.widget.PopupWindow;

class WindowDismissListener implements PopupWindow.OnDismissListener {

    final MusicActivity activity;

    WindowDismissListener(MusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 1.0f;
        // The edited params take effect only once they are passed back through setAttributes.
        activity.getWindow().setAttributes(params);
    }
}
