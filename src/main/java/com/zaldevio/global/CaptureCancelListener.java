/*
 * Closes the owning CaptureActivity when the dialog this listener is attached to is cancelled, so
 * cancelling the dialog also leaves the capture screen.
 */
package com.zaldevio.global;

import android.content.DialogInterface;

class CaptureCancelListener implements DialogInterface.OnCancelListener {
    final CaptureActivity activity;

    CaptureCancelListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        activity.finish();
    }
}
