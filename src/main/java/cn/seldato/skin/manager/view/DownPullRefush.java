/*
 * Draws a pull-to-refresh header whose colored band and curved bottom deepen as the view grows
 * taller than baseHeight, with a refresh icon or a result text fading in once the height passes
 * originHeight. onMeasure derives the thresholds from the measured height. drawContent repaints
 * everything from those fields on each frame, and callers read isRefush, getRefreshHeight and
 * getMaxHeight to drive the pull. animationStart and aniamtionEnd own a Timer that runs an
 * AnimationTask every 100 ms.
 */
package cn.seldato.skin.manager.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import cn.seldato.skin.manager.util.DensityUtil;
import com.zaldevio.global.R;

import java.util.Timer;

public class DownPullRefush extends View {

    private int viewWidth;// view width
    private int viewHeight;// view height
    private int baseHeight; // view base height
    private int maxHeight;// measured height plus 100dp
    private int refreshHeight;// refresh height, the icon reaches full alpha here
    private int refreshThreshold;// isRefush() is true above this height
    private int originHeight;// view origin height
    /** 控制点X坐标系数，用于控制曲线 **/
    private float curveRatio;
    /**
     * Fill color for the band and curve, read from the CircleView_progressColor attribute and
     * replaceable through setInitColor.
     */
    private int progressColor;
    private Context context;
    private Paint paint, bitmapPaint;

    private Path path;
    private static final int STATE_NORMAL = 0;
    private static final int STATE_PULLING = 1;
    private static final int STATE_REFRESHING = 2;
    private static final int STATE_COMPLETE = 3;
    private int state = STATE_NORMAL;
    /**
     * Created lazily by animationStart and dropped by aniamtionEnd, so null means no task is
     * scheduled.
     */
    private Timer timer;

    /**
     * Icon rotation in degrees, applied about the bitmap centre. It is package-private, so other
     * classes in this package can set it.
     */
    int rotation;
    /**
     * When non-null, drawContent shows this text instead of the rotated icon.
     */
    private String result;

