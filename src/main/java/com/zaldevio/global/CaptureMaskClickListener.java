package com.zaldevio.global;

import android.view.View;

/**
 * A tap above the scan frame picks a QR code image from the gallery instead of the camera.
 */
class CaptureMaskClickListener implements View.OnClickListener {
    final CaptureActivity activity;

    CaptureMaskClickListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openImagePicker();
    }
}
