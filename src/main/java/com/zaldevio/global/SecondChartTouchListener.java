/*
 * Passes every touch on the detail chart to the detail adapter's touch listener and consumes it.
 */
package com.zaldevio.global;

import android.view.MotionEvent;
import android.view.View;

class SecondChartTouchListener implements View.OnTouchListener {
    final SportChartAdapter owner;

    SecondChartTouchListener(SportChartAdapter sportChartAdapter) {
        this.owner = sportChartAdapter;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent event) {
        try {
            if (this.owner.activity.getDetailAdapter() != null) {
                // The forwarded listener's result is ignored; the touch counts as consumed
                // whenever the adapter exists.
                this.owner.activity.getDetailAdapter().getOnTouchListener().onTouch(event);
                return true;
            }
        } catch (Exception e) {
        }
        // This is reached when the adapter is null or forwarding threw, leaving the view to handle
        // the touch.
        return false;
    }
}
