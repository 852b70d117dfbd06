/*
 * TextView whose paint carries a horizontal LinearGradient from its color to the same color at
 * half alpha. The shader is rebuilt whenever the width or the color changes.
 */
package cn.seldato.skin.manager.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zaldevio.global.R;

/**
 * 颜色渐变的文字: 文字从左到右由设置的颜色渐变为它的半透明色
 */
public class ColorChangeTextView extends TextView {

    private int color;

    public ColorChangeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircleView, 0, 0);
        // Without the progressColor attribute, the gradient starts from the view's current text
        // color.
        color = array.getColor(R.styleable.CircleView_progressColor, getCurrentTextColor());
        array.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateShader();
    }

    public void setColor(int color) {
        this.color = color;
        updateShader();
        invalidate();
    }

    private void updateShader() {
        // Only alpha is halved: an opaque color with alpha 255 ends at alpha 127 on the right
        // edge.
        int endColor = Color.argb(Color.alpha(color) / 2, Color.red(color), Color.green(color), Color.blue(color));
        // The width is at least 1, so the gradient has a nonzero length before layout has measured
        // the view.
        getPaint().setShader(new LinearGradient(0, 0, Math.max(getWidth(), 1), 0, color, endColor, Shader.TileMode.CLAMP));
    }
}
