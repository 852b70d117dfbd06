/*
 * Relays the string result of a behaviour upload to an optional Handler and logs each outcome.
 * Success posts the response text with successWhat, and failure posts the stack trace array with
 * errorWhat. Logging happens even when the handler is null.
 */
package com.zaldevio.utils;

import android.os.Handler;
import android.os.Message;

import org.xutils.common.Callback;

/**
 * 通过 Handler 回传用户行为上传结果
 */
class UploadBehaviorCallback implements Callback.CommonCallback<String> {
	final HttpRequestManager host;
	final Handler handler;
	final int successWhat;
	final int errorWhat;

	UploadBehaviorCallback(HttpRequestManager host, Handler handler, int successWhat, int errorWhat) {
		this.host = host;
		this.handler = handler;
		this.successWhat = successWhat;
		this.errorWhat = errorWhat;
	}

	@Override
	public void onSuccess(String result) {
		LogUtils.i("HTTP::::::上传用户行为+成功"+result.toString());
		if (handler != null) {
			Message message = Message.obtain();
			message.obj = result;
			message.what = successWhat;
			handler.sendMessage(message);
		}
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		LogUtils.i("HTTP::::::上传用户行为+失败");
		if (handler != null) {
			Message message = Message.obtain();
			// Only the stack trace array is passed, so the message and cause of ex are not
			// forwarded.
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
