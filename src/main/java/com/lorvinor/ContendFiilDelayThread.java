/*
 * Waits 3000 ms off the main thread, then calls BlueUtil.isContendFiil with the application
 * context and posts message 0 to CreateEarphoneActivity's handler.
 */
package com.lorvinor;

import com.zaldevio.utils.BlueUtil;

class ContendFiilDelayThread extends Thread {
    final CreateEarphoneActivity.HeadsetPlugReceiver receiver;

    ContendFiilDelayThread(CreateEarphoneActivity.HeadsetPlugReceiver headsetreceiver) {
        receiver = headsetreceiver;
    }

    @Override
    public void run() {
        try {
            sleep(3000);
            BlueUtil.isContendFiil(receiver.activity
                    .getApplicationContext());
            receiver.activity.handler
                    .sendEmptyMessage(0);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
