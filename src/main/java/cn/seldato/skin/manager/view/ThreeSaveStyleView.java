/*
 * Draws a horizontal usage bar: two 2-pixel border lines, a filled block for the used part of max,
 * and a text label placed in whichever part is larger. free, max and the text come from setters,
 * and nothing is redrawn until draw() posts an invalidate. The other colour setters and setEmploy
 * only store their values.
 */
package cn.seldato.skin.manager.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.text.NumberFormat;
import java.util.Locale;

import cn.seldato.skin.manager.util.DensityUtil;
import com.zaldevio.global.R;

/**
 * 三档记忆设置view
 */
public class ThreeSaveStyleView extends View {
    private float viewWidth;                    //View宽度
    private float viewHeight;                    //View高度
    private float free;
    private float employ;
    private int firstColor;
    private int secondColor;
    private int thirdColor;
    private int outsideTextColor = 0xFFFFFFFF;
    /**
     * Label that is drawn until setDrawText replaces it.
     */
    private String text = "300M/1500M";
    /**
     * Starts at 1 so the width ratio has a non-zero divisor before setMax is called.
     */
    private float max = 1;

    private Paint paint = new Paint();

    public ThreeSaveStyleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setTextSize(DensityUtil.dip2px(context, 8));
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ScrollCircleColorChange, 0, 0);
        firstColor = array.getColor(R.styleable.ScrollCircleColorChange_firstColor, Color.parseColor("#069adc"));
        secondColor = array.getColor(R.styleable.ScrollCircleColorChange_secondColor, Color.parseColor("#67c1ea"));
        thirdColor = array.getColor(R.styleable.ScrollCircleColorChange_thirdColor, Color.parseColor("#dedede"));

        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The sizes are captured on each measure and used as floats for all drawing.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setStrokeWidth(2);
        paint.setColor(firstColor);
        // 上边界
        canvas.drawLine(0, 0, viewWidth, 0, paint);
        // 下边界
        canvas.drawLine(0, viewHeight, viewWidth, viewHeight, paint);

        // The filled block spans y 2 to height minus 4, inside the border lines.
        float y = viewHeight - 2 * 2;
        paint.setStrokeWidth(0);
        paint.setColor(firstColor);
        /**
         * 绘画已占用的空间
         */
        canvas.drawRect(new Rect(0, 2, (int) (viewWidth * ((max - free) / max)), (int) y), paint);
        Rect rect = new Rect();
        paint.setStrokeWidth(1);
        paint.getTextBounds(text, 0, text.length(), rect);

        // Example: width 300, max 1500 and free 300 give a used block 240 wide, drawed 60 and
        // needDraw 240. Since free is not more than the used 1200, the label is white and centred
        // in the used block at 120 minus half its width.
        float drawed = free / max * viewWidth;
        float needDraw = viewWidth - drawed;
        // When free exceeds the used amount, the label moves into the unfilled right part and
        // takes firstColor so it shows against the empty background.
        if (isGreater(free, max - free)) {
            paint.setColor(firstColor);
            // Puts the baseline at the middle of the block plus half the text's bounds height,
            // which roughly centres the text.
            canvas.drawText(text, drawed / 2 + needDraw - rect.width() / 2, (y + rect.height()) / 2, paint);
        } else {
            paint.setColor(outsideTextColor);
            canvas.drawText(text, needDraw / 2 - rect.width() / 2, (y + rect.height()) / 2, paint);
        }
    }

    public int getFirstColor() {
        return firstColor;
    }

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

    public void setFree(long free) {
        this.free = free;
    }

    public void setEmploy(long employ) {
        this.employ = employ;
    }

    public void setMax(long max) {
        this.max = max;
    }

    public void setDrawText(String drawText) {
        this.text = drawText;
    }

    public void draw() {
        // The setters do not redraw, so call this after changing values; postInvalidate may be
        // called from any thread.
        postInvalidate();
    }

    private boolean isGreater(float free, float employ) {
        return free > employ;
    }

    private boolean exceedsRemaining(float free, float totalSize) {
        return free > (totalSize - free);
    }

    private float computePercent(float free, float totalSize) {
        float free2 = free / 1000;
        float totalSize2 = totalSize / 1000;
        try {
            NumberFormat nt = NumberFormat.getInstance(Locale.US);
            nt.setMaximumFractionDigits(2);
            return Float.valueOf(nt.format((free2 / totalSize2) * 100));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    private float clamp(float num, float a, float b) {
        num = num > a ? num : a;
        num = num > b ? num : b;
        return num;
    }
}
