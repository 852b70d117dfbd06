/*
 * Downloads one URL into a target file on a background thread. It shows a progress bar before the
 * run, feeds it percent values while bytes arrive, and hides it afterwards. Failures reach the
 * handler as errorWhat, with the HTTP status in arg1 or the exception in obj. doneWhat is sent
 * from onPostExecute in every case, so after a failure the handler sees errorWhat followed by
 * doneWhat.
 */
package com.zaldevio.utils;

import com.zaldevio.sdk.utils.ServerUrl;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class FileDownloadTask extends AsyncTask<Void, Integer, Void> {

	final HttpRequestManager host;
	final ProgressBar progressBar;
	final String url;
	final File target;
	final Handler handler;
	final int errorWhat;
	final int doneWhat;

	FileDownloadTask(HttpRequestManager host, ProgressBar progressBar, String url, File target, Handler handler, int errorWhat, int doneWhat) {
		this.host = host;
		this.progressBar = progressBar;
		this.url = url;
		this.target = target;
		this.handler = handler;
		this.errorWhat = errorWhat;
		this.doneWhat = doneWhat;
	}

	@Override
	protected void onPreExecute() {
		// 显示ProgessBar
		super.onPreExecute();
		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		int currentSize = 0;
		FileOutputStream fos = null;
		InputStream is = null;
		try {
			// An empty or null url skips all network work, and the task still ends with doneWhat.
			if (!TextUtils.isEmpty(url)) {
				// 要连接的URL资源
				HttpURLConnection conn = (HttpURLConnection) new URL(ServerUrl.of(url)).openConnection();
				// 设置读取超时，单位毫秒
				conn.setReadTimeout(5 * 1000);
				// 设置连接超时（连接服务器超时）,单位毫秒
				conn.setConnectTimeout(5 * 1000);
				// 执行连接
				conn.connect();
				// 1K的数据缓冲
				byte[] bs = new byte[1024];
				int httpStatus = conn.getResponseCode();
				// 非200时通知下载失败并带上状态码
				if (httpStatus != HttpURLConnection.HTTP_OK) {
					if (handler != null) {
						Message message = Message.obtain();
						message.what = errorWhat;
						message.arg1 = httpStatus;
						handler.sendMessage(message);
					}
					return null;
				}
				// This is -1 when the server sends no length, and no percent is published then.
				long contentLength = conn.getContentLength();
				// 返回该URL的响应大小
				is = conn.getInputStream();
				// 返回该URL的输入流
				fos = new FileOutputStream(target);
				int count = 0;
				// 按字节读取，count为当前长度
				while ((count = is.read(bs)) != -1) {
					// 写入文件
					fos.write(bs, 0, count);
					// 累计已下载大小
					currentSize += count;
					// For example, 512 of 2048 bytes gives 0.25, so p is 25. The quotient is
					// computed even when the length is unknown, but p is only published when the
					// length is positive.
					float result = (float) currentSize / contentLength;
					// 进度条百分比
					int p = (int) (result * 100);
					if (contentLength > 0) {
						publishProgress(p);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (handler != null) {
				Message message = Message.obtain();
				message.what = errorWhat;
				message.obj = e;
				handler.sendMessage(message);
			}
		} finally {
			// A stream stays null when the failure came before it was opened, so each stream is
			// closed only if it was created.
			try {
				if (fos != null) {
					fos.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		if (progressBar != null) {
			progressBar.setProgress(values[0]);// 更新进度条
		}
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
		// Sent on the UI thread after the bar is hidden, including after an exception or a non-200
		// status.
		if (handler != null) {
			handler.sendEmptyMessage(doneWhat);
		}

	}
}
