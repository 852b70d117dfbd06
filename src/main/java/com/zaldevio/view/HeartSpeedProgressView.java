/*
 * Draws a 5 dp three-color gradient bar along the bottom edge, plus two white strings at the top:
 * text2 against the left edge and text1 against the right, each 5 dp inside. setShowString
 * replaces both strings and requests a redraw from any thread. A null string is simply not drawn.
 */
package com.zaldevio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import org.xutils.common.util.DensityUtil;

public class HeartSpeedProgressView extends View {

    private Paint paint;
    private int viewWidth,viewHeight;
    private String text1 = "想你的夜";
    private String text2 = "张三";

    //渐变色梯度集合
    private int[] gradientColors = new int[]{
            Color.parseColor("#ff5242"),
            Color.parseColor("#ffe94a"),
            Color.parseColor("#5de800")
    };

    /**
     * Stop positions for the three colors: start, middle and end of the bar.
     */
    private float[] gradientPositions = new float[]{0,0.5f,1};
    //构造方法
    public HeartSpeedProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(DensityUtil.dip2px(15));

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();

    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        Rect rect = new Rect(0, viewHeight - DensityUtil.dip2px(5), viewWidth, viewHeight);
        // The gradient spans exactly 0 to viewWidth, so the mirror mode never repeats within the
        // bar.
        Shader mShader = new LinearGradient(0, 0, viewWidth, 0, gradientColors, gradientPositions,
                Shader.TileMode.MIRROR);
        paint.setShader(mShader);
        canvas.drawRect(rect, paint);
        // The shader is removed so the text is drawn in solid white.
        paint.setShader(null);
        paint.setColor(Color.WHITE);

        if (text1 != null){
            // getTextBounds overwrites rect, so the bar must be drawn before rect is reused. A
            // baseline at the text height puts the top of the text near y 0.
            paint.getTextBounds(text1, 0, text1.length(), rect);
            // Right-aligned with a 5 dp margin: at width 1000, text 120 pixels wide and density 3,
            // x is 1000-120-15=865.
            canvas.drawText(text1,0,text1.length(),
                    viewWidth - rect.width() - DensityUtil.dip2px(5),rect.height(),paint);
        }

        if (text2 != null){
            paint.getTextBounds(text2, 0, text2.length(), rect);
            canvas.drawText(text2, 0,text2.length(),
                    DensityUtil.dip2px(5),rect.height(),paint);
        }

    }

    /**
     * 设置展示的字符串
     * @param str1
     * @param str2
     */
    public void setShowString(String str1,String str2){

        text1 = str1;
        text2 = str2;
        this.postInvalidate();
    }
}
