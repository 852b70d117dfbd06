/*
 * Receives the A2DP profile proxy requested by MyFiilReceiver.connectA2dp and stores it in the
 * receiver's shared a2dp field. When no A2DP device is connected yet and the device at the given
 * address is not connected either, it calls the proxy's hidden connect method by reflection, but
 * only if autoConnect is set. After that step it raises the static deviceConnected flag, which
 * ConnectTimerTask polls, and clears autoConnect. If the reflective call throws, it starts adapter
 * discovery so that found devices reach MyFiilReceiver.onDeviceFound.
 */
package com.zaldevio.sdk.connection;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;

import java.lang.reflect.Method;

class A2dpConnectListener implements BluetoothProfile.ServiceListener {
    final MyFiilReceiver receiver;
    final BluetoothAdapter adapter;
    final String address;

    A2dpConnectListener(MyFiilReceiver receiver, BluetoothAdapter adapter, String address) {
        this.receiver = receiver;
        this.adapter = adapter;
        this.address = address;
    }

    @Override
    public void onServiceDisconnected(int profile) {
        // Clearing the shared proxy makes ReceiverHandler's message 3 return early instead of
        // using a proxy whose service is gone.
        receiver.a2dp = null;
    }


    @Override
    public void onServiceConnected(int profile, BluetoothProfile proxy) {
        receiver.a2dp = (BluetoothA2dp) proxy;
        int bluetootnlength = receiver.a2dp.getConnectedDevices().size();
        // Any connected A2DP device, target or not, skips the connect attempt entirely.
        if (bluetootnlength == 0) {
            BluetoothDevice bluetoothAddress = adapter.getRemoteDevice(address);
            if (receiver.a2dp.getConnectionState(bluetoothAddress) != BluetoothProfile.STATE_CONNECTED) {
                try {
                    if (receiver.autoConnect) {
                        Method getConnectedDevicesMethod = receiver.a2dp.getClass().getMethod("connect", BluetoothDevice.class);
                        getConnectedDevicesMethod.invoke(receiver.a2dp, bluetoothAddress);
                    }
                    // Set even when autoConnect was false and no connect call was made.
                    MyFiilReceiver.deviceConnected = true;
                    receiver.autoConnect = false;
                } catch (Exception e) {
                    if (!BluetoothUtil.isDiscovering()) {
                        BluetoothUtil.startDiscovery();
                    }
                }
            }


        }
    }


}
