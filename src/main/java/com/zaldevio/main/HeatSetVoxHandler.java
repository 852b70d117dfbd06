/*
 * Reads expandableList and headerCollapsed when the message is handled, not when it was sent.
 */
package com.zaldevio.main;

import android.os.Handler;
import android.os.Message;

/**
 * 消息0：松手停下后把列表吸附到位，头部收起时滚到第1项（藏起头部），否则滚回第0项
 */
class HeatSetVoxHandler extends Handler {
    final HeatSetPagerVoxFragment fragment;

    HeatSetVoxHandler(HeatSetPagerVoxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // A null expandableList, once the view is gone, turns the message into a no-op. Other
        // message codes are ignored.
        if (msg.what == 0 && fragment.expandableList != null) {
            fragment.expandableList.smoothScrollToPosition(fragment.headerCollapsed ? 1 : 0);
        }
    }
}
