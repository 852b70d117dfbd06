/*
 * Draws a gray track ring with a progress arc sized by percent. The percentage text is centred
 * inside the ring, with a smaller "<minutes>min" line below it. setProgress stores both values and
 * redraws, and setProgressColor changes the color of the arc and of both texts.
 */
package cn.seldato.skin.manager.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.seldato.skin.manager.util.DensityUtil;
import com.zaldevio.global.R;

/**
 * 高温烧设置圆: 圆环按完成百分比画进度, 中间是百分比, 下面是已经焚烧的分钟数
 */
public class BurnHeatSetCircleView extends View {

    private int progressColor;
    private int trackColor = Color.parseColor("#dedede");
    private int percent;
    private String finishMin = "0";
    private int strokeWidth;
    private Paint paint;
    private RectF oval = new RectF();
    private Rect textBounds = new Rect();

    public BurnHeatSetCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircleView, 0, 0);
        progressColor = array.getColor(R.styleable.CircleView_progressColor, Color.parseColor("#069adc"));
        array.recycle();
        strokeWidth = DensityUtil.dip2px(context, 3);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // The radius fits the smaller padded half-size and pulls in by the stroke width; a 200 x
        // 160 view with no padding gives r = min(100, 80) - strokeWidth.
        float r = Math.min(cx - getPaddingLeft(), cy - getPaddingTop()) - strokeWidth;
        oval.set(cx - r, cy - r, cx + r, cy + r);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(trackColor);
        canvas.drawCircle(cx, cy, r, paint);
        // The sweep is percent * 360 / 100, so a percent of 25 sweeps 90 degrees, a quarter of the
        // ring.
        paint.setColor(progressColor);
        // 100%为整圈, 从顶部顺时针
        canvas.drawArc(oval, -90, percent * 360f / 100, false, paint);

        // The paint keeps the progress color, so both texts are drawn in it.
        paint.setStyle(Paint.Style.FILL);
        String percentText = percent + "%";
        paint.setTextSize(r / 2);
        paint.getTextBounds(percentText, 0, percentText.length(), textBounds);
        // drawText takes a baseline, so half the text-bound height is added to centre the
        // percentage vertically on cy; the text size is half the radius.
        canvas.drawText(percentText, cx - textBounds.width() / 2f, cy + textBounds.height() / 2f, paint);
        String minText = finishMin + "min";
        paint.setTextSize(r / 5);
        paint.getTextBounds(minText, 0, minText.length(), textBounds);
        // The minute line uses a fifth of the radius as its text size and is centred halfway
        // between the middle of the ring and its bottom.
        canvas.drawText(minText, cx - textBounds.width() / 2f, cy + r / 2 + textBounds.height() / 2f, paint);
    }

    /**
     * @param percent 完成百分比 0-100
     * @param finishMin 已经焚烧的分钟数
     */
    public void setProgress(int percent, String finishMin) {
        this.percent = percent;
        this.finishMin = finishMin;
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }
}
