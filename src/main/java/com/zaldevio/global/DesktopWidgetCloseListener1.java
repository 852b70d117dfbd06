/*
 * View click listener that finishes the DesktopWidgetActivity1 it was created with, which closes
 * that screen.
 */
package com.zaldevio.global;

import android.view.View;

class DesktopWidgetCloseListener1 implements View.OnClickListener {
    final DesktopWidgetActivity1 activity;

    DesktopWidgetCloseListener1(DesktopWidgetActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
