/*
 * Draws a filled background disc with a pie wedge on top that sweeps clockwise from the top by
 * currentAngle degrees and animates toward targetAngle. Each onDraw paints both, then advances
 * currentAngle and requests another frame until it reaches the target given to setDrgee. getDrgee
 * reports the animated angle. onMeasure also lays out six hexagon vertices, which getEdgePoints
 * and intersectLines work on.
 */
package cn.seldato.skin.manager.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import cn.seldato.skin.manager.util.DensityUtil;
import com.zaldevio.global.R;

import java.util.ArrayList;

// 引用CircleView设置界面圆圈属性
public class HexagonView extends View {

    private int color;
    private Paint paint;
    private int strokeWidth;
    int currentAngle = 0;
    int targetAngle = 203;
    /**
     * Hexagon corners at 30, 90, ... 330 degrees in screen coordinates, where y grows downward, so
     * index 4 is the top corner. The list is rebuilt on each measure.
     */
    private ArrayList<Point> vertices;
    private int viewWidth, viewHeight;
    private Handler handler = new HexagonHandler(this);

    public HexagonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray arr = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.CircleView, 0, 0);
        color = arr.getColor(R.styleable.CircleView_progressColor,
                Color.parseColor("#069adc"));
        arr.recycle();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        strokeWidth = DensityUtil.dip2px(context, 5);
        paint.setStrokeWidth(strokeWidth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        vertices = new ArrayList<Point>();
        // Radius is the height minus horizontal padding, halved with int division before
        // conversion to float. The centre is offset by left and top padding.
        float r = (viewHeight - getPaddingLeft() - getPaddingRight()) / 2;
        float x = r + getPaddingLeft(), y = r + getPaddingTop();

        vertices.add(new Point((int) (x + r * Math.cos(toRadians(30))),
                (int) (y + r * Math.sin(toRadians(30)))));
        vertices.add(new Point((int) (x + r * Math.cos(toRadians(90))),
                (int) (y + r * Math.sin(toRadians(90)))));
        vertices.add(new Point((int) (x + r * Math.cos(toRadians(150))),
                (int) (y + r * Math.sin(toRadians(150)))));
        vertices.add(new Point((int) (x + r * Math.cos(toRadians(210))),
                (int) (y + r * Math.sin(toRadians(210)))));
        vertices.add(new Point((int) (x + r * Math.cos(toRadians(270))),
                (int) (y + r * Math.sin(toRadians(270)))));
        vertices.add(new Point((int) (x + r * Math.cos(toRadians(330))),
                (int) (y + r * Math.sin(toRadians(330)))));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = (viewHeight - getPaddingLeft() - getPaddingRight()) / 2;
        float x = r + getPaddingLeft(), y = r + getPaddingTop();

        // 绘制背景圆(正圆)
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#f4f4f4"));
        // The disc respects padding through x, y and r.
        canvas.drawCircle(x, y, r, paint);

        // 扇形绘制
        paint.setColor(color);
        // Start angle 270 is the top, and Android sweeps clockwise, so the wedge grows from 12
        // o'clock. Its oval is the whole view without padding, so it can differ from the padded
        // disc. A sweep of 360 fills the oval.
        canvas.drawArc(new RectF(0, 0, viewWidth, viewHeight), 270,
                currentAngle, true, paint);

        // 动画效果
        if (targetAngle - currentAngle > 5) {
            currentAngle += 5;
        } else if (targetAngle > currentAngle) {
            currentAngle++;
        } else if (targetAngle - currentAngle < 0) {
            currentAngle = targetAngle;
            postInvalidate();
        }
        if (currentAngle > 360) {
            currentAngle = 360;
        }
        // invalidate inside onDraw queues the next frame, which keeps the sweep going.
        if (currentAngle < targetAngle) {
            invalidate();
        }
    }

    /**
     * 判断这个角度位于那个线的范围内，返回那个线的两个端点坐标
     */
    private Point[] getEdgePoints(int targetAngle) {
        // The angle is shifted so -90 is the top. Each 60-degree sector maps to the edge spanning
        // it, and below -90 both entries stay null.
        Point[] edges = new Point[2];
        if (targetAngle >= -90 && targetAngle < -30) {
            edges[0] = vertices.get(4);
            edges[1] = vertices.get(5);
        } else if (targetAngle >= -30 && targetAngle < 30) {
            edges[0] = vertices.get(5);
            edges[1] = vertices.get(0);
        } else if (targetAngle >= 30 && targetAngle < 90) {
            edges[0] = vertices.get(0);
            edges[1] = vertices.get(1);
        } else if (targetAngle >= 90 && targetAngle < 150) {
            edges[0] = vertices.get(1);
            edges[1] = vertices.get(2);
        } else if (targetAngle >= 150 && targetAngle < 210) {
            edges[0] = vertices.get(2);
            edges[1] = vertices.get(3);
        } else if (targetAngle >= 210) {
            edges[0] = vertices.get(3);
            edges[1] = vertices.get(4);
        }
        return edges;
    }

    /**
     * 计算线段AB和线段CD交叉坐标点
     */
    private Point intersectLines(Point a, Point b, Point c, Point d) {
        // Intersects the infinite lines through AB and CD using determinants. Parallel lines make
        // the denominator 0 and yield infinity or NaN before the int casts.
        double denominator = (b.x - a.x) * (c.y - d.y) - (d.x - c.x)
                * (a.y - b.y);
        double x = ((b.x - a.x) * (c.y * d.x - c.x * d.y) - (d.x - c.x)
                * (a.y * b.x - a.x * b.y))
                / denominator;
        double y = ((c.y - d.y) * (a.y * b.x - a.x * b.y) - (a.y - b.y)
                * (c.y * d.x - c.x * d.y))
                / denominator;
        return new Point((int) x, (int) y);
    }

    /**
     * Returns the animated angle, which lags behind the setDrgee value until the sweep finishes.
     */
    public int getDrgee() {
        return currentAngle;
    }

    /**
     * A redraw is requested only when the target differs from the current angle. postInvalidate
     * works from non-UI threads.
     */
    public void setDrgee(int drgee) {
        targetAngle = drgee;
        if (targetAngle != currentAngle) {
            postInvalidate();
        }
    }

    /**
     * Takes effect on the next onDraw; no redraw is requested.
     */
    public void setInitColor(int initColor) {
        this.color = initColor;
    }

    /**
     * 将角度转化为弧度 360°= 2π(rad)
     */
    private double toRadians(int degrees) {
        return degrees * Math.PI / 180;
    }


    public void viewDestory() {
    }
}
