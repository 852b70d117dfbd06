/*
 * Measures the ListView with an AT_MOST height of Integer.MAX_VALUE >> 2, which fits MeasureSpec's
 * 30 size bits, so the list reports the full height of all its rows.
 */
package com.zaldevio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public  class UserListView extends ListView {
	
	public UserListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
