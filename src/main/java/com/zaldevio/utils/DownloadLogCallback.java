/*
 * Reports a finished file download to a Handler. On success it also records the key's progress as
 * "100" in preferences and writes one of two log codes through the hosting service. onError
 * forwards the failure's stack trace with what 300, and cancel and finish do nothing.
 */
package com.zaldevio.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zaldevio.service.BaseServer;

import java.io.File;

import org.xutils.common.Callback;

/**
 * 文件下载完成后记录进度并写日志
 */
class DownloadLogCallback implements Callback.CommonCallback<File> {
	final HttpRequestManager host;
	final Handler handler;
	final Context context;
	final String key;
	final int type;
	final int value;

	DownloadLogCallback(HttpRequestManager host, Handler handler, Context context, String key, int log, int value) {
		this.host = host;
		this.handler = handler;
		this.context = context;
		this.key = key;
		this.type = log;
		this.value = value;
	}

	@Override
	public void onSuccess(File result) {
		// When no handler was given, nothing is sent, stored or logged, so a null handler also
		// skips the progress save and the log entry.
		if (handler != null) {
			Message message = Message.obtain();
			message.obj = result;
			message.what = 2;
			handler.sendMessage(message);
			PrefsUtils.setString(context, key, "100");
			if (context instanceof BaseServer) {
				if (type==1){
					((BaseServer) context).saveLog("20011", String.valueOf(value));
				}else {
					((BaseServer) context).saveLog("20013", String.valueOf(value));
				}
			}

		}
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		if (handler != null) {
			Message message = Message.obtain();
			message.obj = ex.getStackTrace();
			message.what = 300;
			handler.sendMessage(message);
		}

	}

	@Override
	public void onCancelled(Callback.CancelledException cex) {

	}

	@Override
	public void onFinished() {


	}
}