    /**
     * Sizes that depend on measurement are left for onMeasure; the TypedArray is recycled as soon
     * as the color is read.
     */
    public DownPullRefush(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray arr = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.CircleView, 0, 0);
        progressColor = arr.getColor(R.styleable.CircleView_progressColor,
                Color.parseColor("#069adc"));
        arr.recycle();
        baseHeight = DensityUtil.dip2px(context, 170);
        curveRatio = 0.5f;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(progressColor);
        path = new Path();
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 获得视图的统一宽高
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // dif counts only a third of the height above baseHeight. Example with baseHeight 340 px,
        // 50 dp = 100 px and a measured height of 640: dif = 340 + 100 = 440, refreshThreshold =
        // 540, refreshHeight = 500, maxHeight = 840. Below baseHeight the integer division is
        // negative, so dif falls under baseHeight.
        int dif = baseHeight
                + (viewHeight - baseHeight) / 3;
        refreshThreshold = DensityUtil.dip2px(context, 50) + dif;
        maxHeight = viewHeight + DensityUtil.dip2px(context, 100);
        refreshHeight = DensityUtil.dip2px(context, 30) + dif;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawContent(canvas);
    }

    /**
     * The Y coordinate of the curve's control point follows the view height.
     *
     * @param canvas The canvas to draw the appropriate view
     */
    private void drawContent(Canvas canvas) {
        paint.setColor(Color.parseColor("#f4f4f4"));
        canvas.drawRect(0, 0, viewWidth, viewHeight, paint);
        int tempViewHeight;
        // The band is the full view height until baseHeight, then baseHeight plus a third of the
        // excess, the same value as dif in onMeasure.
        if (viewHeight < baseHeight) {
            tempViewHeight = viewHeight;
        } else {
            tempViewHeight = baseHeight
                    + (viewHeight - baseHeight) / 3;
        }
        int curveH = tempViewHeight;
        paint.setColor(progressColor);
        canvas.drawRect(0, 0, viewWidth, curveH, paint);

        if (viewHeight > originHeight) {
            int t = refreshHeight - originHeight;
            // alpha ramps linearly from originHeight to refreshHeight. For example, origin 340,
            // refresh 500 and view 420 give 80 / 160 * 255 = 127. If the two heights are equal,
            // the float division gives infinity, the int cast gives Integer.MAX_VALUE, and the cap
            // clamps it to 255.
            int alpha = (int) ((float) (viewHeight - originHeight) / t * 255);
            if (alpha > 255) {
                alpha = 255;
            }
            bitmapPaint.setAlpha(alpha);
            // The bitmap is decoded on every frame and recycled at the end of this block, after
            // either branch has drawn from it.
            Bitmap refush = BitmapFactory.decodeResource(
                    context.getResources(),R.drawable.refush);
            // 设置背景动画的变换矩阵
            Matrix matrix_moon = new Matrix();
            // 重置矩阵
            matrix_moon.reset();
            // Only at rotation 0 or 90 is the icon lowered, by half its height minus 2 dp.
            int refreshBottomH = 0;
            if (rotation == 90 || rotation == 0) {
                refreshBottomH = refush.getHeight() / 2 - dip2px(2);
            }
            if (result != null) {
                paint.setColor(Color.parseColor("#efc852"));
                Rect rect = new Rect();
                // Text size equals the icon bitmap height, and getTextBounds measures the glyph
                // height used for the vertical offset.
                paint.setTextSize(refush.getHeight());
                paint.getTextBounds(result, 0, result.length(), rect);
                paint.setAlpha(alpha);
                TextPaint textPaint = new TextPaint();
                textPaint.setAlpha(alpha);
                textPaint.setColor(Color.parseColor("#efc852"));
                textPaint.setStyle(Paint.Style.FILL);
                textPaint.setTextSize(refush.getHeight());
                // save and restore bracket the translate, so the curve drawn afterwards uses
                // untranslated coordinates.
                canvas.save();
                int textHeight = canvas.getWidth();
                StaticLayout layout = new StaticLayout(result, textPaint,
                        textHeight, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F,
                        false);
                // The text follows the band bottom down, offset by a third of the overshoot plus
                // half the text height.
                canvas.translate(0, (viewHeight - baseHeight) / 3
                        + rect.height() / 2);
                layout.draw(canvas);
                canvas.restore();
            } else {
                // Rotates a copy of the bitmap about its centre and then centres it on curveRatio
                // * viewWidth. It is placed a third of the overshoot down, plus half its height
                // and refreshBottomH, minus 20 dp.
                matrix_moon.postRotate(rotation, refush.getWidth() / 2,
                        refush.getHeight() / 2);
                Bitmap rotated = Bitmap.createBitmap(refush, 0, 0, refush.getWidth(),
                        refush.getHeight(), matrix_moon, true);
                canvas.drawBitmap(
                        rotated,
                        curveRatio * viewWidth - rotated.getWidth() / 2,
                        (viewHeight - baseHeight) / 3 + rotated.getHeight() / 2
                                + refreshBottomH - dip2px(20), bitmapPaint);
            }
            refush.recycle();
        }
        // Resets both color and alpha on the shared paint, since the text branch may have changed
        // them.
        paint.setColor(progressColor);
        path.reset();
        // The quadratic runs across the band bottom with its control point overshoot pixels below
        // curveH. The fill's deepest point is half of that: 300 px of overshoot gives a 150 px dip
        // at mid-width. Below baseHeight the control point lies above curveH.
        path.moveTo(0, curveH);
        path.quadTo(curveRatio * viewWidth, curveH + (viewHeight - baseHeight),
                viewWidth, curveH);
        canvas.drawPath(path, paint);
    }

    public void setStetus(int state) {
        this.state = state;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    /**
     * Compares the last measured height with refreshThreshold; both start at 0, so this is false
     * before any measure.
     */
    public boolean isRefush() {
        return viewHeight > refreshThreshold;
    }

    public int getRefreshHeight() {
        return refreshHeight;
    }

    /**
     * Base of the alpha ramp in drawContent; it stays 0 until set.
     */
    public void setOrginHeidth(int originHeight) {
        this.originHeight = originHeight;
    }

    private int dip2px(int dip) {
        return DensityUtil.dip2px(context, dip);
    }

    /**
     * Each call adds another AnimationTask to the same Timer, starting at once with a 100 ms
     * period. Timer runs tasks on its own background thread.
     */
    public void animationStart() {
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(new AnimationTask(this), 0, 100);
    }

    /**
     * A cancelled Timer accepts no new tasks, so it is dropped, and the next animationStart
     * creates a fresh one.
     */
    public void aniamtionEnd() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Only the field changes; drawContent applies it to the paint on the next redraw.
     */
    public void setInitColor(int color) {
        this.progressColor = color;
    }

    /**
     * Null switches drawing back to the icon. No redraw is requested here.
     */
    public void setResult(String result) {
        this.result = result;
    }
}
