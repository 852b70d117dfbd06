/*
 * Base for a horizontal scale view. Each constructor runs init, which reads the range, base
 * spacing and unit width from layout attributes, creates the Scroller and the shared Paint, then
 * calls the subclass hook initViews. Every frame, onDraw resets the paint to grey and calls
 * drawBackground, drawScale and drawLabels in that order with the same Paint, so a colour set in
 * one step carries into the next. smoothScrollBy and smoothScrollTo start the Scroller, and
 * computeScroll moves the view until the Scroller finishes. Subclasses read listener, set through
 * setOnScrollListener, to report the centred value.
 */
package com.zaldevio.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Scroller;

import com.zaldevio.global.R;

/**
 * 刻度尺的基类：从布局属性读取取值范围和间距，用Scroller平滑滚动，子类负责画刻度和报告当前值
 * 属性：scale_min/scale_max（取值范围），scale_margin（基础间距，高度为它的8倍），scale_unit_width（每个单位的宽度）
 */
public abstract class BaseScaleView extends View {

    /** 最小值、最大值 */
    protected int minValue;
    protected int maxValue;
    /** 基础间距，子类由它算出高度和长刻度下的留白 */
    protected int margin;
    /** 每个单位的像素宽度 */
    protected int unitWidth;
    /** 内容总宽度 */
    protected int tickSpacing;
    /** 控件高度 */
    protected int labelSpacing;
    /** 长刻度下方的留白 */
    protected int tickCount;
    /** 测量出的控件宽度 */
    protected int scrollStart;
    protected int minScrollX;
    protected int maxScrollX;
    /** 当前居中的值 */
    protected int offset;
    /** 上一次触摸的横坐标 */
    protected int scrollOffset;
    protected Scroller scroller;
    protected OnScaleScrollListener listener;
    private Paint paint;

    public BaseScaleView(Context context) {
        super(context);
        init(null);
    }

    public BaseScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public BaseScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public BaseScaleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // The default margin is 10 dp, which is 20 px at density 2. It is also the default unit
        // width.
        int defaultMargin = (int) (10 * getResources().getDisplayMetrics().density);
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.BaseScaleView);
        minValue = array.getInteger(R.styleable.BaseScaleView_scale_min, 0);
        maxValue = array.getInteger(R.styleable.BaseScaleView_scale_max, 100);
        margin = array.getDimensionPixelSize(R.styleable.BaseScaleView_scale_margin, defaultMargin);
        // The unit width falls back to the margin as read, so setting only scale_margin changes
        // both.
        unitWidth = array.getDimensionPixelSize(R.styleable.BaseScaleView_scale_unit_width, margin);
        // The TypedArray goes back to the pool here and must not be read after this.
        array.recycle();
        // Keeps the unit width positive: a scale_unit_width of 0 or less becomes 1 px.
        if (unitWidth <= 0) {
            unitWidth = 1;
        }

        scroller = new Scroller(getContext());
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(2);
        paint.setTextAlign(Paint.Align.CENTER);
        // This runs inside the superclass constructor, before the subclass's own field
        // initializers. Anything it stores in a subclass field declared with an initializer is
        // overwritten afterwards.
        initViews();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The colour is reset on every frame because the three draw steps share this Paint and may
        // change it.
        paint.setColor(0xff8c8c8c);
        drawBackground(canvas, paint);
        drawScale(canvas, paint);
        drawLabels(canvas, paint);
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset stays true while the animation runs. scrollTo plus postInvalidate
        // triggers another draw, which calls computeScroll again, and the loop ends when the
        // Scroller finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    /**
     * 从滚动目标位置再滚动dx、dy
     */
    public void smoothScrollBy(int dx, int dy) {
        // Starts from the Scroller's final position, not from getScrollX(), so calls during an
        // animation add up. Two calls with dx 50 end 100 px past the first start.
        scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), dx, dy);
        invalidate();
    }

    /**
     * 滚动到(fx, fy)
     */
    public void smoothScrollTo(int fx, int fy) {
        // Turns an absolute target into a delta from the final position. With a final x of 30 and
        // fx of 100, it scrolls by 70.
        smoothScrollBy(fx - scroller.getFinalX(), fy - scroller.getFinalY());
    }

    public void setOnScrollListener(OnScaleScrollListener listener) {
        this.listener = listener;
    }

    /** 计算尺寸 */
    protected abstract void initViews();

    protected abstract void drawBackground(Canvas canvas, Paint paint);

    /** 画刻度和数字 */
    protected abstract void drawScale(Canvas canvas, Paint paint);

    /** 算出当前值并通知监听 */
    protected abstract void drawLabels(Canvas canvas, Paint paint);

    public interface OnScaleScrollListener {
        /**
         * @param currentScale 当前居中的值
         * @param userSelected 是否是用户手指拖动中
         */
        void onScaleScroll(int currentScale, boolean userSelected);
    }
}
