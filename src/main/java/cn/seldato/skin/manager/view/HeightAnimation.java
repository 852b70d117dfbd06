/*
 * Animation that grows or shrinks a view's layout height from its current height to a given one
 * over 500 ms, with an overshoot near the end.
 */
package cn.seldato.skin.manager.view;

import android.animation.IntEvaluator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.Transformation;

public class HeightAnimation extends Animation {
    private int targetHeight;
    private int startHeight;
    private View view;

    public HeightAnimation(View view, int Height) {
        //初始化成员变量
        this.view = view;
        // The start height is taken when the animation is built, so a view not yet laid out starts
        // from 0.
        this.startHeight = view.getHeight();
        targetHeight = Height;
        //设置动画时长
        setDuration(500);
        setInterpolator(new OvershootInterpolator());
        System.out.println("构造函数被调用了");
    }
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        Integer evaluate = new IntEvaluator ().evaluate(interpolatedTime, startHeight,targetHeight);
        System.out.println(startHeight);
        // With start 100 and target 300, interpolatedTime 0.5 gives 200; the overshoot
        // interpolator can pass 1, pushing the height past 300 briefly.
        view.getLayoutParams().height = evaluate;
        // Changing the layout params alone does not resize the view; requestLayout makes the new
        // height take effect.
        view.requestLayout();
    }
}
