/*
 * When obj is non-null, passes the text of arg1 and of obj to service.logEvent. msg.what is never
 * read, so every slot type takes the same path.
 */
package com.zaldevio.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 小部件切换设置后延迟 15 秒送到的消息（what 为栏位类型 11~14）：记录最后停留的选项。
 * arg1 为统计事件号，obj 为选项名称；名称未识别（obj 为空）时不记录。
 */
class WidgetServiceHandler extends Handler {
	private final BaseWidgetService service;

	WidgetServiceHandler(BaseWidgetService service) {
		super(Looper.getMainLooper());
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.obj != null) {
			service.logEvent(String.valueOf(msg.arg1), String.valueOf(msg.obj));
		}
	}
}
