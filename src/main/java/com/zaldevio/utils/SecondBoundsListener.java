/*
 * Gives the helper's second drawable the view's measured size after the first layout pass, then
 * unregisters itself so the bounds are set once.
 */
package com.zaldevio.utils;

import android.os.Build;
import android.view.ViewTreeObserver;

class SecondBoundsListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ShadowHelper holder;

    SecondBoundsListener(ShadowHelper holder) {
        this.holder = holder;
    }

    @Override
    public void onGlobalLayout() {
        holder.secondDrawable.setBounds(0, 0, holder.view.getMeasuredWidth(), holder.view.getMeasuredHeight());
        // API 16 renamed the removal method; the else branch keeps older devices working.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            holder.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        else {
            holder.view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
