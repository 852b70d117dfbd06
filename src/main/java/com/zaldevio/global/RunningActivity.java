/*
 * Shows a live running session. It loads the user's profile to get age, sex, height in centimetres
 * and weight in kilograms, then fills the distance, time, step, pace and calorie views. Step data
 * arrives through a StepCountCallback registered with SportDataManager, and a countdown is driven
 * by messages to a Handler; onDestroy detaches both. updateStats works from deltas between calls,
 * so the last* fields carry the previous sample from one call to the next. CommandInfo events from
 * the event bus can end the session and close the screen.
 */
package com.zaldevio.global;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.seldato.skin.manager.util.DateUtils;

import com.zaldevio.bean.CommandInfo;
import com.zaldevio.bean.TransportCommand;
import com.zaldevio.callback.StepCountCallback;
import com.zaldevio.helper.HealthyInfoHelper;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.utils.PrefsUtils;
import com.zaldevio.utils.SportDataManager;
import com.zaldevio.view.RunningCircleRing;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 跑步详情
 */
public class RunningActivity extends FillBaseActivity {
	@ViewInject(R.id.circle_running)
	private RunningCircleRing circleRing;
	@ViewInject(R.id.iv_running_voice)
	ImageView voiceImage;

	@ViewInject(R.id.tv_running_km)
	TextView kmText;
	@ViewInject(R.id.tv_running_time)
	TextView timeText;
	@ViewInject(R.id.tv_running_step)
	TextView stepText;
	@ViewInject(R.id.tv_running_pace)
	private TextView paceText;
	@ViewInject(R.id.tv_running_calories)
	private TextView caloriesText;
	@ViewInject(R.id.tv_running_start)
	private TextView startText;
	@ViewInject(R.id.ll_running_stop)
	private LinearLayout stopLayout;
	@ViewInject(R.id.tv_run_tips)
	private TextView tipsText;
	@ViewInject(R.id.ll_show_one_way_detail)
	private LinearLayout oneWayDetailLayout;

	@ViewInject(R.id.fl_time_hint)
	FrameLayout timeHintLayout;
	@ViewInject(R.id.tv_time_hint)
	TextView timeHintText;
	@ViewInject(R.id.iv_running_back)
	private ImageView backImage;
	@ViewInject(R.id.btn_conn_back)
	private Button backButton;

	@ViewInject(R.id.tv_pace_bottom)
	private TextView paceBottomText;

	@ViewInject(R.id.tv_running_kmk)
	private TextView unitText;
	int sex;
	boolean voiceOn;

	long elapsedSeconds;
	/**
	 * Static, so every instance shares it; onDestroy resets it to 0 so a new screen measures its
	 * intervals from zero. Inside updateStats it briefly holds the interval since the last update,
	 * then is set back to the current elapsed time.
	 */
	private static long lastElapsed;
	float distance;
	private float lastDistance;
	int stepCount;
	private int lastStepCount = 0;
	/**
	 * Running calorie total; updateStats only ever adds non-negative per-interval amounts to it.
	 */
	private double totalCalories = 0;
	float speedValue;
	private com.zaldevio.bean.UserInfo userInfo;
	private int age, launchMode;
	private boolean sportStarted;

	private Handler handler = new CountdownHandler2(this);

	private View.OnClickListener clickListener = new RunningClickListener(this);

	/**
	 * isCom becomes the launch mode (2 starts the session flow, default 1). In mode 2, event
	 * chooses between the countdown that starts from 3 and showing the running layout straight
	 * away.
	 */
	public static void actionStart(Context context, int isCom, boolean event) {
		Intent intent = new Intent(context, RunningActivity.class);
		intent.putExtra("isCom", isCom);
		intent.putExtra("event", event);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_running);
		x.view().inject(this);
		EventBus.getDefault().register(this);
		launchMode = getIntent().getIntExtra("isCom", 1);
		boolean event = getIntent().getBooleanExtra("event", false);

