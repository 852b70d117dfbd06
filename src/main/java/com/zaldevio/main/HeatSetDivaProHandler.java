/*
 * Reads listView and headerHidden when the message is handled, not when it was sent.
 */
package com.zaldevio.main;

import android.os.Handler;
import android.os.Message;

/**
 * 消息0：松手停下后把列表吸附到位，头部收起时滚到第1项（藏起头部），否则滚回第0项
 */
class HeatSetDivaProHandler extends Handler {
    final HeatSetPagerDivaProFragment fragment;

    HeatSetDivaProHandler(HeatSetPagerDivaProFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // A null listView, once the view is gone, turns the message into a no-op. Other message
        // codes are ignored.
        if (msg.what == 0 && fragment.listView != null) {
            fragment.listView.smoothScrollToPosition(fragment.headerHidden ? 1 : 0);
        }
    }
}
