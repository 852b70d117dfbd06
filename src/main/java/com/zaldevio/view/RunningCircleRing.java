/*
 * A round press-and-hold progress control: a filled disc with an arc ring that grows clockwise
 * from the top only while the finger stays down. onTouchEvent sets pressed and requests a draw.
 * onDraw then advances the percent and the arc one step and reposts itself every 20 ms, so drawing
 * doubles as the animation loop. When the percent reaches the target, onDraw calls onFinish and
 * resets. Lifting the finger calls isFinish with whether that happened first. setIsCountdown
 * pauses the loop, and the two-argument constructor picks the disc colour from the saved skin
 * preference.
 */
package com.zaldevio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zaldevio.utils.PrefsUtils;

public class RunningCircleRing extends View {
    private int centerX ;
    private int centerY ;
    private int textSize;
    private int radius ;


    private FinishListener finishListener;
    /**
     * Percent at which the run counts as complete. It stays 0 until setTargetPercent is called,
     * and onDraw compares currentPercent against it every frame.
     */
    private float targetPercent ;   // 目标百分比
    private float currentPercent;    // 当前百分比
    private Paint textPaint;
    private Paint fillPaint;
    private Paint strokePaint;

    private RectF arcRect;

    private float startAngle ; //圆弧起始角度
    /**
     * Grows by 3.6 degrees per percent, so 100 percent is a full 360-degree ring.
     */
    private float sweepAngle; //圆弧扫过的角度


    private int textColor;
    private int fillColor ; //背景色
    private int strokeColor ; //圆弧颜色

    private boolean pressed; // 是否按住
    private boolean finished; //跑动结束（用户抬手，或者跑动完成）
    private boolean countdown; // 倒计时中，暂停跑动
    public RunningCircleRing(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    public RunningCircleRing(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor reads the skin and assigns colours and radius. A skin name outside
        // the three cases leaves fillColor as it was.
        String skin = PrefsUtils.getString(context, "skin");
        if (skin == null) {
            skin = "blue";
        }
        switch (skin) {
            case "blue":
                fillColor = 0xff059DDC;
                break;
            case "black":
                fillColor = 0xff262626;
                break;
            case "red":
                fillColor = 0xffdc0723;
                break;
        }
        strokeColor = 0xffEACA52;
        radius = 180;
        textColor = 0xFFFFFFFF;
        // initPaints must run after the colours and radius are assigned, because each Paint takes
        // its colour and sizes when it is created.
        initPaints(context);
    }

    public RunningCircleRing(Context context) {
        super(context);
        initPaints(context);
    }


    /**
     * 初始化各种值及画笔
     * */
    private void initPaints(Context context){

        // -90 degrees starts the arc at the top of the circle, since canvas angles start at three
        // o'clock and increase clockwise.
        startAngle = -90 ;

        sweepAngle = 0;

        currentPercent = 0;

        // 画背景
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(fillColor);
        fillPaint.setStyle(Paint.Style.FILL);

        // 画文字
        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);

        // 文字宽度为圆半径的1/40
        textPaint.setStrokeWidth((float) (radius * 0.025));

        // With the default radius of 180 this gives a text size of 90, a text stroke of 4.5 and a
        // ring stroke of 1.8.
        textPaint.setTextSize(radius / 2);
        textPaint.setTextAlign(Paint.Align.CENTER);

        // 画圆圈
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(strokeColor);
        strokePaint.setStyle(Paint.Style.STROKE);

        // 圆圈宽度为圆半径的1/100
        strokePaint.setStrokeWidth((float) (radius*0.01));

        // 获取到当前字体的大小
        textSize = (int) textPaint.getTextSize();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureSize(widthMeasureSpec), measureSize(widthMeasureSpec));
        //设置圆心坐标
        centerX = getMeasuredWidth()/2;
        centerY = getMeasuredHeight()/2;
        // 如果设置的半径太大, 那么将以宽度的一半为基准重新计算半径
        if(radius>centerX){
            radius = centerX ;
            radius = (int) (centerX-radius*0.075);
            textPaint.setStrokeWidth((float) (radius*0.025));
            textPaint.setTextSize(radius/2);
            strokePaint.setStrokeWidth((float) (radius*0.075));
            textSize = (int) textPaint.getTextSize();
        }
        // 画圆环的矩形
        arcRect = new RectF(centerX-radius-radius*0.0300f,centerY-radius-radius*0.0300f,centerX+radius+radius*0.0300f,centerY+radius+0.0300f*radius);
    }

    private int measureSize(int measureSpec){
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);//获取测量模式
        int specSize = MeasureSpec.getSize(measureSpec);//获取测量大小
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            // 默认大小为圆环外径
            result = (int) (radius*1.075*2);
            if (specMode == MeasureSpec.AT_MOST) {
                // 如果最大值模式,取当前默认值与specSize中较小的值为result
                result = Math.min(result, specSize);
            }
        }
        return result;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 画背景
        canvas.drawCircle(centerX, centerY, radius, fillPaint);
        // 画圆环
        canvas.drawArc(arcRect, startAngle, sweepAngle, false, strokePaint);

        // 如果当前百分比小于目标百分比，则执行
        if (currentPercent < targetPercent) {
            // Countdown returns without reposting, so the loop only restarts on a later
            // invalidate, such as from setIsCountdown or a touch.
            if (countdown) {
                return;
            }
            if (pressed) {
                // Each frame adds 1 percent and 3.6 degrees, so a target of 100 takes at least 100
                // frames, about two seconds, to close the ring. When not pressed, nothing is
                // reposted and the loop stops.
                currentPercent += 1;
                sweepAngle += 3.6;
                postInvalidateDelayed(20);
            }
        } else  {
            // The finish branch and its reset run only when a listener is attached. finished stays
            // true until the next ACTION_DOWN, so the lift handler can report it.
            if(finishListener != null){
                finishListener.onFinish();
                finished = true;
                currentPercent = 0;
                sweepAngle = 0;
                pressed = false;
            }

        }
    }

    /**
     * 设置目标百分比
     */
    public void setTargetPercent(int targetPercent) {
        this.targetPercent = targetPercent;
    }



    /**
     * 设置当前百分比, 并且更新绘制UI
     */
    public void setCurrentPercent(int currentPercent) {
        // Only the percent changes here; sweepAngle keeps its value until onDraw advances it.
        this.currentPercent = currentPercent;
        postInvalidate();// 更新绘图
    }

    /**
     * 设置文字倒计时
     */
    public void setIsCountdown(boolean countdown) {
        this.countdown = countdown;
        postInvalidate();// 更新绘图
    }

    /**
     * 手指按住屏幕的处理
     * @param event event
     * @return 是否消费事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://按住
                // Clearing finished means a later lift reports false unless onDraw reaches the
                // target in between.
                pressed = true;
                finished = false;
                postInvalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP://抬手
                pressed = false;
                if (finishListener != null) {
                    finishListener.isFinish(finished);
                }
                currentPercent = 0;
                sweepAngle = 0;
                postInvalidate();
                break;
        }
        // Returning true for every action, including ACTION_DOWN, keeps the rest of the gesture,
        // such as the UP event, coming to this view.
        return true;
    }
    public interface FinishListener{
        /**完成回调*/
        void onFinish();

        /**
         * Called on lift or cancel with true if the target was reached during this press, and
         * false if the finger left early.
         */
        void isFinish(boolean finish);


    }
    public void setFinishListener(FinishListener finishListener){
        this.finishListener = finishListener;
    }
}
