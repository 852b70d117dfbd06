/*
 * Forwards touches on the week chart to the top adapter's own touch listener. When that listener
 * reports the touch as handled, it scrolls the detail chart to its last day.
 */
package com.zaldevio.global;

import android.view.MotionEvent;
import android.view.View;

class ChartTouchForwarder implements View.OnTouchListener {
    final SportChartAdapter owner;

    ChartTouchForwarder(SportChartAdapter sportChartAdapter) {
        this.owner = sportChartAdapter;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent event) {
        try {
            if (this.owner.activity.getTopAdapter() != null && this.owner.activity.getTopAdapter().getOnTouchListener().onTouch(event) && this.owner.activity.detailRecycler != null) {
                this.owner.activity.detailRecycler.scrollToPosition(this.owner.activity.dateList.size() - 1);
            }
        } catch (Exception e) {
        }
        // Returning false leaves the touch unconsumed, so the week chart still scrolls on its own;
        // any exception in the forwarding is swallowed.
        return false;
    }
}
