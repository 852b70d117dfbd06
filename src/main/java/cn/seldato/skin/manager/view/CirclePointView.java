/*
 * Draws a gray ring, a progress arc that starts at the top and runs clockwise, and a filled dot
 * whose centre is computed from the arc's end angle. Both setters use postInvalidate, so progress
 * and color can be changed from a background thread.
 */
package cn.seldato.skin.manager.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.seldato.skin.manager.util.DensityUtil;
import com.zaldevio.global.R;

/**
 * 百分比控件: 灰色圆环上按进度(0-360度)从顶部顺时针画进度弧, 弧的末端画一个圆点
 */
public class CirclePointView extends View {

    private int progressColor;
    private int trackColor = Color.parseColor("#dedede");
    private int progress;
    private int strokeWidth;
    private int pointRadius;
    private Paint paint;
    private RectF oval = new RectF();

    public CirclePointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The progress color comes from the shared CircleView styleable's progressColor attribute,
        // with a fixed default when that attribute is absent.
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircleView, 0, 0);
        progressColor = array.getColor(R.styleable.CircleView_progressColor, Color.parseColor("#069adc"));
        array.recycle();
        strokeWidth = DensityUtil.dip2px(context, 3);
        pointRadius = DensityUtil.dip2px(context, 6);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // 圆点要完整画在控件内, 半径让出圆点的大小
        float r = Math.min(cx - getPaddingLeft(), cy - getPaddingTop()) - pointRadius;
        oval.set(cx - r, cy - r, cx + r, cy + r);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(trackColor);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(progressColor);
        // Progress is used directly as the sweep angle, so a progress of 90 draws a quarter ring.
        canvas.drawArc(oval, -90, progress, false, paint);

        paint.setStyle(Paint.Style.FILL);
        // Subtracting 90 aligns the dot with the arc's start at the top: progress 0 puts the dot
        // at (cx, cy - r) and progress 90 at (cx + r, cy), because canvas y grows downward.
        double radians = Math.toRadians(progress - 90);
        canvas.drawCircle((float) (cx + r * Math.cos(radians)), (float) (cy + r * Math.sin(radians)), pointRadius, paint);
    }

    /**
     * 可在非UI线程调用
     * @param progress 0-360度
     */
    public void setProgressNotInUiThread(int progress) {
        this.progress = progress;
        postInvalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        postInvalidate();
    }
}
