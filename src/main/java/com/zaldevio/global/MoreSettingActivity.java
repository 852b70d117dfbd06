/*
 * Runs the per-earphone settings screen: it shows and toggles device switches, sets auto-off
 * timing, language and sport LED options, and drives the firmware download and update flow.
 * onCreate reads the launch mode into heatSetType, which decides which rows are visible;
 * isSameType compares it with the connected device's ear type, and toggles are sent to the device
 * only on a match. Device state arrives as EventBus CommandInfo events handled on the main thread,
 * and user changes leave as TransportCommand posts or FiilManager calls. The update row moves
 * updateMode from HAVE_UODATA through a CountService download, reported to MyReceiver, to
 * DOWNLOAD_SUCCESS, then through checkBatteryBeforeUpdate and startFirmwareUpdate, and reConnSucc
 * returns it to DEFAULT. The battery broadcasts that MyReceiver records feed the battery check.
 */
package com.zaldevio.global;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldevio.bean.ActivityStack;
import com.zaldevio.bean.BoundSingle;
import com.zaldevio.bean.BoundSingleManager;
import com.zaldevio.bean.CommandInfo;
import com.zaldevio.bean.TransportCommand;
import com.zaldevio.bluetoothserver.DeviceState;
import com.zaldevio.callback.StepCountCallback;
import com.zaldevio.helper.HealthyInfoHelper;
import com.zaldevio.helper.MoreSettingHelper;
import com.zaldevio.sdk.config.DeviceInfo;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.service.CountService;
import com.zaldevio.utils.DeviceOptionHelper;
import com.zaldevio.utils.DialogHelper;
import com.zaldevio.utils.JsonDataParser;
import com.zaldevio.utils.LogUtils;
import com.zaldevio.utils.MusicSyncManager;
import com.zaldevio.utils.PrefsUtils;
import com.zaldevio.utils.SportDataManager;
import com.zaldevio.utils.ToastUtils;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * saveLog, percentOf and serverClient are not declared in this class, so they are inherited
 * through FillBaseActivity.
 */
public class MoreSettingActivity extends FillBaseActivity {

	@ViewInject(R.id.btn_conn_back)
	private Button backButton;

	@ViewInject(R.id.rl_moreset_update)
	private RelativeLayout updateRow;

	@ViewInject(R.id.rl_moreset_reset)
	private RelativeLayout resetLayout;

	@ViewInject(R.id.rl_moreset_guide)
	private RelativeLayout guideLayout;

	@ViewInject(R.id.rl_moreset_light)
	private RelativeLayout lightLayout;
	@ViewInject(R.id.rl_moreset_searchset)
	private RelativeLayout searchSetLayout;

	@ViewInject(R.id.rl_moreset_search)
	private RelativeLayout searchLayout;

	@ViewInject(R.id.rl_moreset_records)
	private RelativeLayout recordsLayout;
	@ViewInject(R.id.iv_moreset_records)
	private ImageView recordsImage;
	@ViewInject(R.id.fl_moreset_records)
	private FrameLayout recordsFrame;

	@ViewInject(R.id.rl_moreset_wear)
	private RelativeLayout wearLayout;

	@ViewInject(R.id.iv_moreset_light)
	private ImageView lightImage;

	@ViewInject(R.id.iv_moreset_voice)
	private ImageView voiceImage;

	@ViewInject(R.id.iv_moreset_hint)
	private ImageView hintImage;

	@ViewInject(R.id.iv_moreset_wear)
	private ImageView wearImage;

	@ViewInject(R.id.iv_moreset_aptx)
	private ImageView aptxImage;
	@ViewInject(R.id.iv_moreset_search)
	private ImageView searchImage;

	@ViewInject(R.id.fl_moreset_light)
	private FrameLayout lightFrame;

	@ViewInject(R.id.fl_moreset_voice)
	private FrameLayout voiceFrame;

	@ViewInject(R.id.fl_moreset_hint)
	private FrameLayout hintFrame;

	@ViewInject(R.id.fl_moreset_wear)
	private FrameLayout wearFrame;

	@ViewInject(R.id.fl_moreset_aptx)
	private FrameLayout aptxFrame;
	@ViewInject(R.id.rl_moreset_aptx)
	private RelativeLayout aptxLayout;

	@ViewInject(R.id.fl_moreset_search)
	private FrameLayout searchFrame;

	@ViewInject(R.id.tv_moreset_update)
	private TextView updateText;

	@ViewInject(R.id.rl_moreset_language)
	private RelativeLayout languageLayout;

	@ViewInject(R.id.tv_moreset_language)
	private TextView languageText;

	@ViewInject(R.id.ll_moreset)
	private LinearLayout moreSetLayout;

	@ViewInject(R.id.iv_moreset_update)
	private ImageView updateImage;

	@ViewInject(R.id.tv_moreset_auto)
	private TextView autoText;

	@ViewInject(R.id.rl_moreset_auto)
	private RelativeLayout autoLayout;

	@ViewInject(R.id.rl_moreset_information)
	private RelativeLayout informationLayout;

	@ViewInject(R.id.rl_moreset_heartwear)
	private RelativeLayout heartWearLayout;

	@ViewInject(R.id.rl_moreset_hint)
	private RelativeLayout hintLayout;

	@ViewInject(R.id.rl_moreset_everyday_step)
	private RelativeLayout everydayStepLayout;
	@ViewInject(R.id.tv_moreset_everyday_step)
	private TextView everydayStepText;

	/**
	 * updateLayout and updateProgress are package-private, unlike most views here, so other
	 * classes in this package can reach them.
	 */
	@ViewInject(R.id.rl_update_layout)
	RelativeLayout updateLayout;

	@ViewInject(R.id.tv_update_title)
	private TextView updateTitle;

	@ViewInject(R.id.pb_update)
	ProgressBar updateProgress;

	@ViewInject(R.id.tv_update_promit)
	private TextView updatePrompt;
	@ViewInject(R.id.rl_moreset_sport_led)
	private RelativeLayout sportLedLayout;

	@ViewInject(R.id.tv_moreset_sport_led)
	private TextView sportLedText;

	@ViewInject(R.id.rl_moreset_sport_led_color)
	private RelativeLayout sportLedColorLayout;

	@ViewInject(R.id.iv_moreset_sport_led_color)
	private ImageView sportLedColorImage;

	@ViewInject(R.id.tv_moreset_sport_led_color)
	private TextView sportLedColorText;

	/**
	 * The switch flags hold the value that the next tap will send, not the device's current state.
	 * Each setXxxState stores the inverse of what it shows. For example, when the device reports
	 * bright = true, setLightState(true) disables the image and sets brightEnabled = false, so the
	 * next tap sends false.
	 */
	private boolean wbsEnabled;
	private boolean wearEnabled;
	private boolean volumeEnabled;
	private boolean brightEnabled;
	private boolean aptxEnabled;
	private boolean searchEnabled;
	/**
	 * Follows the same inverted convention through setNecklaceState, and is what the records tap
	 * passes to FiilManager.setNecklace.
	 */
	private boolean necklaceEnabled;

	/**
	 * timingValues and timingNames are paired by index and both are chosen in onCreate from
	 * heatSetType, so the two arrays must stay the same length.
	 */
	int []timingValues;
	private String[] timingNames;

	/**
	 * Parsed from the "version_and_lanager" preference. It stays null when that preference is
	 * empty, and refreshSettings then uses the language-text overload that takes no bean.
	 */
	private com.zaldevio.bean.VersionInfo versionAndLanguageBean;
	/**
	 * Both charging and batteryLevel are written only by MyReceiver on ACTION_BATTERY_CHANGED and
	 * read by checkBatteryBeforeUpdate. That broadcast is sticky, so registering for it normally
	 * delivers the current value soon after onCreate.
	 */
	private boolean charging;
	/**
	 * Registered in onCreate and unregistered in onDestroy, so it also gets download progress
	 * while the activity is paused.
	 */
	private MyReceiver receiver;
	/**
	 * Read here only to forward it to AboutActivity as the "fiilSearch" extra.
	 */
	int fiilSearchType;
	/**
	 * Reloaded from preferences on every onResume. Command 110 edits its entries in place, so it
	 * stays null until the first onResume.
	 */
	private ArrayList<BoundSingle> boundList;
	/**
	 * Non-null only while the CountService download is running. It is stopped and cleared at 100%,
	 * when the activity is finishing in onPause, and in onDestroy.
	 */
	private Intent serviceIntent;
	/**
	 * Reset to false just before each FiilManager.update call. Being package-private, it is
	 * visible to other classes in this package.
	 */
	boolean updating;
	private int batteryLevel;
	/**
	 * Counts taps on the wear switch and is never reset during the activity's life. While it is 1
	 * or 2, command 20 events are ignored, so the device's report cannot overwrite what the user
	 * just set; from the third tap on, those events update the switch again.
	 */
	private int wearToggleCount = 0;

