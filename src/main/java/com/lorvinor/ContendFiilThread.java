/*
 * Waits 3000 ms, then calls BlueUtil.isContendFiil for BurnStartActivity's receiver, with no
 * handler message afterwards; an interruption during the sleep skips the call.
 */
package com.lorvinor;

import com.zaldevio.utils.BlueUtil;

class ContendFiilThread extends Thread {
    final BurnStartActivity.HeadsetPlugReceiver receiver;

    ContendFiilThread(BurnStartActivity.HeadsetPlugReceiver headsetreceiver) {
        receiver = headsetreceiver;
    }

    @Override
    public void run() {
        try {
            sleep(3000);
            BlueUtil.isContendFiil(receiver.activity.getApplicationContext());
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
