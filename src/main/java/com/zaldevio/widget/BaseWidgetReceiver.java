/*
 * Base AppWidgetProvider for the desktop widgets: it keeps the context from onEnabled in a field
 * and reports a MobclickAgent pause when widget instances are deleted.
 */
package com.zaldevio.widget;

import android.appwidget.AppWidgetProvider;
import android.content.Context;

import com.zaldevio.utils.AppConstants2;
import com.umeng.analytics.MobclickAgent;

/**
 * 基本的一个小部件接收者类，从此类继承
 */
public class BaseWidgetReceiver extends AppWidgetProvider implements AppConstants2 {

	private Context context;

	public BaseWidgetReceiver() {
	}

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
		this.context = context;
	}


	/** 当删除一个小部件实例时调用 */
	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
		MobclickAgent.onPause(context);
	}
}
