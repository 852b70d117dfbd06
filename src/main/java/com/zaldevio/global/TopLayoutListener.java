/*
 * Resizes wearStepTwo to its own current width and a height of 229/480 of that width on each
 * global layout pass, with 5 dp of margin above and below.
 */
package com.zaldevio.global;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class TopLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
    final HeartWearActivity activity;

    TopLayoutListener(HeartWearActivity heartWearActivity){
        this.activity = heartWearActivity;
    }
    @Override
    public void onGlobalLayout() {
        int imageWidth = activity.wearStepTwo.getWidth();
        // A 480 px width gives 229 px, and 960 px gives 960 * 229 / 480 = 458 px, multiplying
        // before dividing so the ratio is not truncated to 0.
        int imageHeight = imageWidth * 229 / 480;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageWidth, imageHeight);
        params.topMargin = org.xutils.common.util.DensityUtil.dip2px(5.0F);
        params.bottomMargin = org.xutils.common.util.DensityUtil.dip2px(5.0F);
        activity.wearStepTwo.setLayoutParams(params);
    }
}
