/*
 * Draws four equal-width bars standing on the bottom padding edge. While the view is selected, a
 * Timer sends message 0 to BeatnoteHandler every 100 ms; the handler shares the package-private
 * heights, rising and maxHeight fields that onSizeChanged seeds. Deselecting or calling
 * viewDestory cancels the timer and drops queued messages, and the bars are then drawn in the
 * normal color.
 */
package cn.seldato.skin.manager.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.seldato.skin.manager.util.DensityUtil;
import com.zaldevio.global.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 音符跳动控件: 几根竖条上下跳动, 选中时用选中色跳动, 未选中时停住显示为灰色
 */
public class BeatnoteView extends View {

    private static final int BAR_COUNT = 4;

    /**
     * 每根竖条当前的高度(px), 由BeatnoteHandler每次改变10px
     */
    int[] heights = new int[BAR_COUNT];
    /**
     * 每根竖条是否在上升
     */
    boolean[] rising = new boolean[BAR_COUNT];
    /**
     * 竖条可用的最大高度(去掉上下padding)
     */
    int maxHeight;

    private int selectColor;
    private int normalColor = Color.parseColor("#dedede");
    private boolean select;
    private Paint paint;
    private int barGap;
    private Timer timer;
    private BeatnoteHandler handler = new BeatnoteHandler(this);

    public BeatnoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircleView, 0, 0);
        // The selected color comes from the shared CircleView styleable's progressColor attribute,
        // with a fixed default when that attribute is absent.
        selectColor = array.getColor(R.styleable.CircleView_progressColor, Color.parseColor("#069adc"));
        array.recycle();
        barGap = DensityUtil.dip2px(context, 2);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        maxHeight = h - getPaddingTop() - getPaddingBottom();
        // 各竖条起始高度错开, 跳动时才不会整齐划一
        for (int i = 0; i < BAR_COUNT; i++) {
            // The starting heights alternate so that neighbouring bars move against each other:
            // with maxHeight 100, the bars start at 20, 60, 60 and 20 px, and the even-indexed
            // ones rise.
            heights[i] = maxHeight * (i % 2 == 0 ? i + 1 : BAR_COUNT - i) / (BAR_COUNT + 1);
            rising[i] = i % 2 == 0;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float usableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // With 100 px of usable width and a 4 px gap, each bar is (100 - 12) / 4 = 22 px wide and
        // starts at 0, 26, 52 or 78.
        float barWidth = (usableWidth - barGap * (BAR_COUNT - 1)) / BAR_COUNT;
        float bottom = getHeight() - getPaddingBottom();
        paint.setColor(select ? selectColor : normalColor);
        for (int i = 0; i < BAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (barWidth + barGap);
            // 高度为0时也留一点, 让竖条可见
            canvas.drawRect(left, bottom - Math.max(heights[i], barGap), left + barWidth, bottom, paint);
        }
    }

    /**
     * 选中时开始跳动, 取消选中时停止
     */
    public void setSelect(boolean select) {
        this.select = select;
        if (select) {
            // A repeated select call while the timer is running keeps the existing timer instead
            // of starting a second one.
            if (timer == null) {
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessage(0);
                    }
                }, 0, 100);
            }
        } else {
            stopTimer();
        }
        invalidate();
    }

    public void setSelectColor(int selectColor) {
        this.selectColor = selectColor;
        invalidate();
    }

    /**
     * 页面销毁时调用, 停止跳动
     */
    public void viewDestory() {
        stopTimer();
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Clearing the handler discards ticks that were already queued, so none is handled after
        // the timer is cancelled.
        handler.removeCallbacksAndMessages(null);
    }
}
