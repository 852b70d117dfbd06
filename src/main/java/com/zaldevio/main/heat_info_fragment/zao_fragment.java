/*
 * Fragment that shows three mode buttons and a BeatCircleColumnView for one ear type. The selected
 * mode is marked by disabling its button. On each start, setZaoInfo uses the device's anc value
 * when the device's ear type equals mEarType (and, without a GAIA link, only when anc is
 * non-zero); otherwise it uses currentMode. applyMode then updates the buttons and the animation.
 * A click stores its mode in currentMode, and dispatchMode either hands it to
 * MainActivity.setJiangzao or applies it locally. applyMode also writes a log entry through
 * MainActivity whose code depends on whether a click caused the change.
 */
package com.zaldevio.main.heat_info_fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.zaldevio.global.MainActivity;
import com.zaldevio.global.R;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.utils.LogUtils;
import com.zaldevio.utils.SingleClickListener;
import com.zaldevio.utils.SnackBarHelper;
import com.zaldevio.view.BeatCircleColumnView;
import com.lorvinor.burn.BurnState;

import org.xutils.view.annotation.ViewInject;

public class zao_fragment extends BaseInfoFragment {

	/**
	 * Mode last chosen by a click (1, 2 or 3 from the three buttons). It starts at 1 to match the
	 * button disabled in initData, and it is the fallback whenever the device's own value is not
	 * used.
	 */
	private int currentMode = 1;
	@ViewInject(R.id.btn_set_jiangzao)
	private Button mBtn_Jiangzao;
	@ViewInject(R.id.btn_set_putong)
	private Button mBtn_Putong;
	@ViewInject(R.id.btn_set_jigting)
	private Button mBtn_Jigting;
	@ViewInject(R.id.iv_zao_ear)
	private ImageView mIvear;
	@ViewInject(R.id.bcc)
	private BeatCircleColumnView mBeatCircleColumnView;

	/**
	 * Ear type this fragment stands for, compared with the device's getEarType to decide whether
	 * device state applies here. It stays zero unless the constructor sets it or onCreate restores
	 * it.
	 */
	private int mEarType;

	/**
	 * Time of the previous applyMode call. Starts at 0, so the first call always passes the 200 ms
	 * check.
	 */
	private long lastTime;
	/**
	 * Set by a click and cleared at the end of every applyMode, so only the next applyMode after a
	 * click logs with the click code.
	 */
	private boolean isUser;

	public zao_fragment() {
		super();
	}


