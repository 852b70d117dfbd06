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
        this.activity.popupBgLayout.setVisibility(View.GONE);
    }
}
