/*
 * A frame layout that closes the main activity's sliding menu when touched while the menu is open.
 * It must be inflated with that activity as its context, because the constructor casts the context
 * to it.
 */
package com.zaldevio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.zaldevio.global.MainActivity;

public class MyFrameLayout extends FrameLayout {

	private MainActivity mainActivity;

	public MyFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mainActivity = (MainActivity) context;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		
		// The menu closes during interception, but false is returned, so the touch still reaches
		// the children.
		if(mainActivity!=null && mainActivity.getSlideMenu().getCurrState() == MyLinearLayout.SlidingMenuState.OPEN){
			 mainActivity.getSlideMenu().closeMenu();
			return false;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch that no child consumed closes an open menu and is consumed; otherwise the event
		// is declined.
		if(mainActivity!=null && mainActivity.getSlideMenu()!=null && mainActivity.getSlideMenu().getCurrState() == MyLinearLayout.SlidingMenuState.OPEN){
			 mainActivity.getSlideMenu().closeMenu();
			return true;
		}
		return false;
	}
	
	
}
