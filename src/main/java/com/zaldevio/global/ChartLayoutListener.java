/*
 * On every global layout pass, this listener resizes allImage to its current width and to 23/50 of
 * that width in height, with a 15dp top margin.
 */
package com.zaldevio.global;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import org.xutils.common.util.DensityUtil;

class ChartLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final HeartFragmentActivity.HeartPagerAdapter owner;

    ChartLayoutListener(HeartFragmentActivity.HeartPagerAdapter owner){
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        int w = owner.activity.allImage.getWidth();
        // The multiplication comes before the integer division to keep precision: a width of 500
        // gives 11500 / 50 = 230, and a width of 101 gives 2323 / 50 = 46.
        int h = 23 * w / 50;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
        params.topMargin = DensityUtil.dip2px(15);
        owner.activity.allImage.setLayoutParams(params);
    }
}
