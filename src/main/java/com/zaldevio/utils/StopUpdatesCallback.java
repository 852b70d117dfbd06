/*
 * Mirrors the start callback for removal: the owning recorder is stored when constructed, and
 * onResult leaves both status and owner untouched.
 */
package com.zaldevio.utils;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

/**
 * Receives the result of FusedLocationProviderApi.removeLocationUpdates(); the result is ignored.
 */
class StopUpdatesCallback implements ResultCallback<Status> {


    StopUpdatesCallback(GmsLocationRecorder gmsLocationRecorder) {
        this.owner = gmsLocationRecorder;
    }

    final GmsLocationRecorder owner;

    @Override
    public void onResult(Status status) {

    }
}
