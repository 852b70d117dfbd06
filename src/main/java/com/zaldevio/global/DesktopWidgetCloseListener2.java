/*
 * View click listener that finishes the DesktopWidgetActivity2 it was created with, which closes
 * that screen.
 */
package com.zaldevio.global;

import android.view.View;

class DesktopWidgetCloseListener2 implements View.OnClickListener {
    final DesktopWidgetActivity2 activity;

    DesktopWidgetCloseListener2(DesktopWidgetActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
