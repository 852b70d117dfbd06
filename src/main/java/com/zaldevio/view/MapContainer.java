/*
 * Lets a child inside a ScrollView, such as a map, keep its drag gestures. For every event except
 * a release it asks the ScrollView not to intercept, and on ACTION_UP it allows interception
 * again. setScrollView must be called before the first touch.
 */
package com.zaldevio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

public class MapContainer extends RelativeLayout{
    private ScrollView scrollView;

    public MapContainer(Context context) {
        super(context);
    }

    public MapContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public void setScrollView(ScrollView scrollView ){
        this.scrollView=scrollView;
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            scrollView.requestDisallowInterceptTouchEvent(false);
        } else {
            scrollView.requestDisallowInterceptTouchEvent(true);
        }
        // Returning false leaves the events with the children.
        return false;
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes events no child took, so the rest of the gesture keeps arriving here.
        return true;
    }
}
