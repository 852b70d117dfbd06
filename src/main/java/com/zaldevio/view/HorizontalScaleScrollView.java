/*
 * Draws a horizontal ruler from minValue to maxValue, one tick per unit of unitWidth pixels, with
 * a labeled long tick every interval units. Dragging scrolls it through the base class's scroller,
 * and on release the scroll snaps so a whole value sits at the view's center. Each drawLabels pass
 * reports that center value, and whether a finger is down, to the listener. Labels are plain
 * numbers when interval is 5 and feet-and-inches strings otherwise.
 */
package com.zaldevio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zaldevio.utils.NumberText;

public class HorizontalScaleScrollView extends BaseScaleView {

	private int interval = 5;
	boolean touching = false;
	
	public HorizontalScaleScrollView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
	}

	public HorizontalScaleScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public HorizontalScaleScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}

	public HorizontalScaleScrollView(Context context) {
		super(context);
		
	}
 

	
	@Override
	protected void initViews() {
		// The layout width covers the whole range at unitWidth pixels per unit. The height is
		// eight margins, and the tick lengths below derive from two margins.
		tickSpacing = (maxValue - minValue) * unitWidth;
		labelSpacing = margin * 8;
		tickCount = margin * 2;
		ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(tickSpacing, labelSpacing);
		setLayoutParams(lp);
		
	}

	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		 
		super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(labelSpacing,View.MeasureSpec.AT_MOST));
		// Both bounds start as the value under the horizontal center at scroll 0: width 1000,
		// unitWidth 10 and minValue 30 give 80. During drags minScrollX follows the last offset,
		// while maxScrollX stays the snapping reference.
		scrollStart = getMeasuredWidth() ;
		minScrollX = scrollStart / unitWidth / 2+ minValue;
		maxScrollX = scrollStart / unitWidth / 2+ minValue ;
	}
	
 @Override
protected void drawBackground(Canvas canvas, Paint mPaint) {
	
	}

@Override
protected void drawScale(Canvas canvas, Paint mPaint) {
	mPaint.setTextSize(labelSpacing / 4);
	int value = minValue ;
	// The loop covers maxValue-minValue+1 positions. value advances by interval only at labeled
	// ticks, so each label equals minValue plus i.
	for(int i = 0; i <= maxValue-minValue; i++){
		if(i % interval == 0){
			// With margin m, a long tick runs from 0 to 6m and a short tick from m to 4m. The
			// label baseline sits at 8m, the view's height.
			canvas.drawLine(unitWidth * i, 0, unitWidth * i, labelSpacing - tickCount, mPaint);
					
			//间隔不为5时按英尺英寸显示
			if(interval != 5) {
					
				// The first character of the converted string is read as feet and the second as
				// inches, with A and B taken as 10 and 11 and a single character padded with a
				// leading 0. So "5A" becomes 5'10", "60" becomes 6', and "7" becomes 0'7".
				String testStr = NumberText.num10To12(value);
						//英寸
						if(testStr.length() < 2) {
							testStr = "0" + testStr;
						}
						String str1 = testStr.substring(0, 1);
						String  str2 = testStr.substring(1, 2);
						if("A".equals(str2)) {
							str2 = "10";
						}
						if("B".equals(str2)) {
							str2 = "11";
						}
						
						if("0".equals(str2)) {
							testStr = str1+"'";
						}else {
							testStr = str1+"'"+str2+"\"";
						}
					
						
						
					
					canvas.drawText( String.valueOf(testStr), (unitWidth) * i, labelSpacing, mPaint);
			}else {
				canvas.drawText(String.valueOf(value), (unitWidth) * i, labelSpacing, mPaint);
			}
			
			value = value + interval;
		}else{
			//短线标记
			canvas.drawLine(unitWidth * i, tickCount / 2 , unitWidth * i, labelSpacing - tickCount - tickCount ,mPaint);
		}
		
		
	}
}

@Override
protected void drawLabels(Canvas canvas, Paint mPaint) {
	
	mPaint.setColor(Color.RED);
	int halfScrollStart =scrollStart / unitWidth / 2;
	// This is the value under the center once the scroll settles: finalX 200, unitWidth 10,
	// half-width 50 units and minValue 30 give 20+50+30=100. The color is set to red, but nothing
	// is drawn here.
	offset = (int)Math.rint((double) scroller.getFinalX() / unitWidth) + halfScrollStart + minValue;
	if (listener != null) {
		listener.onScaleScroll(offset,touching);
	}
}

@Override
public boolean onTouchEvent(MotionEvent event) {
	int x = (int) event.getX();
	
	switch(event.getAction()){
	case MotionEvent.ACTION_DOWN:
		touching = true;
		if(scroller != null && !scroller.isFinished()){
			scroller.abortAnimation();
		}
		scrollOffset = x;
		return true; 
	case MotionEvent.ACTION_MOVE:
		// Positive when the finger moves left, which scrolls toward higher values.
		int desireX = scrollOffset - x;
		
		
		
		// At or past an end while dragging further outward, the event goes to the base class
		// instead of scrolling. When offset equals minScrollX, neither check applies.
		if (offset - minScrollX < 0) {
			if (offset <= minValue && desireX <= 0) {
				return super.onTouchEvent(event);
			}
		} else if (offset - minScrollX > 0) {
			if (offset >= maxValue && desireX >= 0) {
				return super.onTouchEvent(event);
			}
		} 
		
		smoothScrollBy(desireX, 0);
		scrollOffset = x;
		postInvalidate();
		minScrollX = offset;
		return true;
	case MotionEvent.ACTION_CANCEL:
	case MotionEvent.ACTION_UP:
		// Clamps the value and converts it back to a scroll position measured from the value
		// centered at scroll 0: offset 100, maxScrollX 80 and unitWidth 10 give 200 pixels.
		if(offset < minValue) {
			offset = minValue;
		}
		if(offset>maxValue) {
			offset = maxValue;
		}
		int finalX = (offset - maxScrollX) * unitWidth;
		scroller.setFinalX(finalX);
		postInvalidate();
		touching = false;
		return true;
	}
	
	return super.onTouchEvent(event);
}

public void moveHeight(int height) {
	// A height of 62 maps to scroll 0, and each unit above it adds unitWidth pixels.
	smoothScrollTo((height-62) * unitWidth, 0);
}

public void moveWeight(int weight) {
	// Uses the same mapping, with 32 at scroll 0.
	smoothScrollTo((weight-32) * unitWidth, 0);
}

public void setInterval(int interval) {
	// Any interval other than 5 switches the labels to the feet-and-inches format.
	this.interval = interval;
	postInvalidate();
}
 
}
