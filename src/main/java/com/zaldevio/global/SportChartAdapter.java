/*
 * Fills the two chart pages of the sport detail screen. Page 0 gets a snapping week chart, and
 * page 1 gets a snapping detail chart with a date label. Each chart is built from the activity's
 * adapters and stored back on the activity. After either page is built, touch forwarding is
 * attached to whichever charts exist, so the week chart drives the detail chart and the detail
 * chart drives its adapter.
 */
package com.zaldevio.global;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallevia.recyclerview.SnappyRecyclerView;
import com.zaldevio.adapter.SportTypeAdapter;
import com.zaldevio.utils.SportDataManager;

import java.util.Date;

class SportChartAdapter extends SportTypeAdapter {
    final SportDetailActivity activity;

    SportChartAdapter(SportDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void initChartSportDate(View view, int position) {
        switch (position) {
            case 0:
                RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.rl_sport_type_one);
                RecyclerView.Adapter initTopMonthBean = this.activity.getAdapterAt(0);
                // The top adapter is pointed at the day dayIndex back from the end; e.g. 30 dates
                // and dayIndex 1 give position 29.
                this.activity.getTopAdapter().setPosi(this.activity.dateList.size() - this.activity.dayIndex);
                this.activity.weekRecycler = new com.zallevia.recyclerview.SnappyRecyclerViewBuilder(this.activity).setAdapter(initTopMonthBean).setHeadTailExtraMarginDp(0.0f).setItemMarginDp(0.0f, 0.0f, 0.0f, 0.0f).setSnapMethod(2).build();
                // A value of -1 for both sizes is MATCH_PARENT, so the chart fills its container.
                this.activity.weekRecycler.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -1));
                relativeLayout.addView(this.activity.weekRecycler);
                break;
            case 1:
                TextView textView = (TextView) view.findViewById(R.id.tv_sport_date);
                RelativeLayout relativeLayout2 = (RelativeLayout) view.findViewById(R.id.rl_sport_type_two);
                RecyclerView.Adapter initTopMonthBean2 = this.activity.getAdapterAt(1);
                this.activity.detailRecycler = new com.zallevia.recyclerview.SnappyRecyclerViewBuilder(this.activity).setAdapter(initTopMonthBean2).setHeadTailExtraMarginDp(0.0f).setItemMarginDp(0.0f, 0.0f, 0.0f, 0.0f).setSnapMethod(2).build();
                // With no dates the label keeps its layout text; otherwise it shows the last
                // date's timestamp in the timer_sport format.
                if (this.activity.dateList.size() != 0) {
                    textView.setText(cn.seldato.skin.manager.util.DateUtils.getFormatDate(new Date(this.activity.dateList.get(this.activity.dateList.size() - 1).getTimestemp()), this.activity.getString(R.string.timer_sport)));
                }
                // The tag carries the date label, so code holding the recycler can reach it.
                this.activity.detailRecycler.setTag(textView);
                this.activity.detailRecycler.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -1));
                relativeLayout2.addView(this.activity.detailRecycler);
                // Starts the detail chart at the newest day.
                this.activity.detailRecycler.scrollToPosition(this.activity.dateList.size() - 1);
                break;
        }
        // This runs after every page build, so the listeners are set again on each call. The week
        // chart also hands pager scroll events to the activity when it is a SnappyRecyclerView,
        // and it scrolls to the last entry of the manager's line count.
        if (this.activity.weekRecycler != null) {
            this.activity.weekRecycler.setOnTouchListener(new ChartTouchForwarder(this));
            if (this.activity.weekRecycler instanceof SnappyRecyclerView) {
                ((SnappyRecyclerView) this.activity.weekRecycler).setOnPagerScrollListener(this.activity);
            }
            this.activity.weekRecycler.scrollToPosition(SportDataManager.getInstance().getLineCount() - 1);
        }
        if (this.activity.detailRecycler != null) {
            this.activity.detailRecycler.setOnTouchListener(new SecondChartTouchListener(this));
        }
    }
}
