/*
 * Draws one dot near the top of a circle 900 dp across, filled from a three-color linear gradient
 * laid along the arc between 262 and 278 degrees. The circle's center is at the view's horizontal
 * middle and half the diameter down, so a short view shows only the top of the arc. The dot sits
 * at 262 + angle degrees. Every draw posts a message to a ColorHandler bound to this view, to be
 * delivered 10 ms later.
 */
package cn.seldato.skin.manager.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import cn.seldato.skin.manager.util.DensityUtil;
import com.zaldevio.global.R;

public class ScrollCircleColorChange extends View {

    private Mode mode = Mode.ONE;// 默认模式
    private int firstColor;
    private int secondColor;
    private int thirdColor;

    int[] firstRgb, secondRgb, thirdRgb;

    private int diameter;// 直径
    /**
     * How far inside the circle's edge the dot's path lies.
     */
    private int inset;
    int[] gradientColors;
    Paint paint;
    private int centerX;
    int modeOffset;// 阶层偏差值
    private int dotRadius;
    /**
     * Degrees added to 262 to place the dot.
     */
    int angle = 0;// 角度
    private Handler handler = new ColorHandler(this);

    public ScrollCircleColorChange(Context context, AttributeSet attrs) {
        super(context, attrs);
        diameter = DensityUtil.dip2px(context, 900);
        inset = DensityUtil.dip2px(context, 6);
        dotRadius = DensityUtil.dip2px(context, 5);

        paint = new Paint();
        paint.setAntiAlias(true);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.ScrollCircleColorChange, 0, 0);

        // 一，二，三层
        firstColor = a.getColor(R.styleable.ScrollCircleColorChange_firstColor,
                Color.parseColor("#1377a4"));
        secondColor = a.getColor(
                R.styleable.ScrollCircleColorChange_secondColor,
                Color.parseColor("#1377a4"));
        thirdColor = a.getColor(
                R.styleable.ScrollCircleColorChange_thirdColor,
                Color.parseColor("#a7e4fc"));

        a.recycle();
        firstRgb = toRgbArray(firstColor);
        secondRgb = toRgbArray(secondColor);
        thirdRgb = toRgbArray(thirdColor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        centerX = getMeasuredWidth() / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The canvas y axis grows downward, so 270 degrees points straight up from the center
        // (centerX, aWidth). 262 and 278 degrees lie 8 degrees to either side, on a radius of
        // aWidth - inset.
        double angle0 = 262;
        double angle1 = (angle0) * Math.PI / 180;
        double c1 = Math.sin(angle1);
        double b1 = Math.cos(angle1);

        double angle2 = 278;

        double angle3 = (angle2) * Math.PI / 180;
        double c2 = Math.sin(angle3);
        double b2 = Math.cos(angle3);
        float aWidth = diameter / 2;

        float[] positions = {0f, 0.5f, 1f};
        // The gradient is rebuilt on every draw, so the color setters take effect on the next
        // draw. The three colors sit at the start, middle and end of the arc, and CLAMP keeps the
        // end colors beyond it.
        gradientColors = new int[]{firstColor, secondColor, thirdColor};
        LinearGradient lg = new LinearGradient(
                (float) (centerX + (aWidth - inset) * b1), (float) ((aWidth - inset)
                        * c1 + aWidth),
                (float) (centerX + (aWidth - inset) * b2),
                (float) ((aWidth - inset) * c2 + aWidth), gradientColors, positions,
                Shader.TileMode.CLAMP);

        paint.setShader(lg);
        paint.setStyle(Paint.Style.FILL);
        // Example: with angle 0 the dot is at 262 degrees, just left of the top, at about (centerX
        // - 0.139 r, aWidth - 0.990 r) with r = aWidth - inset.
        double angle4 = (262 + angle) * Math.PI / 180;
        double c3 = Math.sin(angle4);
        double b3 = Math.cos(angle4);
        canvas.drawCircle(
                (float) (centerX + (aWidth - inset) * b3),
                (float) (aWidth + (aWidth - inset) * c3), dotRadius, paint);
        // Each draw schedules another message after 10 ms, so a message stays pending for as long
        // as the view keeps drawing.
        handler.sendEmptyMessageDelayed(0, 10);
    }


    private int[] toRgbArray(int color) {
        return new int[]{Color.red(color), Color.green(color),
                Color.blue(color)};
    }

    public Mode getMode() {
        return mode;
    }

    /**
     * Maps each mode to an offset of 0, 8 or 16 and requests a redraw.
     */
    public void setMode(Mode mode) {
        this.mode = mode;
        switch (mode) {
            case ONE:
                this.modeOffset = 0;
                break;
            case TWO:
                this.modeOffset = 8;
                break;
            case THREE:
                this.modeOffset = 16;
                break;
        }

        this.invalidate();
    }

    public int getFirstColor() {
        return firstColor;
    }

    /**
     * Changes only the field and requests no redraw.
     */
    public void setFirstColor(int firstColor) {
        this.firstColor = firstColor;
    }

    public int getSecondColor() {
        return secondColor;
    }

    public void setSecondColor(int secondColor) {
        this.secondColor = secondColor;
    }

    public int getThreeColor() {
        return thirdColor;
    }

    public void setThreeColor(int threeColor) {
        this.thirdColor = threeColor;
    }

    @SuppressWarnings("unused")
    private void drawLayerOne(Canvas canvas) {
    }

    @SuppressWarnings("unused")
    private void drawLayerTwo(Canvas canvas) {
    }

    @SuppressWarnings("unused")
    private void drawLayerThree(Canvas canvas) {
    }

    public int getColor(int position) {
        return 0;
    }


    public enum Mode {
        ONE, TWO, THREE
    }
}
