/*
 * Dialog button listener that finishes the owning CaptureActivity whichever button it is attached
 * to, because the which argument is not checked.
 */
package com.zaldevio.global;

import android.content.DialogInterface;

class CaptureFinishClickListener implements DialogInterface.OnClickListener {
    final CaptureActivity activity;

    CaptureFinishClickListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        activity.finish();
    }
}
