/*
 * Runs on MyFiilReceiver's executor after message 1 is posted. Up to three times, one second
 * apart, it stops as soon as Gaia reports connected; otherwise, while the headset profile is
 * connected, it requests a fresh A2DP proxy with connectA2dpIndex(1). An interruption ends the
 * loop.
 */
package com.zaldevio.sdk.connection;

import com.zaldevio.sdk.manager.FiilManager;

class ConnectRetryTask implements Runnable {
    final ReceiverHandler handler;

        ConnectRetryTask(ReceiverHandler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            for (int i = 0; i < 3; i++) {
                try {
                    Thread.sleep(1000);
                    if (FiilManager.getInstance().getDeviceInfo().isGaiaConnect()) {
                        break;
                    }
                    if (BluetoothUtil.isHeadsetConnected()) {
                        handler.receiver.connectA2dpIndex(1);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
            }
        }
    }
