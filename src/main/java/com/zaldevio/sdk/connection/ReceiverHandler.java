/*
 * Turns MyFiilReceiver's message codes into connection steps. Code 1 starts ConnectRetryTask on
 * the receiver's executor, 2 requests a new A2DP proxy, 3 reports connected target A2DP devices to
 * onBlueDeviceConnected, and 4 clears the connect-Gaia flag five seconds after connectGaiaAddress
 * set it.
 */
package com.zaldevio.sdk.connection;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Message;

import java.util.List;
import java.util.concurrent.Executors;

class ReceiverHandler extends Handler {
        final MyFiilReceiver receiver;

        ReceiverHandler(MyFiilReceiver receiver) {
            this.receiver = receiver;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The executor is still null if no path that creates it has run yet, so it is
                    // created here.
                    if (receiver.executor == null) {
                        receiver.executor = Executors.newFixedThreadPool(7);
                    }
                    receiver.executor.execute(new ConnectRetryTask(this));
                case 2:
                    receiver.connectA2dpIndex(2);
                    break;
                case 3:
                    // Message 3 depends on the shared proxy; if there is no proxy, or no connected
                    // device, nothing is reported.
                    if (receiver.a2dp == null) {
                        return;
                    }
                    List<BluetoothDevice> length = receiver.a2dp.getConnectedDevices();
                    if (length != null && length.size() == 0) {
                        return;
                    }
                    // onBlueDeviceConnected runs once for each connected target device.
                    // connectGaiaAddress returns early once Gaia is connected.
                    for (BluetoothDevice len : length) {
                        if (length != null && length.size() > 0) {
                            for (BluetoothDevice device : length) {
                                if (device == len && BluetoothUtil.isTargetDevice(String.valueOf(device.getAddress()))) {
                                    receiver.onBlueDeviceConnected(device);
                                }
                            }
                        }
                    }
                    break;
                case 4:
                    // Ends the five-second window in which connectGaiaAddress will not ask the
                    // Gaia manager to connect again.
                    receiver.setConnectGaiaFlag(false);
                    break;

            }
        }
    }
