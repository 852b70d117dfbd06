/*
 * Draws a fixed numeric label centered inside an outlined tag shape with curved sides and a
 * downward pointer, all scaled to the measured size.
 */
package com.zaldevio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import cn.seldato.skin.manager.util.DensityUtil;
import com.zaldevio.global.R;

public class SportTagView extends View {
    private String valueText = "5000";
    private Paint paint = new Paint();
    private Rect textBounds;
    private int viewWidth;
    private int viewHeight;
    private Path path;
    private Context context;

    public SportTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        this.context = context;
        // One paint serves both text and outline, so the text is also drawn in stroke style.
        paint.setColor(context.getResources().getColor(R.color.colorPrimary));
        path = new Path();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        textBounds = new Rect();
        paint.setTextSize(DensityUtil.dip2px(context, 8.0F));
        paint.getTextBounds(valueText, 0, valueText.length(), textBounds);
        // The text is centered horizontally by half its bounds width; its baseline sits one ninth
        // of the height below the middle.
        canvas.drawText(valueText, viewWidth / 2 - textBounds.width() / 2, viewHeight / 2 + viewHeight / 9, paint);

        paint.setStrokeWidth(DensityUtil.dip2px(context, 1.0F));
        // Outline for width 100 and height 72: from (20,54), a curve through control (0,28) to
        // (20,9), across to (80,9), a curve down to (80,54), then the pointer through (62,54), tip
        // (50,72) and (38,54), and closed back to the start.
        path.moveTo(viewWidth / 5, viewHeight / 4 * 3);
        path.quadTo(0, viewHeight / 4 * 2 - viewHeight / 9, viewWidth / 5, viewHeight / 8);
        path.lineTo(viewWidth - viewWidth / 5, viewHeight / 8);
        path.quadTo(viewWidth, viewHeight / 4 * 2 - viewHeight / 9, viewWidth - viewWidth / 5, viewHeight / 4 * 3);
        path.lineTo(viewWidth / 2 + viewWidth / 8, viewHeight / 4 * 3);
        path.lineTo(viewWidth / 2, viewHeight);
        path.lineTo(viewWidth / 2 - viewWidth / 8, viewHeight / 4 * 3);
        path.close();
        canvas.drawPath(path, paint);

    }


}
