/*
 * Touch handler for one column-chart holder that maps the x of a move or release to one of 24
 * column slots, then highlights that slot and redraws.
 */
package com.zaldevio.adapter;

import android.view.MotionEvent;

class ChartTouchListener implements ColumnChartAdapter.OnChartTouchListener{
    final ColumnChartAdapter adapter;
    final ColumnChartAdapter.ColumnChartViewHolder holder;

    ChartTouchListener(ColumnChartAdapter adapter, ColumnChartAdapter.ColumnChartViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float x = event.getX();
                // Each slot is twice getEverySize wide, starting at the left padding. With padding
                // 10 and everySize 5, x = 33 lies in slot 2 (30 to 40). Both bounds are exclusive,
                // so a touch exactly on a boundary selects nothing.
                for (int i = 0; i < 24; i++) {
                //从0点开始算，第一个数据前没有空格
                    if (x > (float) holder.chart.getPaddingLeft() + (float) i * holder.chart.getEverySize() * 2.0f && x < holder
                        .chart.getPaddingLeft() + (float) (i + 1) * holder.chart.getEverySize
                        () * 2) {
                        holder.chart.setShowTagIndex(i);
                        holder.chart.postInvalidate();
                        break;
                    }
                }
                break;
        }
        return false;
    }
}
