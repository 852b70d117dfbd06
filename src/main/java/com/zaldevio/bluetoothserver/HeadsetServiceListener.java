/*
 * Receives the headset profile proxy, stores it on the shared InToothHelper and records a
 * connected device from it. Unlike the A2DP listener, it never posts handler messages.
 */
package com.zaldevio.bluetoothserver;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;

import java.util.List;

class HeadsetServiceListener implements BluetoothProfile.ServiceListener {
    final InToothHelper helper;

    HeadsetServiceListener(InToothHelper helper) {
        this.helper = helper;
    }

    @Override // android.bluetooth.BluetoothProfile.ServiceListener
    public void onServiceDisconnected(int profile) {
        // Only the headset proxy is cleared, so an A2DP proxy that is already held is kept.
        this.helper.headsetProxy = null;
    }

    @Override // android.bluetooth.BluetoothProfile.ServiceListener
    public void onServiceConnected(int profile, BluetoothProfile proxy) {
        this.helper.headsetProxy = (BluetoothHeadset) proxy;

        List<BluetoothDevice> deviceList = this.helper.headsetProxy.getConnectedDevices();

        for (BluetoothDevice device : deviceList) {
            // The field ends up holding the last device that the headset proxy reports as
            // connected.
            this.helper.connectedDevice = device;
            if (deviceList != null && deviceList.size() > 0) {
                for (BluetoothDevice otherDevice : deviceList) {

                    String.valueOf(device.getAddress());
                }
            }
        }
    }
}
