/*
 * Starts BlueToothService with an explicit intent for any broadcast delivered here, ignoring the
 * intent's contents.
 */
package com.zaldevio.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zaldevio.bluetoothserver.BlueToothService;

/**
 * 收到广播后重新启动蓝牙服务
 */
public class WidgetServiceKillReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Intent service = new Intent(context, BlueToothService.class);
		context.startService(service);
	}
}
