/*
 * Drives a four-slot home-screen widget for a headset, kept as a single RemoteViews built from
 * desktop_widget1 and pushed with AppWidgetManager after each change. Tapping a slot restarts this
 * service with a "command" extra of 3 to 6. onStartCommand then moves that slot to the next
 * WidgetBean in its group whose isCheck is 1, and while the headset link is up, applyEffect posts
 * a TransportCommand on EventBus and records the value in HeadsetState. The same layout is also
 * inflated into plain views whose detail TextViews carry, as tags, the bean each slot shows; the
 * battery, music and standby text updaters read those tags to pick the slot to overwrite.
 * WidgetEvents from EventBus re-run initStyle, ask for a refresh, cycle a slot or redraw a slot by
 * item name. onCreate must run first, because every other method uses the remoteViews,
 * appWidgetManager, widgetGroups and injected views it sets up.
 */
package com.zaldevio.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.bluetooth.BluetoothA2dp;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.zaldevio.bean.TransportCommand;
import com.zaldevio.bluetoothserver.BlueToothService;
import com.zaldevio.bluetoothserver.HeadsetState;
import com.zaldevio.database.AppDatabaseManager;
import com.zaldevio.global.DesktopWidgetActivity1;
import com.zaldevio.global.R;
import com.zaldevio.utils.BlueUtil;
import com.zaldevio.utils.LogUtils;
import com.zaldevio.utils.PrefsUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.x;
import org.xutils.view.annotation.ViewInject;

public class WidgetService1 extends BaseWidgetService {
	/**
	 * Refresh message for uiHandler; the same value 1 is also checked as a WidgetEvent command in
	 * the subscriber.
	 */
	protected static final int MSG_REFRESH = 1;
	// 命令
	private static final int CMD_BATTERY = 3;
	/**
	 * The command values 3 to 6 also serve as group indices once 3 is subtracted: CMD_BATTERY
	 * picks widgetGroups.get(0) and CMD_JIANGZAO picks widgetGroups.get(3). They travel as the
	 * "command" extra of the click intents.
	 */
	private static final int CMD_STYLE = 4;
	private static final int CMD_VIDEO = 5;
	private static final int CMD_JIANGZAO = 6;
	/**
	 * x.view().inject in onCreate fills these annotated fields from the inflated layout, so they
	 * stay null until onCreate has run.
	 */
	@ViewInject(R.id.ll_widget_container)
	private LinearLayout widgetContainer;

	// 电池控件
	@ViewInject(R.id.ll_desktor_widget1_battary)
	private LinearLayout batteryLayout;
	@ViewInject(R.id.iv_widget1_desktor_barrary)
	private ImageView batteryIcon;
	/**
	 * Its tag holds the WidgetBean that slot 0 currently shows. initStyle and cycleItem set it,
	 * and the update*Text and update*Display methods read it.
	 */
	@ViewInject(R.id.tv_widget1_desktor_barrary_detail)
	private TextView batteryDetail;

	// 音效控件
	@ViewInject(R.id.ll_desktor_widget1_style)
	private LinearLayout styleLayout;
	@ViewInject(R.id.iv_widget1_desktor_style)
	private ImageView styleIcon;
	/**
	 * Its tag holds the WidgetBean that slot 1 shows; it is written and read in the same way as
	 * the battery tag.
	 */
	@ViewInject(R.id.tv_widget1_desktor_style_detail)
	private TextView styleDetail;

	// 模式控件
	@ViewInject(R.id.ll_desktor_widget1_video)
	private LinearLayout videoLayout;
	@ViewInject(R.id.iv_widget1_desktor_video)
	private ImageView videoIcon;
	/**
	 * Its tag holds the WidgetBean that slot 2 shows.
	 */
	@ViewInject(R.id.tv_widget1_desktor_video_detail)
	private TextView videoDetail;

	// 降噪控件
	@ViewInject(R.id.ll_desktor_widget_jiangzao)
	private LinearLayout jiangzaoLayout;
	@ViewInject(R.id.iv_widget1_desktor_jiangzao)
	private ImageView jiangzaoIcon;
	/**
	 * Its tag holds the WidgetBean that slot 3 shows.
	 */
	@ViewInject(R.id.tv_widget1_desktor_jiangzao_detail)
	private TextView jiangzaoDetail;

	/**
	 * One bean list per widget slot, in slot order 0 to 3, loaded from the database by
	 * lookupWidget. Only beans with isCheck equal to 1 can be displayed or cycled to. The field is
	 * null until loadWidgetData runs.
	 */
	private List<List<WidgetBean>> widgetGroups;
	private BluetoothA2dp a2dpProfile2;

	private AppDatabaseManager widgetDatabase;

	private ArrayList<WidgetBean> pendingBeans1;
	private ArrayList<WidgetBean> pendingBeans2;
	private ArrayList<WidgetBean> pendingBeans3;
	private ArrayList<WidgetBean> pendingBeans4;
	private BroadcastReceiver exitReceiver;
	private HeadsetPlugReceiver headsetReceiver;
	private WidgetServiceKillReceiver killReceiver;
	private Intent killBroadcast;
	// 请求码
	private static final int REQUEST_SERVICE = 2;
	/**
	 * Indexed by electricity minus 1 in updateMusicText, so electricity 1 to 10 covers all ten
	 * entries. For example, electricity 4 selects "12.8h". Each step adds 3.2h.
	 */
	private String[] musicTimes = new String[] { "3.2h", "6.4h", "9.6h",
			"12.8h", "16h", "19.2h", "22.4h", "25.6h", "28.8h", "32h" };
	/**
	 * Indexed by electricity minus 1 in updateStandbyText when the ANC value is neither 1 nor 3.
	 * For example, electricity 3 gives "184.8h"; each step adds 61.6h.
	 */
	private String[] standbyTimes = new String[] { "61.6h", "123.2h", "184.8h",
			"246.4h", "308h", "369.6h", "431.2h", "492.8h", "554.4h", "616h" };

	/**
	 * Kept so that onDestroy can stop the same BlueToothService that onCreate started.
	 */
	private Intent btServiceIntent;
	private ArrayList<String> names;

	boolean started = false;

	AppWidgetManager appWidgetManager;
	RemoteViews remoteViews;
	ComponentName widgetComponent;
	/**
	 * Created when the field is initialised, so it exists before onCreate and can be used in any
	 * lifecycle method.
	 */
	Handler uiHandler = new UiHandler(this);

