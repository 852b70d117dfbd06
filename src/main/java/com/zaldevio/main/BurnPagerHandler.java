/*
 * Delivers card refreshes to the burn page on the thread whose looper was current when this
 * handler was built.
 */
package com.zaldevio.main;

import android.os.Handler;
import android.os.Message;

/**
 * 煲机页的消息：0 刷新全部卡片，1 刷新 arg1 位置的卡片
 */
class BurnPagerHandler extends Handler {
    final BurnPagerFragment fragment;

    BurnPagerHandler(BurnPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // A message that arrives while the adapter is null does nothing.
        if (fragment.burnAdapter == null) {
            return;
        }
        // Any what other than 0 or 1 is ignored.
        switch (msg.what) {
            case 0:
                fragment.updataDataSuc();
                break;
            case 1:
                fragment.burnAdapter.notifyItemChanged(msg.arg1);
                break;
        }
    }
}
