/*
 * Bar chart that scales each entry of charts against the largest value. It draws up to 24 bars in
 * slots two everySize wide and can print one bar's value above it. everySize is recomputed on each
 * size change and is exposed through getEverySize.
 */
package cn.seldato.skin.manager.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import cn.seldato.skin.manager.util.DensityUtil;
import com.zaldevio.global.R;

/**
 * 柱状图: 一天24小时的步数, 每小时一格, 每格宽2 * everySize, 前一半画柱子后一半留空;
 * 选中的柱子上方显示它的步数
 */
public class ColumnCharView extends View {

    private static final int SLOT_COUNT = 24;

    private int initColor;
    private int[] charts;
    private float everySize;
    /**
     * 显示步数的柱子, -1表示不显示
     */
    private int showTagIndex = -1;
    private int textSize;
    private Paint paint;
    private Rect textBounds = new Rect();

    public ColumnCharView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircleView, 0, 0);
        initColor = array.getColor(R.styleable.CircleView_progressColor, Color.parseColor("#069adc"));
        array.recycle();
        textSize = DensityUtil.dip2px(context, 10);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // With 480 px of usable width, everySize is 480 / 48 = 10, which gives 20 px slots holding
        // 10 px bars.
        everySize = (w - getPaddingLeft() - getPaddingRight()) / (SLOT_COUNT * 2f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (charts == null) {
            return;
        }
        // Starting at 1 keeps the divisor nonzero for an all-zero day, which then draws flat bars.
        int max = 1;
        for (int value : charts) {
            max = Math.max(max, value);
        }
        // 顶部留出显示步数的位置
        float top = getPaddingTop() + textSize * 1.5f;
        float bottom = getHeight() - getPaddingBottom();
        paint.setColor(initColor);
        // Arrays shorter than 24 draw fewer bars, and entries past the 24th are ignored.
        for (int i = 0; i < SLOT_COUNT && i < charts.length; i++) {
            float left = getPaddingLeft() + i * everySize * 2;
            // Bar heights are proportional to the largest entry: with 200 px between top and
            // bottom, 500 steps against a maximum of 1000 reach 100 px above the bottom.
            float columnTop = bottom - (bottom - top) * charts[i] / max;
            canvas.drawRect(left, columnTop, left + everySize, bottom, paint);
            if (i == showTagIndex) {
                String tag = String.valueOf(charts[i]);
                paint.getTextBounds(tag, 0, tag.length(), textBounds);
                // The value is centred over its bar, and its baseline sits half a text size above
                // the bar's top.
                canvas.drawText(tag, left + everySize / 2 - textBounds.width() / 2f, columnTop - textSize / 2f, paint);
            }
        }
    }

    /**
     * @param charts 0点到23点每小时的步数
     */
    public void setCharts(int[] charts) {
        this.charts = charts;
        invalidate();
    }

    public float getEverySize() {
        return everySize;
    }

    public void setShowTagIndex(int showTagIndex) {
        // No redraw is requested here, so the new index appears on the next draw, for example
        // after setCharts.
        this.showTagIndex = showTagIndex;
    }

    public void setInitColor(int initColor) {
        this.initColor = initColor;
        invalidate();
    }
}
