/*
 * Plots one point per DailySportData entry as a line chart of step counts. It marks the entry with
 * the highest count with a bubble showing that count, draws a dashed line for the target value
 * planNum, and puts date labels under entries 0, 2, 4 and 6. Sizes come from onMeasure and data
 * from setBeans, and onDraw recomputes every point position on each pass before drawing. onDraw
 * and its helpers share one Paint and one Path, so each step resets the path and sets the style
 * and color it needs before it draws.
 */
package cn.seldato.skin.manager.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import cn.seldato.skin.manager.bean.DailySportData;
import cn.seldato.skin.manager.util.DateUtils;
import cn.seldato.skin.manager.util.DensityUtil;
import com.zaldevio.global.R;

import java.text.DecimalFormat;
import java.util.Date;

public class LineCharView extends View {

    private Path path;
    private Paint paint;
    /**
     * Dot radius in pixels. Integer division halves it for the white inner dot and divides it by
     * three for the line stroke.
     */
    private int circleRadius;
    /**
     * X position of each point in pixels, filled by onDraw and returned by getEveryWidth; null
     * until the first draw with data.
     */
    private float[] everyWidth;
    private int initColor;
    /**
     * Entries are looked up with get(i), which goes by key, so keys must run from 0 to size - 1
     * without gaps.
     */
    private SparseArray<DailySportData> beans;
    private float[] everyHeight;
    /**
     * Width of the slot given to each entry.
     */
    private float everySize;
    private int bubbleHeight;
    private int bubbleWidth;
    private int lineWidth;
    private int markerWidth;
    private int markerHeight;

    private float usableHeight;
    private float usableWidth;
    /**
     * Target value. The y scale uses it whenever it is larger than every entry's step count.
     */
    private float planNum = 35000.0f;// 目标数据
    /**
     * Index of the entry whose dot is highlighted; 6 selects the seventh entry.
     */
    private int clickPosition = 6;

    private Context context;

    public LineCharView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Reads the line color from the CircleView styleable attributes, with a default when
        // unset; recycle releases the TypedArray.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.CircleView, 0, 0);
        initColor = a.getColor(
                R.styleable.CircleView_progressColor,

                Color.parseColor("#069adc"));
        a.recycle();
        circleRadius = DensityUtil.dip2px(context, 4);
        bubbleWidth = DensityUtil.dip2px(context, 48);
        bubbleHeight = DensityUtil.dip2px(context, 25);
        markerWidth = DensityUtil.dip2px(context, 40);
        markerHeight = DensityUtil.dip2px(context, 20);
        lineWidth = DensityUtil.dip2px(context, 1);

        paint = new Paint();
        paint.setAntiAlias(true);// 抗锯齿
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(circleRadius);
        path = new Path();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Resolve the width and heightMeasure
        usableWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        usableHeight = getMeasuredHeight() - getPaddingTop()
                - getPaddingBottom();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until setBeans has supplied data.
        if (beans == null) {
            return;
        }
        // 根据宽度算出每一项的空间
        everySize = usableWidth / beans.size();
        everyWidth = new float[beans.size()];
        everyWidth[0] = everySize / 2 + getPaddingLeft();
        for (int i = 1; i < everyWidth.length; i++) {
            everyWidth[i] = everySize * i + everyWidth[0];
        }
        // 根据高度算出每个距离基准值的大小
        float maxStep = getMaxStep(beans);
        everyHeight = new float[beans.size()];
        for (int i = 0; i < everyHeight.length; i++) {
            // 最大值如果小于planNum，按照planNum来计算
            if (planNum > maxStep) {
                everyHeight[i] = usableHeight - beans.get(i).getStep()
                        / planNum * usableHeight + getPaddingTop()
                        - getPaddingBottom() / 2;
            } else {
                everyHeight[i] = usableHeight - beans.get(i).getStep()
                        / maxStep * usableHeight + getPaddingTop()
                        - getPaddingBottom() / 2;
            }
        }

