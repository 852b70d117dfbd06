/*
 * Draws a filled rounded rectangle with a Paint shadow layer, inset from its bounds by the shadow
 * offset so the shadow has room to render. onBoundsChange recomputes the inset rectangle whenever
 * the bounds change, and draw paints that rectangle with the stored corner radii. Shadow radius,
 * offset and color come from the ShadowProperty given at construction.
 */
package com.zaldevio.utils;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class ShadowDrawable extends Drawable {
    private RectF boundsRect = new RectF();
    private int boundsWidth, boundsHeight;
    private int shadowOffset;
    private float cornerY, cornerX;
    private Paint paint;
    private ShadowProperty shadowProperty;
    private RectF innerRect;

    /**
     * The offset is read once here; later changes to the property do not move the inset.
     */
    public ShadowDrawable(ShadowProperty property, int color, float cornerX, float cornerY) {
        this.shadowProperty = property;
        this.shadowOffset = shadowProperty.getShadowOffset();
        this.cornerX = cornerX;
        this.cornerY = cornerY;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        paint.setShadowLayer(property.getShadowRadius(), property.getShadowDx(),
                property.getShadowDy(), property.getShadowColor());
        innerRect = new RectF();
    }


    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Zero or negative sizes are ignored and the previous innerRect is kept; before the first
        // valid bounds it is an empty RectF, so nothing visible is drawn.
        if (bounds.right - bounds.left <= 0 || bounds.bottom - bounds.top <= 0) {
            return;
        }
        boundsRect.left = bounds.left;
        boundsRect.right = bounds.right;
        boundsRect.top = bounds.top;
        boundsRect.bottom = bounds.bottom;

        boundsWidth = (int) (boundsRect.right - boundsRect.left);
        boundsHeight = (int) (boundsRect.bottom - boundsRect.top);
        // Insets by shadowOffset on every side, measured from (0,0) rather than bounds.left/top.
        // Example: 200×100 bounds with offset 10 give (10,10,190,90).
        innerRect = new RectF(shadowOffset, shadowOffset, boundsWidth - shadowOffset, boundsHeight
                - shadowOffset);
        invalidateSelf();
    }


    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(innerRect, cornerX, cornerY, paint);
    }


    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    /**
     * Returns this for chaining; the new color shows up on the next draw, since no invalidate is
     * issued here.
     */
    public ShadowDrawable setColor(int color) {
        paint.setColor(color);
        return this;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
}
