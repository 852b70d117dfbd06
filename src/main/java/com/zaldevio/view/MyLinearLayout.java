/*
 * Slides its content sideways with a Scroller to uncover a menu behind it, and rescales both views
 * as the slide goes on. openMenu and closeMenu start a 700 ms scroll between offset 0 and
 * -menuWidth and invalidate. computeScroll then calls scrollTo once per frame until the Scroller
 * finishes. Each scroll change reaches onScrollChanged, which turns the offset into a 0..1 ratio
 * and passes it to applyScale. applyScale resizes this view and the menu view it gets through the
 * parent. menuWidth is set in onMeasure, so open and close move the right distance only after a
 * measure pass.
 */
package com.zaldevio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class MyLinearLayout extends LinearLayout
{
    /**
     * Shared by openMenu, closeMenu and closeMenuOnTime, which start animations, and by
     * computeScroll, which reads their progress.
     */
    private Scroller scroller;
    // 内容宽度
    private int contentWidth;
    // 内容高度
    private int contentHeight;
    // 布局第一个子view
    private View contentView;
    // menu菜单的宽
    private int menuWidth;

    // 当前的状态
    private SlidingMenuState state = SlidingMenuState.CLOSED;
    /**
     * 正在动画效果
     */
    private boolean opening;

    public enum SlidingMenuState
    {
        OPEN, // 已经打开
        CLOSED, // 已经关闭
        SLIDING// 滑动中
    }

    /**
     * Both constructors build the Scroller, because the open, close and computeScroll paths use it
     * without a null check.
     */
    public MyLinearLayout(Context context)
    {
        super(context);
        // 实例化Scroller
        scroller = new Scroller(context);
    }

    public MyLinearLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // 实例化Scroller
        scroller = new Scroller(context);
    }

    // 测量子view的宽高
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The super call measures the children first, so their measured sizes below are current.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 得到第1个子view，即布局里的第一个子View
        contentView = this.getChildAt(0);
        // Needs at least one child; the first child is taken as the content.
        contentWidth = contentView.getMeasuredWidth();
        contentHeight = contentView.getMeasuredHeight();
        // menu菜单的宽
        menuWidth = (int) (contentWidth * 0.85);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);

    }

    // 结束解析xml的时候
    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
    }

    // 借助scroller实现缓慢滑动,start------------>

    /**
     * 打开左侧菜单
     */
    public void openMenu()
    {
        // 开始自动滚动
        scroller.startScroll(0, 0, -menuWidth, 0, 700);
        // 标记
        state = SlidingMenuState.OPEN;
        // 刷新
        this.invalidate();

    }

    /**
     * 关闭菜单
     */
    public void closeMenu()
    {
        // Runs from -menuWidth back to 0 whatever the current offset, so it assumes the menu is
        // fully open.
        scroller.startScroll(-menuWidth, 0, menuWidth, 0, 700);
        // The target state is recorded when the animation starts, so getCurrState reports CLOSED
        // while the content is still moving.
        state = SlidingMenuState.CLOSED;
        this.invalidate();
    }
    /**
     * 瞬间关闭菜单
     */
    public void closeMenuOnTime()
    {
        // A zero duration makes the next computeScroll land on offset 0 at once.
        scroller.startScroll(-menuWidth, 0, menuWidth, 0, 0);
        state = SlidingMenuState.CLOSED;
        // postInvalidate lets this be called from a thread other than the UI thread.
        this.postInvalidate();
    }

    /**
     * 实现动画效果
     */
    @Override
    public void computeScroll()
    {
        // Returns true while an animation runs and advances getCurrX to the position for the
        // current time.
        if (scroller.computeScrollOffset())
        {
            opening = true;
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            // Requests the next frame, which calls computeScroll again and continues the
            // animation.
            invalidate();
        } else
        {
            opening = false;
        }
    }

    // 借助scroller实现缓慢滑动,end------------>

    public boolean isOpening()
    {
        // True only while computeScroll is stepping an animation; a value set through setOpening
        // lasts until the next computeScroll call.
        return opening;
    }

    public void setOpening(boolean opening)
    {
        this.opening = opening;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        super.onScrollChanged(l, t, oldl, oldt);
        // 获取到当前比例 : (0-1)
        float scale = (l * 1.0f) / menuWidth;
        // The offset runs from 0 to -menuWidth, so the sign is flipped: with menuWidth 850 and l =
        // -425, the ratio is 0.5.
        float orientation = -scale;

        // 需要随着比例的改变而改变
        applyScale(orientation);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
 
    }

    // 根据比例值，去动态修改主界面和菜单的缩放倍数
    protected void applyScale(float ratio)
    {
        // The parent must be a SlidingMenu or these casts throw. At ratio = 0.5, content height scales
        // to 0.9, the menu scales to 0.85 and its alpha is 0.75.
        double aa = 0.80d;
        // At ratio 0 the content keeps full height while the menu is at 0.7 scale and 0.5 alpha;
        // at ratio 1 the content is at 0.8 and the menu at 1 and 1.
        double ff = 0.70d;
        double ala = 0.5d;
        this.setScaleY((float) (1 - (1 - aa) * ratio));
        ((SlidingMenu) getParent()).getMenuView().setScaleY((float) (ff + (1 - ff) * ratio));
        ((SlidingMenu) getParent()).getMenuView().setScaleX((float) (ff + (1 - ff) * ratio));
        // 更改菜单的不透明度
        ((SlidingMenu) getParent()).getMenuView().setAlpha((float) (ala + (1 - ala) * ratio));

    }

    /**
     * Reports the target of the last open or close call, not whether its animation has finished.
     */
    public  SlidingMenuState getCurrState()
    {
        return state;
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusHeight(Context context) 
    {
        int statuBarHeight = -1; 
        try
        {
            // Reads the internal dimen id for the status bar height through reflection, then
            // resolves that id to pixels for the current resources.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height")
                    .get(object).toString());
            statuBarHeight = context.getResources().getDimensionPixelSize(height);
        }
        catch (Exception e)
        {
            // Any failure along the way leaves the result at -1.
            e.printStackTrace();
        } 
        return statuBarHeight;
    }

}
