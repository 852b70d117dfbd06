/*
 * Collects the A2DP proxy for BlueToothHelp and records each connected device in the helper's
 * connectedDevice field. When a connected address starts with B0:F1:A3, it posts message 1 to the
 * helper's handler with a 500 ms delay, which BlueToothHelpHandler turns into
 * disconnectDevice(connectedDevice).
 */
package com.zaldevio.sdk.connection;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;

import com.zaldevio.sdk.utils.LogUtil;

import java.util.List;

    class A2dpServiceListener implements BluetoothProfile.ServiceListener {
    final BlueToothHelp helper;

        A2dpServiceListener(BlueToothHelp help) {
            helper = help;
        }

        @Override
        public void onServiceDisconnected(int profile) {
            helper.a2dp = null;
            helper.headset = null;
        }
        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            helper.a2dp = (BluetoothA2dp) proxy;
            List<BluetoothDevice> length = helper.a2dp.getConnectedDevices();

            for (BluetoothDevice len: length){
                // Each iteration overwrites connectedDevice, so when the delayed message runs it
                // holds the last device in the list.
                helper.connectedDevice  = len;
                if(length != null && length.size()>0){
                    for (BluetoothDevice device:length){
                        if (String.valueOf(len.getAddress()).indexOf("B0:F1:A3")==0){
                            helper.handler.sendEmptyMessageDelayed(1,500);
                            LogUtil.i("数值++BlueUtil的问题++进入++是是yes");
                            // The break leaves only the inner loop; the outer loop goes on to the
                            // next device, so several matches queue several delayed messages.
                            break;
                        }
                    }
                }
            }
        }

    };
