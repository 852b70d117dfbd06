/*
 * Started by MyFiilReceiver when the headset profile becomes connected. Up to four times, every
 * four seconds, it requests a new A2DP proxy with connectA2dpIndex(2), stopping once Gaia is
 * connected or gaiaWaiting shows that a Gaia connect is pending. An interruption ends it.
 */
package com.zaldevio.sdk.connection;

import com.zaldevio.sdk.manager.FiilManager;

class GaiaRetryTask implements Runnable {
    final MyFiilReceiver receiver;

        GaiaRetryTask(MyFiilReceiver receiver) {
            this.receiver = receiver;
        }

        @Override
        public void run() {
            for (int i = 0; i < 4; i++) {
                try {
                    Thread.sleep(4 * 1000);
                    if (FiilManager.getInstance().getDeviceInfo().isGaiaConnect() || receiver.gaiaWaiting) {
                        break;
                    } else {
                        receiver.connectA2dpIndex(2);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
            }
        }
    }
