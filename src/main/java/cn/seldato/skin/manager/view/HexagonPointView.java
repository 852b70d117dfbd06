/*
 * Draws a dot that travels clockwise around a hexagon outline, starting at the top corner, and
 * animates it from currentAngle toward targetAngle. onMeasure places six vertices on a circle.
 * Each onDraw casts a ray from the centre at the current angle, picks the edge it crosses with
 * getEdgePoints, intersects the two with intersectLines and draws the dot there. It then steps
 * currentAngle and requests another frame until the target from setDrgee is reached.
 */
package cn.seldato.skin.manager.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import cn.seldato.skin.manager.util.DensityUtil;
import com.zaldevio.global.R;

import java.util.ArrayList;

public class HexagonPointView extends View {

	private int color;
	private Paint paint;
	private int strokeWidth;
	int currentAngle = 0;
	int targetAngle = 203;
	/**
	 * Corners at 30, 90, ... 330 degrees. Since screen y grows downward, index 1 is the bottom and
	 * index 4 the top. The list is rebuilt on each measure.
	 */
	private ArrayList<Point> vertices;
	private Path path;
	private int viewWidth;
	private int viewHeight;
	private Handler handler = new HexagonPointHandler(this);

	public HexagonPointView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray arr = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.CircleView, 0, 0);
		color = arr.getColor(R.styleable.CircleView_progressColor,
				Color.parseColor("#069adc"));
		arr.recycle();

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(color);
		// 设置填充样式
		paint.setStyle(Paint.Style.STROKE);
		// 设置填充的外框宽度
		strokeWidth = DensityUtil.dip2px(context, 5);
		paint.setStrokeWidth(strokeWidth);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewWidth = getMeasuredWidth();
		viewHeight = getMeasuredHeight();
		vertices = new ArrayList<Point>();
		// The int division runs before conversion to float, so an odd span drops half a pixel. The
		// centre is offset by left and top padding.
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

		paint.setStyle(Paint.Style.FILL);
		paint.setColor(color);
		// Subtracting 90 makes angle 0 point at the top. Example: 0 gives -90, edge 4-5, met at
		// the top corner; 203 gives 113, edge 1-2, running from the bottom toward the lower left.
		Point[] edgePoint = getEdgePoints(currentAngle - 90);
		Point start = edgePoint[0], end = edgePoint[1];
		Point a = new Point((int) x, (int) y);
		Point b = new Point((int) (x + r * Math.cos(toRadians(currentAngle - 90))),
				(int) (y + r * Math.sin(toRadians(currentAngle - 90))));
		Point point = intersectLines(start, end, a, b);
		paint.setStyle(Paint.Style.FILL);
		// The stroke width doubles as the dot radius.
		canvas.drawCircle(point.x, point.y, strokeWidth, paint);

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
		// invalidate inside onDraw queues the next frame, which keeps the animation running.
		if (currentAngle < targetAngle) {
			invalidate();
		}

	}

	/**
	 * 判断这个角度位于那个线的范围内，返回那个线的两个端点坐标
	 */
	private Point[] getEdgePoints(int targetAngle) {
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
		// Intersects the infinite lines through AB and CD with 2x2 determinants. Parallel lines
		// make the denominator 0, and the double divisions give infinity or NaN before the int
		// casts.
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
	 * postInvalidate can be called from any thread. No redraw is requested when the target already
	 * equals the current angle.
	 */
	public void setDrgee(int drgee) {
		targetAngle = drgee;
		if (targetAngle != currentAngle) {
			postInvalidate();
		}
	}

	/**
	 * No redraw is requested; onDraw applies the color on its next run.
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
}
