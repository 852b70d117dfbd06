/*
 * Draws a target of six concentric rings with two sets of radial spokes: 19 inner spokes starting
 * on the innermost ring and 75 outer spokes starting on the fourth. The Mode decides which set is
 * colored and which is gray. It also decides whether a set keeps fixed lengths stored in
 * randomRadii or gets new random lengths on every draw. Colors, and fixed lengths where used, are
 * picked on the first draw after needsReset is set, which happens at creation and on every
 * setMode. onMeasure derives the centre, the base radius and the ring spacing. startAnimation and
 * stopAnimation schedule or clear messages on animationHandler.
 */
package com.zaldevio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import cn.seldato.skin.manager.util.DensityUtil;

import static java.lang.Math.PI;
import static java.lang.Math.cos;
import static java.lang.Math.sin;

public class BeatCircleColumnView extends View {

    private float centerX;
    private Paint paint;
    private int ringColorPrimary;
    private int ringColorSecondary;
    private int ringColorTail;
    private int spokeWidth ;
    /**
     * Palette for colored spokes. Neighbouring spokes get different entries as long as the palette
     * has no duplicates.
     */
    private int[] colorSpecies = {Color.parseColor("#56b6e1"), Color.parseColor("#81cb33"), Color
            .parseColor("#f3d475"), Color.parseColor("#be93f4")};
    /**
     * Palette for gray spokes, picked from in the same way.
     */
    private int[] grayColors = {Color.parseColor("#b6b6b6"), Color.parseColor("#d3d3d3"), Color
            .parseColor("#cccccc")};
    /**
     * 整个圈的中心Y
     */
    private float centerY;

    /**
     * 圆半径
     */
    private float radio = 0f;
    /**
     * 每两个圆之间半径
     */
    private float everLongerRadio;

    /**
     * 圆的宽度
     */
    private  int circleWidth = 2;

    /**
     * 柱子的宽度
     */
    private int columnWidth = 4;
    /**
     * While true, the next draw picks new colors, and in modes one and two new fixed lengths, then
     * clears the flag.
     */
    private boolean needsReset = true;
    /**
     * Delay in milliseconds for the message sent by startAnimation.
     */
    int speed = 150;
    /**
     * Fixed spoke lengths keyed by spoke index: outer spokes 0 to 74 in mode one, inner spokes 0
     * to 18 in mode two.
     */
    private SparseArray<Integer> randomRadii = new SparseArray<>();

