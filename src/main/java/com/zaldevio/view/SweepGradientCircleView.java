/*
 * Draws a light-grey full ring as a track and, over it, a blurred round-capped arc painted with a
 * sweep gradient, whose length is progress out of max. All sizes are derived from the measured
 * width on each draw. setProgress and reset request a redraw, while setMax and setArcColors take
 * effect at the next one.
 */
package com.zaldevio.view;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

public class SweepGradientCircleView extends View {

    /** 轨迹Paint 用于画底部圆环 */
    private Paint trackPaint;
    /** 渐变 */
    private Paint progressPaint;

    private EmbossMaskFilter embossFilter;
    private float[] lightDirection = new float[] { 1.0f, 1.0f, 1.0f };
    private float ambient = 0.4f;
    /**
     * 渐变Shader，供SetShader进行渐变使用。这里体现在环型进度条上
     */
    private int[] arcColors=new int[]{Color.RED, Color.BLUE};
    private float specular = 6.0f;
    /**
     * Set by reset, so the next onDraw fills with transparent once before drawing.
     */
    private boolean needsClear = false;
    private float blurRadius = 3.5f;
    private BlurMaskFilter blurFilter;
    /** 环进度条宽度 */
    private int strokeWidth =30;

    /** 环型进度条当前进度,可用从0到max */
    private int progress = 0;
    /** 环型进度条最大值，可改变其大小 */
    private int max = 100;
    /** 环型进度条的真实范围，供绘制使用 */
    private RectF arcRect;

    public SweepGradientCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
        this.arcRect = new RectF();
        embossFilter = new EmbossMaskFilter(lightDirection, ambient, specular,
                blurRadius);
        // Blur applied to the progress arc in drawProgress; the radius 20 spreads its edges.
        blurFilter = new BlurMaskFilter(20, BlurMaskFilter.Blur.NORMAL);
    }

    private void initPaints() {
        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setStyle(Style.STROKE);// 不填充，只有轮廓
        trackPaint.setDither(true);// 防抖动
        trackPaint.setStrokeJoin(Paint.Join.ROUND); // 轮廓转角处用圆环

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Style.STROKE);
        progressPaint.setDither(true);
        progressPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (needsClear) {
            canvas.drawColor(Color.TRANSPARENT);
            needsClear = false;
        }
        drawProgress(canvas);
    }

    private void drawProgress(Canvas canvas) {

        // Both height and width come from the measured width, so the ring's center is (w/2, w/2)
        // and its radius w/2 - strokeWidth; e.g. width 300 gives center (150,150) and radius 120.
        int height = this.getMeasuredWidth();
        int width = this.getMeasuredWidth();
        int cX = width / 2;
        int cY = height / 2;
        int radius = cX-strokeWidth;
        trackPaint.setColor(0xffF2F2F2);
        trackPaint.setStrokeWidth(strokeWidth+1);
        // A new gradient is built on each draw, so the current arcColors are always used.
        SweepGradient sg = new SweepGradient(cX, cY, arcColors, null);
        progressPaint.setShader(sg);
        progressPaint.setMaskFilter(blurFilter);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(strokeWidth+1);
        // arcRect bounds the stroke's centerline. The arc starts at -90 degrees (the top) and
        // sweeps -progress/max*360; the cast applies to -progress, so the division is in float.
        // Progress 25 of 100 draws a quarter ring counter-clockwise from the top.
        arcRect.set(cX-radius,cY-radius ,cX+radius,cY+radius);
        //画轨迹
        canvas.drawArc(arcRect, 0, 360, false, trackPaint);
        // 画进度条
        canvas.drawArc(arcRect, -90, (float) -progress / max * 360, false,
                progressPaint);

        float rad = (float) (((float) progress / max ) * 2 * Math.PI);// 进度 ->角度->弧度

    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Progress is not clamped; a sweep of 360 degrees or more draws the complete ring.
        this.progress = progress;
        invalidate();
    }

    public int getMax() {
        return max;
    }
    /**
     * 设置环总大小，仅限整数
     */
    public void setMax(int max) {
        this.max = max;
    }

    public int[] getArcColors() {
        return arcColors;
    }

    public void setArcColors(int[] arcColors){
        this.arcColors=arcColors;
    }

    public void reset() {
        // Zeroes progress and flags the one-time transparent fill for the next draw.
        needsClear = true;
        progress = 0;
        invalidate();
    }
}
