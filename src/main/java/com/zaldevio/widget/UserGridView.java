/*
 * A GridView that measures to its full content height. On move events, it lets the parent
 * intercept once x drifts more than 5 px from the down point, and otherwise blocks parent
 * interception and returns false.
 */
package com.zaldevio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

/**
 * 高度随内容展开的GridView，横向滑动时交给父控件处理
 */
public class UserGridView extends GridView {

	private int downX;

	public UserGridView(Context context) {
		super(context);
	}

	public UserGridView(Context context, AttributeSet set) {
		super(context, set);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, so with AT_MOST the
		// grid reports the height of all its rows.
		int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int x = (int) ev.getX();
		boolean flag = true;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = x;
			flag = super.onTouchEvent(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(x - downX) > 5) {
				getParent().requestDisallowInterceptTouchEvent(false);
				flag = true;
			} else {
				getParent().requestDisallowInterceptTouchEvent(true);
				flag = false;
			}
			break;
		default:
			flag = super.onTouchEvent(ev);
			break;
		}

		return flag;
	}
}
