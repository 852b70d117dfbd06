/*
 * Forwards the outcome of a file request to an optional Handler. Success sends the File with
 * successWhat, failure sends the exception's stack trace array with errorWhat, and cancel and
 * finish send nothing. Without a handler every callback does nothing.
 */
package com.zaldevio.utils;

import android.os.Handler;
import android.os.Message;

import java.io.File;

import org.xutils.common.Callback;

/**
 * 通过 Handler 回传文件请求结果
 */
class HandlerFileCallback implements Callback.CommonCallback<File> {
	final HttpRequestManager host;
	final Handler handler;
	final int successWhat;
	final int errorWhat;

	HandlerFileCallback(HttpRequestManager host, Handler handler, int successWhat, int errorWhat) {
		this.host = host;
		this.handler = handler;
		this.successWhat = successWhat;
		this.errorWhat = errorWhat;
	}

	@Override
	public void onSuccess(File result) {

		if (handler != null) {

			Message message = Message.obtain();
			message.obj = result;
			message.what = successWhat;
			handler.sendMessage(message);
		}
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		if (handler != null) {
			Message message = Message.obtain();
			// obj carries the StackTraceElement array rather than the Throwable, so the receiver
			// cannot read the message or the cause.
			message.obj = ex.getStackTrace();
			message.what = errorWhat;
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
