// Stand-in for the app's customised com.github.clans.fab.FloatingActionButton (the served 1.6.4
// lacks the menu members the app uses): an image button that draws its label under the image.
package com.github.clans.fab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String labelText;

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        labelPaint.setColor(0xff262626);
    }

    public void setLabelText(String text) {
        labelText = text;
        setContentDescription(text);
        invalidate();
    }

    public String getLabelText() {
        return labelText;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (labelText != null) {
            canvas.drawText(labelText, getWidth() / 2f, getHeight() - labelPaint.descent(), labelPaint);
        }
    }
}
