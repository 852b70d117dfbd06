/*
 * Passes a ready Google map snapshot to HeartShareActivity.compareBitmap. A null snapshot returns
 * early, so compareBitmap is not called for it.
 */
package com.zaldevio.global;

import android.graphics.Bitmap;

import com.google.android.gms.maps.GoogleMap;

class MapSnapshotCallback implements GoogleMap.SnapshotReadyCallback {

    final HeartShareActivity activity;

    MapSnapshotCallback(HeartShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSnapshotReady(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        activity.compareBitmap(bitmap);
    }
}