	/**
	 * States of the update row. The row's click handler acts only on HAVE_UODATA (offer a
	 * download) and DOWNLOAD_SUCCESS (run the battery check and update); the other states do
	 * nothing on a tap.
	 */
	enum Mode {
		DEFAULT, HAVE_UODATA, UPDATAING, DOWNLOAD_SUCCESS
	}

	Mode updateMode = Mode.DEFAULT;

	/**
	 * Captured once in onCreate. reConnSucc uses it to clear the matching new-firmware flag, so
	 * the flag cleared is for the ear type at the time the screen opened.
	 */
	private int updateEarType = 0;
	/**
	 * True while setControlsEnabled(false) is in force. onKeyDown then swallows every key,
	 * including Back, so the screen cannot be left mid-update.
	 */
	boolean busy = false;

	@SuppressLint("HandlerLeak")
	Handler handler = new SettingsHandler(this);
	/**
	 * Static, so it is shared by every instance. It is true only between onResume and onPause.
	 */
	public static boolean isResumed;
	private GoogleApiClient apiClient;
	private long updateTotalSize;
	/**
	 * Set from the "path" extra of each CountService broadcast. For ear types 5 and 7 it names a
	 * folder of update files; for the others it is the single update file passed on as
	 * UPDATA_csrAdd.
	 */
	private String upFilePath;

	/**
	 * Set from the launch mode by uploadActionLogs, and left at 0 for any mode that method does
	 * not match. isSameType compares it with the live ear type.
	 */
	int heatSetType;
	/**
	 * Registered with SportDataManager in onResume and unregistered in onPause, so it only listens
	 * while the screen is in the foreground.
	 */
	protected StepCountCallback connectionListener = new OneWayModeListener(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		versionAndLanguageBean = null;
		updateTotalSize = 0;
		upFilePath = null;

		timingValues = null;
		timingNames = null;
		backButton = null;
		languageLayout = null;
		autoLayout = null;

		updateRow = null;
		resetLayout = null;
		guideLayout = null;
		wearLayout = null;
		aptxLayout = null;
		searchLayout = null;
		searchSetLayout = null;
		recordsImage = null;
		recordsFrame = null;
		recordsLayout = null;
		lightImage = null;
		voiceImage = null;
		hintImage = null;
		wearImage = null;
		aptxImage = null;
		searchImage = null;
		lightFrame = null;
		voiceFrame = null;
		hintFrame = null;
		wearFrame = null;
		aptxFrame = null;
		searchFrame = null;
		updateText = null;
		updateLayout = null;
		updateTitle = null;
		updateProgress = null;
		updatePrompt = null;
		languageText = null;
		moreSetLayout = null;
		updateImage = null;
		autoText = null;

		// reConnSucc returns early once updateText is null, and updateText is cleared above, so a
		// late reconnect callback never reaches this nulled handler.
		handler = null;
		connectionListener = null;
		serverClient = null;
		apiClient = null;
		sportLedLayout.setOnClickListener(null);

		cleanUpdateFiles();

		// 注销EventBus订阅
		EventBus.getDefault().unregister(this);

		// The receiver from onCreate must be unregistered here, or the system keeps a reference to
		// this finished activity.
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
		// Stops a download that is still running if the activity is destroyed without finishing
		// through onPause.
		if (serviceIntent != null) {
			stopService(serviceIntent);
			serviceIntent = null;
		}
		System.gc();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 订阅EventBus,所有发布在这个事件上的事件都会被执行onEventMainThread方法
		EventBus.getDefault().register(this);
		setContentView(R.layout.activity_more_setting);
		registerBatteryReceiver();
		// Injection must follow setContentView, because it looks the ids up in the inflated
		// layout.
		x.view().inject(this);

		String strFile = PrefsUtils.getString(this, "version_and_lanager");
		if (!TextUtils.isEmpty(strFile)) {
			versionAndLanguageBean = JsonDataParser.getInstance().parserVersionAndLanagerBeanJson(strFile);
			// Logs at most the first three language names. The null check on the list comes before
			// size() inside the loop condition, so a missing list simply ends the loop.
			for (int i = 0; i < 3 && versionAndLanguageBean.getData().getLanguagelist() != null && i < versionAndLanguageBean.getData().getLanguagelist().size(); i++) {
				LogUtils.i("mVersonAndLangerBean ____ >>>: " + versionAndLanguageBean.getData().getLanguagelist().get(i).getLanguage());
			}
		}

		DeviceInfo deviceInfo = FiilManager.getInstance().getDeviceInfo();
		// Saved before any update starts so reConnSucc knows which new-file flag to clear after
		// the earphone restarts.
		updateEarType = deviceInfo.getEarType();
		// Must run before isSameType and the heatSetType test below, because it is what sets
		// heatSetType.
		uploadActionLogs();
		// The "update available" marker appears only if GAIA is connected, the device matches this
		// screen's mode, and at least one new-firmware flag is set. In that case updateMode
		// becomes HAVE_UODATA, which refreshSettings then leaves untouched.
		if (deviceInfo.isGaiaConnect() && isSameType()) {
			if (com.zaldevio.bluetoothserver.DeviceState.newUpFileF002 || com.zaldevio.bluetoothserver.DeviceState.newUpFileF008
					|| com.zaldevio.bluetoothserver.DeviceState.newUpFileF005 || com.zaldevio.bluetoothserver.DeviceState.newUpFileF006
					|| com.zaldevio.bluetoothserver.DeviceState.newUpFileF007 || com.zaldevio.bluetoothserver.DeviceState.isF009NewUpFile() || com.zaldevio.bluetoothserver.DeviceState.isF011NewUpFile()) {
				updateText.setText(getResources().getString(R.string.have_updata));
				updateImage.setVisibility(View.VISIBLE);
				updateMode = Mode.HAVE_UODATA;
			}
		}
		// A stored user id of 0 is treated as a local account. This hides the step-goal and
		// information rows even when uploadActionLogs has just made them visible.
		if (PrefsUtils.getInt(this, "userIDforEAR") == 0) {// 本地账号
			everydayStepLayout.setVisibility(View.GONE);
			informationLayout.setVisibility(View.GONE);
		}
		// Modes 8, 5, 247 and 250 show the wear row and get four timing choices; every other mode
		// hides it and gets six. For example, FIIL_CARAT sets heatSetType 6, takes the else branch
		// and uses {15, 30, 60, 120, 240, 0}. This branch overrides the wear-row visibility set in
		// uploadActionLogs.
		if (heatSetType == 8 || heatSetType == 5 || heatSetType == 247 || heatSetType == 250) {
			wearLayout.setVisibility(View.VISIBLE);
			timingNames = getResources().getStringArray(R.array.timingF008);
			timingValues = new int[] { 60, 120, 240, 0};
		} else {
			wearLayout.setVisibility(View.GONE);
			timingNames = getResources().getStringArray(R.array.timing);
			timingValues = new int[] { 15, 30, 60, 120, 240, 0 };
		}
		bindClickListeners();
		// Built here, connected in onStart and disconnected in onStop.
		apiClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
	}

