/*
 * Records analytics events in an Android service that clients cannot bind to. Each saveLog call
 * fills the static eventParams map, reports the event to MobclickAgent and appends a text entry to
 * the static logBuffer. flushLogs then joins the buffer, empties it, and either sends it through
 * actionLogClient or writes it to a local log when offline.
 */
package com.zaldevio.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSONArray;
import com.zaldevio.response.ApiRequest;
import com.zaldevio.response.HttpReqHeader;
import com.zaldevio.utils.AppConstants2;
import com.zaldevio.utils.LogUtils;
import com.zaldevio.utils.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseServer extends Service implements AppConstants2 {

	/**
	 * Client used by flushLogs to send batches; it is built from four endpoint addresses.
	 */
	protected ApiRequest actionLogClient = ApiRequest.getInstance("https://api.vendor.example/core.fill",
			"https://api.vendor.example/up.fill",
			"https://api.vendor.example/actionLog.fill", "http://ms.vendor.example/core.app");

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}


	// 事件具体参数键值对
	public static Map<String, String> eventParams = new HashMap<String, String>();
	/**
	 * 存放统计的日志
	 */
	public static List<String> logBuffer = new ArrayList<String>();

	/**
	 * 保存日志
	 *
	 * @param isLog 日志统计备用字段
	 */
	public void saveLog(String eventId, String isLog) {
		try {
			// eventParams is static and shared by every instance, so it is cleared first to drop
			// keys such as isLog1 left from an earlier event.
			eventParams.clear();
			if (isLog != null && !isLog.equals("")) {
				// Only a value with exactly one comma is split: "a,b" gives isLog=a and isLog1=b,
				// while "a,b,c" is stored whole under isLog.
				String[] b = isLog.split(",");
				if (b.length == 2) {
					eventParams.put("isLog", b[0]);
					eventParams.put("isLog1", b[1]);
				} else {
					eventParams.put("isLog", isLog);
				}
			} else {
				eventParams.put("isLog", "");
			}
			MobclickAgent.onEventValue(this, eventId, eventParams, 0);
			// The entry keeps the raw value after a comma, so event e1 with "a,b" buffers
			// "e1,a,b"; a null value adds only the event id.
			logBuffer.add(eventId + (isLog == null ? "" : ("," + isLog)));
			if (logBuffer.size() > 0) {
				flushLogs();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存日志
	 *
	 * @param remove 是否需要删除isLog1
	 */
	public void saveLog(String eventId, String isLog, boolean remove) {
		try {
			eventParams.clear();
			if (isLog != null && !isLog.equals("")) {
				String[] b = isLog.split(",");
				if (b.length == 2) {
					eventParams.put("isLog", b[0]);
					eventParams.put("isLog1", b[1]);
				} else {
					eventParams.put("isLog", isLog);
				}
			} else {
				eventParams.put("isLog", "");
			}
			// This overload joins with a colon, so e1 with "a,b" buffers "e1:a,b".
			logBuffer.add(eventId + (isLog == null ? "" : (":" + isLog)));

			if (logBuffer.size() > 0) {
				flushLogs();
			}
			// Removal happens after buffering, so isLog1 is dropped only from the analytics call
			// and not from the buffered entry.
			if (remove) {
				eventParams.remove("isLog1");
			}
			MobclickAgent.onEventValue(this, eventId, eventParams, 0);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 上传日志，无网络时写入本地
	 */
	private void flushLogs() {
		if (logBuffer == null || logBuffer.size() == 0) {
			return;
		}
		Map<String, String> map = new HashMap<String, String>();
		StringBuffer sb = new StringBuffer();
		// Entries are joined with "|" and no trailing separator: ["e1,a","e2"] gives "e1,a|e2".
		for (int i = 0; i < logBuffer.size(); i++) {
			if (i == logBuffer.size() - 1) {
				sb.append(logBuffer.get(i));
				break;
			}
			sb.append(logBuffer.get(i) + "|");
		}

		// Emptied before sending or writing, so the same batch is not sent again on the next
		// flush.
		logBuffer.clear();
		// 动作日志格式: 时间 &&& header &&& params
		map.put("p", sb.toString());
		if (NetworkUtils.isConnected(getApplicationContext())) {
			actionLogClient.doActionLog(null, 111, map);
		} else {
			// When offline, the batch is written locally as [timestamp&&&header&&&params JSON].
			LogUtils.apendActionLog("[" + dateFormat.format(new Date()) + "&&&" + HttpReqHeader.getInstance().toString()
					+ "&&&" + JSONArray.toJSON(map).toString() + "]");
			LogUtils.e("数值SS++" + JSONArray.toJSON(map).toString());
		}
	}

	/**
	 * Timestamp for offline records, down to milliseconds.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
}
