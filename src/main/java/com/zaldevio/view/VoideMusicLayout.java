/*
 * Slides a music panel relative to a handle view inside a LinearLayout. onMeasure caches the
 * handle as child 0 and the music view as child 1, along with their measured heights. musicShow
 * and musicDismiss each run a 300 ms linear translationY animation that moves the music view by
 * that content height. Their end listeners receive the handle's bottom as captured when the
 * animation starts. The shown flag changes as soon as either method is called, before its
 * animation finishes.
 */
package com.zaldevio.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import com.zaldevio.utils.LogUtils;

public class VoideMusicLayout extends LinearLayout {

    private int handleHeight;
    View musicView;
    View handleView;
    int contentHeight;
    private boolean musicShown = false;

    public VoideMusicLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Requires at least two children; the views and heights are read again after every
        // measure, so the animations use the latest values.
        musicView = getChildAt(1);
        handleView = getChildAt(0);
        handleHeight = handleView.getMeasuredHeight();
        contentHeight = musicView.getMeasuredHeight();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public void musicShow() {

        musicShown = true;

        int bottoms = handleView.getBottom();
        LogUtils.e(bottoms + "");
        // Moves the music view up by its own height; MusicShowEndListener then resets the
        // translation and shortens the handle by the same amount.
        ObjectAnimator animator_show = ObjectAnimator.ofFloat(musicView, "translationY", 0, -contentHeight);
        animator_show.addUpdateListener(new MusicShowUpdateListener(this));
        animator_show.addListener(new MusicShowEndListener(this, bottoms));
        animator_show.setInterpolator(new LinearInterpolator());
        animator_show.setDuration(300);
        animator_show.start();
    }

    public void musicDismiss() {
        musicShown = false;

        int bottoms = handleView.getBottom();
        LogUtils.e(bottoms + "");
        // Moves the music view down by its own height, the opposite direction from musicShow.
        ObjectAnimator animator_show = ObjectAnimator.ofFloat(musicView, "translationY", 0, contentHeight);
        animator_show.addUpdateListener(new MusicDismissUpdateListener(this));
        animator_show.addListener(new MusicDismissEndListener(this, bottoms));
        animator_show.setInterpolator(new LinearInterpolator());
        animator_show.setDuration(300);
        animator_show.start();
    }

    public boolean isMusicShow() {
        return musicShown;
    }

}