	/**
	 * Android recreates fragments through the no-arg constructor; onCreate then takes mEarType back
	 * from the saved state.
	 */
	@SuppressLint("ValidFragment")
	public zao_fragment(int earType) {
		this.mEarType = earType;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			mEarType = savedInstanceState.getInt("earType");
		}
		LogUtils.e("zao_onCreate()");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Key must match the one read back in onCreate.
		outState.putInt("earType", mEarType);
	}

	@Override
	public View getView(ViewGroup container) {
		View view = inflater.inflate(R.layout.fragment_zao, container, false);
		// Binds the @ViewInject fields to this layout; until this runs those fields are null.
		org.xutils.x.view().inject(this, view);
		return view;
	}

	@Override
	public void initData() {
		mBtn_Jiangzao.setOnClickListener(new ControlClickListener());
		mBtn_Putong.setOnClickListener(new ControlClickListener());
		mBtn_Jigting.setOnClickListener(new ControlClickListener());

		// Mode 1 is shown as selected by default, matching the initial value of currentMode.
		mBtn_Jiangzao.setEnabled(false);

	}

	@Override
	public void onStart() {
		super.onStart();
		mBeatCircleColumnView.startAnimation();
		// Runs on every start, so the buttons follow the device state each time the fragment comes
		// back.
		setZaoInfo();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 停止浮动动画
		mBeatCircleColumnView.stopAnimation();
		// After these are cleared, applyMode returns without change, because it checks
		// mBtn_Jigting and mBtn_Putong for null.
		mBtn_Jiangzao = null;
		mBtn_Putong = null;
		mBtn_Jigting = null;
		mIvear = null;
		mBeatCircleColumnView = null;
		LogUtils.e("ZaoFragment_Destory()");
	}

	public void setZaoInfo() {
		// Example: GAIA is linked, the device ear type equals mEarType and anc is 3, so mode 3 is
		// applied; with a different ear type, currentMode is applied instead.
		if (FiilManager.getInstance().getDeviceInfo().isGaiaConnect()){
			if (mEarType == FiilManager.getInstance().getDeviceInfo().getEarType()){
				applyMode(FiilManager.getInstance().getDeviceInfo().getAnc());
			}else {
				applyMode(currentMode);
			}
		}else {
			// Without a GAIA link an anc of 0 is not used, so currentMode is applied.
			if (FiilManager.getInstance().getDeviceInfo().getAnc() != 0) {
				if (mEarType == FiilManager.getInstance().getDeviceInfo().getEarType()) {
					applyMode(FiilManager.getInstance().getDeviceInfo().getAnc());
				} else {
					applyMode(currentMode);
				}
			} else {
				applyMode(currentMode);
			}
		}
	}

	public void setZaoInfoDis(){
		if (mBtn_Jiangzao == null || mBtn_Putong == null || mBtn_Jigting == null){

			return;
		}
	}

	private void enableButtons() {
		mBtn_Jiangzao.setEnabled(true);
		mBtn_Putong.setEnabled(true);
		mBtn_Jigting.setEnabled(true);
	}

	private void applyMode(int mode) {
		if (mBtn_Jigting != null && mBtn_Putong != null && mBtn_Jigting != null){
			// All three are re-enabled first, so only the button for the given mode ends disabled.
			enableButtons();
			switch (mode) {
				case 1:
					mBtn_Jiangzao.setEnabled(false);
					mBeatCircleColumnView.startAnimation();
					// Mode 2 maps to MODE_THREE and mode 3 maps to MODE_TWO, so the view's mode
					// names do not follow the numbers.
					mBeatCircleColumnView.setMode(BeatCircleColumnView.Mode.MODE_ONE);
					// Logs only while GAIA is linked and more than 200 ms after the previous
					// applyMode; calls at t=1000 and t=1150 log once.
					if (FiilManager.getInstance().getDeviceInfo().isGaiaConnect() && System.currentTimeMillis() - lastTime > 200) {
						if (!isUser) {
							((MainActivity) activity).saveLog("20319", "降噪");
						} else {
							((MainActivity) activity).saveLog("20314", "降噪");
						}
					}
					break;
				case 2:
					mBtn_Putong.setEnabled(false);
					mBeatCircleColumnView.startAnimation();
					mBeatCircleColumnView.setMode(BeatCircleColumnView.Mode.MODE_THREE);
					if (FiilManager.getInstance().getDeviceInfo().isGaiaConnect() && System.currentTimeMillis() - lastTime > 200) {
						if (!isUser) {
							((MainActivity) activity).saveLog("20319", "普通");
						} else {
							((MainActivity) activity).saveLog("20314", "普通");
						}
					}
					break;
				case 3:
					mBtn_Jigting.setEnabled(false);
					mBeatCircleColumnView.startAnimation();
					mBeatCircleColumnView.setMode(BeatCircleColumnView.Mode.MODE_TWO);
					if (FiilManager.getInstance().getDeviceInfo().isGaiaConnect() && System.currentTimeMillis() - lastTime > 200) {
						if (!isUser) {
							((MainActivity) activity).saveLog("20319", "兼听");
						} else {
							((MainActivity) activity).saveLog("20314", "监听");
						}
					}
					break;
			}
			// Reset on every call whatever the mode, so lastTime also advances when nothing is
			// logged.
			isUser = false;
			lastTime = System.currentTimeMillis();
		}
	}

	private void dispatchMode(int mode) {
		// With matching ear types the mode goes to MainActivity.setJiangzao and this method leaves
		// the buttons as the click left them; otherwise applyMode updates only this fragment's
		// view.
		if (mEarType == FiilManager.getInstance().getDeviceInfo().getEarType()){
			((MainActivity) activity).setJiangzao(mode);
		}else {
			applyMode(mode);
		}
	}

	class ControlClickListener extends SingleClickListener {

		@Override
		public void singleClick(View v) {
			// While BurnState reports playing, a click only shows a snackbar and changes nothing.
			if (BurnState.isPlaying()){
				SnackBarHelper.getInstanse(activity).showSnack(v,(String) getResources().getText(R.string.burning_unclick));
				return;
			}
			enableButtons();
			// Stays -1 only for a view id not listed below.
			int modeName = -1;
			switch (v.getId()){
				case R.id.btn_set_jiangzao:
					isUser = true;
					modeName = 1;
					break;
				case R.id.btn_set_putong:
					isUser = true;
					modeName = 2;
					break;
				case R.id.btn_set_jigting:
					isUser = true;
					modeName = 3;
					break;
			}
			currentMode = modeName;
			dispatchMode(modeName);
		}
	}

}
