/*
 * Takes touches near the left and right edges for the list itself, so its children never see them.
 * Elsewhere it intercepts as a plain RecyclerView would.
 */
package com.zaldevio.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CanSlideUpRecyclerView extends RecyclerView {
    private int dp20;
    private int dp40;
    private int displayWidth;
    public CanSlideUpRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int x= (int) e.getX();
        // With dp20, dp40 and displayWidth all at their default 0, every touch with x above 0 is
        // taken, so the setters must run first.
        if (x<dp20||x>displayWidth-dp40){
            return true;
        }
        return super.onInterceptTouchEvent(e);
    }

    public int getDp20() {
        return dp20;
    }

    public void setDp20(int dp20) {
        this.dp20 = dp20;
    }

    public int getDp40() {
        return dp40;
    }

    public void setDp40(int dp40) {
        this.dp40 = dp40;
    }

    public int getDisplayWidth() {
        return displayWidth;
    }

    public void setDisplayWidth(int displayWidth) {
        this.displayWidth = displayWidth;
    }
}
