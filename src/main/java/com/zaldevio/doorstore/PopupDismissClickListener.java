/*
 * Click handler that closes its popup; the popup's own dismiss listener, if one is set, then runs.
 */
package com.zaldevio.doorstore;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissClickListener implements View.OnClickListener {

    final DoorStoreActivityFill activity;
    final PopupWindow popup;

    PopupDismissClickListener(DoorStoreActivityFill activity, PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        this.popup.dismiss();
    }
}
