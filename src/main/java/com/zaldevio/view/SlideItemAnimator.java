/*
 * Animates RecyclerView items vertically. A removed item slides up by its own height while fading
 * out. An added item starts one height above its place with zero alpha and slides back while
 * fading in. Durations and per-holder delays come from the base animator.
 */
package com.zaldevio.view;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.animation.Interpolator;

/**
 * 删除时上移并淡出，添加时从上方移入并淡入的条目动画
 */
public class SlideItemAnimator extends BaseItemAnimator {

    public SlideItemAnimator() {
    }

    /**
     * The given interpolator is applied to add animations; the remove animation sets none of its
     * own.
     */
    public SlideItemAnimator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    @Override
    protected void animateRemoveDefault(RecyclerView.ViewHolder holder) {
        //重要点: 这里我们设置的是上移
        ViewCompat.animate(holder.itemView).translationY(-holder.itemView.getHeight()).alpha(0)
                .setDuration(getRemoveDuration())
                .setListener(new DefaultRemoveVpaListener(holder))
                .setStartDelay(getRemoveDelay(holder))
                .start();
    }

    @Override
    protected void onPrepareAdd(RecyclerView.ViewHolder holder) {
        // Example: a 72-pixel tall item starts at translationY -72 and alpha 0, and
        // animateAddDefault later brings it to 0 and 1.
        ViewCompat.setTranslationY(holder.itemView, -holder.itemView.getHeight());
        ViewCompat.setAlpha(holder.itemView, 0);
    }

    @Override
    protected void animateAddDefault(RecyclerView.ViewHolder holder) {
        ViewCompat.animate(holder.itemView).translationY(0).alpha(1)
                .setDuration(getAddDuration())
                .setInterpolator(interpolator)
                .setListener(new DefaultAddVpaListener(holder))
                .setStartDelay(getAddDelay(holder))
                .start();
    }
}
