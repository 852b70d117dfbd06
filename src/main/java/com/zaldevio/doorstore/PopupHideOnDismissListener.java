/*
 * Hides the activity's popup background whenever the popup closes, by any path; GONE also frees
 * the space it took in the layout.
 */
package com.zaldevio.doorstore;

import android.view.View;
import android.widget.PopupWindow;

class PopupHideOnDismissListener implements PopupWindow.OnDismissListener {

    final DoorStoreActivityFill activity;

    PopupHideOnDismissListener(DoorStoreActivityFill activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        this.activity.ll_popup_bg.setVisibility(View.GONE);
    }
}