        // The line goes through every point in order, stroked at a third of the dot radius.
        paint.setColor(initColor);
        paint.setStrokeWidth(circleRadius / 3);
        path.reset();
        path.moveTo(everyWidth[0], everyHeight[0]);
        for (int i = 1; i < everyHeight.length; i++) {
            path.lineTo(everyWidth[i], everyHeight[i]);
        }
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, paint);

        // Dots are drawn after the line so they sit on top of it. drawCircles relies on the FILL
        // style set here.
        paint.setStyle(Paint.Style.FILL);
        drawCircles(canvas, everyWidth, everyHeight);

        // Ties go to the earliest entry, because getMaxStepIndex only moves on a strictly larger
        // value.
        int position = getMaxStepIndex(beans);
        path.reset();
        paint.setColor(initColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineWidth);
        float bubbleCenterX = everyWidth[position];
        // The bubble's tail tip sits 1.2 radii above the point, just clear of the dot.
        float bubbleCenterY = everyHeight[position] - circleRadius * 1.2f;

        // The bubble text is the top step count cut to an int, e.g. 12345.6 becomes "12345".
        String step = String.valueOf((int) maxStep);
        // drawBubble adds to the path without resetting it, so the reset above keeps the line from
        // being drawn again as part of the bubble.
        drawBubble(canvas, bubbleCenterX, bubbleCenterY);

        Rect rect = new Rect();
        paint.setTextSize(lineWidth * 10);
        paint.getTextBounds(step, 0, step.length(), rect);
        // Text is centered on the bubble horizontally. Vertically, bubbleHeight / 8 * 5 uses
        // integer division, so a 25 px bubble puts the text center 15 px above the tip.
        canvas.drawText(step, bubbleCenterX - rect.width() / 2, bubbleCenterY
                - bubbleHeight / 8 * 5 + rect.height() / 2, paint);

        // 目标步数
        DecimalFormat myformat = new DecimalFormat("#.#");
        String planStep;
        // Examples: 35000 gives "3.5w" and 1500 gives "1.5k". Exactly 1000 falls to the last
        // branch and prints "1000.0".
        if (planNum >= 10000) {
            planStep = myformat.format(planNum / 10000f) + "w";
        } else if (planNum > 1000) {
            planStep = myformat.format(planNum / 1000f) + "k";
        } else {
            planStep = String.valueOf(planNum);
        }
        float planLineY;
        // When the target is above every count it is the top of the scale, so the line sits at
        // paddingTop. Otherwise it is scaled against maxStep: planNum 35000 with maxStep 50000
        // gives paddingTop + 0.3 * usableHeight.
        if (planNum > maxStep) {
            planLineY = getPaddingTop();
        } else {
            planLineY = getPaddingTop() + usableHeight
                    * (1 - planNum / maxStep);
        }
        paint.setTextSize(lineWidth * 10);
        paint.setColor(Color.parseColor("#c9c9c9"));
        paint.getTextBounds(planStep, 0, planStep.length(), rect);
        // The label's left edge sits one and a half label widths in from the view's right edge,
        // not counting right padding.
        float textWidth = getMeasuredWidth() - rect.width() / 2 * 3;
        canvas.drawText(planStep, textWidth, planLineY + rect.height() / 2,
                paint);
        // Dashes and gaps are 5 px each. The effect is cleared after the target line so that later
        // strokes are solid.
        DashPathEffect effects = new DashPathEffect(new float[]{5, 5, 5,
                5}, 1);
        paint.setPathEffect(effects);
        path.reset();
        path.moveTo(getPaddingLeft(), planLineY);
        // The dashed line stops one label width to the left of the label.
        path.lineTo(textWidth - rect.width(), planLineY);
        canvas.drawPath(path, paint);
        paint.setPathEffect(null);

        path.reset();
        // The baseline at the bottom of the usable area spans the full view width in the same
        // gray.
        path.moveTo(0, getPaddingTop() + usableHeight);
        path.lineTo(getMeasuredWidth(), getPaddingTop() + usableHeight);
        canvas.drawPath(path, paint);

        // 底部字
        String[] dayList = new String[4];
        // Labels read entries 0, 2, 4 and 6 and their x positions, so at least seven entries must
        // be set. Each label is centered on its point and on the middle of the bottom padding. The
        // first label uses a date pattern from resources; the others show only the day of the
        // month.
        dayList[0] = DateUtils.getFormatDateTime(
                new Date(beans.get(0).getTimestemp()),
                context.getString(R.string.line_char_time));
        paint.getTextBounds(dayList[0], 0, dayList[0].length(), rect);
        canvas.drawText(dayList[0], everyWidth[0] - rect.width() / 2,
                getPaddingTop() + usableHeight + getPaddingBottom() / 2
                        + rect.height() / 2, paint);
        dayList[1] =
                DateUtils.getFormatDateTime(
                        new Date(beans.get(2).getTimestemp()), "dd");
        paint.getTextBounds(dayList[1], 0, dayList[1].length(), rect);
        canvas.drawText(dayList[1], everyWidth[2] - rect.width() / 2,
                getPaddingTop() + usableHeight + getPaddingBottom() / 2
                        + rect.height() / 2, paint);
        dayList[2] = DateUtils.getFormatDateTime(
                new Date(beans.get(4).getTimestemp()), "dd"
        );
        paint.getTextBounds(dayList[2], 0, dayList[2].length(), rect);
        canvas.drawText(dayList[2], everyWidth[4] - rect.width() / 2,
                getPaddingTop() + usableHeight + getPaddingBottom() / 2
                        + rect.height() / 2, paint);

        Date currentTime = new Date();
        Date selectTime = new Date(beans.get(6).getTimestemp());
        // When the seventh entry falls on today, its label becomes a string resource drawn in
        // white over a filled marker. Otherwise it shows the day of the month like the others.
        if (DateUtils.inSameDay(currentTime, selectTime)) {
            drawMarker(canvas, everyWidth[6],
                    getPaddingTop() + usableHeight + getPaddingBottom() / 2);
            dayList[3] = context.getString(R.string.line_total);
            paint.setColor(Color.WHITE);
            paint.getTextBounds(dayList[3], 0, dayList[3].length(), rect);
            canvas.drawText(dayList[3], everyWidth[6] - rect.width() / 2,
                    getPaddingTop() + usableHeight + getPaddingBottom() / 2
                            + rect.height() / 2, paint);
        } else {
            dayList[3] =
                    DateUtils.getFormatDateTime(
                            selectTime, "dd"
                    );
            paint.getTextBounds(dayList[3], 0, dayList[3].length(), rect);
            canvas.drawText(dayList[3], everyWidth[6] - rect.width() / 2,
                    getPaddingTop() + usableHeight + getPaddingBottom() / 2
                            + rect.height() / 2, paint);
        }
    }

    /**
     * Fills a pill markerWidth wide and markerHeight tall, centered on the given point: two half
     * circles of diameter markerHeight joined by straight edges. It leaves the shared paint in
     * FILL style with the yellow color.
     */
    private void drawMarker(Canvas canvas, float centerX, float centerY) {
        path.reset();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#edc94e"));
        path.moveTo(centerX - markerWidth / 5, centerY + markerHeight / 2);
        RectF leftRect =
                new RectF(centerX - markerWidth / 2, centerY - markerHeight / 2,
                        centerX - markerWidth / 2 + markerHeight, centerY
                        + markerHeight / 2);
        path.arcTo(leftRect, 90, 180);
        path.lineTo(centerX + markerWidth / 5, centerY - markerHeight / 2);
        RectF rightRect =
                new RectF(centerX + markerWidth / 2 - markerHeight, centerY
                        - markerHeight / 2, centerX + markerWidth / 2, centerY
                        + markerHeight / 2);
        path.arcTo(rightRect, 270, 180);
        path.close();
        canvas.drawPath(path, paint);
    }

    /**
     * Traces a rounded bubble whose pointed tail ends at (bubbleCenterX, bubbleCenterY). The body
     * fills the upper three quarters of bubbleHeight above the tip, and its ends are half circles
     * of diameter arcHeight. The tail starts a quarter of the height above the tip, from points
     * bubbleWidth / 8 to either side. It draws with whatever style and color the caller set on the
     * paint.
     */
    private void drawBubble(Canvas canvas, float bubbleCenterX,
                            float bubbleCenterY) {
        float arcHeight = bubbleHeight - bubbleHeight / 4 * 1;
        path.moveTo(bubbleCenterX - bubbleWidth / 10 * 3, bubbleCenterY
                - bubbleHeight / 4 * 1);
        RectF leftRect =
                new RectF(bubbleCenterX - bubbleWidth / 2, bubbleCenterY
                        - bubbleHeight, bubbleCenterX - bubbleWidth / 2
                        + arcHeight, bubbleCenterY - bubbleHeight / 4 * 1);
        path.arcTo(leftRect, 90, 180);
        path.lineTo(bubbleCenterX + bubbleWidth / 2 - arcHeight, bubbleCenterY
                - bubbleHeight);
        RectF rightRect =
                new RectF(bubbleCenterX + bubbleWidth / 2 - arcHeight,
                        bubbleCenterY - bubbleHeight, bubbleCenterX
                        + bubbleWidth / 2, bubbleCenterY - bubbleHeight / 4
                        * 1);
        path.arcTo(rightRect, 270, 180);
        path.lineTo(bubbleCenterX + bubbleWidth / 8, bubbleCenterY
                - bubbleHeight / 4);
        path.lineTo(bubbleCenterX, bubbleCenterY);
        path.lineTo(bubbleCenterX - bubbleWidth / 8, bubbleCenterY
                - bubbleHeight / 4);
        path.close();
        canvas.drawPath(path, paint);
    }

    /**
     * Two passes give each point a ring. The first draws a full dot, in yellow for clickPosition
     * and in the line color otherwise; the second draws a white dot of half the radius on top. A
     * clickPosition outside the range highlights no dot.
     */
    private void drawCircles(Canvas canvas, float[] xPoints, float[] yPoints) {
        for (int i = 0; i < xPoints.length; i++) {
            if (clickPosition == i) {
                paint.setColor(Color.parseColor("#edc94e"));
                canvas.drawCircle(xPoints[i], yPoints[i], circleRadius, paint);
            } else {
                paint.setColor(initColor);
                canvas.drawCircle(xPoints[i], yPoints[i], circleRadius, paint);
            }
        }
        paint.setColor(Color.WHITE);
        for (int i = 0; i < xPoints.length; i++) {
            canvas.drawCircle(xPoints[i], yPoints[i], circleRadius / 2, paint);
        }
    }

    /**
     * Positions from the most recent onDraw; null before then.
     */
    public float[] getEveryWidth() {
        return everyWidth;
    }

    public float[] getEveryHeight() {
        return everyHeight;
    }

    public float getEverySize() {
        return everySize;
    }

    public void setInitColor(int initColor) {
        this.initColor = initColor;
    }

    /**
     * Only stores the data and requests no redraw, so it appears on the next onDraw.
     */
    public void setBeans(SparseArray<DailySportData> beans) {
        this.beans = beans;
    }

    // 设置目标值
    public void setPlanNum(float planNum) {
        this.planNum = planNum;
    }

    // 设置选中
    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
    }

    /**
     * Returns the largest step count. It reads key 0 first, so the array must not be empty.
     */
    private float getMaxStep(SparseArray<DailySportData> beans) {
        float max = beans.get(0).getStep();
        for (int i = 1; i < beans.size(); i++) {
            if (beans.get(i).getStep() > max) {
                max = beans.get(i).getStep();
            }
        }
        return max;
    }

    /**
     * Same scan as getMaxStep, but returns the position. The strict comparison keeps the first of
     * equal maxima.
     */
    private int getMaxStepIndex(SparseArray<DailySportData> beans) {
        int position = 0;
        float max = beans.get(0).getStep();
        for (int i = 1; i < beans.size(); i++) {
            if (beans.get(i).getStep() > max) {
                max = beans.get(i).getStep();
                position = i;
            }
        }
        return position;
    }
}
