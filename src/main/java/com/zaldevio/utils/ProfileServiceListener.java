/*
 * Receives the Bluetooth profile proxy requested by BlueUtil.isContendFiil. From its connected
 * devices it records in DeviceState whether any address passes isFiilAdressName, and which one.
 * Disconnection callbacks are ignored.
 */
package com.zaldevio.utils;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.zaldevio.bluetoothserver.DeviceState;
import com.zaldevio.sdk.manager.FiilManager;

import java.util.List;

final class ProfileServiceListener implements BluetoothProfile.ServiceListener {
    final Context context;

    ProfileServiceListener(Context context) {
        this.context = context;
    }

    @Override
    public void onServiceConnected(int profileType, BluetoothProfile proxy) {
        List<BluetoothDevice> devices = proxy.getConnectedDevices();
        if (devices != null && devices.size() > 0) {
            // A matching device sets DeviceState; a non-matching device clears it only while no
            // earlier device in the list has matched.
            boolean found = false;
            for (BluetoothDevice device : devices) {
                // String.valueOf turns a null address into the text "null", which isFiilAdressName
                // rejects.
                String blueAddress = String.valueOf(device.getAddress());
                boolean isconn = BlueUtil.isFiilAdressName(blueAddress);
                if (isconn) {
                    // When several devices match, each overwrites the last, so the final match in
                    // the list ends up in DeviceState.
                    found = true;
                    DeviceState.setFiil(true);
                    DeviceState.setIsFiilAddress(blueAddress);
                    // The address is saved as recentlyAddress only while FiilManager reports a
                    // Gaia connection. BlueUtil.getFiilAssignAddress prefers that saved address
                    // for index 0.
                    if (FiilManager.getInstance().getDeviceInfo().isGaiaConnect()){
                        PrefsUtils.setString(context, "recentlyAddress", DeviceState.getIsFiilAddress());
                    }
                } else if (!found) {
                    DeviceState.setFiil(false);
                    DeviceState.setIsFiilAddress("");
                }
            }
        } else {
            DeviceState.setFiil(false);
            DeviceState.setIsFiilAddress("");
        }
    }

    @Override
    public void onServiceDisconnected(int profileType) {
    }
}
