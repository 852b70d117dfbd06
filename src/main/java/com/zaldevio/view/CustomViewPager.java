/*
 * A ViewPager whose swiping can be turned off. While pagingEnabled is false, neither touch method
 * passes to ViewPager.
 */
package com.zaldevio.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {
	private boolean pagingEnabled = true;
	public CustomViewPager(Context context) {
		super(context);
	}
	public CustomViewPager(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (this.pagingEnabled) {
            return super.onTouchEvent(event);
        }
		// Returning false leaves the event unhandled, so swipes do not turn pages.
		return false;
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (this.pagingEnabled) {
            return super.onInterceptTouchEvent(event);
        }
		// Not intercepting lets the children keep every touch.
		return false;
	}
	public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }
}