	private void uploadActionLogs() {
		// The "mHeatSetMode" extra must be present, because a switch on a null enum throws
		// NullPointerException. Each case sets heatSetType and adjusts which rows show, starting
		// from the light row made visible just below.
		MainActivity.HeatSetMode mHeatSetMode = (MainActivity.HeatSetMode) getIntent().getSerializableExtra("mHeatSetMode");
		// Set visible first so that only the modes that hide it need to mention it.
		lightLayout.setVisibility(View.VISIBLE);
		switch (mHeatSetMode) {
			case FIIL:
				heatSetType = 1;
				aptxLayout.setVisibility(View.GONE);
				hideMoreSetLayout();
				break;
			case FIIL_WIRELESS:
				heatSetType = 2;
				aptxLayout.setVisibility(View.GONE);
				break;
			case FIIL_BESTIE:
				heatSetType = 3;
				guideLayout.setVisibility(View.GONE);
				aptxLayout.setVisibility(View.GONE);
				hideMoreSetLayout();
				break;
			case DIVA_WIRED:
				heatSetType = 4;
				guideLayout.setVisibility(View.GONE);
				hideMoreSetLayout();
				break;
			case FIIL_DIVA:
				heatSetType = 8;
				aptxLayout.setVisibility(View.VISIBLE);
				searchSetLayout.setVisibility(View.VISIBLE);
				break;
			case FIIL_DIVA2:
				heatSetType = 247;
				aptxLayout.setVisibility(View.VISIBLE);
				searchSetLayout.setVisibility(View.VISIBLE);
				break;
			case DIVA_PRO2:
				heatSetType = 250;
				aptxLayout.setVisibility(View.VISIBLE);
				searchSetLayout.setVisibility(View.VISIBLE);
				break;
			case DIVA_PRO:
				heatSetType = 5;
				searchSetLayout.setVisibility(View.VISIBLE);
				searchLayout.setVisibility(View.VISIBLE);
				aptxLayout.setVisibility(View.VISIBLE);
				break;
			case FIIL_CARAT:
				heatSetType = 6;
				informationLayout.setVisibility(View.VISIBLE);
				wearLayout.setVisibility(View.GONE);
				everydayStepLayout.setVisibility(View.VISIBLE);
				sportLedColorLayout.setVisibility(View.VISIBLE);
				sportLedLayout.setVisibility(View.VISIBLE);
				lightLayout.setVisibility(View.GONE);
				hintLayout.setVisibility(View.GONE);
				aptxLayout.setVisibility(View.VISIBLE);
				searchSetLayout.setVisibility(View.VISIBLE);
				// Shows the stored daily step goal in the step-goal row.
				everydayStepText.setText(String.valueOf(HealthyInfoHelper.getInstance().getHearInfor().getStepgoal()));
				break;
			case FIIL_DRIIFTER_PRO:
				heatSetType = 11;
				informationLayout.setVisibility(View.VISIBLE);
				wearLayout.setVisibility(View.GONE);
				everydayStepLayout.setVisibility(View.VISIBLE);
				lightLayout.setVisibility(View.GONE);
				hintLayout.setVisibility(View.GONE);
				aptxLayout.setVisibility(View.VISIBLE);
				searchSetLayout.setVisibility(View.VISIBLE);
				everydayStepText.setText(String.valueOf(HealthyInfoHelper.getInstance().getHearInfor().getStepgoal()));
				break;
			case FIIL_CARAT_PRO:
				heatSetType = 7;
				informationLayout.setVisibility(View.VISIBLE);
				wearLayout.setVisibility(View.GONE);
				sportLedColorLayout.setVisibility(View.VISIBLE);
				sportLedLayout.setVisibility(View.VISIBLE);
				lightLayout.setVisibility(View.GONE);
				hintLayout.setVisibility(View.GONE);
				aptxLayout.setVisibility(View.VISIBLE);
				searchSetLayout.setVisibility(View.VISIBLE);
				recordsLayout.setVisibility(View.VISIBLE);
				heartWearLayout.setVisibility(View.VISIBLE);
				guideLayout.setVisibility(View.GONE);
				// 每日运动目标
				everydayStepText.setText(String.valueOf(HealthyInfoHelper.getInstance().getHearInfor().getStepgoal()));
				break;
			case FIIL_VOX:// fiil_vox 隐藏头部动作 , 增加 searchSet , aptxLayout ;
				heatSetType = 9;
				wearLayout.setVisibility(View.GONE);
				searchSetLayout.setVisibility(View.VISIBLE);
				aptxLayout.setVisibility(View.VISIBLE);
				break;
			case FIIL_CARAT_LITE:
				heatSetType = 15;
				guideLayout.setVisibility(View.GONE);
				aptxLayout.setVisibility(View.GONE);
				hideMoreSetLayout();
				break;
			// FIIL_DRIIFTER 不显示任何东西
			case FIIL_DRIIFTER:
				heatSetType = 16;
				informationLayout.setVisibility(View.GONE);
				wearLayout.setVisibility(View.GONE);
				sportLedColorLayout.setVisibility(View.GONE);
				sportLedLayout.setVisibility(View.GONE);
				lightLayout.setVisibility(View.GONE);
				hintLayout.setVisibility(View.GONE);
				aptxLayout.setVisibility(View.GONE);
				searchSetLayout.setVisibility(View.GONE);
				recordsLayout.setVisibility(View.GONE);
				heartWearLayout.setVisibility(View.GONE);
				guideLayout.setVisibility(View.GONE);
				hideMoreSetLayout();
				ActivityStack.addActivity(MoreSettingActivity.this);
				break;
		}
	}

	private void hideMoreSetLayout() { moreSetLayout.setVisibility(View.GONE); }

	/**
	 * One receiver handles both the CountService progress action and battery changes.
	 */
	private void registerBatteryReceiver() {
		receiver = new MyReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ljq.activity.CountService");
		filter.addAction(Intent.ACTION_BATTERY_CHANGED);
		// From API 33 the exported flag can be passed. RECEIVER_NOT_EXPORTED keeps other apps from
		// sending the custom CountService action, while system broadcasts such as battery changes
		// still arrive.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
	}

	/**
	 * Every clickable view gets its own SettingClickListener, and that listener chooses what to do
	 * by view id. The toggles are bound on their FrameLayouts, not on the surrounding rows.
	 */
	private void bindClickListeners() {
		backButton.setOnClickListener(new SettingClickListener());
		autoLayout.setOnClickListener(new SettingClickListener());
		guideLayout.setOnClickListener(new SettingClickListener());
		languageLayout.setOnClickListener(new SettingClickListener());
		resetLayout.setOnClickListener(new SettingClickListener());
		updateRow.setOnClickListener(new SettingClickListener());
		lightFrame.setOnClickListener(new SettingClickListener());
		voiceFrame.setOnClickListener(new SettingClickListener());
		hintFrame.setOnClickListener(new SettingClickListener());
		wearFrame.setOnClickListener(new SettingClickListener());
		searchSetLayout.setOnClickListener(new SettingClickListener());
		aptxFrame.setOnClickListener(new SettingClickListener());
		searchFrame.setOnClickListener(new SettingClickListener());
		informationLayout.setOnClickListener(new SettingClickListener());
		heartWearLayout.setOnClickListener(new SettingClickListener());
		sportLedLayout.setOnClickListener(new SettingClickListener());
		everydayStepLayout.setOnClickListener(new SettingClickListener());
		sportLedColorLayout.setOnClickListener(new SettingClickListener());
		recordsFrame.setOnClickListener(new SettingClickListener());
	}

