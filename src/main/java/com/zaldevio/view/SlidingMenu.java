/*
 * A FrameLayout holds a menu container and a main view, hands both to callers, and lets callers
 * decide whether it intercepts its children's touches; it also offers a static status-bar height
 * lookup.
 */
package com.zaldevio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.zaldevio.global.R;

public class SlidingMenu extends FrameLayout {

    private View mainView, menuContainer, menuContent;

    private SlidingMenuStateListener stateListener;

    /**
     * Returned as-is from onInterceptTouchEvent; it stays false until setIntercept changes it, so
     * children receive touches by default.
     */
    private boolean intercept;

    public SlidingMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SlidingMenu(Context context) {
        this(context, null);
    }

    private void initViews(Context context) {
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child 0 must be the menu container holding a view with id menu_content, and child 1 the
        // main view.
        menuContainer = getChildAt(0);
        mainView = getChildAt(1);
        menuContent = menuContainer.findViewById(R.id.menu_content);
    }

    public void setSlidingMenuStateChangeListener(SlidingMenuStateListener stateListener) {
        this.stateListener = stateListener;
    }

    public View getMenuView() {
        return menuContent;
    }

    public View getMainView() {
        return mainView;
    }

    public interface SlidingMenuStateListener {
        void onSliding(float percent);

        void onOpen();

        void onClose();
    }

    public static int getStatusHeight(Context context) {
        int statusHeight = -1;
        try {
            // Reads the framework's internal status_bar_height resource id by reflection and
            // resolves it to pixels; any failure is printed and leaves the result at -1.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height") .get(object).toString());
            statusHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }

    public void setIntercept(boolean isIntercept) {
        this.intercept = isIntercept;
    }

}
