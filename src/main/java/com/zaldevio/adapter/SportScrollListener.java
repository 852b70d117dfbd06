/*
 * Lets SportDetailActivity move the highlighted day on one chart page: each scroll callback
 * forwards the given column index to the adapter, which redraws that holder's chart.
 */
package com.zaldevio.adapter;

import com.zaldevio.global.SportDetailActivity;

class SportScrollListener implements SportDetailActivity.OnScrollListener {
    final SportLineChartAdapter owner;
    final SportLineChartAdapter.LineChartViewHolder holder;

    SportScrollListener(SportLineChartAdapter owner, SportLineChartAdapter.LineChartViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onScroll(int clickPosition) {
        owner.showDatePosition(clickPosition, holder);
    }
}
