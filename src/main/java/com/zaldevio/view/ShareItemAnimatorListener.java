/*
 * Sets the end state of a share item's expand or collapse animation. At start it notifies the
 * item's update listener. At end it gives the bottom view either its full bottomHeight or zero
 * height with GONE, records open, and reports to the listener according to updateMode. After an
 * expand it also schedules a delayed animationEnd callback.
 */
package com.zaldevio.view;

import android.animation.Animator;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 展开或收缩的监听
 */
class ShareItemAnimatorListener implements Animator.AnimatorListener {

    final ShareItemView item;
    final boolean expand;
    final int updateMode;

    ShareItemAnimatorListener(ShareItemView item, boolean expand, int updateMode) {
        this.item = item;
        this.expand = expand;
        this.updateMode = updateMode;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (null != item.updateListener) {
            item.updateListener.animation(item);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A collapse needs both the zero height and GONE, so that the bottom view takes no space
        // and isn't drawn.
        if (!expand) {
            item.bottomView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
            item.bottomView.setVisibility(View.GONE);
            item.open = false;
        } else {
            item.bottomView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, item.bottomHeight));
            item.open = true;
        }
        if (null != item.updateListener) {
            // Only modes 1 and 2 call onUpdate, with true and false respectively; any other mode
            // skips it but still schedules the expand callback.
            if (updateMode == 1) {
                item.updateListener.onUpdate(item, item.bottomView, true);
            } else if (updateMode == 2) {
                item.updateListener.onUpdate(item, item.bottomView, false);
            }
            if (expand) {
                // The Handler binds to the looper of the thread running this callback; the final
                // height is reported 200 ms later, and only when an update listener was present
                // here.
                new Handler().postDelayed(new ShareItemEndRunnable(this), 200);
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

}
