/*
 * Runs on a background thread and turns a drag offset into a series of numbered messages for the
 * list's handler, one every RecentsList.maxItems milliseconds. Before sending, it writes
 * extraOffset and dragDistance on the list, which the handler side can read while the messages
 * arrive. The message code is 4 when threshold1 exceeds the scaled offset, 2 otherwise, and 3 for
 * negative offsets; arg1 counts 1, 2, 3 and so on.
 */
package com.zaldevio.view;

import android.os.Message;
import android.util.Log;

/**
 * 根据偏移量分步向 handler 发送滚动消息
 */
class ScrollOffsetThread extends Thread {
    final int offset;
    final RecentsList list;

    ScrollOffsetThread(RecentsList list, int offset) {
        this.list = list;
        this.offset = offset;
    }

    public void run() {
        super.run();
        // Example: offset 95 gives extraOffset 3; with threshold1 at 5 the thread sends five
        // code-4 messages with arg1 from 1 to 5.
        if (offset >= 0) {
            list.extraOffset = offset / 30;
            list.dragDistance = (list.threshold1);
            if (list.dragDistance > list.extraOffset) {
                for (int i = 0, k = 0; i < list.dragDistance; i++) {
                    k++;
                    Log.i("TAG", "得到的k得值++" + k);
                    try {
                        sleep(RecentsList.maxItems);
                        Message msg = list.handler.obtainMessage();
                        msg.what = 4;
                        msg.arg1 = k;
                        list.handler.sendMessage(msg);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                for (int i = 0, k = 0; i < list.extraOffset; i++) {
                    k++;
                    Log.i("TAG", "得到的k得值++" + k);
                    try {
                        sleep(RecentsList.maxItems);
                        Message msg = list.handler.obtainMessage();
                        msg.what = 2;
                        msg.arg1 = k;
                        list.handler.sendMessage(msg);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {

            // For a negative offset the magnitude is scaled: -95 gives 3, and dragDistance becomes
            // threshold2 plus 3 code-3 messages.
            list.extraOffset = -offset / 30;

            list.dragDistance = (list.threshold2 + -offset / 30);

            for (int i = 0, k = 0; i < list.dragDistance; i++) {
                k++;
                Log.i("TAG", "得到的k得值++" + k);
                try {
                    sleep(RecentsList.maxItems);
                    Message msg = list.handler.obtainMessage();
                    msg.what = 3;
                    msg.arg1 = k;
                    list.handler.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
