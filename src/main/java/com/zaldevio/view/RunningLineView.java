/*
 * Fills the view with the skin colour and paints a white shallow arch along its bottom edge.
 * onSizeChanged stores the two bottom corners and a control point at mid-width and 95% of the
 * height. onDraw rebuilds a quadratic path between the corners and fills it, which closes the
 * shape back along the bottom.
 */
package com.zaldevio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.zaldevio.utils.PrefsUtils;

public class RunningLineView extends View {
    private Paint thickPaint;
    private Paint thinPaint;
    private Paint whitePaint;
    private Paint skinPaint;
    private Path path = new Path();

    private float startX, startY;
    private float endX, endY;
    private float halfWidth;
    private float controlY;
    private float width, height;

    /**
     * Every constructor creates the paints.
     */
    public RunningLineView(Context context) {
        super(context);
        init(context);
    }

    public RunningLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        thickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thickPaint.setStyle(Paint.Style.STROKE);
        thickPaint.setStrokeWidth(8);
        thinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thinPaint.setStyle(Paint.Style.STROKE);
        thinPaint.setStrokeWidth(2);
        whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whitePaint.setColor(0xffffffff);
        whitePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        skinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Same skin mapping as the ring background. An unknown name leaves skinPaint at the Paint
        // default colour, black.
        String skin = PrefsUtils.getString(context, "skin");
        if (skin == null) {
            skin = "blue";
        }
        switch (skin) {
            case "blue":
                skinPaint.setColor(Color.parseColor("#059DDC"));
                break;
            case "black":
                skinPaint.setColor(Color.parseColor("#262626"));
                break;
            case "red":
                skinPaint.setColor(Color.parseColor("#dc0723"));
                break;
        }
        skinPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    public RunningLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        startX = 0;
        startY = h;
        endX = w;
        endY = h;
        // Integer division, so an odd width such as 301 gives 150.
        halfWidth = w / 2;
        // Integer arithmetic: h = 200 gives controlY 190. The curve midpoint is then at (200 +
        // 2*190 + 200)/4 = 195, so the white arch rises 5 px at its centre.
        controlY = 95 * h / 100;
        width = w;
        height = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The path field is reused across draws, so without the reset each frame would append
        // another curve.
        path.reset();
        path.moveTo(startX, startY);
        canvas.drawRect(0, 0, width, height, skinPaint);
        path.quadTo(halfWidth, controlY, endX, endY);
        // FILL_AND_STROKE fills the open path as if a straight line closed it back to the start,
        // painting the area between the curve and the bottom edge.
        canvas.drawPath(path, whitePaint);
    }
}
