/*
 * Draws an audio spectrum as bars rising from the bottom edge, fed by FFT captures from an Android
 * Visualizer. setVisualizer registers this view as an FFT-only listener and sets gain. Each
 * onFftDataCapture turns the complex bins into magnitudes, divides them by gain into levels in
 * barLevels and posts a redraw. onLayout sizes the bars and the level bands from the view bounds,
 * and onDraw paints the level array twice, side by side. A level jumps up at once but falls one
 * step per capture. enableDataProcess can switch the input to zeros so the bars fall away.
 */
package com.zaldevio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.audiofx.Visualizer;
import android.util.AttributeSet;
import android.view.View;

import com.zaldevio.utils.LogUtils;

public class BaseVisualizerView extends View implements Visualizer.OnDataCaptureListener {
    protected static final int DEFAULT_PADDING = 13;//高度划分的档数
    private static final int REFERENCE_WIDTH = 240;//参考宽度，用于计算缩放比例
    private static final int REFERENCE_HEIGHT = 160;//参考高度，用于计算缩放比例
    protected static final int BAR_COUNT = 50;//音频数据个数
    private static final int FLAG_ONE = 1;
    private static final int FLAG_TWO = 2;
    private int barWidth = 0;//柱形宽度
    private int levelHeight = 0;//每一档的高度
    /**
     * Divisor from FFT magnitude to bar level. setVisualizer sets it to 9, so the largest
     * magnitude, 127, becomes level 14.
     */
    private int gain = 0;//音频数据缩小倍数
    private float heightScale = 0;//高度缩放比例
    private float widthScale = 0;//宽度缩放比例
    protected Visualizer visualizer = null; //可视化控件，用于获取音频数据


    protected Paint paint = null;//绘制用的画笔
    /**
     * barLevels[0] takes FFT bin 50 and barLevels[49] takes bin 1, so lower frequencies end up on
     * the right.
     */
    protected byte[] barLevels = new byte[BAR_COUNT];//音谱数据,每个item值为音频上的一个点

    public BaseVisualizerView(Context context) {
        super(context);
        initPaint();
    }

    public BaseVisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public BaseVisualizerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0xffd60d25);
    }

    /**
     * 布局时根据控件大小计算绘制参数
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        float wight = right - left;
        float height = bottom - top;
        // heightScale is used only for the stroke width below: at the reference height of 160 it
        // is 2, giving a 4 px stroke.
        heightScale = height / (float) REFERENCE_HEIGHT * 2f;
        widthScale = wight / (float) REFERENCE_WIDTH * 1f;
        // The 100 bars drawn and their gaps of widthScale / 2 share the width. For example, width
        // 480 gives widthScale 2 and (480 - 100) / 101 = 3 after truncation.
        barWidth = (int) ((wight - widthScale * BAR_COUNT) / (BAR_COUNT * 2 + 1));
        // The height is split into fifteen bands, and the highest level at gain 9 is 14, so a full
        // bar stops one band short of the top. For example, a height of 300 gives bands of 20 px.
        levelHeight = (int) (height / (DEFAULT_PADDING + 2));
        paint.setStrokeWidth(2 * heightScale);
    }


    /**
     * 画图
     * @param canvas
     * @param left      柱形左边界
     * @param barLevel  柱形高度档数
     */
    protected void drawBar(Canvas canvas, float left, byte barLevel) {
        // The rectangle grows upward from the bottom edge by barLevel bands. Level 0 gives a
        // rectangle of zero height.
        canvas.drawRect(left, getHeight() - barLevel * levelHeight, left + barWidth, getHeight(), paint);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Indices 50 to 99 repeat barLevels 0 to 49, so the spectrum appears twice. Each bar
        // starts barWidth + widthScale / 2 after the previous one.
        for (int i = 0; i < BAR_COUNT * 2; i++) {
            LogUtils.i("数值++onDraw就是画新的东西mData的长度所有都是根据mData画出的i的值"+i+"数组的值"+barLevels[i < BAR_COUNT ? i : i - BAR_COUNT]);
            drawBar(canvas, i * (barWidth + widthScale/2), barLevels[i < BAR_COUNT ? i : i - BAR_COUNT]);
        }
    }

    //可视化控件获得音频数据后，触发此函数，具体请看Visualizer内部实现
    @Override
    public void onFftDataCapture(Visualizer visualizer, byte[] mData, int samplingRate) {
        // Android FFT bytes hold the DC real part at 0 and the Nyquist real part at 1, then
        // real/imaginary pairs. That gives one magnitude per pair plus one.
        byte[] model = new byte[mData.length / 2 + 1];
        if (processingEnabled){
            // model[0] takes the Nyquist term. Each later bin is the length of its pair, capped at
            // 127 to fit a byte; for example, (30, 40) gives 50.
            model[0] = (byte) Math.abs(mData[1]);
            for (int j = 2, k = 1; j < mData.length; ) {
                model[k] = (byte) Math.min(Math.hypot(mData[j], mData[j + 1]), 127);
                j += 2;
                k++;
            }
        }else {
            // With processing off, every bar receives 0, so the loop below lowers each bar by one
            // per capture until it reaches 0.
            for (int j = 0; j < BAR_COUNT; j++) {
                model[j] = 0;
            }
        }
        // Reads model[1] to model[50], so each capture needs at least 51 bins, that is at least
        // 100 bytes.
        for (int j = 0; j < BAR_COUNT ; j++) {
            // For example, a magnitude of 50 divided by gain 9 gives level 5.
            byte e = (byte) (Math.abs(model[BAR_COUNT - j]) / gain);//数据等比例缩小
            if (e > barLevels[j]) {//取较大的值
                barLevels[j] = e;
            } else {
                if (barLevels[j] > 0) {//数据减一
                    barLevels[j]--;
                }
            }
        }
        // postInvalidate can be called from any thread, which suits a listener callback.
        postInvalidate();//重绘制
    }

    // 不处理波形数据
    @Override
    public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {

    }

    // 原封不动的保存我需要的参数
    public void setVisualizer(Visualizer visualizer) {
        // A different previous Visualizer is disabled and released before the new one is stored.
        // Passing the same instance again keeps it alive.
        if (visualizer != null) {
            if (this.visualizer != null && this.visualizer != visualizer) {
                this.visualizer.setEnabled(false);
                this.visualizer.release();
            }
            // Capture size can only change while the Visualizer is disabled, so an enabled one
            // keeps its current size.
            if (!visualizer.getEnabled()) {
                visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[0]);//设置为最小的捕获数据大小
            }
            // gain is set before the listener is registered because onFftDataCapture divides by
            // it. The registration asks for FFT data only, so onWaveFormDataCapture is not fed.
            gain = 9;//音频数据的缩小倍数
            //以最大允许速率的一半捕获FFT数据
            visualizer.setDataCaptureListener(this, Visualizer.getMaxCaptureRate() / 2, false, true);
        } else {
            // Null releases the current Visualizer, and the field is then cleared.
            if (this.visualizer != null) {
                this.visualizer.setEnabled(false);
                this.visualizer.release();
            }
        }
        this.visualizer = visualizer;//保存一下visualizer传递来的参数
    }

    /**
     * Read on every capture. When false, the captured data is ignored and the bars fall back to
     * zero.
     */
    boolean processingEnabled = true;

    public void enableDataProcess(boolean enabled) {
        processingEnabled = enabled;
    }

}
