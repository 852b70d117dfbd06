/*
 * Item listener for a third group of expandable ShareItemViews in HeartShareActivity. viewHolder
 * shows each half-layout only when that half has ScoreInfo data, and binds the data into it.
 * onUpdate binds the chart for the tapped half and increments a counter in summaryCounts. The
 * animation callbacks pass closing other items and scrolling to the activity.
 */
package com.zaldevio.global;

import android.view.View;
import android.widget.RelativeLayout;

import com.zaldevio.bean.ScoreInfo;
import com.zaldevio.view.ShareItemView;

class ShareItemCountListener3 implements ShareItemView.ItemActionListener {
    final HeartShareActivity activity;

    ShareItemCountListener3(HeartShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void viewHolder(ShareItemView shareItemView, RelativeLayout leftLayout, RelativeLayout rightLayout) {
        if (shareItemView.getLeftData() != null) {
            leftLayout.setVisibility(View.VISIBLE);
            activity.bindShareItemView(leftLayout, shareItemView.getLeftData());
        } else {
            leftLayout.setVisibility(View.GONE);
        }
        if (shareItemView.getRightData() != null) {
            rightLayout.setVisibility(View.VISIBLE);
            activity.bindShareItemView(rightLayout, shareItemView.getRightData());
        } else {
            rightLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUpdate(ShareItemView shareItemView, View bottomLayout, boolean isLeft) {
        // Taps are ignored while shareBusy is set, so the chart and the counters stay fixed during
        // a share capture.
        if (activity.shareBusy) {
            return;
        }
        activity.bindChart(shareItemView, isLeft);
        ScoreInfo scoreInfo = isLeft ? shareItemView.getLeftData() : shareItemView.getRightData();
        // The suffix "3" separates this group's counts, so suggest S counts under "S3". The key
        // must be present in summaryCounts beforehand, because get's result is unboxed to int.
        String key = scoreInfo.getSuggest() + "3";
        int count = activity.summaryCounts.get(key);
        count++;
        activity.summaryCounts.put(key, count);
    }

    @Override
    public void animation(View bottomLayout) {
        activity.closeOpenItems(bottomLayout);
    }

    @Override
    public void animationEnd(ShareItemView shareItemView, int type) {
        activity.scrollToShareItem(shareItemView, type);
    }
}
