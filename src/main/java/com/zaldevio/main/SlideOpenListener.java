/*
 * Forwards each card's SlideUpDelete open and close events into the pager's open flag, so the
 * pager knows whether a delete panel is showing.
 */
package com.zaldevio.main;

import com.zaldevio.view.SlideUpDelete;
import com.lorvinor.burn.BurnSigle;

/**
 * 记录卡片删除面板的开合状态，列表重新绑定时据此把打开的面板收回
 */
class SlideOpenListener implements SlideUpDelete.OnStateChangeListener {
    final BurnPagerFragment.BurnAdapter adapter;
    final BurnSigle pager;

    SlideOpenListener(BurnPagerFragment.BurnAdapter adapter, BurnSigle pager) {
        this.adapter = adapter;
        this.pager = pager;
    }

    @Override
    public boolean onDown(SlideUpDelete view) {
        // Every card may be dragged.
        return true;
    }

    @Override
    public void onClose(SlideUpDelete view) {
        // The flag is cleared on close and set on open, so it follows whichever panel changed
        // last.
        pager.setOpen(false);
    }

    @Override
    public void onOpean(SlideUpDelete view) {
        pager.setOpen(true);
    }
}
