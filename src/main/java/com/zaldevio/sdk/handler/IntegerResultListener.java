/*
 * Callback for GaiaHandler's ear-type request that reacts only to errors; onSuccess and onResult
 * do nothing.
 */
package com.zaldevio.sdk.handler;

import com.zaldevio.sdk.commandinterface.CommandIntegerListener;

class IntegerResultListener implements CommandIntegerListener {

    final GaiaHandler handler;

    IntegerResultListener(GaiaHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(int error) {
        // Falls back to ear type 2 through the handler that created this listener.
        handler.sendDefaultEarType();
    }


    @Override
    public void onResult(int result) {

    }

}
