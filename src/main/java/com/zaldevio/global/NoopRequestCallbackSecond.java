/*
 * Another request callback that ignores both the success result and the error, so the request's
 * outcome has no effect.
 */
package com.zaldevio.global;

import com.zaldevio.callback.RequestCallback;

class NoopRequestCallbackSecond implements RequestCallback {
    final HeartFragmentActivity activity;

    NoopRequestCallbackSecond(HeartFragmentActivity parent){
        activity = parent;
    }

    @Override
    public void requestSuccess(String resultDataString) {

    }

    @Override
    public void requestError() {

    }

}
