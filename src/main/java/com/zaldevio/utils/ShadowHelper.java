/*
 * Builds two ShadowDrawable backgrounds from one ShadowProperty, one in each colour, and sets them
 * on the view as a pressed-state list. The view and both drawables are package fields, so the two
 * layout listeners can reach them to set bounds.
 */
package com.zaldevio.utils;

import android.graphics.drawable.StateListDrawable;
import android.view.View;

/**
 * 给 view 加带阴影的圆角背景：平时用 firstDrawable，按下时用 secondDrawable。
 * 两个背景在 view 第一次布局后按其测量尺寸定界（FirstBoundsListener / SecondBoundsListener）。
 */
public class ShadowHelper {
    final View view;
    final ShadowDrawable firstDrawable;
    final ShadowDrawable secondDrawable;

    public ShadowHelper(View view, ShadowProperty property, int color, int pressedColor, float cornerX, float cornerY) {
        this.view = view;
        firstDrawable = new ShadowDrawable(property, color, cornerX, cornerY);
        secondDrawable = new ShadowDrawable(property, pressedColor, cornerX, cornerY);
        StateListDrawable background = new StateListDrawable();
        // StateListDrawable uses the first matching state set, and an empty set matches
        // everything, so the pressed entry must be added before the default one.
        background.addState(new int[]{android.R.attr.state_pressed}, secondDrawable);
        background.addState(new int[]{}, firstDrawable);
        // setShadowLayer 只在软件绘制时生效
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        view.setBackground(background);
        view.getViewTreeObserver().addOnGlobalLayoutListener(new FirstBoundsListener(this));
        view.getViewTreeObserver().addOnGlobalLayoutListener(new SecondBoundsListener(this));
    }
}