		userInfo = HealthyInfoHelper.getInstance().getHearInfor();
		String birth = userInfo.getBirth();
		try {
			// If the birth string can't be parsed, age falls back to 20 so the calorie calculation
			// still has a value.
			age = DateUtils.getAge(DateUtils.parse(birth));
		} catch (Exception e) {
			e.printStackTrace();
			age = 20;
		}
		sex = userInfo.getSex();
		useMetric = PrefsUtils.getBoolean(this,
				com.zaldevio.bean.Constants.UNIT_SYSTEM_KEY);
		// In metric mode the profile height and weight are taken as cm and kg. Missing values
		// default by sex code: 2 gets 160 cm and 50 kg, others 170 cm and 70 kg. A non-numeric
		// profile string makes Integer.valueOf throw.
		if (useMetric) {
			paceBottomText.setText(getString(R.string.run_pace) + getString(R.string.perklio));
			unitText.setText(getString(R.string.kilometer));
			if (sex == 2) {
				heightValue = (Integer
						.valueOf(userInfo.getHeight() == null ? "160" : userInfo.getHeight()));
				weightValue = (Integer
						.valueOf(userInfo.getWeight() == null ? "50" : userInfo.getWeight()));
			} else {
				heightValue = (Integer
						.valueOf(userInfo.getHeight() == null ? "170" : userInfo.getHeight()));
				weightValue = (Integer
						.valueOf(userInfo.getWeight() == null ? "70" : userInfo.getWeight()));
			}
		} else {
			paceBottomText.setText(getString(R.string.run_pace) + getString(R.string.permile));
			unitText.setText(getString(R.string.mile));
			if (sex == 2) {
				heightValue = (Integer
						.valueOf(userInfo.getHeightbs() == null ? "65" : userInfo.getHeightbs()));
				weightValue = (Integer
						.valueOf(userInfo.getWeightbs() == null ? "110" : userInfo.getWeightbs()));
			} else {

				heightValue = (Integer.valueOf(
						userInfo.getHeightbs() == null ? "72" : userInfo.getHeightbs()));
				weightValue = (Integer.valueOf(
						userInfo.getWeightbs() == null ? "180" : userInfo.getWeightbs()));
			}
			// Imperial profile values are pounds and inches, so they are converted here and the
			// calorie call always receives kg and cm. For example, 180 lb becomes 81 kg and 72 in
			// becomes 182 cm.
			weightValue = (int) (weightValue / 2.2f);
			heightValue = (int) (heightValue * 2.54f);
		}
		// When the "voide_play" preference is true the close icon is shown, otherwise the open
		// icon.
		voiceOn = PrefsUtils.getBoolean(this, "voide_play");
		if (voiceOn)
			voiceImage.setBackgroundResource(R.mipmap.iv_hearth_close);
		else
			voiceImage.setBackgroundResource(R.mipmap.iv_hearth_open);
		voiceImage.setOnClickListener(clickListener);
		backImage.setOnClickListener(clickListener);
		backButton.setVisibility(View.GONE);
		circleRing.setTargetPercent(100);
		circleRing.setFinishListener(new RunningRingListener(this));
		stopLayout.setVisibility(View.GONE);
		startText.setOnTouchListener(new RunningTouchListener(this));
		// onDestroy unregisters this same instance, so oneWayListener must not be reassigned in
		// between.
		SportDataManager.getInstance().registOneWayListener(oneWayListener);
		// Mode 2 marks the sport as started. With event it runs the countdown, otherwise it jumps
		// straight to the running layout. In other modes the running layout is shown only when the
		// device already reports a sport in progress.
		if (launchMode == 2) {
			sportStarted = true;
			if (event) {
				startCountdown();
			} else {
				uploadActionLogs();
			}
		} else {
			if (FiilManager.getInstance().getDeviceInfo().isSport()) {
				uploadActionLogs();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every resume while the device reports an active sport posts TransportCommand 34 on the
		// event bus.
		if (FiilManager.getInstance().getDeviceInfo().isSport()) {// 已经运动
			EventBus.getDefault().post(
					new TransportCommand(34));
		}
	}

	/**
	 * Swaps the start button for the stop layout and resets every displayed stat to zero or the
	 * "-'--''" pace placeholder. The accumulated fields themselves are left unchanged.
	 */
	final void uploadActionLogs() {
		startText.setVisibility(View.GONE);
		stopLayout.setVisibility(View.VISIBLE);
		timeText.setText("0:00:00");
		kmText.setText("0.00");
		stepText.setText("0");
		paceText.setText("-'--''");
		caloriesText.setText("0.00");// 总卡路里
		tipsText.setVisibility(View.VISIBLE);
	}

	boolean useMetric;
	private int weightValue;
	int heightValue;

	/**
	 * Builds a short toast from a custom layout and centres it on screen.
	 */
	void showToast(String text) {
		View toastRoot = LayoutInflater.from(this).inflate(
				R.layout.book_reading_seekbar_toast, null);
		TextView tv = (TextView) toastRoot.findViewById(R.id.chapterName);
		tv.setText(text);
		Toast toast = new Toast(this);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(toastRoot);
		toast.show();
	}

	/**
	 * Formats elapsedSeconds as h:mm:ss with hours unpadded. For example, 3725 s gives second 5,
	 * minute 2 and hour 1, and the first branch pads both to "1:02:05".
	 */
	final String formatTime() {
		long second = elapsedSeconds % 60l;
		long minute = (elapsedSeconds / 60l) % 60l;
		long hour = (elapsedSeconds / 60l) / 60l;
		String time = hour + ":" + minute + ":" + second;
		if (second < 10 && minute < 10) {
			time = hour + ":0" + minute + ":0" + second;
		} else if (minute < 10) {
			time = hour + ":0" + minute + ":" + second;
		} else if (second < 10) {
			time = hour + ":" + minute + ":0" + second;
		}
		return time;
	}

	/**
	 * Works on the change since the previous call: the distance delta over the time delta gives
	 * pace, and the step delta over the time delta gives calories. At 0 seconds it returns early
	 * and leaves the last* fields untouched.
	 */
	final void updateStats() {
		if (elapsedSeconds == 0) {
			return;
		}
		float distanceDiff = distance - lastDistance;
		float pace = 0;
		// distance is in km; in imperial mode the delta is converted to miles so the pace becomes
		// per mile.
		if (!useMetric) {// 英里
			distanceDiff = distanceDiff * 0.6213712f;
		}
		// From here on lastElapsed holds the interval length in seconds, not a timestamp; the end
		// of the method sets it back to elapsedSeconds.
		lastElapsed = elapsedSeconds - lastElapsed;
		if (distanceDiff != 0 && lastElapsed != 0) {
			// Inverted into seconds per unit. For example, 0.01 km over 5 s is 0.002 km/s, which
			// gives 500 s/km and shows as 8'20''. Paces above 60 minutes show the placeholder
			// instead.
			pace = distanceDiff / lastElapsed;
			// 每单位距离所用秒数
			pace = 1 / pace;
			int minutes = (int) pace / 60;
			int seconds = (int) pace % 60;
			if (minutes > 60) {
				paceText.setText("-'--''");
			} else {
				paceText.setText(minutes + "'" + seconds + "''");
			}
		} else {
			paceText.setText("-'--''");
		}
		lastDistance = distance;
		double stepCal = 0.0;
		// Both branches ask SportDataManager for the calories burned by the step delta over the
		// interval. Sex code 2 also forces zero while no steps have been counted at all, and
		// negative results are clamped to zero in both cases.
		if (sex == 2) {
			if (lastElapsed != 0)
				stepCal = SportDataManager.getInstance().getCalorie(sex,
						weightValue, heightValue, age, stepCount
								- lastStepCount, lastElapsed);
			if (stepCount == 0 && lastStepCount == 0) {
				stepCal = 0;
			}

		} else {
			if (lastElapsed != 0)
				stepCal = SportDataManager.getInstance().getCalorie(sex,
						weightValue, heightValue, age, stepCount
								- lastStepCount, lastElapsed);
		}
		if (stepCal < 0) {
			stepCal = 0;
		}
		totalCalories += stepCal;
		// Two decimal places, formatted with the default locale.
		String tc = String.format("%.2f", totalCalories);
		caloriesText.setText(tc);
		// Saving the current samples here makes the next call measure from this point.
		lastStepCount = stepCount;
		lastElapsed = elapsedSeconds;
	}

	protected StepCountCallback oneWayListener = new RunningDataListener(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// Clearing every pending message stops queued countdown messages from reaching views that
		// are set to null just below.
		handler.removeCallbacksAndMessages(null);
		SportDataManager.getInstance().unRegistOnWayListener(oneWayListener);
		handler = null;
		circleRing = null;
		voiceImage = null;
		kmText = null;
		timeText = null;
		stepText = null;
		paceText = null;
		caloriesText = null;
		startText = null;
		stopLayout = null;
		tipsText = null;
		// Reset because the field is static and would otherwise carry over into the next
		// RunningActivity.
		lastElapsed = 0l;
	}

	// 点击返回按钮
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back press finishes the screen with a slide animation, but the event is still passed on
		// to super.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			overridePendingTransition(R.anim.fragment_slide_left_in,
					R.anim.fragment_slide_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Only when the activity is really closing is the ring's finish listener, which holds this
		// activity, detached.
		if (isFinishing()) {
			circleRing.setFinishListener(null);
		}
	}

	/**
	 * EventBus calls this on the main thread. Only command value 6 is handled: it resets the
	 * session views and closes the screen with the slide animation.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(CommandInfo commandInfo) {

		if (commandInfo.getCommand() == 6) {
			oneWayFinish();
			finish();
			overridePendingTransition(R.anim.fragment_slide_left_in,
					R.anim.fragment_slide_right_out);
		}
	}


	/**
	 * Returns the views to the start state: start button visible, stop layout and tips hidden,
	 * ring at 0 percent.
	 */
	public void oneWayFinish() {
		startText.setVisibility(View.VISIBLE);
		stopLayout.setVisibility(View.GONE);
		circleRing.setCurrentPercent(0);
		tipsText.setVisibility(View.GONE);
	}

	/**
	 * Shows the stop layout and a "3" hint, then schedules message 3 one second later. Removing
	 * any pending message 3 first keeps repeated calls from stacking timers.
	 */
	final void startCountdown() {
		startText.setVisibility(View.GONE);
		stopLayout.setVisibility(View.VISIBLE);
		timeHintLayout.setVisibility(View.VISIBLE);
		timeHintText.setText("3");
		handler.removeMessages(3);
		handler.sendEmptyMessageDelayed(3, 1000l);
	}
}
