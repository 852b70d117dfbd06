/*
 * Draws a three-stop selector: a grey line with white dots at one sixth, one half and five sixths
 * of the width, and a coloured ball with a white ring at ballX. Each onDraw that still has frames
 * left increments frameCount and posts message 0 to the handler after 5 ms, so frames continue
 * until totalFrames is reached. setMode cancels pending messages, restarts the frame count and
 * computes a per-frame stepOffset from the old stop to the new one. The ball's first position
 * comes from the mode on the first draw, once the width is known.
 */
package cn.seldato.skin.manager.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import cn.seldato.skin.manager.util.DensityUtil;
import com.zaldevio.global.R;

/**
 * Handler实现动画效果
 */
public class TranslationBallView extends View {
    private Paint paint;

    private float viewWidth;
    private float viewHeight;
    private int lineColor = Color.parseColor("#878787");
    private int ballRadius;
    private Handler handler;

    private int circleColor;

    /**
     * Distance per frame, equal to targetOffset divided by totalFrames; package-visible, as is
     * ballX.
     */
    float stepOffset;

    private int outerRadius;
    private int dotRadius;

    /**
     * The width is unknown until measured, so the first draw places the ball at the current mode's
     * stop.
     */
    private boolean needsInit = true;
    private float targetOffset;

    private boolean moving;
    private int frameCount;
    private TranslationMode mode = TranslationMode.MEDIUM;
    /**
     * Frames per move; setDuration sets it to a tenth of the duration in milliseconds.
     */
    private int totalFrames = 10;

    float ballX;

    public TranslationBallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new TranslationBallHandler(this);
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircleView, 0, 0);
        circleColor = array.getColor(R.styleable.CircleView_progressColor, Color.parseColor("#069adc"));
        array.recycle();
        dotRadius = DensityUtil.dip2px(context, 6);
        ballRadius = dotRadius;
        outerRadius = DensityUtil.dip2px(context, 8);
        paint = new Paint();
        paint.setAntiAlias(true);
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
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(lineColor);
        canvas.drawLine(0, viewHeight / 2, viewWidth, viewHeight / 2, paint);

        paint.setColor(Color.WHITE);
        canvas.drawCircle(viewWidth / 6, viewHeight / 2, dotRadius, paint);
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, dotRadius, paint);
        canvas.drawCircle(viewWidth / 6 * 5, viewHeight / 2, dotRadius, paint);

        paint.setColor(lineColor);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(viewWidth / 6, viewHeight / 2, dotRadius + 1, paint);
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, dotRadius + 1, paint);
        canvas.drawCircle(viewWidth / 6 * 5, viewHeight / 2, dotRadius + 1, paint);

        if (needsInit) {
            needsInit = false;
            switch (mode) {
                case LOW:
                    ballX = viewWidth / 6;
                    break;
                case MEDIUM:
                    ballX = viewWidth / 2;
                    break;
                case HIGH:
                    ballX = viewWidth / 6 * 5;
                    break;
            }
        }
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(ballX, viewHeight / 2, outerRadius, paint);
        paint.setColor(circleColor);
        canvas.drawCircle(ballX, viewHeight / 2, ballRadius, paint);
        // Runs on every draw while frames remain, including the first draws after construction
        // because frameCount starts at 0. moving reports whether another frame was scheduled.
        if (frameCount < totalFrames) {
            moving = true;
            frameCount++;
            handler.sendEmptyMessageDelayed(0, 5);
        } else moving = false;
    }

    private void drawHeadLayer(Canvas canvas) {

    }

    private void drawBodyLayer(Canvas canvas) {

    }

    private void drawTailLayer(Canvas canvas) {

    }

    public TranslationMode getMode() {
        return mode;
    }

    public void setMode(TranslationMode mode) {
        // Pending frame messages from an earlier move are dropped before the new one is set up.
        handler.removeCallbacksAndMessages(null);
        // The reset helpers switch on the mode still stored, so ballX starts at the old stop and
        // targetOffset is the signed distance to the new one. With width 600, moving from LOW to
        // HIGH uses resetOffsetsFromStart: ballX 100, offset 400, and with 10 frames a step of 40.
        switch (mode) {
            case LOW:
                frameCount = 0;
                stepOffset = 0;
                resetOffsetsFromEnd();
                break;
            case MEDIUM:
                frameCount = 0;
                resetOffsetsFromMiddle();
                break;
            case HIGH:
                frameCount = 0;
                resetOffsetsFromStart();
                break;
        }
        stepOffset = targetOffset / totalFrames;
        // The new mode is stored only after the helpers have read the old one.
        this.mode = mode;
        postInvalidate();
    }

    /**
     * Distances to the HIGH stop: two thirds, one third or zero of the width, from LOW, MEDIUM and
     * HIGH.
     */
    private void resetOffsetsFromStart() {
        switch (mode) {
            case LOW:
                ballX = viewWidth / 6;
                targetOffset = viewWidth / 3 * 2;
                break;
            case MEDIUM:
                ballX = viewWidth / 2;
                targetOffset = viewWidth / 3;
                break;
            case HIGH:
                ballX = viewWidth / 6 * 5;
                targetOffset = 0;
                break;
        }
    }

    /**
     * Distances to the MEDIUM stop, negative when the ball moves left.
     */
    private void resetOffsetsFromMiddle() {
        switch (mode) {
            case LOW:
                ballX = viewWidth / 6;
                targetOffset = viewWidth / 3;
                break;
            case MEDIUM:
                ballX = viewWidth / 2;
                targetOffset = 0;
                break;
            case HIGH:
                ballX = viewWidth / 6 * 5;
                targetOffset = -(viewWidth / 3);
                break;
        }
    }

    /**
     * Distances to the LOW stop, all zero or negative.
     */
    private void resetOffsetsFromEnd() {
        switch (mode) {
            case LOW:
                ballX = viewWidth / 6;
                targetOffset = 0;
                break;
            case MEDIUM:
                ballX = viewWidth / 2;
                targetOffset = -(viewWidth / 3);
                break;
            case HIGH:
                ballX = viewWidth / 6 * 5;
                targetOffset = -(viewWidth / 3 * 2);
                break;
        }
    }

    /**
     * 释放资源
     */
    public void cleanData() {
        // The handler is nulled, so a later setMode, or a draw with frames left, would throw
        // NullPointerException; call this only once the view is no longer used.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    public boolean isMove() {
        return moving;
    }

    public void setDuration(int duration) {
        // Integer division: 250 ms gives 25 frames. The new count takes effect at the next
        // setMode, which divides by it.
        totalFrames = duration / 10;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    public enum TranslationMode {
        LOW,
        MEDIUM,
        HIGH
    }
}
