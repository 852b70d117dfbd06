/*
 * Turns a short tap on a week line chart into a selected day. The press point is stored on the
 * shared adapter. On release, a move of under 20 pixels on both axes is matched to one of seven
 * equal-width columns. That column is highlighted on the holder's chart and combined with the page
 * position into an absolute day index, which is reported through the adapter.
 */
package com.zaldevio.adapter;

import android.view.MotionEvent;

class ChartTouchListener2 implements SportLineChartAdapter.ChartTouchCallback {
    final SportLineChartAdapter owner;
    final SportLineChartAdapter.LineChartViewHolder holder;

    ChartTouchListener2(SportLineChartAdapter owner, SportLineChartAdapter.LineChartViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                owner.downX = event.getX();
                owner.downY = event.getY();
                // Returning false on press leaves the gesture unconsumed; the stored point is read
                // back on release.
                return false;
            }
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX()
                        - owner.downX) < 20 &&
                        Math.abs(event.getY() - owner.downY) < 20) {
                    // Column i spans the open interval from paddingLeft + i*everySize to
                    // paddingLeft + (i+1)*everySize; with padding 30 and size 100, x = 250 falls
                    // in column 2, while an x exactly on a boundary matches no column.
                    for (int i = 0; i < 7; i++) {
                        if (event.getX()
                                > holder.chart.getPaddingLeft() +
                                i * holder.chart.getEverySize() &&
                                event.getX() < holder
                                .chart.getPaddingLeft() +
                                (i + 1) * holder.chart.getEverySize()) {
                            owner.showDatePosition(i, holder);
                            // Each page holds seven days, so page 3, column 2 gives day 3*7+2 =
                            // 23.
                            int position = holder
                                    .getAdapterPosition() * 7 + i;
                            owner.setClickPosition(position);
                            return true;
                        }
                    }
                }
                return false;
            default:
                break;
        }
        return false;
    }
}
