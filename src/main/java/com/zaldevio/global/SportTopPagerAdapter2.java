/*
 * Top pager for the sport detail screen, with one page per entry in the activity's date list and
 * each page view built by the activity.
 */
package com.zaldevio.global;

import android.content.Context;
import android.view.View;

import com.zaldevio.adapter.SportTopPagerAdapter;

class SportTopPagerAdapter2 extends SportTopPagerAdapter {
    final SportDetailActivity activity;

    SportTopPagerAdapter2(SportDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public int getCounts() {
        // The list is read on each call, so a replaced list changes the count after the next
        // notify.
        return this.activity.dateList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // After a reload every page is built again, so each day shows its new steps.
        return POSITION_NONE;
    }

    @Override
    public View coverView(int position) {
        // Page views come from coverViewPager for the given position.
        return this.activity.coverViewPager(position);
    }

    @Override
    public void destoryItem(View view) {
    }
}
