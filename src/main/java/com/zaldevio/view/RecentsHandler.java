/*
 * Each message stores its arg1 step in list.scrollOffset and redraws the list. msg.what is not
 * read, so all message kinds are handled the same.
 */
package com.zaldevio.view;

import android.os.Handler;
import android.os.Message;

/**
 * 卡片动画的步进：滚动线程每步发一条消息，arg1是第几步，布局按scrollOffset*30像素移动卡片
 * what 0/1 展开动画，2/3 翻页，4 回弹，方向由布局代码根据选中位置决定
 */
class RecentsHandler extends Handler {
    final RecentsList list;

    RecentsHandler(RecentsList recentsList) {
        list = recentsList;
    }

    @Override
    public void handleMessage(Message msg) {
        list.scrollOffset = msg.arg1;
        list.invalidate();
    }
}
