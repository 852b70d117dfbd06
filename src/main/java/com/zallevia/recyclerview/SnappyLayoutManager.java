package com.zallevia.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Horizontal linear layout whose flings end on one whole item. The target is the item nearest to
 * the snap line (the start edge for SNAP_START, the centre for SNAP_CENTER), moved on by one item
 * in the fling direction when the fling is fast enough.
 */
public class SnappyLayoutManager extends LinearLayoutManager {

    public static final int SNAP_START = 1;
    public static final int SNAP_CENTER = 2;

    /** Flings slower than this (px/s) stay on the nearest item. */
    private static final int MIN_FLING_VELOCITY = 500;

    private int snapMethod = SNAP_CENTER;

    public SnappyLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
    }

    public void setSnapMethod(int snapMethod) {
        this.snapMethod = snapMethod;
    }

    public int getSnapMethod() {
        return snapMethod;
    }

    /**
     * @return the adapter position the list should scroll to after a fling with these velocities
     */
    public int computeScrollToItemIndex(int velocityX, int velocityY) {
        int count = getItemCount();
        if (count == 0 || getChildCount() == 0) {
            return 0;
        }
        float snapLine = snapMethod == SNAP_START ? getPaddingLeft() : getWidth() / 2f;
        int nearest = RecyclerView.NO_POSITION;
        float nearestDistance = Float.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float anchor = snapMethod == SNAP_START ? getDecoratedLeft(child)
                    : (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f;
            float distance = Math.abs(anchor - snapLine);
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearest = getPosition(child);
            }
        }
        if (nearest == RecyclerView.NO_POSITION) {
            return 0;
        }
        if (velocityX > MIN_FLING_VELOCITY) {
            nearest++;
        } else if (velocityX < -MIN_FLING_VELOCITY) {
            nearest--;
        }
        return Math.max(0, Math.min(count - 1, nearest));
    }
}
