/*
 * Shows the battery page for one kind of connected earphone, fixed by the earTypeValue it was
 * built with. initData fills per-type lookup tables of ten estimated listen, standby and charge
 * times, indexed by battery level, and shows one of two layouts. setEleInfo, called on resume and
 * by outside callers, switches views between connected and disconnected states. It then calls
 * refreshElectricity, which picks table rows by level, ANC setting and ear mode, and setEleZaoInfo
 * for the ANC labels. All of these only act while the live device type from FiilManager matches
 * earTypeValue, so one instance per type can exist without showing another type's data.
 */
package com.zaldevio.main.heat_info_fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.seldato.skin.manager.view.ScrollCircleColorChange;

import com.zaldevio.bluetoothserver.DeviceState;
import com.zaldevio.global.R;
import com.zaldevio.sdk.config.DeviceInfo;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.utils.LogUtils;
import com.zaldevio.utils.SingleClickListener;
import com.zaldevio.utils.VoiceConfig;
import com.zaldevio.view.ElcArcView;
import com.zaldevio.view.SweepGradientCircleView;

import org.xutils.view.annotation.ViewInject;

public class ele_fragment extends BaseInfoFragment {

	public static int defaultMode = 1;
	@ViewInject(R.id.tv_ele_powerPercent)
	private TextView powerPercentText;
	@ViewInject(R.id.tv_ele_power2)
	private TextView powerStatusText;
	@ViewInject(R.id.tv_power_low)
	private TextView lowPowerText;
	@ViewInject(R.id.iv_no_elc2)
	private ImageView noElcIcon2;
	@ViewInject(R.id.btn_link2)
	private Button linkButton2;
	@ViewInject(R.id.rl_time)
	private RelativeLayout timeLayout;
	
	@ViewInject(R.id.tv_ele_music)
	private TextView musicTimeText;
	@ViewInject(R.id.tv_ele_step)
	private TextView stepTimeText;
	@ViewInject(R.id.btn_link)
	private Button linkButton;
	@ViewInject(R.id.ele_sccc)
	private ScrollCircleColorChange scrollCircleView;
	@ViewInject(R.id.fl_ele_zao)
	private FrameLayout zaoFrame;
	@ViewInject(R.id.rl_anc_text)
	private RelativeLayout ancTextLayout;
	@ViewInject(R.id.ll_six)
	private LinearLayout sixLayout;
	@ViewInject(R.id.sgcv)
	private SweepGradientCircleView sweepCircleView;
	@ViewInject(R.id.ll_center_power)
	private LinearLayout centerPowerLayout;
	@ViewInject(R.id.tv_ele_power)
	private TextView powerText;
	@ViewInject(R.id.ll_two_five)
	private LinearLayout twoFiveLayout;
	@ViewInject(R.id.av_elc)
	private ElcArcView elcArcView;
	@ViewInject(R.id.tv_ele_energy_jiazao)
	private TextView energyBoostText;
	@ViewInject(R.id.tv_ele_energy_jianting)
	private TextView energyStableText;
	@ViewInject(R.id.tv_ele_energy_putong)
	private TextView energyNormalText;
	@ViewInject(R.id.iv_ele_zao)
	private ImageView zaoIcon;
	@ViewInject(R.id.iv_no_elc)
	private ImageView noElcIcon;


