/*
 * RecyclerView that snaps to one item when its layout manager is a SnappyLayoutManager. Each
 * fling, and each finger lift while the scroll state is idle, smoothly scrolls to the index that
 * the layout manager computes, and the listener hears of the index only when it changes. Other
 * layout managers keep the normal fling.
 */
package com.zallevia.recyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SnappyRecyclerView extends RecyclerView {

    private static final String TAG = "SnappyRecyclerView";
    /**
     * Last state passed to onScrollStateChanged; it starts at 0, which equals SCROLL_STATE_IDLE.
     */
    private int scrollState;
    private OnScrollIndexListener scrollListener;
    /**
     * Index last reported to the listener; it starts at 0, so a first snap to index 0 is not
     * reported.
     */
    private int lastScrollIndex;

    public SnappyRecyclerView(Context context) {
        this(context, null);
    }

    public SnappyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SnappyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override public boolean onTouchEvent(MotionEvent e) {
        boolean touchEvent = super.onTouchEvent(e);
        // Snap to an item when the finger is lifted without a running scroll
        if (e.getAction() == MotionEvent.ACTION_UP) {
            if (scrollState == SCROLL_STATE_IDLE) {
                // A zero-velocity call routes the lift through the fling override below, so a snap
                // target is computed even when no fling ran.
                fling(0, 0);
            }
        }
        return touchEvent;
    }

    @Override public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        scrollState = state;
    }

    @Override public boolean fling(int velocityX, int velocityY) {
        LayoutManager layout = getLayoutManager();
        if (layout instanceof SnappyLayoutManager) {
            int itemIndex = ((SnappyLayoutManager) layout).computeScrollToItemIndex(velocityX, velocityY);
            if (lastScrollIndex != itemIndex) {
                lastScrollIndex = itemIndex;
                if (scrollListener != null) {
                    scrollListener.onScrollIndex(itemIndex);
                }
            }
            smoothScrollToPosition(itemIndex);
            // Returning true reports the fling as handled, so the default fling never starts for
            // this layout manager.
            return true;
        } else {
            return super.fling(velocityX, velocityY);
        }
    }

    public void setOnPagerScrollListener(OnScrollIndexListener listener) {
        scrollListener = listener;
    }

    public interface OnScrollIndexListener {
        void onScrollIndex(int index);
    }
}
