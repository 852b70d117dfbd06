/*
 * Keeps the recorder that requested updates, but its empty onResult reads neither the status nor
 * that recorder.
 */
package com.zaldevio.utils;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

/**
 * Receives the result of FusedLocationProviderApi.requestLocationUpdates(); the result is ignored.
 */
class StartUpdatesCallback implements ResultCallback<Status> {


    StartUpdatesCallback(GmsLocationRecorder gmsLocationRecorder) {
        this.owner = gmsLocationRecorder;
    }

    final GmsLocationRecorder owner;

    @Override
    public void onResult(Status status) {

    }
}
