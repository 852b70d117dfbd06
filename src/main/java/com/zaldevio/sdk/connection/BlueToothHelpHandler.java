/*
 * Acts on message 1 only, disconnecting the helper's connectedDevice; other what values, including
 * the 2 that disconnectDevice posts, get no handling here.
 */
package com.zaldevio.sdk.connection;

import android.os.Handler;
import android.os.Message;

    class BlueToothHelpHandler extends Handler {
    final BlueToothHelp helper;

        BlueToothHelpHandler(BlueToothHelp help) {
            this.helper = help;
        }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if(msg.what==1){
            helper.disconnectDevice(helper.connectedDevice);
        }
    }
}
