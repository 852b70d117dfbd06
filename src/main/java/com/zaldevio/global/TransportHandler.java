/*
 * Handler for the transport activity. Every message, including what 0, goes to the base handler
 * and is otherwise ignored.
 */
package com.zaldevio.global;

import android.os.Handler;
import android.os.Message;

class TransportHandler extends Handler {
    final MusicTransportActivity activity;

    TransportHandler(MusicTransportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                break;
        }
    }
}
