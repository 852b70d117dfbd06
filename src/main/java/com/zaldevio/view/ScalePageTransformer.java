/*
 * Shrinks and fades ViewPager pages as they move off centre: full size and opaque at position 0,
 * and 0.8 at one page away or more.
 */
package com.zaldevio.view;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 切换页面时的缩放动画
 */
public class ScalePageTransformer implements ViewPager.PageTransformer {

    private static final String TAG = "ScalePageTransformer";
    public static final float MAX_SCALE = 1.0f;
    public static final float MIN_SCALE = 0.8f;//最小缩放是0.8

    /**
     * position从小到大排，居中=0，左边<0,右边>0
     * view 当前的条目
     * position就是当前滑动的偏移量
     */
    @Override
    public void transformPage(View view, float position) {

        //把position限制在-1到1之间
        if (position < -1.0f) {
            position = -1.0f;
        } else if (position > 1.0f) {
            position = 1.0f;
        }
        //y = a*(1-|x|) + b
        //x=0时为MAX_SCALE, x=±1时为MIN_SCALE
        float a = MAX_SCALE - MIN_SCALE;
        float b = MIN_SCALE;
        // Both branches equal 1 - |position|, so position -0.5 gives 0.2 * 0.5 + 0.8 = 0.9, used
        // for both scale and alpha.
        float alpha = a * (position < 0 ? position + 1 : 1 - position) + b;
        view.setScaleX(alpha);
        view.setScaleY(alpha);
        //设置透明度
        view.setAlpha(alpha);


    }
}
