/*
 * Receives the A2DP profile proxy from the Bluetooth adapter, stores it on the shared
 * InToothHelper, and scans the devices connected through it. For each device whose address matches
 * the prefix, it posts a delayed message to the helper's handler.
 */
package com.zaldevio.bluetoothserver;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;

import com.zaldevio.utils.LogUtils;

import java.util.List;

class A2dpServiceListener implements BluetoothProfile.ServiceListener {
    final InToothHelper helper;

    A2dpServiceListener(InToothHelper helper) {
        this.helper = helper;
    }

    @Override // android.bluetooth.BluetoothProfile.ServiceListener
    public void onServiceDisconnected(int profile) {
        // Both proxies are cleared here, while HeadsetServiceListener clears only the headset
        // proxy.
        this.helper.a2dpProxy = null;
        this.helper.headsetProxy = null;
    }

    @Override // android.bluetooth.BluetoothProfile.ServiceListener
    public void onServiceConnected(int profile, BluetoothProfile proxy) {
        this.helper.a2dpProxy = (BluetoothA2dp) proxy;

        List<BluetoothDevice> deviceList = this.helper.a2dpProxy.getConnectedDevices();

        for (BluetoothDevice device : deviceList) {
            // Each pass overwrites the field, so it ends up holding the last device in the list,
            // whether or not that device matched.
            this.helper.connectedDevice = device;
            if (deviceList != null && deviceList.size() > 0) {
                for (BluetoothDevice otherDevice : deviceList) {

                    // Only devices whose address starts with this prefix are handled
                    if (String.valueOf(device.getAddress()).indexOf("B0:F1:A3") == 0) {
                        // A matching address posts message 1 after 500 ms once for that device.
                        this.helper.handler.sendEmptyMessageDelayed(1, 500L);
                        LogUtils.i("数值++BlueUtil的问题++进入++是是yes");
                        // The break leaves only the inner loop, and the outer loop goes on to the
                        // next device.
                        break;
                    }
                }
            }
        }
    }
}
