/*
 * Keeps the A2DP profile proxy on a MyFiilReceiver while the profile service is bound. When no
 * GAIA link is up yet, it also schedules message 3 on the receiver's handler, with a delay chosen
 * by the profile type given at construction.
 */
package com.zaldevio.sdk.connection;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothProfile;

import com.zaldevio.sdk.manager.FiilManager;

class ProfileServiceListener implements BluetoothProfile.ServiceListener {
    final int profileType;
    final MyFiilReceiver receiver;

    ProfileServiceListener(MyFiilReceiver receiver, int profileType){
        this.receiver = receiver;
        this.profileType = profileType;
    }

    @Override
    public void onServiceDisconnected(int profile) {
        // Clears the shared proxy on any disconnect, whatever profile value is passed.
        receiver.a2dp = null;
    }

    @Override
    public void onServiceConnected(int profile, BluetoothProfile proxy) {
        receiver.a2dp = (BluetoothA2dp) proxy;
        if(!FiilManager.getInstance().getDeviceInfo().isGaiaConnect()) {
            // Types 0 and 2 wait 1000 ms and type 1 waits 3000 ms; any other value schedules
            // nothing.
            switch (profileType) {
                case 0:
                    receiver.handler.sendEmptyMessageDelayed(3, 1000L);
                    break;
                case 1:
                    receiver.handler.sendEmptyMessageDelayed(3, 3000L);
                    break;
                case 2:
                    receiver.handler.sendEmptyMessageDelayed(3, 1000L);
                    break;
                default:
                    break;
            }
        }
    }
}
