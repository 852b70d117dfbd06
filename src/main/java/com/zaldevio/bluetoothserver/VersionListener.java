/*
 * Receives version results: the firmware version goes to the static BlueFiilSdkHelper observer
 * through observeHardVersion, and the protocol version is ignored. The ST version is logged under
 * 21093 only when type is 5, and onError and onSuccess do nothing.
 */
package com.zaldevio.bluetoothserver;

import android.content.Context;

import com.zaldevio.sdk.commandinterface.CommandVersionListener;

class VersionListener implements CommandVersionListener {

    final BlueFiilSdkHelper owner;
    final int type;
    final Context context;
    VersionListener(BlueFiilSdkHelper owner, int type, Context context) {
        this.owner = owner;
        this.type = type;
        this.context = context;
    }

    @Override
    public void version(String firmwareVersion, String protocolVersion) {
        if (BlueFiilSdkHelper.observer != null) {
            BlueFiilSdkHelper.observer.observeHardVersion(firmwareVersion);
        }
    }

    @Override
    public void stVersion(String stVersion) {
        // Type 7 returns early; every type other than 5 also ends without logging.
        if (type == 7) return;
        if (type == 5) {
            ((BlueToothService) context).saveLog("21093", stVersion);
        }
    }

    @Override
    public void onError(int error) {

    }

    @Override
    public void onSuccess() {

    }
}
