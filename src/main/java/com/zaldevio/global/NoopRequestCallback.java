/*
 * Request callback that ignores both a successful response and an error, so the caller gets no
 * feedback from the request.
 */
package com.zaldevio.global;

import com.zaldevio.callback.RequestCallback;

class NoopRequestCallback implements RequestCallback {

    final HeartFragmentActivity activity;

    NoopRequestCallback(HeartFragmentActivity parent) {
        activity = parent;
    }

    @Override
    public void requestSuccess(String json) {
    }

    @Override
    public void requestError() {
    }
}
