/*
 * Resets the net-music display to empty values and hides it whenever any message arrives, whatever
 * its code.
 */
package com.zaldevio.global;

import android.os.Handler;
import android.os.Message;

class NetMusicResetHandler extends Handler {
    final MainActivity activity;

    NetMusicResetHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.setNetMusic(0, "", "", false);
        activity.netMusicDismiss();
    }
}
