/*
 * A frame layout that turns horizontal drags into a progress value from 0 to 1 and reports it to
 * an OnScrollListener. onInterceptTouchEvent always returns true, so children never receive
 * touches. Each drag is measured from its down point, relative to the progress at that moment. On
 * lift or cancel, progress snaps to the nearer end.
 */
package com.zaldevio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 可左右滑动的帧布局：手指横向拖动时按拖动距离占宽度的比例(0~1)回调 OnScrollListener，抬起时回到0或1
 */
public class SlideFramelayout extends FrameLayout {

    private OnScrollListener scrollListener;
    private float downX;
    private float progress;
    private float startProgress;

    public SlideFramelayout(Context context) {
        super(context);
    }

    public SlideFramelayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideFramelayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    public float getProgress() {
        return progress;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before layout the width is 0, and the drag ratio would divide by zero, so events take
        // the default path.
        if (getWidth() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                // Remembering the starting progress lets a drag continue from where the last one
                // snapped.
                startProgress = progress;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging left moves toward 1, dragging right toward 0.
                setProgress(startProgress + (downX - event.getX()) / getWidth());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Exactly 0.5 snaps to 1, and 0.49 snaps to 0.
                setProgress(progress >= 0.5f ? 1.0f : 0.0f);
                return true;
        }
        // Other actions, such as a second pointer going down, take the default path.
        return super.onTouchEvent(event);
    }

    private void setProgress(float p) {
        // Example: width 1000, start 0.8 and a 400 px drag left give 1.2, which is clamped to 1.0.
        progress = Math.max(0.0f, Math.min(1.0f, p));
        if (scrollListener != null) {
            scrollListener.onScroll(progress);
        }
    }

    public interface OnScrollListener {
        /**
         * @param p 滑动比例，0~1
         */
        void onScroll(float p);
    }
}
