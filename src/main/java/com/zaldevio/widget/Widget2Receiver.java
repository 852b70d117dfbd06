/*
 * Enabling the first widget 2 stores isWidget_2 as true. Every update starts WidgetService2.
 * Removing the last instance stores false and stops the service.
 */
package com.zaldevio.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

import com.zaldevio.utils.PrefsUtils;

/**
 * 桌面小部件（4x2）：界面由 WidgetService2 绘制，这里只负责启停服务并记下小部件是否在桌面上。
 */
public class Widget2Receiver extends BaseWidgetReceiver {

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
		PrefsUtils.setBoolean(context, "isWidget_2", true);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		// Starting a service that is already running delivers another start to it rather than
		// creating a second instance.
		context.startService(new Intent(context, WidgetService2.class));
	}

	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
		PrefsUtils.setBoolean(context, "isWidget_2", false);
		context.stopService(new Intent(context, WidgetService2.class));
	}
}
