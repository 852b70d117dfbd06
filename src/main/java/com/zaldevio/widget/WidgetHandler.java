/*
 * A main-thread handler for WidgetService2 with the same logic as WidgetService1's. MSG_REFRESH
 * updates the widget's texts and pushes remoteViews only while the headset is connected. It always
 * reschedules itself 60 s later, so one message starts an endless one-minute loop.
 */
package com.zaldevio.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaldevio.bean.TransportCommand;
import com.zaldevio.bluetoothserver.HeadsetState;

import org.greenrobot.eventbus.EventBus;

/**
 * WidgetService2 的界面消息：1 在耳机连接时刷新电量、音乐和待机时间并每分钟再刷新一次；
 * 2 向耳机重新查询电量（结果经蓝牙服务回到小部件）。
 */
class WidgetHandler extends Handler {
	private static final long REFRESH_PERIOD = 60 * 1000L;
	private final WidgetService2 service;

	WidgetHandler(WidgetService2 service) {
		// The main looper puts RemoteViews updates on the UI thread, whichever thread creates this
		// handler.
		super(Looper.getMainLooper());
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case WidgetService2.MSG_REFRESH:
				if (HeadsetState.isGaiaConnected() && service.remoteViews != null) {
					service.updateBatteryText();
					service.updateMusicText();
					service.updateStandbyText();
					service.appWidgetManager.updateAppWidget(service.widgetComponent, service.remoteViews);
				}
				// Dropping pending refreshes first keeps only one queued. Extra MSG_REFRESH sends
				// therefore do not start parallel loops.
				removeMessages(WidgetService2.MSG_REFRESH);
				sendEmptyMessageDelayed(WidgetService2.MSG_REFRESH, REFRESH_PERIOD);
				break;
			// Message 2 posts TransportCommand(8) only while the headset is connected, and does
			// not repeat.
			case 2:
				if (HeadsetState.isGaiaConnected()) {
					EventBus.getDefault().post(new TransportCommand(8));
				}
				break;
		}
	}
}
