/*
 * Receives the headset profile proxy for BlueToothHelp, stores it in the helper's headset field,
 * and sets connectedDevice to each connected headset device in turn, so the last one listed
 * remains. When the service disconnects, only the headset proxy is cleared; a2dp and
 * connectedDevice keep their values.
 */
package com.zaldevio.sdk.connection;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;

import java.util.List;

class HeadsetServiceListener implements BluetoothProfile.ServiceListener {
    final BlueToothHelp helper;

        HeadsetServiceListener(BlueToothHelp help) {
            helper = help;
        }

        @Override
        public void onServiceDisconnected(int profile) {
            helper.headset = null;
        }

        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            helper.headset = (BluetoothHeadset) proxy;
            List<BluetoothDevice> length = helper.headset.getConnectedDevices();

            for (BluetoothDevice len : length) {
                helper.connectedDevice = len;
                if (length != null && length.size() > 0) {
                    for (BluetoothDevice device : length) {
                         String.valueOf(len.getAddress());

                    }
                }
            }
        }

    };
