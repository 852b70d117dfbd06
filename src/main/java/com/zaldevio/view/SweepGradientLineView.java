/*
 * Draws a heart-rate style indicator: a gradient color band with labels and tick values, plus a
 * colored marker that places meaValue along the band with a triangle pointer and a rounded tag
 * showing meaText. drawContent recomputes the margins and header height from text metrics on every
 * draw. It then picks one of three layouts by style: a five-segment resting-rate scale, a centered
 * maximum-heart-rate readout, or a two-segment fatigue scale centered on textValue. The setters
 * for value, style and center text request a redraw, and the label arrays come from string-array
 * resources at construction.
 */
package com.zaldevio.view;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.zaldevio.global.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class SweepGradientLineView extends View {

    /** 文字及游标Paint */
    private Paint textPaint;
    /** 渐变 */
    private Paint barPaint;

    private EmbossMaskFilter embossFilter;
    private float[] lightDirection = new float[] { 1.0f, 1.0f, 1.0f };
    private float ambient = 0.4f;
    /**
     * 渐变Shader，供SetShader进行渐变使用
     */
    private int[] arcColors=new int[]{0xffff5540, 0xffff8d4f, 0xffffba4f, 0xffecd242, 0xffb1e018, 0xff5ee900, 0xff5ee900, 0xffecd242, 0xffffba4f, 0xffff8d4f, 0xffff5540};
    private float specular = 6.0f;
    private boolean needsClear = false;
    private float blurRadius = 3.5f;
    private BlurMaskFilter blurFilter;
    /** 色带宽度 */
    private int barWidth =5;

    /** 当前进度 */
    private int progress = 0;
    /** 进度最大值 */
    private int max = 100;
    private RectF arcRect;

    /** 心率数值 */
    private int meaValue = 75;
    private String meaText="三个月前";
    private float cornerRadius=10.0f;
    //左右边距
    private int marginX=20;
    private int padding = 10;
    private int headerHeight;

    private static final int STYLE_RESTING_RATE =0;
    /** 疲劳测试 */
    private static final int STYLE_FATIGUE=1;
    /** 最大心率 */
    private static final int STYLE_MAX_HEART_RATE=2;

    /** 当前显示的样式：静息心率、疲劳测试、最大心率 */
    private int style;
    /** 0 是蓝色，1是红色，2是深灰色 */
    private int colorMode;

    /** 静息心率 */
    private String[] restingLabels = new String[] {};

    /** 疲劳测试 */
    private String[] fatigueLabels = new String[] {};

    /** 中间心率值 */
    private int textValue = 75;

    public SweepGradientLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
        this.arcRect = new RectF();
        embossFilter = new EmbossMaskFilter(lightDirection, ambient, specular,
                blurRadius);
        blurFilter = new BlurMaskFilter(20, BlurMaskFilter.Blur.NORMAL);
        // Both arrays must be non-empty, because the layouts read element 0 before looping.
        restingLabels = context.getResources().getStringArray(
                R.array.RestingRate);
        fatigueLabels = context.getResources().getStringArray(
                R.array.FatigueTest);
    }

    private void initPaints() {
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Style.FILL);// 填充
        textPaint.setDither(true);// 防抖动
        textPaint.setStrokeJoin(Paint.Join.ROUND); // 转角处用圆环

        barPaint = new Paint();
        barPaint.setAntiAlias(true);
        barPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        barPaint.setStyle(Style.FILL);
        barPaint.setDither(true);
        barPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (needsClear) {
            canvas.drawColor(Color.TRANSPARENT);
            needsClear = false;
        }
        drawContent(canvas);

    }

    private void drawContent(Canvas canvas) {
        // Both extents come from the measured width, so the gradient center's y is half the width.
        int height = this.getMeasuredWidth();
        int width = this.getMeasuredWidth();
        textPaint.setStrokeWidth(2);
        barPaint.setMaskFilter(blurFilter);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setStrokeWidth(barWidth);
        textPaint.setTextSize(30);
        Rect textRect = new Rect();
        // Margins derive from this sample text at size 30: marginX is half its width plus padding,
        // and headerHeight is twice its height plus padding; e.g. width 120 and height 30 give
        // marginX 70 and headerHeight 70.
        textPaint.getTextBounds("三个月前", 0, "三个月前".length(), textRect);
        marginX = textRect.width()/2+padding;
        headerHeight = textRect.height() * 2 + padding; //提示的高度
        // Only 0 and 2 are matched explicitly; every other style value draws the fatigue layout.
        if(style ==STYLE_RESTING_RATE){
            drawRestingRate(canvas,width,height);
        }else if(style ==STYLE_MAX_HEART_RATE){
            drawMaxHeartRate(canvas, width, height);
        }else{
            drawFatigue(canvas, width, height);
        }
    }

    private void drawRestingRate(Canvas canvas, int width, int height) {

        //色带
        SweepGradient sg = new SweepGradient((width - marginX) / 2, height / 2, arcColors, null);
        barPaint.setShader(sg);
        // The band is 5 pixels tall, starts 20 below the header, and spans the width between the
        // two margins.
        RectF barRect=new RectF(marginX,headerHeight+20,width-marginX,headerHeight+25);
        canvas.drawRoundRect(barRect,5,5,barPaint);

//刻度
        int x =(width-2*marginX)/5;
        // x is one fifth of the usable width; each label is centered in the middle of its fifth
        // (startX + x*i), and the ticks sit on the four inner boundaries.
        Rect rect=new Rect();
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(40);
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.getTextBounds(restingLabels[0], 0, restingLabels[0].length(), rect);
        // The label baseline centers the first label's height within the header.
        int textY=headerHeight/2+rect.height()/2;
        int startX=marginX+x/2;
        for (int i = 0; i < restingLabels.length; i++) {
            textPaint.getTextBounds(restingLabels[i], 0, restingLabels[i].length(), rect);
            canvas.drawText(restingLabels[i], startX+x*i-rect.width()/2, textY, textPaint);
        }

        textPaint.setColor(0xff565656);
        String[] num={"55","65","75","85"};
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.getTextBounds(num[0], 0, num[0].length(), rect);
        // Tick i marks value 55 + 10i at marginX + x*(i+1); the baseline of the value text is
        // based on marginX + 50, so it moves with the margin.
        for (int i = 0; i < 4; i++) {
            canvas.drawLine(marginX+x*(i+1), headerHeight, marginX+x*(i+1),headerHeight+40, barPaint);
            canvas.drawText(num[i], marginX+x*(i+1)-rect.width()/2, marginX+50+rect.height(), textPaint);
        }
        if(meaValue == -100){
            return;
        }
        // Values are held to 45..93, and values within 3 of a tick but not equal to it are pushed
        // to exactly 3 away on their own side, e.g. 53 or 54 become 52, and 56 or 57 become 58.
        int tempValue =meaValue;
        if(meaValue < 45){
            tempValue =45;
        }
        if(meaValue > 52 && meaValue < 55){
            tempValue =52;
        }
        if(meaValue > 55 && meaValue < 58){
            tempValue =58;
        }
        if(meaValue > 62 && meaValue < 65 ){
            tempValue=62;
        }
        if(meaValue > 65 && meaValue < 68 ){
            tempValue = 68;
        }
        if(meaValue > 72 && meaValue < 75 ){
            tempValue = 72;
        }
        if(meaValue > 75 && meaValue < 78){
            tempValue = 78;
        }
        if(meaValue >82 && meaValue < 85 ){
            tempValue= 82;
        }
        if(meaValue > 85 && meaValue < 88 ){
            tempValue = 88;
        }
        if(meaValue > 93){
            tempValue = 93;
        }
        int start=45;
        int end=95;
        String show = "100";
        if(meaValue>=100){
            textPaint.getTextBounds(show, 0, show.length(), rect);
        }
        // rect still holds the bold bounds of "55", or of "100" when meaValue is 100 or more; half
        // that width centers the text, not the width of meaValue itself.
        int pianyi=rect.width()/2;
        // A linear map of 45..95 onto the usable width, which lines up with the ticks: with usable
        // width 520 (width 600, marginX 40), value 55 lands at 104, the first tick, and value 70
        // at 260.
        int pX=(width-2*marginX)*(tempValue-start)/(end-start)+marginX-pianyi;
        int pY=headerHeight+40+rect.height()+10;
        // Unknown colorMode values fall back to blue, the same as case 0.
        switch (colorMode) {
            case 0:
                textPaint.setColor(0xff069adc);//蓝色
                break;
            case 1:
                textPaint.setColor(0xffdc0723);//红色
                break;
            case 2:
                textPaint.setColor(0xff262626); //深灰色
                break;

            default:
                textPaint.setColor(0xff069adc);//蓝色
                break;
        }
        canvas.drawText(String.valueOf(meaValue), pX, pY, textPaint);
        pY+=30;
        // Pointer triangle: its apex is 30 below the text baseline at the marker's center, and its
        // base is 40 wide and 20 lower; the tag below it is sized to meaText at size 30, with 10
        // pixels of side padding.
        int triX=pX+pianyi;
        Path path=new Path();
        path.moveTo(triX, pY);
        path.lineTo(triX-20, pY+20);
        path.lineTo(triX+20, pY+20);
        path.close();
        canvas.drawPath(path, textPaint);

        textPaint.setTextSize(30);
        textPaint.getTextBounds(meaText, 0, meaText.length(), rect);
        RectF typeRect=new RectF(triX-rect.width()/2-10, pY+20-2, triX+rect.width()/2+10,pY+20+20+rect.height());
        canvas.drawRoundRect(typeRect,cornerRadius,cornerRadius,textPaint);
        // The tag text is drawn white over the colored round rect, so the color switch must come
        // after the rect is drawn.
        textPaint.setColor(0xffffffff);
        canvas.drawText(meaText, triX-rect.width()/2, pY+20+5+rect.height(), textPaint);
    }

    private void drawMaxHeartRate(Canvas canvas, int width, int height) {
        // This layout draws no band or scale; with meaValue -100 it draws nothing at all.
        if(meaValue == -100){
            return;
        }
        //色带
        SweepGradient sg = new SweepGradient((width - marginX) / 2, height / 2, arcColors, null);
        barPaint.setShader(sg);

        /**标识信息 */
        Rect rect=new Rect();
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(45);
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.getTextBounds(restingLabels[0], 0, restingLabels[0].length(), rect);
        // x is half the usable width, so the title and the value are centered on the band's
        // midpoint.
        int x =(width-2*marginX)/2;
        textPaint.getTextBounds("最大心率估计", 0, "最大心率估计".length(), rect);
        canvas.drawText("最大心率估计", marginX+x-rect.width()/2, headerHeight/4+rect.height(), textPaint);

        /** 显示心率信息 */
        textPaint.setTextSize(75);
        textPaint.getTextBounds(String.valueOf(meaValue), 0, String.valueOf(meaValue).length(), rect);
        int pianyi=rect.width()/2;
        int pX=x+marginX-pianyi;
        int pY=headerHeight+40+rect.height()+10;
        switch (colorMode) {
            case 0:
                textPaint.setColor(0xff069adc);//蓝色
                break;
            case 1:
                textPaint.setColor(0xffdc0723);//红色
                break;
            case 2:
                textPaint.setColor(0xff262626); //深灰色
                break;

            default:
                textPaint.setColor(0xff069adc);//蓝色
                break;
        }
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        canvas.drawText(String.valueOf(meaValue), pX, pY, textPaint);

        /** 绘制小游标 */
        int triX=pX+pianyi;
        // Unlike the other layouts, the pointer starts half the value text's height below its
        // baseline, so its position scales with the size-75 text.
        int triY=pY+rect.height()/2; //三角形Y位置
        Path path=new Path();
        path.moveTo(triX, triY);
        path.lineTo(triX-20, triY+20);
        path.lineTo(triX+20, triY+20);
        path.close();
        canvas.drawPath(path, textPaint);

        /** 绘制标签背景及文字 */
        textPaint.setTextSize(30);
        textPaint.getTextBounds(meaText, 0, meaText.length(), rect);
        RectF typeRect=new RectF(triX-rect.width()/2-10, triY+20-2, triX+rect.width()/2+10,triY+20+20+rect.height());
        canvas.drawRoundRect(typeRect,cornerRadius,cornerRadius,textPaint);
        textPaint.setColor(0xffffffff);
        canvas.drawText(meaText, triX-rect.width()/2, triY+20+5+rect.height(), textPaint);

    }
    private void drawFatigue(Canvas canvas, int width, int height) {
        // 色带

        SweepGradient sg = new SweepGradient((width - marginX) / 2, height / 2, arcColors, null);
        barPaint.setShader(sg);
        RectF barRect=new RectF(marginX,headerHeight+20,width-marginX,headerHeight+25);
        canvas.drawRoundRect(barRect,5,5,barPaint);

//刻度
        int x =(width-2*marginX)/2;
        // Here x is half the usable width: one label is centered in each half, and one tick sits
        // at the center.
        Rect rect=new Rect();
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(40);
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.getTextBounds(fatigueLabels[0], 0, fatigueLabels[0].length(), rect);
        int textY=headerHeight/2+rect.height()/2;
        int startX=marginX+x/2;
        for (int i = 0; i < fatigueLabels.length; i++) {
            textPaint.getTextBounds(fatigueLabels[i], 0, fatigueLabels[i].length(), rect);
            canvas.drawText(fatigueLabels[i], startX+x*i-rect.width()/2, textY, textPaint);
        }

        textPaint.setColor(0xff565656);
        // A negative textValue ends drawing after the labels, leaving out the tick, the value and
        // the marker.
        if(textValue <0){
            return;
        }
        String num=String.valueOf(textValue);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.getTextBounds(num, 0, num.length(), rect);

        canvas.drawLine(marginX+x, headerHeight, marginX+x,headerHeight+40, barPaint);
        canvas.drawText(num, marginX+x-rect.width()/2, marginX+50+rect.height(), textPaint);
        if(meaValue == -100){
            return;
        }
        // 保留两位小数，固定使用'.'作为小数点以便解析
        DecimalFormat twoDecimals = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
        // Default position, kept only when meaValue equals textValue: a linear map of 0..150 onto
        // the usable width, which lands at the center only when the value is 75.
        int pX = meaValue*(width-2*marginX)/150;
        if(meaValue > textValue){
            // Above the center, the offset grows with the cube root of the difference, rounded to
            // two decimals, at usable/20 per unit: with usable 520, textValue 75 and meaValue 83,
            // cbrt(8) = 2.00 gives 52 past the center, so pX is 312.
            double other =Math.pow((meaValue-textValue),1/3.0);
            // A difference of 1 is treated as 2, and values above 1000 use a fixed cube root of
            // 925, about 9.74, or an offset of 253 for usable width 520.
            if(meaValue == (textValue+1)){
                other = Math.pow(2,1/3.0);
            }
            if(meaValue > 1000){
                other = Math.pow(925,1/3.0);
            }
            pX=(int) (Double.parseDouble(twoDecimals.format(other))*(width-2*marginX)/20)+(width-2*marginX)/2;
        }else if(meaValue < textValue){
            // Below the center, the difference is scaled by 1000/75 with integer division before
            // the cube root: meaValue 67 with textValue 75 gives 106, cube root 4.73, and offset
            // 122 for usable 520, so pX is 138. A negative meaValue uses cube root 1000 = 10,
            // which puts pX at 0, the band's left end.
            double other =Math.pow(((textValue-meaValue)*1000/75),1/3.0);
            if(meaValue < 0){
                other = Math.pow(1000,1/3.0);
            }
            pX=(int) (Double.parseDouble(twoDecimals.format(other))*(width-2*marginX)/20);
            pX=(width-2*marginX)/2-pX;
        }
        // Converts from band coordinates to view coordinates, and centers using the width of
        // textValue's text, which is still held in rect.
        pX=pX+marginX-rect.width()/2;
        int pY=headerHeight+40+rect.height()+10;
        switch (colorMode) {
            case 0:
                textPaint.setColor(0xff069adc);//蓝色
                break;
            case 1:
                textPaint.setColor(0xffdc0723);//红色
                break;
            case 2:
                textPaint.setColor(0xff262626); //深灰色
                break;

            default:
                textPaint.setColor(0xff069adc);//蓝色
                break;
        }
        canvas.drawText(String.valueOf(meaValue), pX, pY, textPaint);
        int triX=pX+rect.width()/2;
        pY+=30;
        Path path=new Path();
        path.moveTo(triX, pY);
        path.lineTo(triX-20, pY+20);
        path.lineTo(triX+20, pY+20);
        path.close();
        canvas.drawPath(path, textPaint);

        textPaint.setTextSize(30);
        textPaint.getTextBounds(meaText, 0, meaText.length(), rect);
        RectF typeRect=new RectF(triX-rect.width()/2-10, pY+20-2, triX+rect.width()/2+10,pY+20+20+rect.height());
        canvas.drawRoundRect(typeRect,cornerRadius,cornerRadius,textPaint);
        textPaint.setColor(0xffffffff);
        canvas.drawText(meaText, triX-rect.width()/2, pY+20+5+rect.height(), textPaint);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getMax() {
        return max;
    }
    /**
     * 设置最大值，仅限整数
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
        // Flags the clear for the next draw and zeroes progress; meaValue, style and the texts
        // keep their values.
        needsClear = true;
        progress = 0;
        invalidate();
    }

    /** 设置心率信息 */
    public void setMeavalue(int meaValue,String name){
        // Pass -100 to hide the marker; name becomes the tag text under the pointer.
        this.meaValue =meaValue;
        this.meaText=name;
        invalidate();
    }

    /** 设置指示器的样式
     * @param colorMode
     * 0 是蓝色，1是红色，2是深灰色
     * */
    public void setStyle(int style,int colorMode){
        // style picks the layout in drawContent, and colorMode the marker and tag color.
        this.style =style;
        this.colorMode = colorMode;
        invalidate();
    }

    /** 设置中间文字 */
    public void setTextValue(int mValue){
        // textValue is the fatigue layout's center tick and the reference the marker's offset is
        // measured from; a negative value hides both.
        this.textValue =mValue;
        invalidate();
    }
}
