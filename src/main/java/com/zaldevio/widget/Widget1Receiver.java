/*
 * Enabling the first widget 1 stores isWidget_1 as true. Every update starts WidgetService1.
 * Removing the last instance stores false and stops the service.
 */
package com.zaldevio.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

import com.zaldevio.utils.PrefsUtils;

/**
 * 桌面小部件（4x1）：界面由 WidgetService1 绘制，这里只负责启停服务并记下小部件是否在桌面上。
 */
public class Widget1Receiver extends BaseWidgetReceiver {

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
		PrefsUtils.setBoolean(context, "isWidget_1", true);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		// Starting a service that is already running delivers another start to it rather than
		// creating a second instance.
		context.startService(new Intent(context, WidgetService1.class));
	}

	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
		PrefsUtils.setBoolean(context, "isWidget_1", false);
		context.stopService(new Intent(context, WidgetService1.class));
	}
}
