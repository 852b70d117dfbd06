/*
 * Custom view that paints a layered water wave inside a circle or square. A bitmap holding three
 * shifted fills of one sine curve is built whenever the size or colors change, then wrapped in a
 * BitmapShader that repeats sideways. Each draw maps that shader through a matrix scaled by the
 * amplitude and wave-length ratios and shifted by the shift ratio, then fills the shape with it.
 * Colors are read from ScrollCircleColorChange attributes into static fields shared by all
 * instances. Nothing is painted unless showWave is true and the shader exists.
 */
package cn.seldato.skin.manager.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.zaldevio.global.R;

public class WaveView extends View {
    private final static float DEFAULT_AMPLITUDE = 0.06f;
    private final static float DEFAULT_WAVE_LENGTH = 0.5f;
    private final static float DEFAULT_WATER_LEVEL = 0.5f;

    /**
     * Static, so each constructed WaveView overwrites these for every other instance.
     */
    public static int secondColor;
    public static int firstColor;

    public void setThreeColor(int threeColor) {
    }

    /**
     * Only sets the fields; the bitmap keeps old colors until updateShader runs again on a size
     * change or setWaveColor.
     */
    public void setFirstColor(int firstColor) {
        this.firstColor = firstColor;
        this.secondaryColor = firstColor;
    }

    public void setSecondColor(int secondColor) {
        this.secondColor = secondColor;
        this.primaryColor = secondColor;
    }

    private final static float DEFAULT_SHIFT = 0.0f;
    public enum ShapeType {CIRCLE,SQUARE}
    public final static ShapeType DEFAULT_SHAPE = ShapeType.SQUARE;

    private float amplitudeRatio = DEFAULT_AMPLITUDE;
    private float waveLengthRatio = DEFAULT_WAVE_LENGTH;
    private float waterLevelRatio = DEFAULT_WATER_LEVEL;
    private float waveShiftRatio = DEFAULT_SHIFT;

    private BitmapShader shader;
    private Matrix matrix;
    private Paint paint;
    private Paint borderPaint;
    private float waveAmplitudePx; // amplitude in pixels
    private float waterLevelPx; // water level in pixels
    private double angularStep; // angular step
    private boolean showWave;

    private float viewWidth;

    private ShapeType shapeType = DEFAULT_SHAPE;


    /**
     * Field initializers run before init, which then sets these from this view's own attributes.
     */
    private int primaryColor = secondColor;
    private int secondaryColor = firstColor;


