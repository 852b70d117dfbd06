/*
 * Shared base for the widget services. onCreate caches Resources, initialises the HttpReqHeader
 * singleton with this service and reports a MobclickAgent resume, and onDestroy reports the
 * matching pause. sendDelayedMessage turns a widget's display name into a coded message that
 * reaches a handler 15 seconds later. logEvent reports a chosen option both to MobclickAgent and
 * through HttpRequestManager. onBind returns null, so the service cannot be bound.
 */
package com.zaldevio.widget;

import android.app.Service;
import android.bluetooth.BluetoothA2dp;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.zaldevio.global.R;
import com.zaldevio.response.HttpReqHeader;
import com.zaldevio.utils.AppConstants;
import com.zaldevio.utils.HttpRequestManager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 小部件后台服务的基类，按小部件类型发送延迟消息
 *
 */
public class BaseWidgetService extends Service implements AppConstants {

	protected static final int TYPE_FIRST = 11;
	protected static final int TYPE_SECOND = 12;
	protected static final int TYPE_THIRD = 13;
	protected static final int TYPE_FOURTH = 14;

	protected int socIndex;
	protected int levelIndex;
	protected int modeIndex;
	protected int presetIndex;
	/**
	 * Each label table has ten entries that step evenly up to the last one, one tenth of the
	 * maximum per step; music time, for example, runs 2.8h, 5.6h, and so on up to 28h.
	 */
	protected String[] musicHourLabels = new String[] { "2.8h", "5.6h", "8.4h",
			"11.2h", "14h", "16.8h", "19.6h", "22.4h", "25.2h", "28h" };
	protected String[] standbyHourLabels = new String[] { "7.2h", "14.4h",
			"21.6h", "28.8h", "36h", "43.2h", "50.4h", "57.6h", "64.8h", "72h" };
	protected String[] playbackHourLabels = new String[] { "3.2h", "6.4h",
			"9.6h", "12.8h", "16h", "19.2h", "22.4h", "25.6h", "28.8h", "32h" };
	protected String[] talkHourLabels = new String[] { "2.3h", "4.6h", "6.9h",
			"9.2h", "11.5h", "13.8h", "16.1h", "18.4h", "20.7h", "23h" };
	protected Handler handler = new WidgetServiceHandler(this);
	private static Map<String, String> paramMap = new HashMap<String, String>();
	protected Resources resources;
	private BluetoothA2dp a2dpProfile;

	@Override
	public void onCreate() {
		super.onCreate();
		// Must be set before sendDelayedMessage runs, because that method reads string resources
		// through this field.
		resources = getResources();
		// 初始化头部参数
		HttpReqHeader.getInstance().init(this);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		MobclickAgent.onPause(BaseWidgetService.this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * 发送一个延迟消息
	 */
	protected void sendDelayedMessage(Handler handler, WidgetBean widget,
			int type) {
		// A null name, or one that matches none of the strings, leaves arg1 and arg2 at 0 and obj
		// null, yet the message is still posted.
		Message message = handler.obtainMessage();
		message.what = type;//设置消息标识
		// Each match sets arg1 to a code shared by a group of related names and arg2 to the choice
		// within that group, with obj holding the matched string; the high string, for example,
		// gives arg1 11211 and arg2 2.
		if (resources.getString(R.string.soc).equals(widget.getName())) {
			message.arg1 = 11210;
			message.arg2 = 1;
			message.obj = resources.getString(R.string.soc);
		} else if (resources.getString(R.string.music_time).equals(widget.getName())) {
			message.arg1 = 11210;
			message.arg2 = 2;
			message.obj = resources.getString(R.string.music_time);

		} else if (resources.getString(R.string.standby_time).equals(widget.getName())) {
			message.arg1 = 11210;
			message.arg2 = 3;
			message.obj = resources.getString(R.string.standby_time);

		} else if (resources.getString(R.string.low).equals(widget.getName())) {
			message.arg1 = 11211;
			message.arg2 = 1;
			message.obj = resources.getString(R.string.low);
		} else if (resources.getString(R.string.ziran).equals(widget.getName())) {
			message.arg1 = 11211;
			message.arg2 = 0;
			message.obj = resources.getString(R.string.ziran);
		} else if (resources.getString(R.string.high).equals(widget.getName())) {
			message.arg1 = 11211;
			message.arg2 = 2;
			message.obj = resources.getString(R.string.high);
		} else if (resources.getString(R.string.close).equals(widget.getName())) {
			message.arg1 = 11212;
			message.arg2 = 0;
			message.obj = resources.getString(R.string.close);
		} else if (resources.getString(R.string.keting).equals(widget.getName())) {
			message.arg1 = 11212;
			message.arg2 = 1;
			message.obj = resources.getString(R.string.keting);
		} else if (resources.getString(R.string.small).equals(widget.getName())) {
			message.arg1 = 11212;
			message.arg2 = 2;
			message.obj = resources.getString(R.string.small);
		} else if (resources.getString(R.string.big).equals(widget.getName())) {
			message.arg1 = 11212;
			message.arg2 = 3;
			message.obj = resources.getString(R.string.big);
		} else if (resources.getString(R.string.jiangzao).equals(widget.getName())) {
			message.arg1 = 11213;
			message.arg2 = 1;
			message.obj = resources.getString(R.string.jiangzao);
		} else if (resources.getString(R.string.putong).equals(widget.getName())) {
			message.arg1 = 11213;
			message.arg2 = 0;
			message.obj = resources.getString(R.string.putong);
		} else if (resources.getString(R.string.jianting).equals(widget.getName())) {
			message.arg1 = 11213;
			message.arg2 = 2;
			message.obj = resources.getString(R.string.jianting);
		}
		// Delivery waits 15000 ms (15 seconds) on whichever handler the caller passed, which need
		// not be this.handler.
		handler.sendMessageDelayed(message, 15000L);
	}

	protected void initStyle() {

	}

	// 记录统计事件并上报
	protected void logEvent(String optionName, String state1) {
		// A null or empty optionName builds no map, so nothing is reported. For example,
		// logEvent("mode", "on") sends the map {mode=on, isLog=succeed}.
		Map<String, String> params;
		if (!TextUtils.isEmpty(optionName)) {
			params = new HashMap<String, String>();
			params.put(optionName, state1);
		} else {
			params = null;
		}
		if (params != null) {
			params.put("isLog", "succeed");
			// The event id is optionName, sent with the same map and a value of 0; the map is then
			// handed to HttpRequestManager's GET request along with 111.
			MobclickAgent.onEventValue(BaseWidgetService.this, optionName,
					params, 0);
			HttpRequestManager.getInstance().requestByGet("https://sapp-intl.headset.example/actionLog.fill",
					params, 111);
		}

	}
}
