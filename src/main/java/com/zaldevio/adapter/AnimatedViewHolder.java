/*
 * Abstract RecyclerView holder whose subclasses supply add and remove animations that report
 * through a ViewPropertyAnimatorListener; the two pre-animation hooks do nothing unless
 * overridden.
 */
package com.zaldevio.adapter;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class AnimatedViewHolder extends RecyclerView.ViewHolder {
    //抽象ViewHolder，转换为Holder要实现动画的接口
    public AnimatedViewHolder(View view) {
        super(view);
    }

    public abstract void animateAddImpl(ViewPropertyAnimatorListener listener);

    public abstract void animateRemoveImpl(ViewPropertyAnimatorListener listener);

    public void preAnimateAddImpl() {
    }

    public void preAnimateRemoveImpl() {
    }

}