    public BeatCircleColumnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        columnWidth = DensityUtil.dip2px(context,1.5f);
        circleWidth = DensityUtil.dip2px(context,1.0f);
        spokeWidth = DensityUtil.dip2px(context,1.5f);
        paint = new Paint();
        // STROKE style makes drawCircle draw rings rather than filled discs.
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        ringColorPrimary  = Color.parseColor("#ebebeb");
        ringColorSecondary  = Color.parseColor("#f2f2f2");
        ringColorTail = Color.parseColor("#ebebeb");
    }

    /**
     * 生成的柱子的类型
     */
    private Mode mode = Mode.MODE_ONE;
    /**
     * 控制最长的竖线的长度
     */
    private float sizePercent = 0.6f;
    /**
     * One color per inner spoke (19 are used) and one per outer spoke (75), filled on reset.
     */
    private int[] innerColors = new int[20];
    private int[] outerColors = new int[75];
    private Context context;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: a view 490 px wide with circleWidth 2 gives centerX 245, radio 52 - 2 = 50 and
        // everLongerRadio (245 - 50) / 5 = 39. The rings then sit at 50, 89, 128, 167, 206 and
        // 245, and the last one touches the side edges.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 图标的中心
        centerX = (float) (getMeasuredWidth() / 2.0);
        radio = (float) ((float) (getMeasuredWidth() * 104.0 / 490.0) / 2.0 - circleWidth);
        everLongerRadio = (float) ((centerX - radio) / 5.0);
        centerY = (float) (getMeasuredHeight() / 2.0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Six rings everLongerRadio apart, starting at radio. Rings 0 and 1 use the primary color,
        // ring 5 the tail color and the rest the secondary color.
        paint.setStrokeWidth(circleWidth);
        float startR = radio;
        for (int i = 0; i < 6; i++) {
            if (i == 0) {
                paint.setColor(ringColorPrimary);
            } else if (i == 1) {
                paint.setColor(ringColorPrimary);
            } else if (i == 5) {
                paint.setColor(ringColorTail);
            } else {
                paint.setColor(ringColorSecondary);
            }
            canvas.drawCircle(centerX, centerY, startR, paint);
            startR += everLongerRadio;
        }
        // Spokes are drawn after the rings so they lie on top.
        drawByMode(canvas);
    }

    /**
     * 根据不同的类型，画线
     */
    private void drawByMode(Canvas canvas) {
        // Mode one colors the inner set and gray outer set, mode two the reverse, mode three
        // colors both and mode four grays both. Only modes one and two hold one set at fixed
        // lengths.
        switch (mode) {
            case MODE_ONE:
                drawModeOne(canvas);
                break;
            case MODE_TWO:
                drawModeTwo(canvas);
                break;
            case MODE_THREE:
                drawModeThree(canvas);
                break;
            case MODE_FOUR:
                drawModeFour(canvas);
                break;
            default:
                break;
        }
    }

    /**
     * 内圈彩色、长度随机；外圈灰色、长度固定
     */
    private void drawModeOne(Canvas canvas) {

        // Reset fixes the 75 outer lengths and gray colors, and picks the 19 inner colors.
        if (needsReset) {
            needsReset = false;
            int temp;
            for (int i = 0; i < 75; i++) {
                // The length is drawn from [10, everLongerRadio) and capped at everLongerRadio *
                // sizePercent. A spacing of 39 with 0.6 gives 10 to 23 px.
                temp = (int) (Math.random() * (everLongerRadio - 10) + 10);
                if (temp > everLongerRadio * sizePercent) {
                    temp = (int) (everLongerRadio * sizePercent);
                }
                randomRadii.put(i, temp);

                int temp1;
                // Math.random() * 100 % length yields an index from 0 to length - 1. If that color
                // repeats the previous spoke's, the index steps back one, wrapping to the last
                // entry.
                temp1 = (int) (Math.random() * 100 % (grayColors.length));
                if (i != 0) {
                    if (grayColors[temp1] == outerColors[i - 1]) {
                        temp1 = temp1 - 1;
                        if (temp1 < 0) {
                            temp1 = grayColors.length - 1;
                        }
                    }
                }
                outerColors[i] = grayColors[temp1];
            }
            // Only the 19 inner colors are filled, one per inner spoke.
            for (int i = 0; i < 19; i++) {
                int color;
                color = (int) (Math.random() * 100 % (colorSpecies.length));
                if (i != 0) {
                    if (colorSpecies[color] == innerColors[i - 1]) {
                        color = color - 1;
                        if (color < 0) {
                            color = colorSpecies.length - 1;
                        }
                    }
                }
                innerColors[i] = colorSpecies[color];
            }
        }

        float startX;
        float startY;
        float endX;
        float endY;
        int temp;

        // 画第二层线 内部竖着的线
        for (int i = 0; i < 19; ++i) {
            // 计算起点的坐标
            startX = (float) (centerX + radio * cos(i * 18.947368f * PI / 180));
            startY = (float) (centerY + radio * sin(i * 18.947368f * PI / 180));
            // Inner spokes sit 18.947368 degrees apart, about 360 / 19, and start on the innermost
            // ring. Their length is re-drawn on each draw, so they change every frame.
            temp = (int) (Math.random() * (everLongerRadio - 10) + 10);
            // 长度不超过环间距的sizePercent倍
            if (temp > everLongerRadio * sizePercent) {
                temp = (int) (everLongerRadio * sizePercent);
            }
            // 计算终点坐标
            endX = (float) (centerX + (radio + temp) * cos(i * 18.947368f * PI / 180));
            endY = (float) (centerY + (radio + temp) * sin(i * 18.947368f * PI / 180));
            paint.setColor(innerColors[i]);
            paint.setStrokeWidth(spokeWidth);
            canvas.drawLine(startX, startY, endX, endY, paint);
        }
        // 外圈的竖线
        for (int i = 0; i < 75; ++i) {
            // Outer spokes sit 4.8 degrees apart (75 x 4.8 = 360) and start on the fourth ring,
            // radio + 3 * everLongerRadio. Here their lengths come from randomRadii, so they keep
            // still between frames.
            startX = (float) (centerX + (radio + 3 * everLongerRadio) * cos(i * 4.8 * PI / 180));
            startY = (float) (centerY + (radio + 3 * everLongerRadio) * sin(i * 4.8 * PI / 180));
            endX = (float) (centerX + (radio + 3 * everLongerRadio + (randomRadii.get(i))) * cos
                    (i * 4.8 * PI / 180));
            endY = (float) (centerY + (radio + 3 * everLongerRadio + (randomRadii.get(i))) * sin
                    (i * 4.8 * PI / 180));
            paint.setColor(outerColors[i]);
            paint.setStrokeWidth(columnWidth);
            canvas.drawLine(startX, startY, endX, endY, paint);
        }
    }

    /**
     * 内圈灰色、长度固定；外圈彩色、长度随机
     */
    private void drawModeTwo(Canvas canvas) {
        // Reset fixes the 19 inner lengths and gray inner colors, and picks colored outer colors.
        if (needsReset) {
            needsReset = false;
            int temp;
            for (int i = 0; i < 19; i++) {
                temp = (int) (Math.random() * (everLongerRadio - 10) + 10);
                if (temp > everLongerRadio * sizePercent) {
                    temp = (int) (everLongerRadio * sizePercent);
                }
                randomRadii.put(i, temp);
                int temp1;
                temp1 = (int) (Math.random() * 100 % (grayColors.length));
                if (i != 0) {
                    if (grayColors[temp1] == innerColors[i - 1]) {
                        temp1 = temp1 - 1;
                        if (temp1 < 0) {
                            temp1 = grayColors.length - 1;
                        }
                    }
                }
                innerColors[i] = grayColors[temp1];
            }
            for (int i = 0; i < 75; i++) {
                int color;
                color = (int) (Math.random() * 100 % (colorSpecies.length));
                if (i != 0) {
                    if (colorSpecies[color] == outerColors[i - 1]) {
                        color = color - 1;
                        if (color < 0) {
                            color = colorSpecies.length - 1;
                        }
                    }
                }
                outerColors[i] = colorSpecies[color];
            }
        }
        float startX;
        float startY;
        float endX;
        float endY;
        int temp;
        // 画第二层线 内部竖着的线
        for (int i = 0; i < 19; ++i) {
            // 计算起点的坐标
            startX = (float) (centerX + radio * cos(i * 18.947368f * PI / 180));
            startY = (float) (centerY + radio * sin(i * 18.947368f * PI / 180));
            // Inner lengths come from the reset above, so inner spokes keep their size between
            // frames.
            temp = randomRadii.get(i);
            // 计算终点坐标
            endX = (float) (centerX + (radio + temp) * cos(i * 18.947368f * PI / 180));
            endY = (float) (centerY + (radio + temp) * sin(i * 18.947368f * PI / 180));
            paint.setColor(innerColors[i]);
            paint.setStrokeWidth(spokeWidth);
            canvas.drawLine(startX, startY, endX, endY, paint);
        }
        // 外圈的竖线
        for (int i = 0; i < 75; ++i) {
            startX = (float) (centerX + (radio + 3 * everLongerRadio) * cos(i * 4.8 * PI / 180));
            startY = (float) (centerY + (radio + 3 * everLongerRadio) * sin(i * 4.8 * PI / 180));
            // Outer lengths are re-drawn each frame, with the same range and cap as the inner
            // ones.
            temp = (int) (Math.random() * (everLongerRadio - 10) + 10);
            if (temp > everLongerRadio * sizePercent) {
                temp = (int) (everLongerRadio * sizePercent);
            }
            // endR is truncated to whole pixels, unlike the start radius.
            int endR = (int) (radio + 3 * everLongerRadio + temp);
            endX = (float) (centerX + endR * cos(i * 4.8 * PI / 180));
            endY = (float) (centerY + endR * sin(i * 4.8 * PI / 180));
            paint.setColor(outerColors[i]);
            paint.setStrokeWidth(columnWidth);
            canvas.drawLine(startX, startY, endX, endY, paint);
        }
    }

    /**
     * Both spoke sets use colorSpecies and get new random lengths every draw. The reset only picks
     * colors.
     */
    private void drawModeThree(Canvas canvas) {
        if (needsReset) {
            needsReset = false;
            int temp;
            for (int i = 0; i < 19; i++) {
                temp = (int) (Math.random() * 100 % (colorSpecies.length));
                if (i != 0) {
                    if (colorSpecies[temp] == innerColors[i - 1]) {
                        temp = temp - 1;
                        if (temp < 0) {
                            temp = colorSpecies.length - 1;
                        }
                    }
                }
                innerColors[i] = colorSpecies[temp];
            }
            for (int i = 0; i < 75; i++) {
                temp = (int) (Math.random() * 100 % (colorSpecies.length));
                if (i != 0) {
                    if (colorSpecies[temp] == outerColors[i - 1]) {
                        temp = temp - 1;
                        if (temp < 0) {
                            temp = colorSpecies.length - 1;
                        }
                    }
                }
                outerColors[i] = colorSpecies[temp];
            }
        }
        float startX;
        float startY;
        float endX;
        float endY;
        int temp;
        // 画第二层线 内部竖着的线
        for (int i = 0; i < 19; ++i) {
            // 计算起点的坐标
            startX = (float) (centerX + radio * cos(i * 18.947368f * PI / 180));
            startY = (float) (centerY + radio * sin(i * 18.947368f * PI / 180));
            temp = (int) (Math.random() * (everLongerRadio - 10) + 10);
            // 长度不超过环间距的sizePercent倍
            if (temp > everLongerRadio * sizePercent) {
                temp = (int) (everLongerRadio * sizePercent);
            }
            // 计算终点坐标
            endX = (float) (centerX + (radio + temp) * cos(i * 18.947368f * PI / 180));
            endY = (float) (centerY + (radio + temp) * sin(i * 18.947368f * PI / 180));
            paint.setColor(innerColors[i]);
            paint.setStrokeWidth(spokeWidth);
            canvas.drawLine(startX, startY, endX, endY, paint);
        }
        // 外圈的竖线
        for (int i = 0; i < 75; ++i) {
            startX = (float) (centerX + (radio + 3 * everLongerRadio) * cos(i * 4.8 * PI / 180));
            startY = (float) (centerY + (radio + 3 * everLongerRadio) * sin(i * 4.8 * PI / 180));
            temp = (int) (Math.random() * (everLongerRadio - 10) + 10);
            if (temp > everLongerRadio * sizePercent) {
                temp = (int) (everLongerRadio * sizePercent);
            }
            int endR = (int) (radio + 3 * everLongerRadio + temp);
            endX = (float) (centerX + endR * cos(i * 4.8 * PI / 180));
            endY = (float) (centerY + endR * sin(i * 4.8 * PI / 180));
            paint.setColor(outerColors[i]);
            paint.setStrokeWidth(columnWidth);
            canvas.drawLine(startX, startY, endX, endY, paint);
        }
    }

    /**
     * Both spoke sets use grayColors and get new random lengths every draw. The reset only picks
     * colors.
     */
    private void drawModeFour(Canvas canvas) {
        if (needsReset) {
            needsReset = false;
            int temp;
            for (int i = 0; i < 19; i++) {
                temp = (int) (Math.random() * 100 % (grayColors.length));
                if (i != 0) {
                    if (grayColors[temp] == innerColors[i - 1]) {
                        temp = temp - 1;
                        if (temp < 0) {
                            temp = grayColors.length - 1;
                        }
                    }
                }
                innerColors[i] = grayColors[temp];
            }
            for (int i = 0; i < 75; i++) {
                temp = (int) (Math.random() * 100 % (grayColors.length));
                if (i != 0) {
                    if (grayColors[temp] == outerColors[i - 1]) {
                        temp = temp - 1;
                        if (temp < 0) {
                            temp = grayColors.length - 1;
                        }
                    }
                }
                outerColors[i] = grayColors[temp];
            }
        }
        float startX;
        float startY;
        float endX;
        float endY;
        int temp;
        // 画第二层线 内部竖着的线
        for (int i = 0; i < 19; ++i) {
            // 计算起点的坐标
            startX = (float) (centerX + radio * cos(i * 18.947368f * PI / 180));
            startY = (float) (centerY + radio * sin(i * 18.947368f * PI / 180));
            temp = (int) (Math.random() * (everLongerRadio - 10) + 10);
            // 长度不超过环间距的sizePercent倍
            if (temp > everLongerRadio * sizePercent) {
                temp = (int) (everLongerRadio * sizePercent);
            }
            // 计算终点坐标
            endX = (float) (centerX + (radio + temp) * cos(i * 18.947368f * PI / 180));
            endY = (float) (centerY + (radio + temp) * sin(i * 18.947368f * PI / 180));
            paint.setColor(innerColors[i]);
            paint.setStrokeWidth(spokeWidth);
            canvas.drawLine(startX, startY, endX, endY, paint);
        }
        // 外圈的竖线
        for (int i = 0; i < 75; ++i) {
            startX = (float) (centerX + (radio + 3 * everLongerRadio) * cos(i * 4.8 * PI / 180));
            startY = (float) (centerY + (radio + 3 * everLongerRadio) * sin(i * 4.8 * PI / 180));
            temp = (int) (Math.random() * (everLongerRadio - 10) + 10);
            if (temp > everLongerRadio * sizePercent) {
                temp = (int) (everLongerRadio * sizePercent);
            }
            int endR = (int) (radio + 3 * everLongerRadio + temp);
            endX = (float) (centerX + endR * cos(i * 4.8 * PI / 180));
            endY = (float) (centerY + endR * sin(i * 4.8 * PI / 180));
            paint.setColor(outerColors[i]);
            paint.setStrokeWidth(columnWidth);
            canvas.drawLine(startX, startY, endX, endY, paint);
        }
    }

    /**
     * Forces new colors on the next draw but does not invalidate, so the new mode shows on the
     * next redraw.
     */
    public void setMode(Mode mode) {
        this.mode = mode;
        this.needsReset = true;
    }

    public float getSizePercent() {
        return sizePercent;
    }

    /**
     * Re-drawn lengths use the new cap on the next frame. Lengths held in randomRadii keep the old
     * cap until the next reset.
     */
    public void setSizePercent(float sizePercent) {
        this.sizePercent = sizePercent;
    }

    public Mode getMode() {
        return mode;
    }
    /**
     * Message target that startAnimation feeds and stopAnimation clears. It is given this view.
     */
    Handler animationHandler = new AnimationHandler2(this);

    /**
     * Sends one empty message with what 0 after speed milliseconds.
     */
    public void startAnimation() {
        animationHandler.sendEmptyMessageDelayed(0,speed);
    }

    /**
     * A null token removes every pending callback and message. One redraw is then requested.
     */
    public void stopAnimation() {
        animationHandler.removeCallbacksAndMessages(null);
        postInvalidate();
    }

    public enum Mode {
        MODE_ONE,
        MODE_TWO,
        MODE_THREE,
        MODE_FOUR
    }

    /**
     * 圆半径
     */
    public float getRadio() {
        return radio;
    }

    /**
     * onMeasure recomputes radio from the width, so a value set here lasts only until the next
     * measure pass.
     */
    public void setRadio(int radio) {
        this.radio = radio;
    }

    /**
     * 彩色颜色种类
     */
    public int[] getColorSpecies() {
        return colorSpecies;
    }

    /**
     * The new palette is used only when a reset picks colors, for example after setMode. It needs
     * at least one entry for index picking.
     */
    public void setColorSpecies(int[] colorSpecies) {
        this.colorSpecies = colorSpecies;
    }

    /**
     * 灰色
     */
    public int[] getGrayColor() {
        return grayColors;
    }

    /**
     * Same as setColorSpecies, for the gray palette.
     */
    public void setGrayColor(int[] grayColor) {
        this.grayColors = grayColor;
    }

    /**
     * 上下环的距离
     */
    public float getEverLongerRadio() {
        return everLongerRadio;
    }

    /**
     * Also recomputed by onMeasure on the next measure pass.
     */
    public void setEverLongerRadio(int everLongerRadio) {
        this.everLongerRadio = everLongerRadio;
    }

    /**
     * 圈的宽度
     */
    public int getCircleWidth() {
        return circleWidth;
    }

    /**
     * Changes the ring stroke on the next draw. radio takes it into account only on the next
     * measure.
     */
    public void setCircleWidth(int circleWidth) {
        this.circleWidth = circleWidth;
    }

    /**
     * 竖形bar的宽度
     */
    public int getColumnWidth() {
        return columnWidth;
    }

    /**
     * Stroke width of the outer spokes. Inner spokes use spokeWidth.
     */
    public void setColumnWidth(int columnWidth) {
        this.columnWidth = columnWidth;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }
}
