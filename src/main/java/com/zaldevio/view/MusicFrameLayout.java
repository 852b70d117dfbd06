/*
 * A frame layout whose touch interception is controlled by a flag. While setIntercept(true) is in
 * effect it takes every touch event away from its children; by default it passes them through.
 */
package com.zaldevio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MusicFrameLayout extends FrameLayout {

	private boolean intercept = false;

	public MusicFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return intercept;
	}

	public void setIntercept(boolean intercept) {
		this.intercept = intercept;
	}
	
	
}
