/*
 * Sizes wearStepThree from wearStepTwo's current width on each global layout pass, keeping a
 * 480:317 width-to-height ratio with 5 dp of margin above and below.
 */
package com.zaldevio.global;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class BottomLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final HeartWearActivity activity;

    BottomLayoutListener(HeartWearActivity heartWearActivity){
        this.activity = heartWearActivity;
    }
    @Override
    public void onGlobalLayout() {
        int imageWidth = activity.wearStepTwo.getWidth();
        // Integer math multiplies first: a width of 960 px gives 960 * 317 / 480 = 634 px, whereas
        // dividing first would truncate 317 / 480 to 0.
        int imageHeight = imageWidth * 317 / 480;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageWidth, imageHeight);
        params.topMargin = org.xutils.common.util.DensityUtil.dip2px(5.0F);
        params.bottomMargin = org.xutils.common.util.DensityUtil.dip2px(5.0F);
        activity.wearStepThree.setLayoutParams(params);
    }
}