	@Override
	public IBinder onBind(Intent intent) {
		// Every bind returns a fresh ServiceBinder, and each one hands clients this same service
		// instance through getService.
		return new ServiceBinder();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Paired with the unregister in onDestroy. It starts delivery of WidgetEvents to
		// onEventBackgroundThread.
		EventBus.getDefault().register(this);
		startBlueToothService();

		// Created before loadWidgetData, which would otherwise create it itself.
		widgetDatabase = new AppDatabaseManager(this);
		// 设置view
		View view = LayoutInflater.from(this).inflate(
				R.layout.desktop_widget1, null);
		// 让所有控件找到图片和TextView
		x.view().inject(this, view);
		// Must come before initStyle, which walks widgetGroups and the names list loaded here.
		loadWidgetData();
		registerReceivers();
		appWidgetManager = AppWidgetManager.getInstance(this);
		widgetComponent = new ComponentName(this, Widget1Receiver.class);
		// This one RemoteViews object accumulates every image, text and click change. Each change
		// reaches the home screen only when updateAppWidget is called with it.
		remoteViews = new RemoteViews(getPackageName(),
				R.layout.desktop_widget1);
		bindClickActions();
		// Needs remoteViews, appWidgetManager, widgetGroups and the injected detail views, so it
		// must stay after all of them in this order.
		initStyle();
		killBroadcast = new Intent(
				"com.fengeek.receiver.WidgetServiceKillReceiver");

		// Analytics errors are caught and ignored so that a failure there cannot stop the service
		// from starting.
		try {
			Map<String, String> map = new HashMap<>();
			map.put("isLog", "4*1 widget");
			MobclickAgent.onEventValue(this, "11201", map, 0);
			logEvent("11201", "4*1 widget");
		} catch (Exception e) {
		}
		// log 记录 widget已启动
		try {
			Map<String, String> map = new HashMap<>();
			map.put("isLog", "widget已启动");
			MobclickAgent.onEventValue(this, "11203", map, 0);
			logEvent("11203", "widget已启动");
		} catch (Exception e) {
		}
		// Clears any queued messages so that exactly one refresh is pending after start-up.
		uiHandler.removeCallbacksAndMessages(null);
		uiHandler.sendEmptyMessage(MSG_REFRESH);
	}

	/**
	 * 启动蓝牙服务
	 */
	private void startBlueToothService() {
		btServiceIntent = new Intent(this, BlueToothService.class);
		startService(btServiceIntent);
	}