	/**
	 * Leaves earTypeValue at 0 until onCreate restores it from the saved Bundle.
	 */
	public ele_fragment() {
	}
	/**
	 * The framework re-creates fragments through the no-argument constructor; onCreate then takes
	 * earTypeValue back from the saved state.
	 */
	@SuppressLint("ValidFragment")
	public ele_fragment(int earTypeValue) {
		this.earTypeValue = earTypeValue;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The "earType" key must match the one read in onCreate, or a re-created fragment loses
		// its type.
		outState.putInt("earType", earTypeValue);
	}
	/**
	 * The device type this page was made for; compared with the live type from DeviceState or
	 * FiilManager before any view is filled.
	 */
	int earTypeValue;
	/**
	 * One listener instance is attached to both link buttons in initData.
	 */
	protected SingleClickListener clickListener = new EleConnectClickListener(this);


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// getInt returns 0 when the key is absent, which matches no branch in initData, so no
			// tables would be filled.
			earTypeValue = savedInstanceState.getInt("earType");
		}
		LogUtils.e("ele_onCreate()");

	}
	
	@Override
	public View getView(ViewGroup container) {
		// The inflater field is inherited from BaseInfoFragment.
		View contentView = inflater.inflate(R.layout.fragment_ele, container, false);
		// Binds every @ViewInject field to the inflated views; initData and the refresh methods
		// dereference these fields, so injection has to happen first.
		org.xutils.x.view().inject(this,contentView);
		return contentView;
	}
	
	@Override
	public void initData() {
		// Each branch fills only the tables that refreshElectricity reads for that type; entry i
		// belongs to battery level i+1, so every table holds ten values. For example, earType 2 at
		// level 4 reads anc2ListenTimes[3] = 13.
		if (earTypeValue == 2) {
			anc2ListenTimes = new float[]{3.2f, 6.4f, 9.6f, 13f, 16f, 19f, 22f, 26f, 29f, 32f};
			anc2StandbyTimes = new float[]{62f, 123f, 185f, 246f, 308f, 370f, 431f, 493f, 554f, 616f};
			anc1ListenTimes = new float[]{2.8f, 5.6f, 8.4f, 11f, 14f, 17f, 20f, 22f, 25f, 28f};
			anc1StandbyTimes = new float[]{7.2f, 14f, 22f, 29f, 36f, 43f, 50f, 58f, 65f, 72f};
			anc3ListenTimes = new float[]{3.2f, 6.4f, 9.6f, 13f, 16f, 19f, 22f, 26f, 29f, 32f};
			anc3StandbyTimes = new float[]{2.3f, 4.6f, 6.9f, 9.2f, 12f, 14f, 16f, 18f, 21f, 23f};
			// chargeTimes runs down from 135 to 0, so the last entry, level 10, gives a zero
			// remaining charge time.
			chargeTimes = new float[]{135f, 120f, 105f, 90f, 75f, 60f, 45f, 30f, 15f, 0f};

		}else if (earTypeValue == 5){
			// Types 5 and 250 keep separate listen tables per ear mode (mode1 or mode2) and per
			// ANC value 0 to 4, while the standby tables are shared by both modes.
			mode1Anc1ListenTimes = new float[]{1.9f, 3.7f, 5.5f, 7.4f, 9.2f, 11f, 13f, 15f, 17f, 19f};
			mode1Anc2ListenTimes = new float[]{1.9f, 3.7f, 5.5f, 7.4f, 9.2f, 11f, 13f, 15f, 17f, 19f};
			mode1Anc3ListenTimes = new float[]{2f, 4f, 6f, 8f, 10f, 12f, 14f, 16f, 18f, 20f};
			mode1Anc4ListenTimes = new float[]{2.3f, 4.5f, 6.8f, 9f, 11f, 14f, 16f, 18f, 20f, 23f};
			mode1Anc0ListenTimes = new float[]{2.5f, 5f, 7.6f, 10f, 13f, 15f, 18f, 20f, 23f, 25f};

			mode2Anc1ListenTimes = new float[]{2.3f, 4.6f, 6.9f, 9.2f, 12f, 14f, 16f, 18f, 21f, 23f};
			mode2Anc2ListenTimes = new float[]{2.3f, 4.6f, 6.9f, 9.2f, 12f, 14f, 16f, 18f, 21f, 23f};
			mode2Anc3ListenTimes = new float[]{2.6f, 5.1f, 7.7f, 10f, 13f, 15f, 18f, 20f, 23f, 26f};
			mode2Anc4ListenTimes = new float[]{3f, 6f, 9f, 12f, 15f, 18f, 21f, 24f, 27f, 30f};
			mode2Anc0ListenTimes = new float[]{3.4f, 6.8f, 10f, 14f, 17f, 20f, 24f, 27f, 31f, 34f};
			
			anc1StandbyTimes2 = new float[]{105f, 211f, 316f, 422f, 527f, 633f, 738f, 844f, 949f, 1055f};
			anc2StandbyTimes2 = new float[]{105f, 211f, 316f, 422f, 527f, 633f, 738f, 844f, 949f, 1055f};
			anc3StandbyTimes2 = new float[]{105f, 211f, 316f, 422f, 527f, 633f, 738f, 844f, 949f, 1055f};

			anc4StandbyTimes = new float[]{105f, 211f, 316f, 422f, 527f, 633f, 738f, 844f, 949f, 1055f};
			anc0StandbyTimes = new float[]{105f, 211f, 316f, 422f, 527f, 633f, 738f, 844f, 949f, 1055f};
			chargeTimes = new float[]{135f, 120f, 105f, 90f, 75f, 60f, 45f, 30f, 15f, 0f};


		}else if(earTypeValue == 250){
			mode1Anc1ListenTimes = new float[]{1.9f, 3.8f, 5.6f, 7.5f, 9.4f, 11f, 13f, 15f, 17f, 19f};
			mode1Anc2ListenTimes = new float[]{2.3f, 4.6f, 6.9f, 9.2f, 11f, 14f, 16f, 18f, 21f, 23f};
			mode1Anc3ListenTimes = new float[]{2.5f, 5f, 7.5f, 10f, 13f, 15f, 18f, 20f, 23f, 25f};
			mode1Anc4ListenTimes = new float[]{2.3f, 4.6f, 6.9f, 9.2f, 11f, 14f, 16f, 18f, 21f, 23f};
			mode1Anc0ListenTimes = new float[]{2.5f, 5f, 7.6f, 10f, 13f, 15f, 18f, 20f, 23f, 26f};
			mode2Anc1ListenTimes = new float[]{2.2f, 4.3f, 6.5f, 8.7f, 11f, 13f, 15f, 17f, 19f, 22f};
			mode2Anc2ListenTimes = new float[]{2.3f, 4.6f, 6.9f, 9.2f, 12f, 14f, 16f, 18f, 21f, 23f};
			mode2Anc3ListenTimes = new float[]{2.4f,  4.9f, 7.3f, 9.7f, 12f, 15f, 17f, 20f, 22f, 24f};
			mode2Anc4ListenTimes = new float[]{2.3f, 4.6f, 6.9f, 9.2f, 12f, 14f, 16f, 18f, 21f, 23f};
			mode2Anc0ListenTimes = new float[]{ 2.6f, 5.3f, 8f, 11f, 13f, 16f, 19f, 21f, 24f, 26f};
			anc1StandbyTimes2 = new float[]{29f, 58f, 87f, 116f, 145f, 174f, 203f, 232f, 261f, 290f};
			anc2StandbyTimes2 = new float[]{29f, 58f, 87f, 116f, 145f, 174f, 203f, 232f, 261f, 290f};
			anc3StandbyTimes2 = new float[]{29f, 58f, 87f, 116f, 145f, 174f, 203f, 232f, 261f, 290f};
			anc4StandbyTimes = new float[]{29f, 58f, 87f, 116f, 145f, 174f, 203f, 232f, 261f, 290f};
			anc0StandbyTimes = new float[]{29f, 58f, 87f, 116f, 145f, 174f, 203f, 232f, 261f, 290f};
			chargeTimes = new float[]{135f, 120f, 105f, 90f, 75f, 60f, 45f, 30f, 15f, 0f};

		} else if (earTypeValue == 8) {
			// Types 8 and 247 have no ear-mode split; refreshElectricity reads the *ListenTimes8
			// tables by ANC value 0 to 4.
			anc1ListenTimes8 = new float[]{2.2f, 4.4f, 6.6f, 8.8f, 11f, 13f, 15f, 18f, 20f, 22f};
			anc2ListenTimes8 = new float[]{2.2f, 4.4f, 6.6f, 8.8f, 11f, 13f, 15f, 18f, 20f, 22f};
			anc3ListenTimes8 = new float[]{2.4f, 4.8f, 7.2f, 9.7f, 12f, 15f, 17f, 19f, 22f, 24f};
			anc4ListenTimes8 = new float[]{2.9f, 5.7f, 8.6f, 11f, 14f, 17f, 20f, 23f, 26f, 29f};
			anc0ListenTimes8 = new float[]{3.3f, 6.5f, 9.8f, 13f, 16f, 20f, 23f, 26f, 30f, 33f};

			anc1StandbyTimes2 = new float[]{105f, 211f, 316f, 422f, 527f, 633f, 738f, 844f, 949f, 1055f};
			anc2StandbyTimes2 = new float[]{105f, 211f, 316f, 422f, 527f, 633f, 738f, 844f, 949f, 1055f};
			anc3StandbyTimes2 = new float[]{105f, 211f, 316f, 422f, 527f, 633f, 738f, 844f, 949f, 1055f};

			anc4StandbyTimes = new float[]{105f, 211f, 316f, 422f, 527f, 633f, 738f, 844f, 949f, 1055f};
			anc0StandbyTimes = new float[]{105f, 211f, 316f, 422f, 527f, 633f, 738f, 844f, 949f, 1055f};
			chargeTimes = new float[]{135f, 120f, 105f, 90f, 75f, 60f, 45f, 30f, 15f, 0f};
		} else if (earTypeValue == 247) {


			anc1ListenTimes8 = new float[]{2.2f, 4.5f, 6.8f, 9f, 11f, 13f, 16f, 18f, 20f, 22f};
			anc2ListenTimes8 = new float[]{2.3f, 4.6f, 6.9f, 9.2f, 12f, 14f, 16f, 18f, 21f, 23f};
			anc3ListenTimes8 = new float[]{2.4f, 4.9f, 7.3f, 9.8f, 12f, 15f, 17f, 20f, 22f, 25f};
			anc4ListenTimes8 = new float[]{2.3f, 4.6f, 6.9f, 9.2f, 12f, 14f, 16f, 18f, 21f, 23f};
			anc0ListenTimes8 = new float[]{2.8f, 5.6f, 8.3f, 11f, 14f, 17f, 19f, 22f, 25f, 28f};

			anc1StandbyTimes2 = new float[]{105f, 211f, 316f, 422f, 527f, 633f, 738f, 844f, 949f, 1055f};
			anc2StandbyTimes2 = new float[]{105f, 211f, 316f, 422f, 527f, 633f, 738f, 844f, 949f, 1055f};
			anc3StandbyTimes2 = new float[]{105f, 211f, 316f, 422f, 527f, 633f, 738f, 844f, 949f, 1055f};
			anc4StandbyTimes = new float[]{105f, 211f, 316f, 422f, 527f, 633f, 738f, 844f, 949f, 1055f};
			anc0StandbyTimes = new float[]{105f, 211f, 316f, 422f, 527f, 633f, 738f, 844f, 949f, 1055f};
			chargeTimes = new float[]{135f, 120f, 105f, 90f, 75f, 60f, 45f, 30f, 15f, 0f};
		} else if (earTypeValue == 9) {
			// Type 9 gets the same values as type 2, but refreshElectricity reads only the anc2
			// pair for it.
			anc2ListenTimes = new float[]{3.2f, 6.4f, 9.6f, 13f, 16f, 19f, 22f, 26f, 29f, 32f};
			anc2StandbyTimes = new float[]{62f, 123f, 185f, 246f, 308f, 370f, 431f, 493f, 554f, 616f};
			anc1ListenTimes = new float[]{2.8f, 5.6f, 8.4f, 11f, 14f, 17f, 20f, 22f, 25f, 28f};
			anc1StandbyTimes = new float[]{7.2f, 14f, 22f, 29f, 36f, 43f, 50f, 58f, 65f, 72f};
			anc3ListenTimes = new float[]{3.2f, 6.4f, 9.6f, 13f, 16f, 19f, 22f, 26f, 29f, 32f};
			anc3StandbyTimes = new float[]{2.3f, 4.6f, 6.9f, 9.2f, 12f, 14f, 16f, 18f, 21f, 23f};
			chargeTimes = new float[]{135f, 120f, 105f, 90f, 75f, 60f, 45f, 30f, 15f, 0f};

		}
		linkButton.setOnClickListener(clickListener);
		linkButton2.setOnClickListener(clickListener);

		// Types 6, 7 and 11 appear in none of the branches above, so this block is the only place
		// their tables and chargeTimes are set; they also use the text layout (sixLayout) instead
		// of the arc layout (twoFiveLayout).
		if (earTypeValue == 6 || earTypeValue == 7 || earTypeValue == 11) {
			twoFiveLayout.setVisibility(View.GONE);
			sixLayout.setVisibility(View.VISIBLE);

			if (earTypeValue == 6 ) {
				hoursMode6 = new float[]{0.6f, 1.2f, 1.8f, 2.4f, 3.0f, 3.6f, 4.2f, 4.8f, 5.4f, 6.0f};
				standbyTimesMode6 = new float[]{14f, 29f, 43f, 58f, 72f, 86f, 101f, 115f, 130f, 144f};
				// These types get a shorter charge table, 81 down to 0 in steps of 9.
				chargeTimes = new float[]{81f, 72f, 63f, 54f, 45f, 36f, 27f, 18f, 9f, 0f};

			} else if(earTypeValue == 11 ) {
				hoursMode6 = new float[]{1.1f, 2.2f, 3.3f, 4.4f, 5.5f, 6.6f, 7.7f, 8.8f, 9.9f, 11.0f};
				standbyTimesMode6 = new float[]{93f, 187f, 280f, 373f, 467f, 560f, 653f, 746f, 840f, 933f};
				chargeTimes = new float[]{81f, 72f, 63f, 54f, 45f, 36f, 27f, 18f, 9f, 0f};
			}else {
				// Type 7 has two listen tables; refreshElectricity takes hoursMode7Alt when the
				// ear mode is 2, otherwise hoursMode7Normal.
				hoursMode7Normal = new float[]{0.6f, 1.2f, 1.8f, 2.4f, 3.0f, 3.6f, 4.2f, 4.8f, 5.4f, 6.0f};
				hoursMode7Alt = new float[]{0.9f, 1.8f, 2.7f, 3.6f, 4.5f, 5.4f, 6.3f, 7.2f, 8.1f, 9.0f};
				standbyTimesMode7 = new float[]{14f, 29f, 43f, 58f, 72f, 86f, 101f, 115f, 130f, 144f};
				chargeTimes = new float[]{81f, 72f, 63f, 54f, 45f, 36f, 27f, 18f, 9f, 0f};
			}
		}else {
			twoFiveLayout.setVisibility(View.VISIBLE);
			sixLayout.setVisibility(View.GONE);
		}
	}
	
	
	
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// onDestroyView runs before onDestroy in the fragment lifecycle, so elcArcView is still
		// set here; onDestroy clears it afterwards.
		elcArcView.animationDestory();
	}

	/**
	 * Tables for types 2 and 9; every table in this block is indexed by battery level minus one.
	 */
	private float[] anc2ListenTimes = null;
	private float[] anc2StandbyTimes = null;

	private float[] anc1ListenTimes = null;
	private float[] anc1StandbyTimes = null;

	private float[] anc3ListenTimes = null;
	private float[] anc3StandbyTimes = null;

	/**
	 * Listen tables for types 5 and 250 in ear mode 1, one per ANC value.
	 */
	private float[] mode1Anc1ListenTimes = null;
	private float[] mode1Anc2ListenTimes = null;
	private float[] mode1Anc3ListenTimes = null;
	private float[] mode1Anc4ListenTimes = null;
	private float[] mode1Anc0ListenTimes = null;

	/**
	 * Listen tables for types 5 and 250 in ear mode 2.
	 */
	private float[] mode2Anc1ListenTimes = null;
	private float[] mode2Anc2ListenTimes = null;
	private float[] mode2Anc3ListenTimes = null;
	private float[] mode2Anc4ListenTimes = null;
	private float[] mode2Anc0ListenTimes = null;

	/**
	 * Listen tables for types 8 and 247, one per ANC value.
	 */
	private float[] anc1ListenTimes8 = null;
	private float[] anc2ListenTimes8 = null;
	private float[] anc3ListenTimes8 = null;
	private float[] anc4ListenTimes8 = null;
	private float[] anc0ListenTimes8 = null;

	/**
	 * Standby tables shared by types 5, 250, 8 and 247 and keyed by ANC value; the name suffix
	 * differs only to keep them apart from the type 2 and 9 fields.
	 */
	private float[] anc1StandbyTimes2 = null;
	private float[] anc2StandbyTimes2 = null;
	private float[] anc3StandbyTimes2 = null;
	private float[] anc4StandbyTimes = null;
	private float[] anc0StandbyTimes = null;

	/**
	 * Tables for the text layout: hoursMode6 and standbyTimesMode6 serve types 6 and 11, and the
	 * Mode7 fields serve type 7.
	 */
	private float[] hoursMode6 = null;
	private float[] standbyTimesMode6 = null;
	private float[] hoursMode7Normal = null;
	private float[] hoursMode7Alt = null;
	private float[] standbyTimesMode7 = null;

	/**
	 * Filled by every initData branch and read by every refreshElectricity branch, plus
	 * setEleChage.
	 */
	private float[] chargeTimes = null;

	/**
	 * Expects value to be the battery level from DeviceInfo, 0 to 10; levels 1 to 10 become table
	 * indexes 0 to 9. The arc-layout types (2, 5, 250, 8, 247, 9) only push times into elcArcView.
	 * The text-layout types (6, 11, 7) write labels, charging hints and arc colors themselves.
	 */
	private void refreshElectricity(int value) {
		// Returns early when the connected device is a different type, because its tables were
		// never filled for this fragment.
		if (earTypeValue != DeviceState.getEarType()) {
			return;
		}

		// Level 0 gives -1, which every branch below excludes, so a zero level only reaches the
		// final setProgress(0).
		int iValue = value - 1;
		// elcArcView is nulled in onDestroy, so a late call after destruction stops here.
		if (elcArcView == null) return;
		DeviceInfo deviceInfo = FiilManager.getInstance().getDeviceInfo();
		if (deviceInfo.isGaiaConnect() && iValue != -1 && earTypeValue == 2) {

			// Only ANC values 1, 2 and 3 have tables for type 2; any other value leaves the arc
			// times unchanged.
			switch (deviceInfo.getAnc()) {
				case 2:
					elcArcView.setListenTime(anc2ListenTimes[iValue]);
					elcArcView.setStandbyTime(anc2StandbyTimes[iValue]);
					elcArcView.setChargTime(chargeTimes[iValue]);
					break;
				case 3:
					elcArcView.setListenTime(anc3ListenTimes[iValue]);
					elcArcView.setStandbyTime(anc3StandbyTimes[iValue]);
					elcArcView.setChargTime(chargeTimes[iValue]);
					break;
				case 1:
					elcArcView.setListenTime(anc1ListenTimes[iValue]);
					elcArcView.setStandbyTime(anc1StandbyTimes[iValue]);
					elcArcView.setChargTime(chargeTimes[iValue]);
					break;
			}


		} else if (deviceInfo.isGaiaConnect() && iValue != -1 && earTypeValue == 5) {

			// The ear mode picks the mode1 or mode2 listen table, but the standby table for a
			// given ANC value is the same in both modes; ear modes other than 1 or 2 set nothing.
			if(deviceInfo.getEarMode() == 1){
				int anc = FiilManager.getInstance().getDeviceInfo().getAnc();
				switch (anc) {

					case 0:
						elcArcView.setListenTime(mode1Anc0ListenTimes[iValue]);
						elcArcView.setStandbyTime(anc0StandbyTimes[iValue]);
						elcArcView.setChargTime(chargeTimes[iValue]);
						break;
					case 1:
						elcArcView.setListenTime(mode1Anc1ListenTimes[iValue]);
						elcArcView.setStandbyTime(anc1StandbyTimes2[iValue]);
						elcArcView.setChargTime(chargeTimes[iValue]);
						break;
					case 2:
						elcArcView.setListenTime(mode1Anc2ListenTimes[iValue]);
						elcArcView.setStandbyTime(anc2StandbyTimes2[iValue]);
						elcArcView.setChargTime(chargeTimes[iValue]);
						break;
					case 3:
						elcArcView.setListenTime(mode1Anc3ListenTimes[iValue]);
						elcArcView.setStandbyTime(anc3StandbyTimes2[iValue]);
						elcArcView.setChargTime(chargeTimes[iValue]);
						break;
					case 4:
						elcArcView.setListenTime(mode1Anc4ListenTimes[iValue]);
						elcArcView.setStandbyTime(anc4StandbyTimes[iValue]);
						elcArcView.setChargTime(chargeTimes[iValue]);
						break;
				}
			}else if(deviceInfo.getEarMode() == 2){
				switch (deviceInfo.getAnc()) {

					case 0:
						elcArcView.setListenTime(mode2Anc0ListenTimes[iValue]);
						elcArcView.setStandbyTime(anc0StandbyTimes[iValue]);
						elcArcView.setChargTime(chargeTimes[iValue]);
						break;
					case 1:
						elcArcView.setListenTime(mode2Anc1ListenTimes[iValue]);
						elcArcView.setStandbyTime(anc1StandbyTimes2[iValue]);
						elcArcView.setChargTime(chargeTimes[iValue]);
						break;
					case 2:
						elcArcView.setListenTime(mode2Anc2ListenTimes[iValue]);
						elcArcView.setStandbyTime(anc2StandbyTimes2[iValue]);
						elcArcView.setChargTime(chargeTimes[iValue]);
						break;
					case 3:
						elcArcView.setListenTime(mode2Anc3ListenTimes[iValue]);
						elcArcView.setStandbyTime(anc3StandbyTimes2[iValue]);
						elcArcView.setChargTime(chargeTimes[iValue]);
						break;
					case 4:
						elcArcView.setListenTime(mode2Anc4ListenTimes[iValue]);
						elcArcView.setStandbyTime(anc4StandbyTimes[iValue]);
						elcArcView.setChargTime(chargeTimes[iValue]);
						break;
				}
			}

		} else if(deviceInfo.isGaiaConnect() && iValue != -1 && earTypeValue == 250){
			LogUtils.i(" typeEar ______ setElectricity " + iValue);

			if(deviceInfo.getEarMode() == 1){
				int anc = FiilManager.getInstance().getDeviceInfo().getAnc();
				switch (anc) {

					case 0:
						elcArcView.setListenTime(mode1Anc0ListenTimes[iValue]);
						elcArcView.setStandbyTime(anc0StandbyTimes[iValue]);
						elcArcView.setChargTime(chargeTimes[iValue]);
						break;
					case 1:
						elcArcView.setListenTime(mode1Anc1ListenTimes[iValue]);
						elcArcView.setStandbyTime(anc1StandbyTimes2[iValue]);
						elcArcView.setChargTime(chargeTimes[iValue]);
						break;
					case 2:
						elcArcView.setListenTime(mode1Anc2ListenTimes[iValue]);
						elcArcView.setStandbyTime(anc2StandbyTimes2[iValue]);
						elcArcView.setChargTime(chargeTimes[iValue]);
						break;
					case 3:
						elcArcView.setListenTime(mode1Anc3ListenTimes[iValue]);
						elcArcView.setStandbyTime(anc3StandbyTimes2[iValue]);
						elcArcView.setChargTime(chargeTimes[iValue]);
						break;
					case 4:
						elcArcView.setListenTime(mode1Anc4ListenTimes[iValue]);
						elcArcView.setStandbyTime(anc4StandbyTimes[iValue]);
						elcArcView.setChargTime(chargeTimes[iValue]);
						break;
				}
			}else if(deviceInfo.getEarMode() == 2){
				switch (deviceInfo.getAnc()) {

					case 0:
						elcArcView.setListenTime(mode2Anc0ListenTimes[iValue]);
						elcArcView.setStandbyTime(anc0StandbyTimes[iValue]);
						elcArcView.setChargTime(chargeTimes[iValue]);
						break;
					case 1:
						elcArcView.setListenTime(mode2Anc1ListenTimes[iValue]);
						elcArcView.setStandbyTime(anc1StandbyTimes2[iValue]);
						elcArcView.setChargTime(chargeTimes[iValue]);
						break;
					case 2:
						elcArcView.setListenTime(mode2Anc2ListenTimes[iValue]);
						elcArcView.setStandbyTime(anc2StandbyTimes2[iValue]);
						elcArcView.setChargTime(chargeTimes[iValue]);
						break;
					case 3:
						elcArcView.setListenTime(mode2Anc3ListenTimes[iValue]);
						elcArcView.setStandbyTime(anc3StandbyTimes2[iValue]);
						elcArcView.setChargTime(chargeTimes[iValue]);
						break;
					case 4:
						elcArcView.setListenTime(mode2Anc4ListenTimes[iValue]);
						elcArcView.setStandbyTime(anc4StandbyTimes[iValue]);
						elcArcView.setChargTime(chargeTimes[iValue]);
						break;
				}
			}

		} else if (deviceInfo.isGaiaConnect() && iValue != -1 && earTypeValue == 8) {
			switch (deviceInfo.getAnc()) {

				case 0:
					elcArcView.setListenTime(anc0ListenTimes8[iValue]);
					elcArcView.setStandbyTime(anc0StandbyTimes[iValue]);
					elcArcView.setChargTime(chargeTimes[iValue]);
					break;
				case 1:
					elcArcView.setListenTime(anc1ListenTimes8[iValue]);
					elcArcView.setStandbyTime(anc1StandbyTimes2[iValue]);
					elcArcView.setChargTime(chargeTimes[iValue]);
					break;
				case 2:
					elcArcView.setListenTime(anc2ListenTimes8[iValue]);
					elcArcView.setStandbyTime(anc2StandbyTimes2[iValue]);
					elcArcView.setChargTime(chargeTimes[iValue]);
					break;
				case 3:
					elcArcView.setListenTime(anc3ListenTimes8[iValue]);
					elcArcView.setStandbyTime(anc3StandbyTimes2[iValue]);
					elcArcView.setChargTime(chargeTimes[iValue]);
					break;
				case 4:
					elcArcView.setListenTime(anc4ListenTimes8[iValue]);
					elcArcView.setStandbyTime(anc4StandbyTimes[iValue]);
					elcArcView.setChargTime(chargeTimes[iValue]);
					break;
			}
		} else if (deviceInfo.isGaiaConnect() && iValue != -1 && earTypeValue == 247) {
			switch (deviceInfo.getAnc()) {

				case 0:
					elcArcView.setListenTime(anc0ListenTimes8[iValue]);
					elcArcView.setStandbyTime(anc0StandbyTimes[iValue]);
					elcArcView.setChargTime(chargeTimes[iValue]);
					break;
				case 1:
					elcArcView.setListenTime(anc1ListenTimes8[iValue]);
					elcArcView.setStandbyTime(anc1StandbyTimes2[iValue]);
					elcArcView.setChargTime(chargeTimes[iValue]);
					break;
				case 2:
					elcArcView.setListenTime(anc2ListenTimes8[iValue]);
					elcArcView.setStandbyTime(anc2StandbyTimes2[iValue]);
					elcArcView.setChargTime(chargeTimes[iValue]);
					break;
				case 3:
					elcArcView.setListenTime(anc3ListenTimes8[iValue]);
					elcArcView.setStandbyTime(anc3StandbyTimes2[iValue]);
					elcArcView.setChargTime(chargeTimes[iValue]);
					break;
				case 4:
					elcArcView.setListenTime(anc4ListenTimes8[iValue]);
					elcArcView.setStandbyTime(anc4StandbyTimes[iValue]);
					elcArcView.setChargTime(chargeTimes[iValue]);
					break;
			}
		} else if (deviceInfo.isGaiaConnect() && iValue != -1 && earTypeValue == 6) {
			// Appending "0" turns the level into a percentage label: level 5 (iValue 4) shows
			// "50".
			powerText.setText((iValue + 1) + "0");
			lowPowerText.setVisibility(View.GONE);

			// Values below 10 are printed as floats, keeping the decimal ("9.9"); larger ones are
			// cut to an int, so type 11 at level 10 shows 11.0 as "11".
			if (hoursMode6[iValue] < 10) {
				musicTimeText.setText(hoursMode6[iValue] + getString(R.string.hour));
			} else {
				int intType = (int) hoursMode6[iValue];
				musicTimeText.setText(intType + getString(R.string.hour));
			}
			// Standby hours are always cut to an int: type 6 at level 3 shows 43.
			int intHoursMode6 = (int) standbyTimesMode6[iValue];
			stepTimeText.setText(intHoursMode6 + getString(R.string.hour));

			// While charging, the time rows are hidden and a hint with the remaining charge time
			// takes their place.
			if (FiilManager.getInstance().getDeviceInfo().getBatteryCharge()) {

				// Level 1 replaces the percentage with the low-battery text; for type 6 the hint
				// is filled with chargeTimes[0] = 81.
				if (iValue + 1 == 1) {

					powerText.setText((getString(R.string.low_ele)));
					powerPercentText.setVisibility(View.GONE);

					// The float entry is cut to an int and turned into a string before it is
					// passed to String.format, so the format in charging_finish receives text.
					int cursecond = (int) chargeTimes[iValue];
					String temp = "" + cursecond;
					String chargTip = String.format(getString(R.string.charging_finish), temp);

					powerStatusText.setText(getString(R.string.charging));
					timeLayout.setVisibility(View.GONE);
					powerStatusText.setVisibility(View.VISIBLE);

					lowPowerText.setVisibility(View.VISIBLE);
					lowPowerText.setText((chargTip));


				} else {
					powerText.setText((iValue + 1) + "0");
					powerPercentText.setVisibility(View.VISIBLE);
					int cursecond = (int) chargeTimes[iValue];
					String temp = "" + cursecond;
					String chargTip = String.format(getString(R.string.charging_finish), temp);
					// At level 10 chargeTimes holds 0, so the remaining-time hint is replaced:
					// with charging_success when the VoiceConfig language contains "zh_",
					// otherwise with an empty string.
					if(iValue+1 == 10){
						String language = VoiceConfig.getInstance().
								getLanager(activity);
						if (language.contains("zh_")) {
							chargTip = (getString(R.string.charging_success));
						} else {
							chargTip = ("");
						}
					}
					powerStatusText.setText(getString(R.string.charging));
					timeLayout.setVisibility(View.GONE);
					powerStatusText.setVisibility(View.VISIBLE);
					lowPowerText.setVisibility(View.VISIBLE);
					lowPowerText.setText((chargTip));

				}


			} else {
				// Not charging: level 1 shows a charge prompt and hides the time rows; any higher
				// level shows the time rows with the widget_soc label.
				if (iValue + 1 == 1) {

					powerText.setText((getString(R.string.low_ele)));
					powerPercentText.setVisibility(View.GONE);

					powerStatusText.setText(getString(R.string.please_charging));
					lowPowerText.setVisibility(View.VISIBLE);
					lowPowerText.setText(getString(R.string.ele_low_10));
					timeLayout.setVisibility(View.GONE);
				} else {
					powerStatusText.setText(getString(R.string.widget_soc));
					timeLayout.setVisibility(View.VISIBLE);
					lowPowerText.setVisibility(View.GONE);
				}
			}
			// Passes the level 1 to 10, which picks the arc palette and sets the sweep to level ×
			// 10.
			updateArcColors(iValue + 1);
		} else if (deviceInfo.isGaiaConnect() && iValue != -1 && earTypeValue == 11) {
			powerText.setText((iValue + 1) + "0");
			lowPowerText.setVisibility(View.GONE);

			if (hoursMode6[iValue] < 10) {
				musicTimeText.setText(hoursMode6[iValue] + getString(R.string.hour));
			} else {
				int intType = (int) hoursMode6[iValue];
				musicTimeText.setText(intType + getString(R.string.hour));
			}
			int intHoursMode6 = (int) standbyTimesMode6[iValue];
			stepTimeText.setText(intHoursMode6 + getString(R.string.hour));

			if (FiilManager.getInstance().getDeviceInfo().getBatteryCharge()) {

				if (iValue + 1 == 1) {

					powerText.setText((getString(R.string.low_ele)));
					powerPercentText.setVisibility(View.GONE);

					int cursecond = (int) chargeTimes[iValue];
					String temp = "" + cursecond;
					String chargTip = String.format(getString(R.string.charging_finish), temp);

					powerStatusText.setText(getString(R.string.charging));
					timeLayout.setVisibility(View.GONE);
					powerStatusText.setVisibility(View.VISIBLE);

					lowPowerText.setVisibility(View.VISIBLE);
					lowPowerText.setText((chargTip));


				} else {
					powerText.setText((iValue + 1) + "0");
					powerPercentText.setVisibility(View.VISIBLE);
					int cursecond = (int) chargeTimes[iValue];
					String temp = "" + cursecond;
					String chargTip = String.format(getString(R.string.charging_finish), temp);
					if(iValue+1 == 10){
						String language = VoiceConfig.getInstance().
								getLanager(activity);
						if (language.contains("zh_")) {
							chargTip = (getString(R.string.charging_success));
						} else {
							chargTip = ("");
						}
					}
					powerStatusText.setText(getString(R.string.charging));
					timeLayout.setVisibility(View.GONE);
					powerStatusText.setVisibility(View.VISIBLE);
					lowPowerText.setVisibility(View.VISIBLE);
					lowPowerText.setText((chargTip));

				}


			} else {
				if (iValue + 1 == 1) {

					powerText.setText((getString(R.string.low_ele)));
					powerPercentText.setVisibility(View.GONE);

					powerStatusText.setText(getString(R.string.please_charging));
					lowPowerText.setVisibility(View.VISIBLE);
					lowPowerText.setText(getString(R.string.ele_low_10));
					timeLayout.setVisibility(View.GONE);
				} else {
					powerStatusText.setText(getString(R.string.widget_soc));
					timeLayout.setVisibility(View.VISIBLE);
					lowPowerText.setVisibility(View.GONE);
				}
			}
			updateArcColors(iValue + 1);
		} else if (deviceInfo.isGaiaConnect() && iValue != -1 && earTypeValue == 7) {
			powerText.setText((iValue + 1) + "0");
			lowPowerText.setVisibility(View.GONE);

			if (deviceInfo.getEarMode() == 2) {
				musicTimeText.setText(hoursMode7Alt[iValue] + getString(R.string.hour));
			} else {
				musicTimeText.setText(hoursMode7Normal[iValue] + getString(R.string.hour));
			}

			// Standby is cut to an int the same way as for type 6: level 10 gives 144.
			int intHours = (int) standbyTimesMode7[iValue];
			stepTimeText.setText(intHours + getString(R.string.hour));

			if (FiilManager.getInstance().getDeviceInfo().getBatteryCharge()) {

				if (iValue + 1 == 1) {

					powerText.setText((getString(R.string.low_ele)));
					powerPercentText.setVisibility(View.GONE);

					int cursecond = (int) chargeTimes[iValue];
					String temp = "" + cursecond;
					String chargTip = String.format(getString(R.string.charging_finish), temp);

					powerStatusText.setText(getString(R.string.charging));
					timeLayout.setVisibility(View.GONE);
					powerStatusText.setVisibility(View.VISIBLE);

					lowPowerText.setVisibility(View.VISIBLE);
					lowPowerText.setText((chargTip));

				} else {
					powerText.setText((iValue + 1) + "0");
					powerPercentText.setVisibility(View.VISIBLE);
					int cursecond = (int) chargeTimes[iValue];
					String temp = "" + cursecond;
					String chargTip = String.format(getString(R.string.charging_finish), temp);
					if(iValue+1 == 10){
						String language = VoiceConfig.getInstance().
								getLanager(activity);
						if (language.contains("zh_")) {
							chargTip = (getString(R.string.charging_success));
						} else {
							chargTip = ("");
						}
					}
					powerStatusText.setText(getString(R.string.charging));
					timeLayout.setVisibility(View.GONE);
					powerStatusText.setVisibility(View.VISIBLE);
					lowPowerText.setVisibility(View.VISIBLE);
					lowPowerText.setText((chargTip));

				}


			} else {
				if (iValue + 1 == 1) {

					powerText.setText((getString(R.string.low_ele)));
					powerPercentText.setVisibility(View.GONE);

					powerStatusText.setText(getString(R.string.please_charging));
					lowPowerText.setVisibility(View.VISIBLE);
					lowPowerText.setText(getString(R.string.ele_low_10));
					timeLayout.setVisibility(View.GONE);
				} else {
					powerStatusText.setText(getString(R.string.widget_soc));
					timeLayout.setVisibility(View.VISIBLE);
					lowPowerText.setVisibility(View.GONE);
				}
			}
			updateArcColors(iValue + 1);
		} else if (FiilManager.getInstance().getDeviceInfo().isGaiaConnect() && iValue != -1 && earTypeValue == 9) {
			elcArcView.setListenTime(anc2ListenTimes[iValue]);
			elcArcView.setStandbyTime(anc2StandbyTimes[iValue]);
			elcArcView.setChargTime(chargeTimes[iValue]);
		}

		// Runs for every type that passes the checks above, so the arc shows level × 10, for
		// example 70 at level 7, and 0 for level 0.
		elcArcView.setProgress((iValue + 1) * 10);
	}

	/**
	 * Safe to call before the views are injected or after onDestroy has cleared them, because of
	 * the null guard. The local earTypeValue below shadows the field: the local holds the live
	 * device type and this.earTypeValue holds the page's type.
	 */
	public void setEleInfo() {
		if (linkButton == null || scrollCircleView == null || zaoIcon == null || noElcIcon == null || energyStableText == null || energyBoostText == null || energyNormalText == null || elcArcView == null || zaoFrame == null || ancTextLayout == null) {
			return;
		}

		int earTypeValue = FiilManager.getInstance().getDeviceInfo().getEarType();
		if (FiilManager.getInstance().getDeviceInfo().isGaiaConnect() && this.earTypeValue == earTypeValue) {
			linkButton.setVisibility(View.GONE);
			scrollCircleView.setVisibility(View.VISIBLE);
			zaoIcon.setVisibility(View.VISIBLE);
			noElcIcon.setVisibility(View.GONE);
			// These arc-layout types hide the ANC labels, the scroll circle and its frame even
			// while connected, so only the arc view remains.
			if (earTypeValue == 8 || earTypeValue == 5 || earTypeValue == 247 || earTypeValue == 250 || earTypeValue == 9) {
				energyStableText.setVisibility(View.GONE);
				energyBoostText.setVisibility(View.GONE);
				energyNormalText.setVisibility(View.GONE);
				zaoIcon.setVisibility(View.GONE);
				scrollCircleView.setVisibility(View.GONE);
				zaoFrame.setVisibility(View.GONE);
				ancTextLayout.setVisibility(View.GONE);
			}
			// Sets the second link button, the second no-battery icon and the center power block,
			// which the branch above leaves alone.
			applyConnectionState(true);
		} else {
			linkButton.setVisibility(View.VISIBLE);
			scrollCircleView.setVisibility(View.GONE);
			zaoIcon.setVisibility(View.GONE);
			noElcIcon.setVisibility(View.VISIBLE);
			energyStableText.setVisibility(View.GONE);
			energyBoostText.setVisibility(View.GONE);
			energyNormalText.setVisibility(View.GONE);
			zaoFrame.setVisibility(View.VISIBLE);
			ancTextLayout.setVisibility(View.VISIBLE);
			// Disconnected: both link buttons and no-battery icons are shown, and the arc colors
			// reset to the lowest palette at progress 0.
			applyConnectionState(false);
		}
		// The refresh and ANC label steps run in both states; each checks the type match again and
		// does nothing on a mismatch.
		refreshElectricity(FiilManager.getInstance().getDeviceInfo().getElectricity());
		setEleZaoInfo();
	}

	/**
	 * connected == true only toggles views; false also hides the time rows and low-battery hint
	 * and resets the color arc.
	 */
	private void applyConnectionState(boolean connected) {
		if (connected) {
			linkButton2.setVisibility(View.GONE);
			noElcIcon2.setVisibility(View.GONE);
			centerPowerLayout.setVisibility(View.VISIBLE);
		} else {
			linkButton2.setVisibility(View.VISIBLE);
			noElcIcon2.setVisibility(View.VISIBLE);
			centerPowerLayout.setVisibility(View.GONE);
			timeLayout.setVisibility(View.GONE);
			lowPowerText.setVisibility(View.GONE);
			updateArcColors(0);
		}
	}
	
	public void setEleZaoInfo() {
		// Skips the update when the fragment is not attached, since the label views may not be
		// usable then.
		if (!isAdded())
			return;
		if (FiilManager.getInstance().getDeviceInfo().isGaiaConnect() && this.earTypeValue == FiilManager.getInstance().getDeviceInfo().getEarType()) {
			// Types 8 and 247 leave the ANC labels as setEleInfo set them.
			if (earTypeValue == 8 || earTypeValue == 247 ) {
			} else {
				// All three labels are hidden first so that exactly one is visible for ANC 1 to 3;
				// any other ANC value leaves all three hidden and the scroll mode unchanged.
				energyStableText.setVisibility(View.GONE);
				energyBoostText.setVisibility(View.GONE);
				energyNormalText.setVisibility(View.GONE);
				switch (FiilManager.getInstance().getDeviceInfo().getAnc()) {
					case 1:
						energyBoostText.setVisibility(View.VISIBLE);
						scrollCircleView.setMode(ScrollCircleColorChange.Mode.ONE);
						break;
					case 2:
						energyNormalText.setVisibility(View.VISIBLE);
						scrollCircleView.setMode(ScrollCircleColorChange.Mode.THREE);
						break;
					case 3:
						energyStableText.setVisibility(View.VISIBLE);
						scrollCircleView.setMode(ScrollCircleColorChange.Mode.TWO);
						break;
				}
			}
		}
	}
	
	/**
	 * Called when the charge state changes. It refreshes the arc charge time for types 2 and 8,
	 * and re-runs setEleInfo for types 6 and 7 so their charging texts are rebuilt.
	 */
	public void setEleChage(){
		if(elcArcView != null) {
			int value = FiilManager.getInstance().getDeviceInfo().getElectricity() - 1;
			// Unlike refreshElectricity, level 0 is clamped to index 0, so a type 2 device at
			// level 0 shows chargeTimes[0] = 135.
			if (value < 0)
				value = 0;
			if (earTypeValue == 2) {
				elcArcView.setChargTime(chargeTimes[value]);
			} else if (earTypeValue == 8) {
				elcArcView.setChargTime(chargeTimes[value]);
			}
		}
		// Both paths re-run setEleInfo, which then reads getBatteryCharge itself inside
		// refreshElectricity.
		if (earTypeValue == 6 && FiilManager.getInstance().getDeviceInfo().getEarType() == 6) {
			if (FiilManager.getInstance().getDeviceInfo().getBatteryCharge()) {
				setEleInfo();
			}else{
				setEleInfo();
			}
		}
		if (earTypeValue == 7 && FiilManager.getInstance().getDeviceInfo().getEarType() == 7) {
			setEleInfo();
		}

	}

	@Override
	public void onPause() {

		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// setEleInfo already refreshes the level; the extra refreshElectricity call below repeats
		// the same work with the current electricity value.
		setEleInfo();
		refreshElectricity(FiilManager.getInstance().getDeviceInfo().getElectricity());
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	

	public void setCirProgress(int progress) {
		if (elcArcView != null) {
			elcArcView.setProgress(0);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing these views makes the null checks in setEleInfo, refreshElectricity and
		// setEleChage end any call that arrives after destruction.
		elcArcView = null;
		energyBoostText = null;
		energyNormalText = null;
		energyStableText = null;
		noElcIcon = null;
		zaoIcon = null;
		linkButton = null;
		scrollCircleView = null;

		// Clearing the tables is harmless for later calls only because the view checks above
		// return before any table is read.
		anc2StandbyTimes = null;
		anc2ListenTimes = null;
		anc3StandbyTimes = null;
		anc3ListenTimes = null;
		anc1StandbyTimes = null;
		anc1ListenTimes = null;
		chargeTimes = null;

		anc1ListenTimes8 = null;
		anc2ListenTimes8 = null;
		anc3ListenTimes8 = null;
		anc4ListenTimes8 = null;
		anc0ListenTimes8 = null;

		mode1Anc1ListenTimes = null;
		mode1Anc2ListenTimes = null;
		mode1Anc3ListenTimes = null;
		mode1Anc4ListenTimes = null;
		mode1Anc0ListenTimes = null;

		anc1StandbyTimes2 = null;
		anc2StandbyTimes2 = null;
		anc3StandbyTimes2 = null;
		anc4StandbyTimes = null;
		anc0StandbyTimes = null;

		mode2Anc1ListenTimes = null;
		mode2Anc2ListenTimes = null;
		mode2Anc3ListenTimes = null;
		mode2Anc4ListenTimes = null;
		mode2Anc0ListenTimes = null;

		hoursMode6 = null;
		standbyTimesMode6 = null;
		LogUtils.e("eleFragment_Destory()");
	}
	
	/**
	 * progress is the battery level 0 to 10: below 4 picks the first replacement palette
	 * (including 0 from the disconnected state), 4 to 7 the second, and 8 or more keeps the
	 * default array built on the next line.
	 */
	private void updateArcColors(int progress) {

		// The default palette has 15 stops, while the two replacements have 13; setArcColors
		// receives whichever array is chosen.
		int[] arcColors = new int[]{Color.parseColor("#a4e75b"), Color.parseColor("#afe852"), Color.parseColor("#bcea57"), Color.parseColor("#bdea51"), Color.parseColor("#b5e957"), Color.parseColor("#97e567"), Color.parseColor("#76e284"), Color.parseColor("#5fdf9a"), Color.parseColor("#42dcb6"), Color.parseColor("#2ed9c9"), Color.parseColor("#26d8d1"), Color.parseColor("#33dac5"), Color.parseColor("#5cdf9d"), Color.parseColor("#88e475"), Color.parseColor("#a4e75b")};
		// 1-3：红色
		// 4-7：黄色
		// 8-10：绿色
		if (progress < 4) {
			arcColors = new int[]{Color.parseColor("#fed164"), Color.parseColor("#fed164"), Color.parseColor("#fed164"), Color.parseColor("#fed164"), Color.parseColor("#fec65f"), Color.parseColor("#fe964b"), Color.parseColor("#fe6938"), Color.parseColor("#fe4227"), Color.parseColor("#fe3020"), Color.parseColor("#fe4327"), Color.parseColor("#fe8f48"), Color.parseColor("#feca61"), Color.parseColor("#fed164")};
		} else if (progress < 8) {
			arcColors = new int[]{Color.parseColor("#c5e612"), Color.parseColor("#b7ed0e"), Color.parseColor("#b0f10c"), Color.parseColor("#b8ed0f"), Color.parseColor("#d9dd17"), Color.parseColor("#e7d61b"), Color.parseColor("#f0d21d"), Color.parseColor("#f5cf1f"), Color.parseColor("#f9cd20"), Color.parseColor("#f6cf1f"), Color.parseColor("#e7d61b"), Color.parseColor("#d7de17"), Color.parseColor("#c5e612")};
		}

		sweepCircleView.setArcColors(arcColors);
		// Converts level to percent: level 6 sets the sweep to 60 with the second palette.
		sweepCircleView.setProgress(progress * 10);
	}
}
