/*
 * On finger lift, passes index 0 to the list's itemClickHandler when one is set. It returns true
 * for every event, so the view consumes the whole gesture and its own click handling never runs.
 */
package com.zaldevio.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * 底部卡片（去看看）：抬起时交给ItemClickHandler处理第0项
 */
class ButtonTouchListener implements View.OnTouchListener {
    final RecentsList list;

    ButtonTouchListener(RecentsList recentsList) {
        list = recentsList;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && list.itemClickHandler != null) {
            list.itemClickHandler.onItem(0);
        }
        return true;
    }
}
