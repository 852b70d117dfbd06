/*
 * Lets ViewDragHelper drag the top view and bottom view of SlideUpDelete vertically as one block.
 * Each drag position is clamped so that the bottom view is revealed by at most its own height, and
 * the other view follows by the same dy. On release the block snaps open or closed depending on
 * how far the top view has moved.
 */
package com.zaldevio.view;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

/**
 * 滑动拖拽处理
 */
class SlideUpDragCallback extends ViewDragHelper.Callback {
    final SlideUpDelete slideUpDelete;

    SlideUpDragCallback(SlideUpDelete slideUpDelete) {
        this.slideUpDelete = slideUpDelete;
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        return child == slideUpDelete.topView || child == slideUpDelete.bottomView;
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        // Example: topHeight 200 and bottomHeight 80 keep the top view's top within -80..0 and the
        // bottom view's top within 120..200, so the two stay aligned.
        if (child == slideUpDelete.topView) {
            if (top > 0) {
                top = 0;
            } else if (top <= -slideUpDelete.bottomHeight) {
                top = -slideUpDelete.bottomHeight;
            }
        } else {
            if (top > slideUpDelete.topHeight) {
                top = slideUpDelete.topHeight;
            } else if (top < slideUpDelete.topHeight - slideUpDelete.bottomHeight) {
                top = slideUpDelete.topHeight - slideUpDelete.bottomHeight;
            }
        }
        return top;
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        if (changedView == slideUpDelete.topView) {
            // Moving the partner by the same dy keeps both views stacked; layout uses left 0 and
            // topWidth as the right edge for either view.
            slideUpDelete.bottomView.layout(0, slideUpDelete.bottomView.getTop() + dy, slideUpDelete.topWidth, slideUpDelete.bottomView.getBottom() + dy);
        } else if (changedView == slideUpDelete.bottomView) {
            slideUpDelete.topView.layout(0, slideUpDelete.topView.getTop() + dy, slideUpDelete.topWidth, slideUpDelete.topView.getBottom() + dy);
        }
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {

        // Release ignores velocity: with bottomHeight 80, a top at -50 is past -40 and opens,
        // while -30 closes.
        if (slideUpDelete.topView.getTop() < -slideUpDelete.bottomHeight / 2) {
            slideUpDelete.opean();
        } else {
            slideUpDelete.close();
        }
    }

    @Override
    public int getViewVerticalDragRange(View child) {
        // A positive range lets ViewDragHelper check vertical touch slop and capture drags that
        // begin on clickable children.
        return slideUpDelete.bottomHeight;
    }
}
