/*
 * Draws two filled circles in the view's colour, one near each end of a vertical strip, joined by
 * a dashed vertical line running between their edges.
 */
package cn.seldato.skin.manager.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import cn.seldato.skin.manager.util.DensityUtil;
import com.zaldevio.global.R;

/**
 * 两个圆点link效果(没有动画效果)
 */
public class TwoPointLinkView extends View {
    private Paint paint;

    private int width;
    private int height;
    private int color;
    private int radius;

    public TwoPointLinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircleView, 0, 0);
        color = array.getColor(R.styleable.CircleView_progressColor, Color.parseColor("#069adc"));
        array.recycle();
        radius = DensityUtil.dip2px(context, 10);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The dashes set for the line below stay on the paint; the circles are drawn without them.
        paint.setPathEffect(null);
        // The radius is recomputed from the width on every draw, so the circles span the full
        // width. With width 20 and height 200, the circles centre at y 20 and 180, and the dashes
        // run from 30 to 170.
        radius = width / 2;
        paint.setColor(color);
        canvas.drawCircle(radius, radius * 2, radius, paint);
        canvas.drawCircle(radius, height - radius * 2, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        // Alternating 5-pixel dashes and gaps, shifted 1 pixel along the path.
        paint.setPathEffect(new DashPathEffect(new float[]{5f, 5f, 5f, 5f}, 1));
        Path path = new Path();
        path.moveTo(radius, radius * 3);
        path.lineTo(radius, height - radius * 3);
        canvas.drawPath(path, paint);
    }

    public void setColor(int color) {
        // Only stores the colour; the view shows it after its next invalidate.
        this.color = color;
    }
}
