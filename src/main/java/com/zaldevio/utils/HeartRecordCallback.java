/*
 * Passes the resting-heart-record response to ParseCanShowDialogTask, which sets the
 * can-show-dialog flag. A failed request leaves the flag unchanged.
 */
package com.zaldevio.utils;

import com.zaldevio.callback.RequestCallback;

final class HeartRecordCallback implements RequestCallback {

    @Override
    public void requestSuccess(String result) {
        new ParseCanShowDialogTask(this, result).execute();
    }

    @Override
    public void requestError() {
    }
}