	/**
	 * Each slot PendingIntent uses its own request code, 2 to 5. Android treats PendingIntents
	 * that differ only in extras as the same one, so a shared code with flags 0 would give every
	 * slot the first intent's command.
	 */
	private void bindClickActions() {
		Intent clickIntentMain = new Intent(this, DesktopWidgetActivity1.class);
		clickIntentMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The settings icon opens DesktopWidgetActivity1 in a new task, which is required when
		// starting an activity from a non-activity context.
		PendingIntent pendingMainActivity = PendingIntent.getActivity(this, 1,
				clickIntentMain, 0);
		remoteViews.setOnClickPendingIntent(R.id.iv_widget_setting,
				pendingMainActivity);

		// Tapping the battery slot redelivers command 3 to this service through onStartCommand.
		Intent clickIntentBattary = new Intent(this, WidgetService1.class);
		clickIntentBattary.putExtra("command", CMD_BATTERY);
		PendingIntent pendingServiceBattary = PendingIntent.getService(this,
				REQUEST_SERVICE, clickIntentBattary, 0);
		remoteViews.setOnClickPendingIntent(R.id.ll_desktor_widget1_battary,
				pendingServiceBattary);

		Intent clickIntentStyle = new Intent(this, WidgetService1.class);
		clickIntentStyle.putExtra("command", CMD_STYLE);
		PendingIntent pendingServiceStyle = PendingIntent.getService(this,
				REQUEST_SERVICE + 1, clickIntentStyle, 0);
		remoteViews.setOnClickPendingIntent(R.id.ll_desktor_widget1_style,
				pendingServiceStyle);

		Intent clickIntentVideo = new Intent(this, WidgetService1.class);
		clickIntentVideo.putExtra("command", CMD_VIDEO);
		PendingIntent pendingServiceVideo = PendingIntent.getService(this,
				REQUEST_SERVICE + 2, clickIntentVideo, 0);
		remoteViews.setOnClickPendingIntent(R.id.ll_desktor_widget1_video,
				pendingServiceVideo);

		Intent clickIntentJiangzao = new Intent(this, WidgetService1.class);
		clickIntentJiangzao.putExtra("command", CMD_JIANGZAO);
		PendingIntent pendingServiceJiangzao = PendingIntent.getService(this,
				REQUEST_SERVICE + 3, clickIntentJiangzao, 0);

		remoteViews.setOnClickPendingIntent(R.id.ll_desktor_widget_jiangzao,
				pendingServiceJiangzao);

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (null != intent) {
			// Missing or unknown commands, including the default -1, skip the switch but still
			// reach the post below.
			int command = intent.getIntExtra("command", -1);
			switch (command) {
			case CMD_BATTERY:
				cycleItem(CMD_BATTERY);
				break;
			case CMD_STYLE:
				cycleItem(CMD_STYLE);
				break;
			case CMD_VIDEO:
				cycleItem(CMD_VIDEO);
				break;
			case CMD_JIANGZAO:
				cycleItem(CMD_JIANGZAO);
				break;
			}
			// Posted for every non-null intent, and this service's own subscriber receives it as
			// well. What that subscriber then does depends on the event's command and flags.
			EventBus.getDefault().post(
					new WidgetEvent(command, true, false));
		}
		// Pushes whatever cycleItem wrote to remoteViews so the home screen shows the new slot
		// contents.
		appWidgetManager.updateAppWidget(widgetComponent, remoteViews);
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * 切换到对应分组的下一个选中项, IsCheck不为1的项会被跳过
	 */
	private void cycleItem(int command) {
		if (widgetGroups == null)
			return;
		List<WidgetBean> list;
		WidgetBean bean = null;

		// Selects the slot's group: CMD_STYLE (4) gives group 1. Each slot keeps its own position
		// counter, used below: socIndex for group 0, modeIndex for 1, levelIndex for 2 and
		// presetIndex for 3.
		list = widgetGroups.get(command - 3);

		if (command == CMD_BATTERY) {
			// Pre-increment moves to the next bean. With 3 beans and socIndex at 2, it becomes 3,
			// which is not less than 3, so the index wraps to 0. A bean whose isCheck is not 1
			// makes the method recurse and step once more. Recursion only stops at a checked bean,
			// so each group needs at least one checked bean and a non-empty list.
			if (++socIndex < list.size()) {
				bean = list.get(socIndex);
				if (bean.getIsCheck() != 1) {
					cycleItem(command);
					// Returns right after the recursive call, so the refresh, push and
					// delayed-message steps at the end run only once per tap.
					return;
				} else {
					remoteViews.setImageViewResource(
							R.id.iv_widget1_desktor_barrary,
							bean.getDesktorImage());
					remoteViews.setTextViewText(
							R.id.tv_widget1_desktor_barrary_detail,
							bean.getName());
					// Records the displayed bean so the text updaters and update*Display know what
					// this slot now holds.
					batteryDetail.setTag(bean);
					// Sends the matching headset command only while the GAIA link is up; otherwise
					// only the display changes.
					applyEffect(bean);
				}
			} else {
				socIndex = 0;
				bean = list.get(0);
				if (bean.getIsCheck() != 1) {
					cycleItem(command);
					return;
				} else {
					remoteViews.setImageViewResource(
							R.id.iv_widget1_desktor_barrary,
							bean.getDesktorImage());
					remoteViews.setTextViewText(
							R.id.tv_widget1_desktor_barrary_detail,
							bean.getName());
					batteryDetail.setTag(bean);
					applyEffect(bean);
				}
			}
		} else if (command == CMD_STYLE) {
			if (++modeIndex < list.size()) {
				bean = list.get(modeIndex);
				if (bean.getIsCheck() != 1) {
					cycleItem(command);
					return;
				} else {
					remoteViews.setImageViewResource(
							R.id.iv_widget1_desktor_style,
							bean.getDesktorImage());
					remoteViews.setTextViewText(
							R.id.tv_widget1_desktor_style_detail,
							bean.getName());
					styleDetail.setTag(bean);
					applyEffect(bean);
				}

			} else {
				// Wrap-around case: after the last bean the counter resets to 0 and checks the
				// first bean.
				modeIndex = 0;
				bean = list.get(0);
				if (bean.getIsCheck() != 1) {
					cycleItem(command);
					return;
				} else {

					remoteViews.setImageViewResource(
							R.id.iv_widget1_desktor_style,
							bean.getDesktorImage());
					remoteViews.setTextViewText(
							R.id.tv_widget1_desktor_style_detail,
							bean.getName());
					styleDetail.setTag(bean);
					applyEffect(bean);
				}
			}

		} else if (command == CMD_VIDEO) {
			if (++levelIndex < list.size()) {
				bean = list.get(levelIndex);
				if (bean.getIsCheck() != 1) {
					cycleItem(command);
					return;
				} else {
					remoteViews.setImageViewResource(
							R.id.iv_widget1_desktor_video,
							bean.getDesktorImage());
					remoteViews.setTextViewText(
							R.id.tv_widget1_desktor_video_detail,
							bean.getName());
					videoDetail.setTag(bean);
					applyEffect(bean);

				}
			} else {
				levelIndex = 0;
				bean = list.get(0);
				if (bean.getIsCheck() != 1) {
					cycleItem(command);
					return;
				} else {
					remoteViews.setImageViewResource(
							R.id.iv_widget1_desktor_video,
							bean.getDesktorImage());
					remoteViews.setTextViewText(
							R.id.tv_widget1_desktor_video_detail,
							bean.getName());
					videoDetail.setTag(bean);
					applyEffect(bean);
				}
			}
		} else if (command == CMD_JIANGZAO) {
			if (++presetIndex < list.size()) {
				bean = list.get(presetIndex);
				if (bean.getIsCheck() != 1) {
					cycleItem(command);
					return;
				} else {
					remoteViews.setImageViewResource(
							R.id.iv_widget1_desktor_jiangzao,
							bean.getDesktorImage());
					remoteViews.setTextViewText(
							R.id.tv_widget1_desktor_jiangzao_detail,
							bean.getName());
					jiangzaoDetail.setTag(bean);
					applyEffect(bean);

				}
			} else {
				presetIndex = 0;
				bean = list.get(0);
				if (bean.getIsCheck() != 1) {
					cycleItem(command);
					return;
				} else {
					remoteViews.setImageViewResource(
							R.id.iv_widget1_desktor_jiangzao,
							bean.getDesktorImage());
					remoteViews.setTextViewText(
							R.id.tv_widget1_desktor_jiangzao_detail,
							bean.getName());
					jiangzaoDetail.setTag(bean);
					applyEffect(bean);
				}
			}
		}
		// Runs after the new bean is shown. If that bean is the battery, music-time or
		// standby-time item, these calls replace its plain name with live values.
		if (HeadsetState.isGaiaConnected()) {
			updateBatteryText();
			updateMusicText();
			updateStandbyText();
		}

		// Removes every pending uiHandler message, including earlier delayed ones, before queuing
		// a fresh refresh and message 2.
		uiHandler.removeCallbacksAndMessages(null);
		uiHandler.sendEmptyMessage(MSG_REFRESH);

		uiHandler.sendEmptyMessage(2);
		appWidgetManager.updateAppWidget(widgetComponent, remoteViews);

		if (HeadsetState.isGaiaConnected()) {
			// Picks the delayed message type by comparing the bean's style with the group labels:
			// ele_set gives TYPE_FIRST, voide_set TYPE_THIRD, style_set TYPE_SECOND and zao_set
			// TYPE_FOURTH. bean is non-null here because each command path either assigns it or
			// returns.
			if (resources.getString(R.string.ele_set).equals(bean.getStyle())) {
				uiHandler.removeMessages(TYPE_FIRST);
				sendDelayedMessage(handler, bean, TYPE_FIRST);
			} else if (resources.getString(R.string.voide_set).equals(
					bean.getStyle())) {
				uiHandler.removeMessages(TYPE_THIRD);
				sendDelayedMessage(handler, bean, TYPE_THIRD);

			} else if (resources.getString(R.string.style_set).equals(
					bean.getStyle())) {
				uiHandler.removeMessages(TYPE_SECOND);
				sendDelayedMessage(handler, bean, TYPE_SECOND);
			} else if (resources.getString(R.string.zao_set).equals(
					bean.getStyle())) {
				uiHandler.removeMessages(TYPE_FOURTH);
				sendDelayedMessage(handler, bean, TYPE_FOURTH);
			}
		}
	}

	/**
	 * Maps a bean's localized name to a TransportCommand of (group, value) and stores the value in
	 * HeadsetState. Group 1 is the 3D value (close 0, keting 1, small 2, big 3), group 0 is the EQ
	 * (ziran 0, low 1, high 2), and group 2 is ANC (jiangzao 1, putong 2, jianting 3). Matching
	 * uses the current resource strings, so any other name sends nothing.
	 */
	private void applyEffect(WidgetBean bean) {
		if (HeadsetState.isGaiaConnected()) {
			if (resources.getString(R.string.close).equals(bean.getName())) {
				EventBus.getDefault().post(new TransportCommand(1, 0));
				HeadsetState.setVal3D(0);
			} else if (resources.getString(R.string.keting)
					.equals(bean.getName())) {
				EventBus.getDefault().post(new TransportCommand(1, 1));
				HeadsetState.setVal3D(1);

			} else if (resources.getString(R.string.small).equals(bean.getName())) {
				EventBus.getDefault().post(new TransportCommand(1, 2));
				HeadsetState.setVal3D(2);
			} else if (resources.getString(R.string.big).equals(bean.getName())) {
				EventBus.getDefault().post(new TransportCommand(1, 3));
				HeadsetState.setVal3D(3);

			} else if (resources.getString(R.string.low).equals(bean.getName())) {
				EventBus.getDefault().post(new TransportCommand(0, 1));
				HeadsetState.setEq(1);
			} else if (resources.getString(R.string.ziran).equals(
					bean.getName())) {
				EventBus.getDefault().post(new TransportCommand(0, 0));
				HeadsetState.setEq(0);
			} else if (resources.getString(R.string.high).equals(bean.getName())) {
				EventBus.getDefault().post(new TransportCommand(0, 2));
				HeadsetState.setEq(2);
			} else if (resources.getString(R.string.jiangzao).equals(
					bean.getName())) {
				EventBus.getDefault().post(new TransportCommand(2, 1));
				HeadsetState.setValANC(1);
			} else if (resources.getString(R.string.putong).equals(
					bean.getName())) {
				EventBus.getDefault().post(new TransportCommand(2, 2));
				HeadsetState.setValANC(2);
			} else if (resources.getString(R.string.jianting).equals(
					bean.getName())) {
				EventBus.getDefault().post(new TransportCommand(2, 3));
				HeadsetState.setValANC(3);
			}
		}
	}

	/**
	 * 接收eventBus发过来的指令
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventBackgroundThread(WidgetEvent event) {
		// Command 10 re-reads the checked beans and redraws every slot; a battery report (command
		// 1) refreshes only the battery and time texts.
		if (event.getCommand() == 10) {
			initStyle();
		} else if (event.getCommand() == MSG_REFRESH) {
			uiHandler.sendEmptyMessage(MSG_REFRESH);
		} else if (event.isWidget2()) {
			int command = event.getCommand();

			if (command == CMD_BATTERY) {
				cycleItem(command);
			} else if (command == CMD_VIDEO) {
				cycleItem(command);
			} else if (command == CMD_STYLE) {
				cycleItem(command);
			} else if (command == CMD_JIANGZAO) {
				cycleItem(command);
			}
		}

		// This runs for every event, whatever branch ran above. A non-empty name looks up that
		// item's bean in the database to redraw one slot.
		String newWidgetItemName = event.getName();
		// 按名称更新对应item的显示
		if (!TextUtils.isEmpty(newWidgetItemName)) {
			if (widgetDatabase == null) {
				return;
			}
			WidgetBean widgetBeanByName = widgetDatabase
					.getWidgetBeanByName(newWidgetItemName);
			if (null != widgetBeanByName) {
				// The item's name decides which group it belongs to. The matching updater then
				// rewrites the first slot whose tagged bean has that group's style. Only
				// remoteViews change; the tags and position counters stay as they were.
				if (resources.getString(R.string.low).equals(
						newWidgetItemName)
						|| resources.getString(R.string.ziran).equals(
								newWidgetItemName) || resources.getString(R.string.high).equals(
								newWidgetItemName)) {
					updateStyleDisplay(widgetBeanByName);
				} else if (resources.getString(R.string.close).equals(
						newWidgetItemName)
						|| resources.getString(R.string.keting).equals(
								newWidgetItemName)
						|| resources.getString(R.string.small).equals(
								newWidgetItemName)
						|| resources.getString(R.string.big).equals(
								newWidgetItemName)) {

					updateVoiceDisplay(widgetBeanByName);
				} else if (resources.getString(R.string.jiangzao).equals(
						newWidgetItemName)
						|| resources.getString(R.string.putong).equals(
								newWidgetItemName)
						|| resources.getString(R.string.jianting).equals(
								newWidgetItemName)) {
					updateNoiseDisplay(widgetBeanByName);
				}
				// Pushes the change only when a bean was found for the name.
				appWidgetManager.updateAppWidget(widgetComponent, remoteViews);

			}
		}
	}

	@Override
	public void initStyle() {
		// Without loaded groups, it rebuilds everything through onCreate. onCreate loads the
		// groups and calls initStyle itself before control returns here.
		if (widgetGroups == null)
			onCreate();
		List<WidgetBean> list;
		WidgetBean bean;
		for (int i = 0; i < widgetGroups.size(); i++) {
			list = widgetGroups.get(i);
			// In each group, the first bean with isCheck 1 is shown and its position is stored in
			// that slot's counter, for example modeIndex for group 1. The break stops at that
			// first match. A group with no checked bean leaves its slot, tag and counter
			// unchanged, and groups past index 3 are walked but not shown.
			for (int j = 0; j < list.size(); j++) {
				bean = list.get(j);
				if (bean.getIsCheck() == 1) {
					if (i == 0) {
						remoteViews.setImageViewResource(
								R.id.iv_widget1_desktor_barrary,
								bean.getDesktorImage());
						remoteViews.setTextViewText(
								R.id.tv_widget1_desktor_barrary_detail,
								bean.getName());
						batteryDetail.setTag(bean);
						socIndex = j;
						break;
					} else if (i == 1) {
						remoteViews.setImageViewResource(
								R.id.iv_widget1_desktor_style,
								bean.getDesktorImage());
						remoteViews.setTextViewText(
								R.id.tv_widget1_desktor_style_detail,
								bean.getName());

						styleDetail.setTag(bean);
						modeIndex = j;
						break;
					} else if (i == 2) {
						remoteViews.setImageViewResource(
								R.id.iv_widget1_desktor_video,
								bean.getDesktorImage());
						remoteViews.setTextViewText(
								R.id.tv_widget1_desktor_video_detail,
								bean.getName());
						videoDetail.setTag(bean);
						levelIndex = j;
						break;

					} else if (i == 3) {
						remoteViews.setImageViewResource(
								R.id.iv_widget1_desktor_jiangzao,
								bean.getDesktorImage());
						remoteViews.setTextViewText(
								R.id.tv_widget1_desktor_jiangzao_detail,
								bean.getName());
						jiangzaoDetail.setTag(bean);
						presetIndex = j;
						break;

					}
				}

			}
		}
		// Live battery and time texts are only drawn while the GAIA link is up. Otherwise each
		// slot keeps the bean names set above.
		if (HeadsetState.isGaiaConnected()) {
			uiHandler.removeMessages(MSG_REFRESH);
			uiHandler.sendEmptyMessage(MSG_REFRESH);
			updateBatteryText();
			updateMusicText();
			updateStandbyText();

		}
		appWidgetManager.updateAppWidget(widgetComponent, remoteViews);
	}

	/**
	 * 注册接收器 接受来自桌面的卸载指令和蓝牙是否连接的广播
	 */
	private void registerReceivers() {
		// 注册广播接收器
		IntentFilter filter = new IntentFilter(
				"COM.FENGEEK.RECEIVER.WIDGETSERVICEKILLRECEIVER");
		registerReceiver(exitReceiver, filter);
		// 注册有线耳机广播接受者
		headsetReceiver = new HeadsetPlugReceiver();
		IntentFilter filter2 = new IntentFilter();
		filter2.addAction(Intent.ACTION_HEADSET_PLUG);
		filter2.addAction("android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED");
		registerReceiver(headsetReceiver, filter2);
		// 注册接收器
		killReceiver = new WidgetServiceKillReceiver();
		IntentFilter killFilter = new IntentFilter(
				"com.fengeek.receiver.WidgetServiceKillReceiver");
		registerReceiver(killReceiver, killFilter);
	}

	/**
	 * 更新音效对应的item信息
	 */
	private void updateStyleDisplay(WidgetBean bean) {
		// 先获取当前所有item对应的具体选中数据
		WidgetBean beanBattaryTag = (WidgetBean) batteryDetail.getTag();
		WidgetBean beanStylepTag = (WidgetBean) styleDetail.getTag();
		WidgetBean beanVideoTag = (WidgetBean) videoDetail.getTag();
		WidgetBean beanJiangzaotTag = (WidgetBean) jiangzaoDetail.getTag();
		// 判断选中的item所在组，如果有与当前选中的Stylebean的style一致的项则修改它
		if (resources.getString(R.string.style_set).equals(
				beanBattaryTag.getStyle())) {
			remoteViews.setImageViewResource(R.id.iv_widget1_desktor_barrary,
					bean.getDesktorImage());
			remoteViews.setTextViewText(
					R.id.tv_widget1_desktor_barrary_detail, bean.getName());
		} else if (resources.getString(R.string.style_set).equals(
				beanStylepTag.getStyle())) {
			remoteViews.setImageViewResource(R.id.iv_widget1_desktor_style,
					bean.getDesktorImage());
			remoteViews.setTextViewText(R.id.tv_widget1_desktor_style_detail,
					bean.getName());
		} else if (resources.getString(R.string.style_set).equals(
				beanVideoTag.getStyle())) {
			remoteViews.setImageViewResource(R.id.iv_widget1_desktor_video,
					bean.getDesktorImage());
			remoteViews.setTextViewText(R.id.tv_widget1_desktor_video_detail,
					bean.getName());
		} else if (resources.getString(R.string.style_set).equals(
				beanJiangzaotTag.getStyle())) {
			remoteViews.setImageViewResource(R.id.iv_widget1_desktor_jiangzao,
					bean.getDesktorImage());
			remoteViews.setTextViewText(
					R.id.tv_widget1_desktor_jiangzao_detail, bean.getName());
		}
	}

	/**
	 * 更新语音对应的item信息
	 */
	private void updateVoiceDisplay(WidgetBean bean) {
		// 先获取当前所有item对应的具体选中数据
		WidgetBean beanBattaryTag = (WidgetBean) batteryDetail.getTag();
		WidgetBean beanStylepTag = (WidgetBean) styleDetail.getTag();
		WidgetBean beanVideoTag = (WidgetBean) videoDetail.getTag();
		WidgetBean beanJiangzaotTag = (WidgetBean) jiangzaoDetail.getTag();
		// 判断选中的item所在组，如果有与当前选中的bean的style一致的项则修改它
		if (resources.getString(R.string.voide_set).equals(
				beanBattaryTag.getStyle())) {
			remoteViews.setImageViewResource(R.id.iv_widget1_desktor_barrary,
					bean.getDesktorImage());
			remoteViews.setTextViewText(
					R.id.tv_widget1_desktor_barrary_detail, bean.getName());
		} else if (resources.getString(R.string.voide_set).equals(
				beanStylepTag.getStyle())) {
			remoteViews.setImageViewResource(R.id.iv_widget1_desktor_style,
					bean.getDesktorImage());
			remoteViews.setTextViewText(R.id.tv_widget1_desktor_style_detail,
					bean.getName());
		} else if (resources.getString(R.string.voide_set).equals(
				beanVideoTag.getStyle())) {
			remoteViews.setImageViewResource(R.id.iv_widget1_desktor_video,
					bean.getDesktorImage());
			remoteViews.setTextViewText(R.id.tv_widget1_desktor_video_detail,
					bean.getName());
		} else if (resources.getString(R.string.voide_set).equals(
				beanJiangzaotTag.getStyle())) {
			remoteViews.setImageViewResource(R.id.iv_widget1_desktor_jiangzao,
					bean.getDesktorImage());
			remoteViews.setTextViewText(
					R.id.tv_widget1_desktor_jiangzao_detail, bean.getName());
		}
	}

	/**
	 * 更新降噪对应的item数据
	 */
	private void updateNoiseDisplay(WidgetBean bean) {
		// 先获取当前所有item对应的具体选中数据
		WidgetBean beanBattaryTag = (WidgetBean) batteryDetail.getTag();
		WidgetBean beanStylepTag = (WidgetBean) styleDetail.getTag();
		WidgetBean beanVideoTag = (WidgetBean) videoDetail.getTag();
		WidgetBean beanJiangzaotTag = (WidgetBean) jiangzaoDetail.getTag();
		// 判断选中的item所在组，如果有与当前选中的bean的style一致的项则修改它
		if (resources.getString(R.string.zao_set).equals(
				beanBattaryTag.getStyle())) {
			remoteViews.setImageViewResource(R.id.iv_widget1_desktor_barrary,
					bean.getDesktorImage());
			remoteViews.setTextViewText(
					R.id.tv_widget1_desktor_barrary_detail, bean.getName());
		} else if (resources.getString(R.string.zao_set).equals(
				beanStylepTag.getStyle())) {
			remoteViews.setImageViewResource(R.id.iv_widget1_desktor_style,
					bean.getDesktorImage());
			remoteViews.setTextViewText(R.id.tv_widget1_desktor_style_detail,
					bean.getName());
		} else if (resources.getString(R.string.zao_set).equals(
				beanVideoTag.getStyle())) {
			remoteViews.setImageViewResource(R.id.iv_widget1_desktor_video,
					bean.getDesktorImage());
			remoteViews.setTextViewText(R.id.tv_widget1_desktor_video_detail,
					bean.getName());
		} else if (resources.getString(R.string.zao_set).equals(
				beanJiangzaotTag.getStyle())) {
			remoteViews.setImageViewResource(R.id.iv_widget1_desktor_jiangzao,
					bean.getDesktorImage());
			remoteViews.setTextViewText(
					R.id.tv_widget1_desktor_jiangzao_detail, bean.getName());
		}
	}

	// 刷新电量百分比显示
	final void updateBatteryText() {
		// Unlike the display updaters, the text updaters match on the tagged bean's name, here the
		// soc item, not on its style.
		WidgetBean beanBattaryTag = (WidgetBean) batteryDetail.getTag();
		WidgetBean beanStylepTag = (WidgetBean) styleDetail.getTag();
		WidgetBean beanVideoTag = (WidgetBean) videoDetail.getTag();
		WidgetBean beanJiangzaotTag = (WidgetBean) jiangzaoDetail.getTag();

		// 电量为0时显示默认文字
		if (HeadsetState.getElectricity() != 0) {

			// Percentage is (electricity - 1) * 10, and the multiplication happens before string
			// concatenation. For example, electricity 6 gives widget_soc followed by "50%" and
			// electricity 1 gives "0%". Only the first slot showing the soc item is rewritten.
			if (resources.getString(R.string.soc).equals(
					beanBattaryTag.getName())) {
				remoteViews
						.setTextViewText(
								R.id.tv_widget1_desktor_barrary_detail,
								resources.getString(R.string.widget_soc)
										+ (HeadsetState.getElectricity() - 1)
										* 10 + "%");
			} else if (resources.getString(R.string.soc).equals(
					beanStylepTag.getName())) {
				remoteViews.setTextViewText(
						R.id.tv_widget1_desktor_style_detail,
						resources.getString(R.string.widget_soc)
								+ (HeadsetState.getElectricity() - 1) * 10 + "%");
			} else if (resources.getString(R.string.soc).equals(
					beanVideoTag.getName())) {
				remoteViews.setTextViewText(
						R.id.tv_widget1_desktor_video_detail,
						resources.getString(R.string.widget_soc)
								+ (HeadsetState.getElectricity() - 1) * 10 + "%");
			} else if (resources.getString(R.string.soc).equals(
					beanJiangzaotTag.getName())) {
				remoteViews
						.setTextViewText(
								R.id.tv_widget1_desktor_jiangzao_detail,
								resources.getString(R.string.widget_soc)
										+ (HeadsetState.getElectricity() - 1)
										* 10 + "%");
			}

		} else {
			// With electricity 0, the slot shows the plain soc label instead of a percentage.
			if (resources.getString(R.string.soc).equals(
					beanBattaryTag.getName())) {
				remoteViews.setTextViewText(
						R.id.tv_widget1_desktor_barrary_detail,
						resources.getString(R.string.soc));
			} else if (resources.getString(R.string.soc).equals(
					beanStylepTag.getName())) {
				remoteViews.setTextViewText(
						R.id.tv_widget1_desktor_style_detail,
						resources.getString(R.string.soc));
			} else if (resources.getString(R.string.soc).equals(
					beanVideoTag.getName())) {
				remoteViews.setTextViewText(
						R.id.tv_widget1_desktor_video_detail,
						resources.getString(R.string.soc));
			} else if (resources.getString(R.string.soc).equals(
					beanJiangzaotTag.getName())) {
				remoteViews.setTextViewText(
						R.id.tv_widget1_desktor_jiangzao_detail,
						resources.getString(R.string.soc));
			}
		}
	}

	/**
	 * 待机时间
	 */
	final void updateStandbyText() {
		// The slot is found through the tagged bean's name matching standby_time, and only the
		// first matching slot is rewritten.
		WidgetBean beanBattaryTag = (WidgetBean) batteryDetail.getTag();
		WidgetBean beanStylepTag = (WidgetBean) styleDetail.getTag();
		WidgetBean beanVideoTag = (WidgetBean) videoDetail.getTag();
		WidgetBean beanJiangzaotTag = (WidgetBean) jiangzaoDetail.getTag();
		// 电量为0时显示默认文字
		if (HeadsetState.getElectricity() != 0) {
			if (resources.getString(R.string.standby_time).equals(
					beanBattaryTag.getName())) {
				if (HeadsetState.getValANC() == 1) {
					remoteViews.setTextViewText(
							R.id.tv_widget1_desktor_barrary_detail,
							resources.getString(R.string.standby)
									+ standbyHourLabels[HeadsetState
											.getElectricity() - 1]);
				} else if (HeadsetState.getValANC() == 3) {
					remoteViews.setTextViewText(
							R.id.tv_widget1_desktor_barrary_detail,
							resources.getString(R.string.standby)
									+ talkHourLabels[HeadsetState
											.getElectricity() - 1]);
				} else
					remoteViews.setTextViewText(
							R.id.tv_widget1_desktor_barrary_detail,
							resources.getString(R.string.standby)
									+ standbyTimes[HeadsetState
											.getElectricity() - 1]);
			} else if (resources.getString(R.string.standby_time).equals(
					beanStylepTag.getName())) {
				if (HeadsetState.getValANC() == 1) {
					remoteViews.setTextViewText(
							R.id.tv_widget1_desktor_style_detail,
							resources.getString(R.string.standby)
									+ standbyHourLabels[HeadsetState
											.getElectricity() - 1]);
				} else if (HeadsetState.getValANC() == 3) {
					remoteViews.setTextViewText(
							R.id.tv_widget1_desktor_style_detail,
							resources.getString(R.string.standby)
									+ talkHourLabels[HeadsetState
											.getElectricity() - 1]);
				} else

					remoteViews.setTextViewText(
							R.id.tv_widget1_desktor_style_detail,
							resources.getString(R.string.standby)
									+ standbyTimes[HeadsetState
											.getElectricity() - 1]);
			} else if (resources.getString(R.string.standby_time).equals(
					beanVideoTag.getName())) {
				if (HeadsetState.getValANC() == 1) {
					remoteViews.setTextViewText(
							R.id.tv_widget1_desktor_video_detail,
							resources.getString(R.string.standby)
									+ standbyHourLabels[HeadsetState
											.getElectricity() - 1]);
				} else if (HeadsetState.getValANC() == 3) {
					remoteViews.setTextViewText(
							R.id.tv_widget1_desktor_video_detail,
							resources.getString(R.string.standby)
									+ talkHourLabels[HeadsetState
											.getElectricity() - 1]);
				} else

					remoteViews.setTextViewText(
							R.id.tv_widget1_desktor_video_detail,
							resources.getString(R.string.standby)
									+ standbyTimes[HeadsetState
											.getElectricity() - 1]);
			} else if (resources.getString(R.string.standby_time).equals(
					beanJiangzaotTag.getName())) {
				if (HeadsetState.getValANC() == 1) {
					remoteViews.setTextViewText(
							R.id.tv_widget1_desktor_jiangzao_detail,
							resources.getString(R.string.standby)
									+ standbyHourLabels[HeadsetState
											.getElectricity() - 1]);
				} else if (HeadsetState.getValANC() == 3) {
					remoteViews.setTextViewText(
							R.id.tv_widget1_desktor_jiangzao_detail,
							resources.getString(R.string.standby)
									+ talkHourLabels[HeadsetState
											.getElectricity() - 1]);
				} else

					remoteViews.setTextViewText(
							R.id.tv_widget1_desktor_jiangzao_detail,
							resources.getString(R.string.standby)
									+ standbyTimes[HeadsetState
											.getElectricity() - 1]);
			}
		} else {
			// With electricity 0, the slot falls back to the standby_time label with no hours.
			if (resources.getString(R.string.standby_time).equals(
					beanBattaryTag.getName())) {
				remoteViews.setTextViewText(
						R.id.tv_widget1_desktor_barrary_detail,
						resources.getString(R.string.standby_time));
			} else if (resources.getString(R.string.standby_time).equals(
					beanStylepTag.getName())) {
				remoteViews.setTextViewText(
						R.id.tv_widget1_desktor_style_detail,
						resources.getString(R.string.standby_time));
			} else if (resources.getString(R.string.standby_time).equals(
					beanVideoTag.getName())) {
				remoteViews.setTextViewText(
						R.id.tv_widget1_desktor_video_detail,
						resources.getString(R.string.standby_time));
			} else if (resources.getString(R.string.standby_time).equals(
					beanJiangzaotTag.getName())) {
				remoteViews.setTextViewText(
						R.id.tv_widget1_desktor_jiangzao_detail,
						resources.getString(R.string.standby_time));
			}
		}
	}

	/**
	 * 音乐播放时间
	 */
	final void updateMusicText() {
		// 先获取当前所有item对应的具体选中数据
		WidgetBean beanBattaryTag = (WidgetBean) batteryDetail.getTag();
		// The tagged beans are matched against the music_time name, and only the first matching
		// slot changes.
		WidgetBean beanStylepTag = (WidgetBean) styleDetail.getTag();
		WidgetBean beanVideoTag = (WidgetBean) videoDetail.getTag();
		WidgetBean beanJiangzaotTag = (WidgetBean) jiangzaoDetail.getTag();
		// 电量为0时显示默认文字
		if (HeadsetState.getElectricity() != 0) {
			if (resources.getString(R.string.music_time).equals(
					beanBattaryTag.getName())) {
				if (HeadsetState.getValANC() == 1) {
					remoteViews.setTextViewText(
							R.id.tv_widget1_desktor_barrary_detail,
							resources.getString(R.string.music)
									+ musicHourLabels[HeadsetState
											.getElectricity() - 1]);
				} else
					remoteViews.setTextViewText(
							R.id.tv_widget1_desktor_barrary_detail,
							resources.getString(R.string.music)
									+ musicTimes[HeadsetState.getElectricity() - 1]);
			} else if (resources.getString(R.string.music_time).equals(
					beanStylepTag.getName())) {
				if (HeadsetState.getValANC() == 1) {
					remoteViews.setTextViewText(
							R.id.tv_widget1_desktor_style_detail,
							resources.getString(R.string.music)
									+ musicHourLabels[HeadsetState
											.getElectricity() - 1]);
				} else

					remoteViews.setTextViewText(
							R.id.tv_widget1_desktor_style_detail,
							resources.getString(R.string.music)
									+ musicTimes[HeadsetState.getElectricity() - 1]);
			} else if (resources.getString(R.string.music_time).equals(
					beanVideoTag.getName())) {
				if (HeadsetState.getValANC() == 1) {
					remoteViews.setTextViewText(
							R.id.tv_widget1_desktor_video_detail,
							resources.getString(R.string.music)
									+ musicHourLabels[HeadsetState
											.getElectricity() - 1]);
				} else

					remoteViews.setTextViewText(
							R.id.tv_widget1_desktor_video_detail,
							resources.getString(R.string.music)
									+ musicTimes[HeadsetState.getElectricity() - 1]);
			} else if (resources.getString(R.string.music_time).equals(
					beanJiangzaotTag.getName())) {
				if (HeadsetState.getValANC() == 1) {
					remoteViews.setTextViewText(
							R.id.tv_widget1_desktor_jiangzao_detail,
							resources.getString(R.string.music)
									+ musicHourLabels[HeadsetState
											.getElectricity() - 1]);
				} else
					remoteViews.setTextViewText(
							R.id.tv_widget1_desktor_jiangzao_detail,
							resources.getString(R.string.music)
									+ musicTimes[HeadsetState.getElectricity() - 1]);
			}
		} else {
			// With electricity 0, the slot shows the plain music_time label.
			if (resources.getString(R.string.music_time).equals(
					beanBattaryTag.getName())) {
				remoteViews.setTextViewText(
						R.id.tv_widget1_desktor_barrary_detail,
						resources.getString(R.string.music_time));
			} else if (resources.getString(R.string.music_time).equals(
					beanStylepTag.getName())) {
				remoteViews.setTextViewText(
						R.id.tv_widget1_desktor_style_detail,
						resources.getString(R.string.music_time));
			} else if (resources.getString(R.string.music_time).equals(
					beanVideoTag.getName())) {
				remoteViews.setTextViewText(
						R.id.tv_widget1_desktor_video_detail,
						resources.getString(R.string.music_time));
			} else if (resources.getString(R.string.music_time).equals(
					beanJiangzaotTag.getName())) {
				remoteViews.setTextViewText(
						R.id.tv_widget1_desktor_jiangzao_detail,
						resources.getString(R.string.music_time));
			}
		}
	}

	/**
	 * Attaches an activity launch to the given view id and pushes the change at once. It uses
	 * request code 2 with flags 0, so a matching activity PendingIntent that already exists is
	 * reused with its original extras.
	 */
	public void updateWidget(Intent intent, int res) {
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pending = PendingIntent.getActivity(this, REQUEST_SERVICE, intent, 0);
		remoteViews.setOnClickPendingIntent(res,
				pending);
		appWidgetManager.updateAppWidget(widgetComponent, remoteViews);
	}

	@Override
	public void onDestroy() {
		// 反注册eventbus
		EventBus.getDefault().unregister(this);
		super.onDestroy();
		// Drops pending refresh and delayed messages so the handler does not touch remoteViews
		// after teardown.
		uiHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
		if (null != exitReceiver) {
			unregisterReceiver(exitReceiver);
		}
		if (null != headsetReceiver) {
			unregisterReceiver(headsetReceiver);
		}
		if (null != killReceiver) {
			// Sends the kill broadcast before unregistering. killReceiver is then set to null so a
			// later pass skips this block.
			sendBroadcast(killBroadcast);
			unregisterReceiver(killReceiver);
			killReceiver = null;
		}
		// 如果widget2和主页面都没启动，则关闭蓝牙服务
		if (!PrefsUtils.getBoolean(this, "isWidget_2")
				&& !PrefsUtils.getBoolean(this, "Main_Activity")) {
			stopService(btServiceIntent);
		}
	}

	/**
	 * 有线耳机及蓝牙连接状态广播接受者
	 */
	public class HeadsetPlugReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// On an adapter connection change, a lost headset redraws the slots with initStyle,
			// which shows only bean names while the link is down. A present headset logs an
			// analytics event and queues a refresh.
			if ("android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED"
					.equals(action)) {
				LogUtils.i("BURN--蓝牙适配器连接状态发生变化，判断是否为蓝牙耳机掉线...BurnEarn");
				boolean flag = BlueUtil.isConnHeadSet();
				if (!flag) {
					// 修改UI
					Log.e("TAG", "蓝牙断开连接");
					initStyle();
				} else {
					Map<String, String> map = new HashMap<>();
					map.put("isLog", "link");
					MobclickAgent.onEventValue(WidgetService1.this, "10013",
							map, 0);
					logEvent("10013", "weight连接上耳机");
				}

				if (BlueUtil.isConnHeadSet()) {
					PrefsUtils.getBoolean(getApplicationContext(),
							"isWidget_2");
					uiHandler.removeCallbacksAndMessages(null);
					uiHandler.sendEmptyMessage(MSG_REFRESH);
				}
			} else if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
				// Wired plug changes with a "state" extra are only logged: state 0 when the GAIA
				// link is down, and state 1.
				if (intent.hasExtra("state")) {
					if (intent.getIntExtra("state", 0) == 0
							&& !HeadsetState.isGaiaConnected()) {
						LogUtils.i("BURN--有线耳机断开连接,此时暂停煲机...BurnEarn");
					} else if (intent.getIntExtra("state", 0) == 1) {
						LogUtils.i("BURN--有线耳机已连接...");
					}
				}
			}
		}
	}

	/* 样式，名字 的getter setter */
	public ArrayList<String> getName() {
		return names;
	}

	/**
	 * Inserts at position and shifts later names up; a position greater than the list size throws
	 * IndexOutOfBoundsException.
	 */
	public void setName(int position, String name) {
		names.add(position, name);
	}

	public List<List<WidgetBean>> getWidgets() {
		return widgetGroups;
	}

	public void setWidget(int position, List<WidgetBean> list) {
		// Inserts a group at position and shifts later groups; this changes which group each slot
		// index in cycleItem and initStyle refers to.
		widgetGroups.add(position, list);

	}

	public void removeName(String name) {
		// Removes only the first name equal to the argument.
		names.remove(name);
	}

	public void removeWidget(ArrayList arrayList) {
		// List.remove(Object) removes the first group whose elements are equal to the given list,
		// compared element by element.
		widgetGroups.remove(arrayList);

	}

	/* 更新样式顺序 */
	public void updataNameOrder() {
		// Saves the current list order, writing each name with its index as its new position.
		for (int i = 0; i < names.size(); i++) {
			widgetDatabase.updataName(names.get(i), i);
		}
	}

	/* 当设置选项更新的时候更改对应样式的设置选项 */
	public void updateIsCheck(int id, String name, String isSelected) {
		// Writes the isCheck choice to the database only. widgetGroups is not reloaded here, so
		// cycling uses the old values until loadWidgetData runs again.
		widgetDatabase.updataWidget(id, name, isSelected);
	}

	// 查询某一个Item的isCheck总数
	public int getIsCheckCount(String name) {
		// Asks the database for the checked-item count for the named item.
		return widgetDatabase.getIsCheck(name);
	}

	/**
	 * Replaces both lists on every call with fresh results from the database, creating the manager
	 * first if needed.
	 */
	private void loadWidgetData() {
		if (null == widgetDatabase) {
			widgetDatabase = new AppDatabaseManager(this);
		}
		names = widgetDatabase.lookupName();
		widgetGroups = widgetDatabase.lookupWidget();
	}

	/**
	 * Returned by onBind so that bound clients can call the public getters and setters on this
	 * running service.
	 */
	public class ServiceBinder extends Binder {
		public WidgetService1 getService() {
			return WidgetService1.this;
		}
	}

}