    public WaveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        matrix = new Matrix();
        // Antialiasing smooths the edge of the filled circle or square.
        paint = new Paint();
        paint.setAntiAlias(true);
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.ScrollCircleColorChange,
                0, 0);
        // Missing attributes fall back to the two hex defaults; the second color becomes the base
        // wave and the first the overlay.
        firstColor = a.getColor(R.styleable.ScrollCircleColorChange_firstColor, Color.parseColor("#069adc"));
        secondColor = a.getColor(R.styleable.ScrollCircleColorChange_secondColor, Color.parseColor("#41c1f4"));
        primaryColor = secondColor;
        secondaryColor = firstColor;
        a.recycle();
    }

    public float getWaveShiftRatio() {
        return waveShiftRatio;
    }

    /**
     * Setting an equal value skips the redraw.
     */
    public void setWaveShiftRatio(float waveShiftRatio) {
        if (this.waveShiftRatio != waveShiftRatio) {
            this.waveShiftRatio = waveShiftRatio;
            invalidate();
        }
    }

    public float getWaterLevelRatio() {
        return waterLevelRatio;
    }

    public void setWaterLevelRatio(float waterLevelRatio) {
        if (this.waterLevelRatio != waterLevelRatio) {
            this.waterLevelRatio = waterLevelRatio;
            invalidate();
        }
    }

    public float getAmplitudeRatio() {
        return amplitudeRatio;
    }

    public void setAmplitudeRatio(float amplitudeRatio) {
        if (this.amplitudeRatio != amplitudeRatio) {
            this.amplitudeRatio = amplitudeRatio;
            invalidate();
        }
    }

    public float getWaveLengthRatio() {
        return waveLengthRatio;
    }

    /**
     * Unlike the other ratio setters this one does not invalidate, so the change shows at the next
     * redraw.
     */
    public void setWaveLengthRatio(float waveLengthRatio) {
        this.waveLengthRatio = waveLengthRatio;
    }

    public boolean isShowWave() {
        return showWave;
    }

    /**
     * No invalidate here, so the wave appears or disappears only at the next draw.
     */
    public void setShowWave(boolean showWave) {
        this.showWave = showWave;
    }

    /**
     * The border paint is created on first use; until then onDraw treats the border width as 0.
     */
    public void setBorder(int width, int color) {
        if (borderPaint == null) {
            borderPaint = new Paint();
            borderPaint.setAntiAlias(true);
            borderPaint.setStyle(Paint.Style.STROKE);
        }
        borderPaint.setColor(color);
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    /**
     * If the view has no size yet, updateShader returns early and the shader stays null, so
     * nothing draws until onSizeChanged.
     */
    public void setWaveColor(int primaryColor, int secondaryColor) {
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        shader = null;
        updateShader();
        invalidate();
    }

    public void setShapeType(ShapeType shapeType) {
        this.shapeType = shapeType;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateShader();
    }

    private void updateShader() {
        final int width = getWidth();
        final int height = getHeight();

        // A zero width would divide by zero below and createBitmap rejects zero sizes.
        if (width == 0 || height == 0) {
            return;
        }

        // 4π over the width gives two full sine periods across the view; width 400 gives a step of
        // about 0.0314.
        angularStep = 4 * Math.PI / (width);
        // The amplitude uses the default ratio, not amplitudeRatio; height 200 gives 12 px, with
        // the crest line around 160 px.
        waveAmplitudePx = getHeight() * DEFAULT_AMPLITUDE;
        waterLevelPx = getHeight() * 0.8f;
        viewWidth = getWidth();

        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Paint wavePaint;
        float[] heights = new float[width+1];

        //Draw the wave outline
        wavePaint = new Paint();
        wavePaint.setStrokeWidth(1);
        wavePaint.setAntiAlias(true);
        wavePaint.setColor(primaryColor);

        for (int x = 0; x < width + 1; x++) {
            float height1 = (float) (waterLevelPx + waveAmplitudePx
                    * Math.sin(x * angularStep));
            // Each column is filled from the top down to the curve, so the painted area lies above
            // the wave.
            canvas.drawLine(x, 0, x, height1, wavePaint);
            heights[x] = height1;
        }

        //Draw the waves
        wavePaint.setColor(secondaryColor);
        // The overlay reuses the same curve shifted by an eighth of the width; width 400 gives
        // offset 50, index (x + 50) mod 401.
        int offset = (int) (viewWidth / 8);
        for (int x = 0; x < width+1; x++) {
            canvas.drawLine(x,0,x,heights[(x+offset)%(width+1)] , wavePaint);
        }
        wavePaint.setColor(secondaryColor);
        // Alpha is set after setColor because setColor replaces the alpha too; 60 leaves this
        // third layer faint.
        wavePaint.setAlpha(60);
        offset = (int) (viewWidth / 5);

        for (int x = 0; x < width+1; x++) {
            canvas.drawLine(x,0,x,heights[(x+offset)%(width+1)] , wavePaint);
        }
        // REPEAT lets the horizontal shift scroll endlessly; CLAMP stretches the edge rows
        // vertically.
        shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
        paint.setShader(shader);
    }

    /*
     * Draw Wave View
     * */

    @Override
    protected void onDraw(Canvas canvas) {
        if (showWave && shader != null) {
            // A shader cleared while hidden is restored here once the wave shows again.
            if (paint.getShader() == null) {
                paint.setShader(shader);
            }
            // Scaling pivots on the water line, so default ratios give a scale of 1 and the level
            // stays put.
            matrix.setScale(
                    waveLengthRatio / DEFAULT_WAVE_LENGTH,
                    amplitudeRatio / DEFAULT_AMPLITUDE,
                    0,
                    waterLevelPx);
            // The shift ratio scrolls the wave by that fraction of the width, and everything drops
            // by a tenth of the height.
            matrix.postTranslate(waveShiftRatio * getWidth(),
                    0.1f * getHeight());
            shader.setLocalMatrix(matrix);

            final float borderWidth = borderPaint == null ? 0 : borderPaint.getStrokeWidth();
            switch (shapeType) {
                case CIRCLE:
                    if (borderWidth > 0) {
                        // The border radius subtracts half the stroke plus 1 px so the stroke
                        // stays inside the view.
                        canvas.drawCircle(getWidth()/2f, getHeight()/2f,
                                (getWidth() - borderWidth)/2f - 1f, borderPaint);
                    }
                    // The fill radius shrinks by the full border width so the wave sits inside the
                    // border.
                    canvas.drawCircle(getWidth()/2f, getHeight()/2f,
                            getWidth()/2f - borderWidth, paint);
                    break;
                case SQUARE:
                    if (borderWidth > 0) {
                        // Half-width insets keep the centered stroke inside the bounds.
                        canvas.drawRect(
                                borderWidth / 2f,
                                borderWidth / 2f,
                                getWidth() - borderWidth / 2f - 0.5f,
                                getHeight() - borderWidth / 2f - 0.5f,
                                borderPaint);
                    }
                    canvas.drawRect(
                            borderWidth,
                            borderWidth,
                            getWidth() - borderWidth,
                            getHeight() - borderWidth,
                            paint);
                    break;
            }
        } else {
            // Dropping the shader when hidden lets the branch above detect and reattach it later.
            paint.setShader(null);
        }
    }
}