	/**
	 * App Indexing action for this page.
	 */
	public Action getIndexApiAction() {
		// A fresh but identical action is built on each call, so the start in onStart and the end
		// in onStop describe the same page.
		Thing object = new Thing.Builder().setName("MoreSetting Page").setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]")).build();
		return new Action.Builder("http://schema.org/ViewAction").setObject(object).setActionStatus("http://schema.org/CompletedActionStatus").build();
	}

	@Override
	public void onStart() {
		super.onStart();

		// The client must be connected before start is called, and onStop reverses these two calls
		// in the opposite order.
		apiClient.connect();
		AppIndex.AppIndexApi.start(apiClient, getIndexApiAction());
	}

	@Override
	public void onStop() {
		super.onStop();

		AppIndex.AppIndexApi.end(apiClient, getIndexApiAction());
		apiClient.disconnect();
	}

	/**
	 * Logs the update tap for known ear types, then either shows a "cannot update" dialog or goes
	 * straight to startFirmwareUpdate. The branches are tested in order: both batteries low and
	 * not charging, both low and charging, only the earphone low, then only the phone low. For
	 * example, electricity 5 with batteryLevel 20 matches none of them, because the phone test
	 * uses < 20, so the update starts.
	 */
	private void checkBatteryBeforeUpdate(View view) {
		DeviceInfo deviceInfo = FiilManager.getInstance().getDeviceInfo();
		int earType = deviceInfo.getEarType();
		if (earType == 8) { // 点击升级20926
			saveLog("20926", "升级");
		} else if (earType == 5) { // 点击升级21026
			saveLog("21026", "升级");
		} else if (earType == 9) { // 点击升级22220
			saveLog("22220", "升级");
		} else if (earType == 7) { // 点击确认升级22318
			saveLog("22318", "升级");
		} else if (earType == 6) { // 点击升级22019
			saveLog("22019", "升级");
		}
		Resources resources = getResources();
		// Both the earphone and the phone are low and the phone is not charging. getBatteryCharge
		// picks the charging-case picture; without a case, the picture is chosen by ear type.
		if ((deviceInfo.getElectricity() <= 2) && batteryLevel <= 20 && !charging) {// 手机和耳机电量低 没有充电
			if (deviceInfo.getBatteryCharge()) {// 有舱
				DialogHelper.getInstance().createNoUpDateDialog(this, 0, resources.getString(R.string.phone_ele_low), resources.getString(R.string.try_again_after_charging),
						R.mipmap.update_phone_low, new DialogClickHandler());
			} else {// 没有舱
				if (earType == 8 || earType == 5) {
					DialogHelper.getInstance().createNoUpDateDialog(this, 0, resources.getString(R.string.heatset_and_phone_ele_low), resources.getString(R.string.try_again_after_charging),
							R.mipmap.updata_diva_and_phone_low, new DialogClickHandler());
				} else if (earType == 6 || earType == 7) {
					DialogHelper.getInstance().createNoUpDateDialog(this, 0, resources.getString(R.string.heatset_and_phone_ele_low), resources.getString(R.string.try_again_after_charging),
							R.mipmap.updata_carat_and_phone_low, new DialogClickHandler());
				} else if (earType == 11) {
					DialogHelper.getInstance().createNoUpDateDialog(this, 0, resources.getString(R.string.heatset_and_phone_ele_low), resources.getString(R.string.try_again_after_charging),
							R.mipmap.updata_driifter_and_phone_low, new DialogClickHandler());
				} else {
					DialogHelper.getInstance().createNoUpDateDialog(this, 0, resources.getString(R.string.heatset_and_phone_ele_low), resources.getString(R.string.try_again_after_charging),
							R.mipmap.update_heatset_and_phone_low, new DialogClickHandler());
				}
			}
		} else if ((deviceInfo.getElectricity() <= 2) && batteryLevel <= 20 && charging) {// 手机和耳机电量低充电中
			if (deviceInfo.getBatteryCharge()) {// 有舱
				if (earType == 5 || earType == 8) {
					DialogHelper.getInstance().createNoUpDateDialog(this, 1, resources.getString(R.string.heatset_and_phone_ele_low), resources.getString(R.string.please_do_not_pull_out_the_charger_in_the_update),
							R.mipmap.updata_diva_and_phone_charing, new DialogClickHandler());
				} else if (earType == 6 || earType == 7) {
					DialogHelper.getInstance().createNoUpDateDialog(this, 0, resources.getString(R.string.heatset_and_phone_ele_low), resources.getString(R.string.try_again_after_charging),
							R.mipmap.updata_carat_and_phone_charing, new DialogClickHandler());
				} else if (earType == 11) {
					DialogHelper.getInstance().createNoUpDateDialog(this, 0, resources.getString(R.string.heatset_and_phone_ele_low), resources.getString(R.string.try_again_after_charging),
							R.mipmap.updata_driifter_and_phone_charing, new DialogClickHandler());
				} else {
					DialogHelper.getInstance().createNoUpDateDialog(this, 1, resources.getString(R.string.heatset_and_phone_ele_low), resources.getString(R.string.please_do_not_pull_out_the_charger_in_the_update),
							R.mipmap.update_heatset_and_phone_charging, new DialogClickHandler());
				}
			} else {// 没有舱
				if (earType == 5 || earType == 8) {
					DialogHelper.getInstance().createNoUpDateDialog(this, 0, resources.getString(R.string.heatset_ele_low), resources.getString(R.string.try_again_after_charging),
							R.mipmap.diva_low, new DialogClickHandler());
				} else if (earType == 6 || earType == 7) {
					DialogHelper.getInstance().createNoUpDateDialog(this, 0, resources.getString(R.string.heatset_and_phone_ele_low), resources.getString(R.string.try_again_after_charging),
							R.mipmap.carat_low, new DialogClickHandler());
				} else if (earType == 11) {
					DialogHelper.getInstance().createNoUpDateDialog(this, 0, resources.getString(R.string.heatset_and_phone_ele_low), resources.getString(R.string.try_again_after_charging),
							R.mipmap.updata_driifter_low, new DialogClickHandler());
				} else {
					DialogHelper.getInstance().createNoUpDateDialog(this, 0, resources.getString(R.string.heatset_ele_low), resources.getString(R.string.try_again_after_charging),
							R.mipmap.update_heatset_low, new DialogClickHandler());
				}
			}
		} else if ((deviceInfo.getElectricity() <= 2) && batteryLevel > 20) {// 耳机电量低
			if (deviceInfo.getBatteryCharge()) {// 有舱
				if (earType == 5 || earType == 8) {
					DialogHelper.getInstance().createNoUpDateDialog(this, 1, resources.getString(R.string.heatset_ele_low), resources.getString(R.string.please_do_not_pull_out_the_charger_in_the_update),
							R.mipmap.diva_charging, new DialogClickHandler());
				} else if (earType == 6 || earType == 7) {
					DialogHelper.getInstance().createNoUpDateDialog(this, 0, resources.getString(R.string.heatset_and_phone_ele_low), resources.getString(R.string.try_again_after_charging),
							R.mipmap.carat_charging, new DialogClickHandler());
				} else if (earType == 11) {
					DialogHelper.getInstance().createNoUpDateDialog(this, 0, resources.getString(R.string.heatset_and_phone_ele_low), resources.getString(R.string.try_again_after_charging),
							R.mipmap.updata_driifter_charging, new DialogClickHandler());
				} else {
					DialogHelper.getInstance().createNoUpDateDialog(this, 1, resources.getString(R.string.heatset_ele_low), resources.getString(R.string.please_do_not_pull_out_the_charger_in_the_update),
							R.mipmap.update_heatset_charging, new DialogClickHandler());
				}
			} else {// 没有舱
				if (earType == 5 || earType == 8) {
					DialogHelper.getInstance().createNoUpDateDialog(this, 0, resources.getString(R.string.heatset_ele_low), resources.getString(R.string.try_again_after_charging),
							R.mipmap.diva_low, new DialogClickHandler());
				} else if (earType == 6 || earType == 7) {
					DialogHelper.getInstance().createNoUpDateDialog(this, 0, resources.getString(R.string.heatset_ele_low), resources.getString(R.string.try_again_after_charging),
							R.mipmap.carat_low, new DialogClickHandler());
				} else if (earType == 11) {
					DialogHelper.getInstance().createNoUpDateDialog(this, 0, resources.getString(R.string.heatset_ele_low), resources.getString(R.string.try_again_after_charging),
							R.mipmap.updata_driifter_low, new DialogClickHandler());
				} else {
					DialogHelper.getInstance().createNoUpDateDialog(this, 0, resources.getString(R.string.heatset_ele_low), resources.getString(R.string.try_again_after_charging),
							R.mipmap.update_heatset_low, new DialogClickHandler());
				}
			}
		} else if (batteryLevel < 20 && (deviceInfo.getElectricity() > 2)) {// 手机电量低
			if (charging) {
				DialogHelper.getInstance().createNoUpDateDialog(this, 1, resources.getString(R.string.phone_ele_low), resources.getString(R.string.please_do_not_pull_out_the_charger_in_the_update),
						R.mipmap.update_phone_charging, new DialogClickHandler());
			} else {
				DialogHelper.getInstance().createNoUpDateDialog(this, 0, resources.getString(R.string.phone_ele_low), resources.getString(R.string.try_again_after_charging),
						R.mipmap.update_phone_low, new DialogClickHandler());
			}
		} else {
			startFirmwareUpdate(view);
		}
	}

	/**
	 * Handles the buttons of the download and low-battery dialogs. which == 3 starts the firmware
	 * download service. With dismissOnly set, 1 continues into startFirmwareUpdate and 0 just
	 * closes the dialog. Any other call is a cancel, which hides the progress panel and clears
	 * busy.
	 */
	private class DialogClickHandler extends com.zaldevio.utils.ClickableDialogListener {
		@Override
		public void onDialogClick(View view, android.support.v7.app.AlertDialog dialog, int which, boolean dismissOnly) {
			if (which == 3) {
				// Kept in serviceIntent so the download can be stopped when it reaches 100% or
				// when the activity ends. Its progress comes back to MyReceiver.
				serviceIntent = new Intent(MoreSettingActivity.this, CountService.class);
				startService(serviceIntent);
				updateText.setText(getResources().getString(R.string.downloading) + "0%");
				dialog.dismiss();
			} else if (dismissOnly) {
				if (which == 0) {
					dialog.dismiss();
				} else if (which == 1) {
					dialog.dismiss();
					startFirmwareUpdate(view);
				}
			} else {// 取消
				hideUpdateProgress();
				busy = false;
				dialog.dismiss();
			}
		}
	}

	/**
	 * Builds the parameter map for FiilManager.update. For ear types 7 and 5, upFilePath is a
	 * folder: files whose path ends in "dfu" become UPDATA_csrAdd and any other file becomes
	 * UPDATA_stAdd, so the last such file listed wins. If the path is not a folder, the map stays
	 * empty. Every other type sends upFilePath itself. upFilePath must be non-null here, because
	 * new File(null) throws.
	 */
	private void startFirmwareUpdate(View view) {
		DeviceInfo info = FiilManager.getInstance().getDeviceInfo();
		Map<String, String> param = new HashMap<>();
		if (info.getEarType() == 7 || info.getEarType() == 5) {
			File f = new File(upFilePath);
			if (f.isDirectory()) {
				File[] fileZ = f.listFiles();
				for (int i = 0; i < fileZ.length; i++) {
					if (fileZ[i].getAbsolutePath().endsWith("dfu")) {
						param.put("UPDATA_csrAdd", fileZ[i].getAbsolutePath());
					} else {
						param.put("UPDATA_stAdd",  fileZ[i].getAbsolutePath());
					}
				}
				param.put("UPDATA_csrCheck", com.zaldevio.bluetoothserver.DeviceState.getUpFilecsrcheck());
				param.put("UPDATA_stVersion", com.zaldevio.bluetoothserver.DeviceState.getUpFilestVersion());
				// 统计升级日志
				if (info.getEarType() == 7) {
					saveLog("22320", String.valueOf(2));
				} else if (info.getEarType() == 5) {
					saveLog("21094", String.valueOf(2));
				}
			}
		} else {
			param.put("UPDATA_csrAdd", upFilePath);
			param.put("UPDATA_csrCheck", com.zaldevio.bluetoothserver.DeviceState.getUpFilecsrcheck());
			param.put("UPDATA_stVersion", com.zaldevio.bluetoothserver.DeviceState.getUpFilestVersion());
		}
		// Each single-element array is a mutable holder passed to UpgradeProgressListener, so
		// changes it makes can be seen by anything else holding the same array.
		final boolean[] needRestart = { false };
		final boolean[] finished = { false };
		final long[] transportLong = { 0 };

		updating = false;

		FiilManager.getInstance().update(param, new UpgradeProgressListener(this, needRestart, finished, info, transportLong, param));
	}

	private void showRestartDialog() {
		DeviceInfo deviceInfo = FiilManager.getInstance().getDeviceInfo();
		// The restart dialog receives the handler, and the log below records which ear type asked
		// for the restart.
		DialogHelper.getInstance().showMoreSetDialogRestart(this, deviceInfo, handler);
		if (deviceInfo.getEarType() == 2) {// F002
			saveLog("20327", "");
		} else if (deviceInfo.getEarType() == 8) {
			saveLog("20931", "");
		} else if (deviceInfo.getEarType() == 5) {
			saveLog("21031", "");
		} else if (deviceInfo.getEarType() == 9) {
			saveLog("22225", "");
		} else if (deviceInfo.getEarType() == 7) {
			saveLog("22324", "");
		} else if (deviceInfo.getEarType() == 6) {
			saveLog("22024", "");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		String mBoundStr = PrefsUtils.getString(this, "bind_heatset_info");
		// Reloaded on every resume so that command 110 always edits the current bound list.
		boundList = BoundSingleManager.getInstance(this).getBoundList(mBoundStr);

		isResumed = true;
		// Runs before the listeners are registered so that the switches show device state before
		// any new events arrive.
		refreshSettings();
		SportDataManager.getInstance().registOneWayListener(connectionListener);
		// Asks for the device's search setting each time the screen resumes, with
		// ModeCallbackListener handling the reply.
		FiilManager.getInstance().getFiilSearch(new ModeCallbackListener(this));
	}

	final void refreshSettings() {
		DeviceInfo deviceInfo = FiilManager.getInstance().getDeviceInfo();

		// These fields get the raw device flags here; the setters called below then store their
		// inverses (the aptX flag keeps the device value, because it is passed negated).
		brightEnabled = deviceInfo.isBright();
		volumeEnabled = deviceInfo.isVolume();
		wbsEnabled = deviceInfo.isWBS();
		wearEnabled = deviceInfo.isWear();
		aptxEnabled = deviceInfo.isAPTX();
		searchEnabled = deviceInfo.isSearch();
		necklaceEnabled = deviceInfo.isNecklaceMode();

		String softVersion = deviceInfo.getSoftVersion();
		// Only DEFAULT shows the version, so the "update available" or download text is not
		// overwritten.
		if (updateMode == Mode.DEFAULT) {
			if (TextUtils.isEmpty(softVersion)) {
				updateText.setText(getResources().getString(R.string.i_dont_konw));
			} else {
				updateText.setText(softVersion);
			}
		}
		// On a matching, connected device the switches mirror its flags. Otherwise they all show
		// "off", and setAptxState(true) is the aptX form of off.
		if (isSameType() && deviceInfo.isGaiaConnect()) {
			setLightState(brightEnabled);
			setWbsState(wbsEnabled);
			setVolumeState(volumeEnabled);
			setWearState(wearEnabled);
			setAptxState(!aptxEnabled);
			setSearchState(searchEnabled);
			setNecklaceState(necklaceEnabled);
			setLedColorTag(deviceInfo.getLedColor());
			setSportLed(deviceInfo.getLedMode());
		} else {
			setLightState(false);
			setWbsState(false);
			setVolumeState(false);
			setWearState(false);
			setAptxState(true);
			setSearchState(false);
			setNecklaceState(false);
			setLedColorTag(deviceInfo.getLedColor());
		}
		// Relies on timingNames and timingValues having been chosen in onCreate.
		DeviceOptionHelper.getInstanse().setTVAutoText(this, timingNames, timingValues, autoText);
		if (versionAndLanguageBean != null) {
			DeviceOptionHelper.getInstanse().setTVLanagerText(this, versionAndLanguageBean, languageText);
		} else {
			DeviceOptionHelper.getInstanse().setTVLanagerText(this, languageText);
		}
		// This is the exact complement of the check above, so it runs together with the else
		// branch. Command 5 later makes these rows clickable again.
		if (!deviceInfo.isGaiaConnect() || !isSameType() ) {// 只有连上GAIA了才可以
			updateText.setText(getResources().getString(R.string.i_dont_konw));
			languageText.setText(getResources().getString(R.string.i_dont_konw));
			autoText.setText(getResources().getString(R.string.i_dont_konw));
			sportLedText.setText(getString(R.string.i_dont_konw));
			autoLayout.setClickable(false);
			languageLayout.setClickable(false);
			updateRow.setClickable(false);
			resetLayout.setClickable(false);
		}
	}

	/**
	 * @return 判断是否是相同耳机
	 */
	public boolean isSameType() {
		// Compares the connected device's ear type with the mode this screen was opened for. For
		// example, a DIVA_PRO screen (5) with an ear type 8 device returns false, so toggles
		// change only the UI and no command is sent.
		DeviceInfo deviceInfo = FiilManager.getInstance().getDeviceInfo();
		if(deviceInfo.getEarType()==heatSetType){
			return true;
		}else{
			LogUtils.e("判断现在所选的模块和耳机是否是同一个+"+deviceInfo.getEarType()+"comHere"+heatSetType);
			return false;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		isResumed = false;
		// Files and the download service are cleaned up only when leaving for good, not on a plain
		// pause.
		if (isFinishing()) {
			cleanUpdateFiles();
			if (serviceIntent != null) {
				stopService(serviceIntent);
				serviceIntent = null;
			}
		}
		// Matches the registration in onResume.
		SportDataManager.getInstance().unRegistOnWayListener(connectionListener);
	}

	/**
	 * For ear types 5 and 7 the update is a folder: each direct child is deleted first, because
	 * File.delete fails on a non-empty folder, and then the folder itself. Other types delete the
	 * single file at DeviceState.getUpFilePath().
	 */
	private void cleanUpdateFiles() {
		DeviceInfo info = FiilManager.getInstance().getDeviceInfo();
		if (info.getEarType() == 5 || info.getEarType() == 7) {
			if (upFilePath != null && !"".equals(upFilePath)) {
				File f = new File(upFilePath);
				if (f != null && f.exists() && f.isDirectory()) {
					File[] files = f.listFiles();
					if (files != null) {// 说明文件夹里面有内容
						for (int i = 0; i < files.length; i++) {
							files[i].delete();
						}
					}
					f.delete();// 删除完里面的所有内容
				}
			}
		} else {
			File old = new File(com.zaldevio.bluetoothserver.DeviceState.getUpFilePath());
			if (old != null && old.exists()) {
				old.delete();
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(CommandInfo commandInfo) {
		// Command 110 is handled before the device-type filter, so warranty dates are updated even
		// when a different earphone is connected.
		int command = commandInfo.getCommand();

		if (command == 110) {
			// Stores the "data" value as the guarantee end date on the first bound entry whose
			// sequence code equals the event's serial number. Later duplicates are not touched.
			for (int i = 0; i < boundList.size(); i++) {
				BoundSingle boundSingle = boundList.get(i);
				if (commandInfo.getParams().get("serialnumber").equals(boundSingle.getSeqcode())) {
					String mData1 = (String) commandInfo.getParams().get("data");
					boundSingle.setGuaranteeenddate(mData1);
					break;
				}
			}
			return;
		} else {
			DeviceInfo deviceInfo = FiilManager.getInstance().getDeviceInfo();
			// While a different earphone type is connected, every event except 6 (connection
			// change) and 16 is ignored. When nothing is connected, events pass through.
			if (deviceInfo.isGaiaConnect() && !isSameType() && command != 6 && command != 16) {
				return;
			}
		}

		DeviceInfo deviceInfo = FiilManager.getInstance().getDeviceInfo();
		switch (command) {
			// Makes clickable again the rows that refreshSettings or command 6 made unclickable.
			case 5: {
				autoLayout.setClickable(true);
				languageLayout.setClickable(true);
				updateRow.setClickable(true);
				resetLayout.setClickable(true);
				sportLedLayout.setClickable(true);
				break;
			}
			case 6: {
				// On disconnect the rows show "unknown" and are no longer clickable, and the LED
				// colour falls back to text, since 0 is not a colour tag.
				if (!deviceInfo.isGaiaConnect()) {// 蓝牙断开
					updateText.setText(getResources().getString(R.string.i_dont_konw));
					languageText.setText(getResources().getString(R.string.i_dont_konw));
					autoText.setText(getResources().getString(R.string.i_dont_konw));
					sportLedLayout.setClickable(false);
					sportLedText.setText(getString(R.string.i_dont_konw));
					autoLayout.setClickable(false);
					languageLayout.setClickable(false);
					updateRow.setClickable(false);
					updateImage.setVisibility(View.GONE);
					setLedColorTag(0);
					// an update in progress waits for the earphone's restart: its reconnect ends it (reConnSucc)
					if (updateMode != Mode.UPDATAING) updateMode = Mode.DEFAULT;
				}
				break;
			}
			case 7: {
				setLightState(deviceInfo.isBright());
				break;
			}
			case 9: {
				setVolumeState(deviceInfo.isVolume());
				break;
			}
			case 8: {
				setWbsState(deviceInfo.isWBS());
				break;
			}
			case 10: {
				if (updateMode == Mode.DEFAULT) {
					String softVersion = deviceInfo.getSoftVersion();
					if (TextUtils.isEmpty(softVersion)) {
						updateText.setText(getResources().getString(R.string.i_dont_konw));
					} else {
						updateText.setText(softVersion);
					}
				}
				break;
			}
			case 20: {
				// Ignores wear reports while the user has tapped the switch only once or twice.
				if (wearToggleCount == 1 || wearToggleCount == 2) {
					return;
				}
				setWearState(FiilManager.getInstance().getDeviceInfo().isWear());
				break;
			}
			case 23: {
				// Negated to fit the setAptxState convention, in which false means the device has
				// aptX on.
				setAptxState(!FiilManager.getInstance().getDeviceInfo().isAPTX());
				break;
			}
			case 32: {
				setSearchState(FiilManager.getInstance().getDeviceInfo().isSearch());
				break;
			}
			case 37: {
				setSportLed(deviceInfo.getLedMode());
				break;
			}
			case 39: {
				setLedColorTag(deviceInfo.getLedColor());
				break;
			}
			case 42: {
				setNecklaceState(deviceInfo.isNecklaceMode());
				break;
			}
			case 16: {
				// Passes the event to the handler as message 0.
				handler.sendEmptyMessage(0);
				break;
			}
			case 18: {
				DeviceOptionHelper.getInstanse().setTVAutoText(this, timingNames, timingValues, autoText);
				break;
			}
			case 17: {
				DeviceOptionHelper.getInstanse().setTVLanagerText(this, versionAndLanguageBean, languageText);
				break;
			}
			// Progress of data being read from the device. A value of 0 is ignored, so the panel
			// appears only once reading has started, and controls are locked while it is shown.
			case 30: {// 升级中UI界面读取进度通知
				int read = MusicSyncManager.getInstance().getReadPro();
				if (read == 0) {
					return;
				}
				setControlsEnabled(false);
				updateLayout.setVisibility(View.VISIBLE);
				updateText.setVisibility(View.VISIBLE);
				updateProgress.setVisibility(View.VISIBLE);
				updateTitle.setVisibility(View.GONE);
				updatePrompt.setVisibility(View.VISIBLE);
				updatePrompt.setText(getString(R.string.please_wait_for_update));
				updateProgress.setMax(100);
				updateProgress.setProgress(read);

				break;
			}
			// A failed read resets the MusicSyncManager counters and clears busy before the
			// failure dialog shows, so keys work again behind the dialog.
			case 29: {
				updateLayout.setVisibility(View.VISIBLE);
				updateProgress.setVisibility(View.GONE);
				updatePrompt.setVisibility(View.GONE);
				updateTitle.setVisibility(View.GONE);
				busy = false;
				MusicSyncManager.getInstance().setReadPro(0);
				MusicSyncManager.getInstance().setReadSize(0);
				final String prompt = getString(R.string.update_fail);
				DialogHelper.getInstance().updateHetSetFail(MoreSettingActivity.this, "警告", prompt, new UpdateDismissListener2(this));
				break;
			}
			// Reading is finished: controls are unlocked and the counters are reset for the next
			// run.
			case 31: {
				setControlsEnabled(true);
				updateLayout.setVisibility(View.GONE);
				updateProgress.setVisibility(View.GONE);
				MusicSyncManager.getInstance().setReadSize(0);
				MusicSyncManager.getInstance().setReadPro(0);
				break;
			}
			// Forwards the event as TransportCommand 27.
			case 35: {
				EventBus.getDefault().post(new TransportCommand(27));
				break;
			}
			case 34: {
				// The "pro" and "size" values must be boxed Longs, because the casts throw
				// ClassCastException for any other type. The (int) cast truncates the percentage,
				// and setUpdateProgressText caps it at 100.
				long readSize = (long) commandInfo.getParams().get("pro");
				updateTotalSize = (long) commandInfo.getParams().get("size");

				float percentOf = percentOf(readSize, updateTotalSize);
				updateProgress.setMax(100);
				setUpdateProgressText((int) percentOf);
				break;
			}
			// The update failed, but the row goes back to "download success" and DOWNLOAD_SUCCESS.
			// The next tap therefore goes straight to the battery check and retries with the file
			// already downloaded.
			case 36: {
				ToastUtils.getInstanse(getApplicationContext()).showToast(getString(R.string.updata_fail));
				hideUpdateProgress();
				busy = false;
				updateText.setText(getResources().getString(R.string.updata_download_success));
				updateMode = Mode.DOWNLOAD_SUCCESS;
				break;
			}
			default:
				break;
		}
	}

	/**
	 * Uses the same inversion as the other switches: a true device flag disables the image and
	 * sets the field to false, ready for the next tap.
	 */
	private void setNecklaceState(boolean necklaceEnabled) {
		if (necklaceEnabled) {
			recordsImage.setEnabled(false);
			this.necklaceEnabled = false;
		} else {
			recordsImage.setEnabled(true);
			this.necklaceEnabled = true;
		}
	}

	/**
	 * Codes 0 to 4 map to mode labels; any other code leaves the current text unchanged.
	 */
	public void setSportLed(int act) {
		switch (act) {
			case 0:
				sportLedText.setText(getString(R.string.close));
				break;
			case 1:
				sportLedText.setText(getString(R.string.uniform_speed));
				break;
			case 2:
				sportLedText.setText(getString(R.string.step_frequency));
				break;
			case 3:
				sportLedText.setText(getString(R.string.follow_music));
				break;
			case 4:
				sportLedText.setText(getString(R.string.follow_hr));
				break;
			default:
				break;
		}
	}

	/**
	 * A disabled image shows "on". The field stores the opposite value so the next tap sends it.
	 */
	private void setLightState(boolean isEnabled) {
		LogUtils.i("数值+++设置耳机灯" + isEnabled);
		if (isEnabled) {
			lightImage.setEnabled(false);
			brightEnabled = false;
		} else {
			lightImage.setEnabled(true);
			brightEnabled = true;
		}
	}

	/**
	 * Reversed compared with the other setters, because callers pass the negated aptX flag.
	 * setAptxState(false), used when the device has aptX on, disables the image and sets
	 * aptxEnabled = true; the next tap flips it to false and sends that.
	 */
	private void setAptxState(boolean isEnabled) {
		LogUtils.i("数值+++设置APTX" + isEnabled);
		if(!isEnabled){
			aptxImage.setEnabled(false);
			aptxEnabled = true;
		} else {
			aptxImage.setEnabled(true);
			aptxEnabled = false;
		}
	}

	private void setSearchState(boolean isEnabled) {
		LogUtils.i("数值+++设置语音开关" + isEnabled);
		if (isEnabled) {
			searchImage.setEnabled(false);
			searchEnabled = false;
		} else {
			searchImage.setEnabled(true);
			searchEnabled = true;
		}
	}

	/**
	 * Tags 1 to 7 pick a colour image. Any other value, such as 0 after a disconnect, hides the
	 * image and shows the text view instead.
	 */
	private void setLedColorTag(int ledColorTag) {
		sportLedColorImage.setVisibility(View.VISIBLE);
		sportLedColorText.setVisibility(View.GONE);
		switch (ledColorTag) {
			case 1:
				sportLedColorImage.setImageResource(R.mipmap.fiil_temp_blue_tag);
				break;
			case 2:
				sportLedColorImage.setImageResource(R.mipmap.fiil_temp_green_tag);
				break;
			case 3:
				sportLedColorImage.setImageResource(R.mipmap.fiil_temp_cyan_tag);
				break;
			case 4:
				sportLedColorImage.setImageResource(R.mipmap.fiil_temp_red_tag);
				break;
			case 5:
				sportLedColorImage.setImageResource(R.mipmap.fiil_temp_purple_tag);
				break;
			case 6:
				sportLedColorImage.setImageResource(R.mipmap.fiil_temp_yellow_tag);
				break;
			case 7:
				sportLedColorImage.setImageResource(R.mipmap.fiil_temp_white_tag);
				break;
			default:
				sportLedColorImage.setVisibility(View.GONE);
				sportLedColorText.setVisibility(View.VISIBLE);
				break;
		}
	}

	/**
	 * Drives the voice-prompt switch and keeps wbsEnabled as the value to send next.
	 */
	private void setWbsState(boolean isEnabled) {
		if (isEnabled) {
			voiceImage.setEnabled(false);
			wbsEnabled = false;
		} else {
			voiceImage.setEnabled(true);
			wbsEnabled = true;
		}
	}

	/**
	 * Drives the wear-detection switch and keeps wearEnabled as the value to send next.
	 */
	private void setWearState(boolean isEnabled) {
		if (isEnabled) {
			wearImage.setEnabled(false);
			wearEnabled = false;
		} else {
			wearImage.setEnabled(true);
			wearEnabled = true;
		}
	}

	/**
	 * Drives the hint switch, voiceless despite the field name, and keeps volumeEnabled as the
	 * value to send next.
	 */
	private void setVolumeState(boolean isEnabled) {
		if (isEnabled) {
			hintImage.setEnabled(false);
			volumeEnabled = false;
		} else {
			hintImage.setEnabled(true);
			volumeEnabled = true;
		}
	}

	/**
	 * Shows the whole update panel at 0% and locks the controls, which also sets busy.
	 */
	final void showUpdateProgress() {
		updateLayout.setVisibility(View.VISIBLE);
		updateProgress.setVisibility(View.VISIBLE);
		updatePrompt.setVisibility(View.VISIBLE);
		updateTitle.setVisibility(View.VISIBLE);
		setControlsEnabled(false);
		setUpdateProgressText(0);
		showAlarmText(getResources().getString(R.string.updateing_text));
	}

	/**
	 * Locks or unlocks every setting row and the back button. busy always ends up as the opposite
	 * of isEnabled, and onKeyDown uses it to block hardware keys.
	 */
	final void setControlsEnabled(boolean isEnabled) {
		lightFrame.setEnabled(isEnabled);
		aptxFrame.setEnabled(isEnabled);
		voiceFrame.setEnabled(isEnabled);
		hintFrame.setEnabled(isEnabled);
		languageLayout.setEnabled(isEnabled);
		autoLayout.setEnabled(isEnabled);
		updateRow.setEnabled(isEnabled);
		resetLayout.setEnabled(isEnabled);
		guideLayout.setEnabled(isEnabled);
		sportLedColorLayout.setEnabled(isEnabled);
		sportLedLayout.setEnabled(isEnabled);
		searchLayout.setEnabled(isEnabled);
		everydayStepLayout.setEnabled(isEnabled);
		wearLayout.setEnabled(isEnabled);
		informationLayout.setEnabled(isEnabled);
		searchSetLayout.setEnabled(isEnabled);
		recordsLayout.setEnabled(isEnabled);
		backButton.setEnabled(isEnabled);
		busy = !isEnabled;
	}

	/**
	 * Closes the panel, hides the "new update" marker and unlocks the controls, which clears busy.
	 */
	final void hideUpdateProgress() {
		updateLayout.setVisibility(View.GONE);
		updateImage.setVisibility(View.GONE);
		setControlsEnabled(true);
	}

	void setUpdateProgressText(int progress) {
		// Values above 100 are capped. Negative values are passed through unchanged.
		if (progress > 100) {
			progress = 100;
		}
		updateProgress.setProgress(progress);
		String title = getResources().getString(R.string.now_updateing);
		String sourceString = title + progress + "%";
		SpannableString spannableString = new SpannableString(sourceString);
		StyleSpan blod = new StyleSpan(Typeface.BOLD);
		// Only the number and "%" after the title are bold. For example, with progress 42 the span
		// runs from title.length() to the end and covers "42%".
		spannableString.setSpan(blod, title.length(), sourceString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		updateTitle.setText(spannableString);
	}

	/**
	 * Forces the bar to 100% while waiting for the earphone to restart after transfer.
	 */
	final void showWaitRestart() {
		updateProgress.setProgress(100);
		String restartWait = getResources().getString(R.string.wait_heatset_restart);
		updateTitle.setText(restartWait);
		showAlarmText(getResources().getString(R.string.update_tanstant_success));
	}

	private void showAlarmText(String alarmText) {
		// The leading "x" is only a placeholder; the ImageSpan on index 0 to 1 draws the alarm
		// icon in its place.
		SpannableString spannableString = new SpannableString("x" + alarmText);
		ImageSpan imageSpan = new ImageSpan(this, R.mipmap.update_alarm);
		spannableString.setSpan(imageSpan, 0, "x".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		updatePrompt.setText(spannableString);
	}

	/**
	 * Called when the earphone comes back after an update. It returns at once if onDestroy has
	 * already cleared the views.
	 */
	public void reConnSucc() {
		if (updateText == null) {
			return;
		}
		// Removes any pending message 1 so that a late handler message does not act on an update
		// that has already finished.
		handler.removeMessages(1);
		updateTotalSize = 0;
		upFilePath = null;
		ToastUtils.showToast(this, getResources().getString(R.string.updata_success));
		DeviceInfo deviceInfo = FiilManager.getInstance().getDeviceInfo();
		if (deviceInfo.getSoftVersion() != null) {
			updateText.setText(deviceInfo.getSoftVersion());
		} else {
			updateText.setText(getResources().getString(R.string.updata_success));
		}

		hideUpdateProgress();
		updateMode = Mode.DEFAULT;

		// 统计升级完成日志

		if (updateEarType == 2) {
			saveLog("20326", "成功");
			DeviceState.setF002NewUpFile(false);
		} else if (updateEarType == 5) {
			saveLog("21030", "成功");
			DeviceState.setF005NewUpFile(false);
		} else if (updateEarType == 8) {
			saveLog("20930", "成功");
			DeviceState.setF008NewUpFile(false);
		} else if (updateEarType == 6) {
			DeviceState.setF006NewUpFile(false);
			saveLog("22023", "成功");
		}
		else if (updateEarType == 7) {
			DeviceState.newUpFileF007 = false;
		}
		else if (updateEarType == 9) {
			saveLog("22224", "成功");
			DeviceState.setF009NewUpFile(false);
		}
		else if (updateEarType == 11) {
			saveLog("22224", "成功");
			DeviceState.setF011NewUpFile(false);
		}
		else if (updateEarType == 250) {
			DeviceState.setF005NewUpFile(false);
		}
		else if (updateEarType == 247) {
			DeviceState.setF008NewUpFile(false);
		}
		// Posts command 111 to announce that the update is complete.
		EventBus.getDefault().post(new CommandInfo(111));
		cleanUpdateFiles();
		busy = false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the key, so nothing, not even Back, leaves the screen while busy
		// is set.
		if (busy) {
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.fragment_slide_left_in, R.anim.fragment_slide_right_out);
		}
		// Back still reaches the superclass after finish() and the slide animation.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Each switch sends its pending value to the device only when isSameType holds, but the UI
	 * flips either way. For example, with brightEnabled false a light tap sends
	 * TransportCommand(4, false), and setLightState(false) then enables the image and sets
	 * brightEnabled to true.
	 */
	private class SettingClickListener implements View.OnClickListener {
		@Override
		public void onClick(final View v) {
			DeviceInfo deviceInfo = FiilManager.getInstance().getDeviceInfo();
			switch (v.getId()) {
				case R.id.fl_moreset_light: {
					if (isSameType()) {
						EventBus.getDefault().post(new TransportCommand(4, brightEnabled));
					}
					setLightState(brightEnabled);
					break;
				}
				case R.id.fl_moreset_voice: {
					if (isSameType()) {
						EventBus.getDefault().post(new TransportCommand(5, wbsEnabled));
					}
					// 语音提示开关日志
					MoreSettingHelper.getMoreSetHelp().saveVoice(wbsEnabled, deviceInfo.getEarType(), MoreSettingActivity.this);
					setWbsState(wbsEnabled);
					break;
				}
				case R.id.fl_moreset_hint: {
					if (isSameType()) {
						EventBus.getDefault().post(new TransportCommand(6, volumeEnabled));
					}
					setVolumeState(volumeEnabled);
					break;
				}
				case R.id.fl_moreset_wear: {
					if (isSameType()) {
						EventBus.getDefault().post(new TransportCommand(9, wearEnabled));
					}
					// 佩戴检测开关日志
					MoreSettingHelper.getMoreSetHelp().saveWear(MoreSettingActivity.this,deviceInfo, wearEnabled);
					setWearState(wearEnabled);
					// Counts this tap so the next two wear reports from the device are ignored.
					wearToggleCount++;
					break;
				}
				case R.id.fl_moreset_aptx: {//aptx
					// Unlike the other switches, aptX flips first and then sends, so the value
					// posted is the new state.
					setAptxState(aptxEnabled);
					if (isSameType()) {
						EventBus.getDefault().post(new TransportCommand(24, aptxEnabled));
					}
					// APTX开关日志
					MoreSettingHelper.getMoreSetHelp().saveAptx(aptxEnabled, heatSetType, MoreSettingActivity.this);
					break;
				}
				case R.id.fl_moreset_search: {//语音搜索
					if (isSameType()) {
						EventBus.getDefault().post(new TransportCommand(25, searchEnabled));
					}
					setSearchState(searchEnabled);
					// Only ear type 5 logs the voice-search switch.
					if (deviceInfo.getEarType() == 5) {
						// 智能语音开关日志
						MoreSettingHelper.getMoreSetHelp().saveSeachswitch(MoreSettingActivity.this, searchEnabled);
					}
					break;
				}
				case R.id.rl_moreset_sport_led: {//运动提示灯
					if (isSameType()) {
						// The LED mode and colour pickers open only when the connected device
						// matches this screen.
						DeviceOptionHelper.getInstanse().setFiilTempOption(MoreSettingActivity.this, deviceInfo.getLedMode(), sportLedText);
					}
					break;
				}
				case R.id.rl_moreset_sport_led_color: {//运动提示灯颜色
					if (isSameType()) {
						DeviceOptionHelper.getInstanse().setFiilTempColor(MoreSettingActivity.this, deviceInfo.getLedColor(), sportLedColorImage);
					}
					break;
				}
				case R.id.rl_moreset_reset: {
					// If a sport session is running, the end-session dialog is shown and the tap
					// goes no further.
					confirmSportExit(deviceInfo);
					if (deviceInfo.isSport()) {
						return;
					}
					if (deviceInfo.isGaiaConnect()) {
						showRestartDialog();
					} else {
						ToastUtils.getInstanse(MoreSettingActivity.this).showSnack(v, getResources().getString(R.string.please_conn_bluetooth_heatset));
					}
					break;
				}
				case R.id.rl_moreset_language: {
					// The language picker receives versionAndLanguageBean, which may be null when
					// no language list was stored.
					DeviceOptionHelper.getInstanse().setLanagerShow(MoreSettingActivity.this, versionAndLanguageBean, languageText, heatSetType);
					break;
				}
				case R.id.rl_moreset_auto: {
					DeviceOptionHelper.getInstanse().setAutoClose(MoreSettingActivity.this, timingNames, timingValues, autoText);
					break;
				}
				case R.id.btn_conn_back: {
					finish();
					overridePendingTransition(R.anim.fragment_slide_left_in, R.anim.fragment_slide_right_out);
					break;
				}
				case R.id.rl_moreset_guide: {
					Intent guideIntent = new Intent(MoreSettingActivity.this, QAActivity.class);
					// The guide screen receives heatSetType as its "type" extra.
					guideIntent.putExtra("type", heatSetType);
					startActivity(guideIntent);
					saveLog("20210",""+heatSetType);
					break;
				}
				// 每日运动目标事件
				case R.id.rl_moreset_everyday_step:
					confirmSportExit(deviceInfo);
					if (deviceInfo.isSport())
						return;
					// Opens the step-goal dialog with the stored goal and the inherited
					// serverClient.
					DialogHelper.getInstance().showGoalStep(MoreSettingActivity.this, everydayStepText,
							HealthyInfoHelper.getInstance().getHearInfor().getStepgoal(), serverClient);
					break;
				case R.id.rl_moreset_information:
					confirmSportExit(deviceInfo);
					if (deviceInfo.isSport()) {//运动中
						return;
					}
					HealthyActivity.actionStart(MoreSettingActivity.this, 2);
					break;
				case R.id.rl_moreset_searchset:
					// Opens AboutActivity with mode 2, this screen's device mode and the search
					// setting last stored in fiilSearchType.
					Intent intent = new Intent(MoreSettingActivity.this, AboutActivity.class);
					intent.putExtra("wheretoAbout", 2);
					intent.putExtra("whatthe", heatSetType);
					intent.putExtra("fiilSearch", fiilSearchType);
					startActivity(intent);
					// 智能报语音设置日志
					MoreSettingHelper.getMoreSetHelp().saveSearchSet(MoreSettingActivity.this, deviceInfo, heatSetType);
					break;
				case R.id.rl_moreset_update: {
					confirmSportExit(deviceInfo);
					if (deviceInfo.isSport()) {
						return;
					}
					if (deviceInfo.isGaiaConnect()) {
						// HAVE_UODATA offers the download and DOWNLOAD_SUCCESS runs the battery
						// check before updating; DEFAULT and UPDATAING do nothing.
						switch (updateMode) {
							case HAVE_UODATA:
								DialogHelper.getInstance().downloadUpdataFile(MoreSettingActivity.this, 3, new DialogClickHandler());
								MoreSettingHelper.getMoreSetHelp().saveDownFirmware(heatSetType, MoreSettingActivity.this);
								break;
							case DOWNLOAD_SUCCESS:
								checkBatteryBeforeUpdate(v);
								break;
						}
					} else {
						ToastUtils.getInstanse(MoreSettingActivity.this).showSnack(v, getResources().getString(R.string.please_conn_bluetooth_heatset));
					}
					break;
				}
				case R.id.rl_moreset_heartwear: {// 心跳检测
					saveLog("22438", null);
					startActivity(new Intent(MoreSettingActivity.this, HeartWearActivity.class));
					break;
				}
				case R.id.fl_moreset_records:
					if (isSameType()) {
						FiilManager.getInstance().setNecklace(necklaceEnabled, null);
					}
					// The log reads the flag after it has been flipped, so "开" is logged when true
					// was just sent and "关" when false was sent.
					setNecklaceState(necklaceEnabled);
					if(!necklaceEnabled) {
						saveLog("22437", "开");
					}  else {
						saveLog("22437", "关");
					}
					break;
			}
		}
	}

	/**
	 * Only shows the end-session dialog. Each caller checks isSport again and returns on its own.
	 */
	private void confirmSportExit(DeviceInfo info) {
		if (info.isSport()) {
			DialogHelper.getInstance().enjoyKeep(this, getString(R.string.one_waying_hint), getString(R.string.end_one_way), getString(R.string.cancel), new EnjoyDialogClickListener3(this));
		}
	}

	public class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.ljq.activity.CountService".equals(intent.getAction())) {
				// Progress broadcasts from CountService: 100 means finished, -1 means failed, and
				// any other value is a percentage. The path is taken from every broadcast, so the
				// latest one wins.
				int count = intent.getExtras().getInt("count");
				upFilePath = intent.getExtras().getString("path");
				// On completion the "download" preference is set and the service is stopped, and
				// the next update-row tap runs the battery check.
				if (count == 100) {
					PrefsUtils.setBoolean(MoreSettingActivity.this, "download", true);
					updateMode = Mode.DOWNLOAD_SUCCESS;
					if (serviceIntent != null) {
						stopService(serviceIntent);
						serviceIntent = null;
					}
					MoreSettingHelper.getMoreSetHelp().saveDoewSuccess(MoreSettingActivity.this);
					updateText.setText(getResources().getString(R.string.updata_download_success));
				} else if (count == -1) {
					Toast.makeText(getApplicationContext(), getString(R.string.download_fail), Toast.LENGTH_LONG).show();
					// The download-fail log receives the row text shown just before the failure.
					MoreSettingHelper.getMoreSetHelp().saveDoewFail(MoreSettingActivity.this, updateText.getText().toString());
					updateText.setText(getResources().getString(R.string.download_fail));
				} else {
					updateText.setText(getResources().getString(R.string.downloading) + count + "%");
				}
			}
			if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {// 电量变化
				// The raw "level" extra is stored without dividing by EXTRA_SCALE and defaults to
				// 0 when it is missing.
				batteryLevel = intent.getIntExtra("level", 0);
				int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 7);
				// Only BATTERY_STATUS_CHARGING counts as charging; any other status, including
				// full, clears the flag.
				if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
					charging = true;
				} else {
					charging = false;
				}
			}
		}
	}
}
