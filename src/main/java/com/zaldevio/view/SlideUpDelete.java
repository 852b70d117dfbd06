/*
 * A two-child FrameLayout lets the user drag, or the code animate, its upper child upward with
 * ViewDragHelper to reveal the child laid out beneath it. onMeasure records both children and
 * their sizes, and onLayout parks the bottom child directly under the top child. close, opean and
 * deleteView start smooth slides, and computeScroll keeps stepping them frame by frame. Touches
 * reach the drag helper only while interceptEnabled holds, and the listener's onDown result sets
 * that flag at each ACTION_DOWN seen in onInterceptTouchEvent. The open flag and the listener
 * callbacks change when a slide starts, not when it finishes.
 */
package com.zaldevio.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * 上下侧滑删除控件
 */
public class SlideUpDelete extends FrameLayout {

    /**
     * 当前控件是否处于打开状态
     */
    private boolean isOpenState = false;
    private ViewDragHelper.Callback dragCallback = new SlideUpDragCallback(this);
    private ViewDragHelper dragHelper;
    /**
     * 侧滑布局控件
     */
    View topView;
    /**
     * 背景布局控件
     */
    View bottomView;
    int topWidth;
    int topHeight;
    int bottomHeight;
    private Scroller scroller;
    /**
     * Last raw screen coordinates, used to compute the per-move deltas in onTouchEvent.
     */
    private int lastRawX;
    private int lastRawY;
    /**
     * When false, onTouchEvent still consumes events but does not feed them to dragHelper, so no
     * drag happens.
     */
    private boolean interceptEnabled = true;

    private OnStateChangeListener stateListener;

    public SlideUpDelete(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, dragCallback);
        scroller = new Scroller(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Child order is fixed: index 0 is the revealed background and index 1 the sliding layer;
        // both must exist before their sizes are read below.
        bottomView = getChildAt(0);
        topView = getChildAt(1);

        topWidth = topView.getMeasuredWidth();
        topHeight = topView.getMeasuredHeight();
        bottomHeight = bottomView.getMeasuredHeight();

    }
    //布局子视图的位置
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // After the default layout, the bottom child is moved to start at the top child's lower
        // edge, with the top child's width; e.g. topHeight 100 and bottomHeight 60 place it from y
        // 100 to 160.
        bottomView.layout(0,topHeight,topWidth,topHeight+bottomHeight);
    }
    //消费当前的事件，并交由ViewDragHelper执行view的滑动
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.lastRawX = (int) event.getRawX();
                this.lastRawY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int rawX = (int) event.getRawX();
                int rawY = (int) event.getRawY();
                int deltaX = rawX - this.lastRawX;
                int deltaY = rawY - this.lastRawY;
                // When vertical motion outweighs horizontal (e.g. dx 3, dy 10), the parent is told
                // not to intercept, so the vertical drag stays with this view.
                if (Math.abs(deltaX) < Math.abs(deltaY))
                    this.getParent().requestDisallowInterceptTouchEvent(true);
                this.lastRawX = (int) event.getRawX();
                this.lastRawY = (int) event.getRawY();
                break;
        }
        if (this.interceptEnabled) {
            if (ensureDragHelper())
                dragHelper.processTouchEvent(event);
        }
        // Returning true for every event keeps the rest of the gesture coming here after
        // ACTION_DOWN.
        return true;
    }


    public void close() {
        if (!ensureDragHelper())
            return;
        if (this.topView == null)
            this.topView = this.getChildAt(1);
        if (this.topView == null)
            return;
        // Slides the top child back to its laid-out origin; after the invalidate, computeScroll
        // drives the animation.
        dragHelper.smoothSlideViewTo(this.topView, 0, 0);
        ViewCompat.postInvalidateOnAnimation(this);
        if (this.stateListener != null)
            this.stateListener.onClose(this);
        this.isOpenState = false;
    }


    public void opean() {
        if (!ensureDragHelper())
            return;
        // Moves the top child up by bottomHeight, e.g. to y -60 for a 60-pixel bottom child,
        // exposing that much space below it.
        dragHelper.smoothSlideViewTo(this.topView, 0, -this.bottomHeight);
        ViewCompat.postInvalidateOnAnimation(this);
        if (this.stateListener != null)
            this.stateListener.onOpean(this);
        this.isOpenState = true;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (!ensureDragHelper()) {
            return;
        }
        // continueSettling returns true while the slide is still moving, so each frame schedules
        // the next until the slide ends.
        if (dragHelper.continueSettling(true))
            ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * 按下时由监听器决定是否处理拖动，是否拦截事件由ViewDragHelper决定
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.stateListener != null)
                this.interceptEnabled = this.stateListener.onDown(this);
        }
        // Whether to take the gesture away from the children is left to the drag helper.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }


    /**
     * 设置状态监听，onDown的返回值决定是否处理拖动
     */
    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.stateListener = listener;
    }

    /**
     * 删除当前视图
     */
    public void deleteView() {
        if (!ensureDragHelper()) {
            return;
        }
        // Targets x = bottomHeight and y = -(bottomHeight + topHeight), e.g. (60, -160) for
        // heights 100 and 60, carrying the top child above the origin by more than its own height;
        // no listener call or state change happens here.
        dragHelper.smoothSlideViewTo(topView, this.bottomHeight, -this.bottomHeight - this.topHeight);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    public boolean isOpen() {
        return this.isOpenState;
    }

    public void setIsOpen(boolean state) {
        this.isOpenState = state;
    }
    //确保ViewDragHelper已创建
    private boolean ensureDragHelper() {
        // Recreates the helper if it is absent; it returns true in every case.
        if (this.dragHelper == null) {
            this.dragHelper = ViewDragHelper.create(this, dragCallback);
        }
        return true;
    }

    public static interface OnStateChangeListener {

        public boolean onDown(SlideUpDelete view);

        public void onClose(SlideUpDelete view);

        public void onOpean(SlideUpDelete view);
    }
}
