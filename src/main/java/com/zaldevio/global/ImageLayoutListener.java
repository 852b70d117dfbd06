/*
 * On each global layout pass, resizes wearStepOne to its own current width and a height of 228/480
 * of that width, with a 5 dp top margin.
 */
package com.zaldevio.global;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class ImageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
    final HeartWearActivity activity;

    ImageLayoutListener(HeartWearActivity heartWearActivity){
        this.activity = heartWearActivity;
    }
    @Override
    public void onGlobalLayout() {
        int imageWidth = activity.wearStepOne.getWidth();
        // A 480 px width gives 228 px, and 720 px gives 720 * 228 / 480 = 342 px, with the
        // multiplication done first so the ratio is not truncated.
        int imageHeight = imageWidth * 228 / 480;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageWidth, imageHeight);
        params.topMargin = org.xutils.common.util.DensityUtil.dip2px(5.0F);
        activity.wearStepOne.setLayoutParams(params);
    }
}
