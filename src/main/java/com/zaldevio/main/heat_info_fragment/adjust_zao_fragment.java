/*
 * Drives the noise-mode page for one earphone type. It handles five ANC values: 0 off, 1 noise, 2
 * monitor, 3 open and 4 wind. The close and wind buttons and the floating menu's three items
 * select them. Each choice changes the beat-circle visual, sends the value to the device through
 * setMAF and records it in noiseLevel. The current mode is shown by disabling its button, or by
 * selecting the mode button for menu modes. setZaoInfo redraws from the device's own ANC value,
 * and delayed follow-up steps run through delayHandler as numbered messages.
 */
package com.zaldevio.main.heat_info_fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldevio.global.MainActivity;
import com.zaldevio.global.R;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.utils.SingleClickListener;
import com.zaldevio.utils.ToastUtils;
import com.zaldevio.view.BeatCircleColumnView;
import com.zaldevio.view.BeatCircleColumnView.Mode;
import com.lybgo.circularfloatingmenu.CircularFloatingMenu;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.lorvinor.burn.BurnState;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class adjust_zao_fragment extends BaseInfoFragment {
    @ViewInject(R.id.bcc)
    private BeatCircleColumnView beatCircleView;

    @ViewInject(R.id.btn_msf_open)
    TextView openButton;
    @ViewInject(R.id.btn_msf_jianting)
    TextView pauseButton;
    @ViewInject(R.id.btn_msf_zao)
    TextView noiseButton;
    @ViewInject(R.id.btn_set_msf)
    Button modeButton;
    @ViewInject(R.id.btn_set_close)
    Button closeButton;
    @ViewInject(R.id.btn_set_wind)
    Button windButton;
    @ViewInject(R.id.rl_msf_set)
    CircularFloatingMenu floatingMenu;
    @ViewInject(R.id.iv_zao_ear)
    private ImageView earImage;
    @ViewInject(R.id.fl_adjust_zao_bg)
    private FrameLayout backgroundLayout;

    /**
     * Records which control last held the marking: 1 for close, 2 for wind, 0 for the mode button.
     * restoreSelection reads it to put the marking back.
     */
    private int selectedState = 0;

    /**
     * Last ANC value chosen on this page, 0 to 4. setZaoInfo falls back to it when no device is
     * connected or the device has another ear type.
     */
    int noiseLevel = 0;
    /**
     * Changed only through setDimmed; while true, TouchInterceptor consumes touches on the
     * background.
     */
    boolean dimmed = false;
    /**
     * Receives every message sent by sendDelayedMessage; callers use
     * removeCallbacksAndMessages(null) on it to cancel pending steps.
     */
    Handler delayHandler = new AdjustZaoHandler(this);
    /**
     * Ear type this page serves. setMAF and setZaoInfo use the device only when its reported ear
     * type equals this value, and the logging branches test it for 8 and 5.
     */
    int earType;

    /**
     * Leaves earType at 0.
     */
    public adjust_zao_fragment() {
    }

    @SuppressLint("ValidFragment")
    public adjust_zao_fragment(int earType) {
        this.earType = earType;
    }

    /**
     * Handles the close and wind buttons, and is blocked with a snack message while BurnState is
     * playing. The mode-button case does nothing, and initData attaches this listener only to
     * close and wind.
     */
    class ButtonClickListener extends SingleClickListener {
        @Override
        public void singleClick(View btn) {
            if (BurnState.isPlaying()) {
                ToastUtils.getInstanse(activity).showSnack(btn, (String) getResources().getText(R.string.burning_unclick));
                return;
            }
            int i = btn.getId();
            // clearSelection re-enables close and wind before the tapped one is disabled below.
            clearSelection();
            switch (i) {
                case R.id.btn_set_wind:
                    // Re-enabling the three menu-mode buttons tells restoreSelection that no menu
                    // mode is marked.
                    noiseButton.setEnabled(true);
                    pauseButton.setEnabled(true);
                    openButton.setEnabled(true);
                    windButton.setEnabled(false);
                    selectedState = 2;
                    startWindMode();
                    setMAF(4);
                    noiseLevel = 4;
                    if (FiilManager.getInstance().getDeviceInfo().isGaiaConnect()) {
                        if (earType == 8) {
                            logEarEvent("20917", "风中");
                        } else if (earType == 5) {
                            logEarEvent("21017", "风中");
                        }
                    }
                    break;
                case R.id.btn_set_close:
                    noiseButton.setEnabled(true);
                    pauseButton.setEnabled(true);
                    openButton.setEnabled(true);
                    closeButton.setEnabled(false);
                    selectedState = 1;
                    showOffMode();
                    setMAF(0);
                    noiseLevel = 0;
                    if (FiilManager.getInstance().getDeviceInfo().isGaiaConnect()) {
                        if (earType == 8) {
                            logEarEvent("20917", "关");
                        } else if (earType == 5) {
                            logEarEvent("21017", "关");
                        }
                    }
                    break;
                case R.id.btn_set_msf:
                    break;
            }
        }
    }

    @Override
    public void initData() {
        closeButton.setOnClickListener(new ButtonClickListener());
        windButton.setOnClickListener(new ButtonClickListener());
        backgroundLayout.setOnTouchListener(new TouchInterceptor(this));
        // The menu needs the activity's top height to place itself, so the activity must be a
        // MainActivity.
        floatingMenu.setTopHeight(((MainActivity) activity).getTopHeight());
        modeButton.setSelected(true);
        floatingMenu.setOnItemClickListener(new MenuItemListener(this));
    }

    /**
     * Saves the event only while Gaia-connected and the device itself reports ear type 8 or 5,
     * whatever this page's earType is.
     */
    final void logEarEvent(String eventId, String value) {
        if (FiilManager.getInstance().getDeviceInfo().isGaiaConnect()) {
            if (FiilManager.getInstance().getDeviceInfo().getEarType() == 8
                    || FiilManager.getInstance().getDeviceInfo().getEarType() == 5) {
                ((MainActivity) activity).saveLog(eventId, value);
            }
        }
    }

    /**
     * Wraps what and value in a pooled Message, with value arriving as a boxed Boolean in obj. A
     * delay of 0 still goes through the queue instead of running inline.
     */
    final void sendDelayedMessage(int delayMillis, int what, boolean value) {
        Message message = Message.obtain();
        message.what = what;
        message.obj = value;
        delayHandler.sendMessageDelayed(message, (long) delayMillis);
    }

    @Override
    public View getView(ViewGroup container) {
        View view = LayoutInflater.from(activity).inflate(R.layout.fragment_adjust_zao, container, false);
        x.view().inject(this, view);
        return view;
    }

    /**
     * cacheOnly only suppresses the 20923/21023 log events; the display update is the same either
     * way. Example: a connected device of this ear type reporting ANC 2 gives level 2. The pause
     * button is then disabled, the monitor visual starts and, unless cacheOnly is set, an event is
     * saved.
     */
    public void setZaoInfo(boolean cacheOnly) {
        // The device's ANC mode applies only when the connected earphone matches this page
        int level = noiseLevel;
        if (FiilManager.getInstance().getDeviceInfo().isGaiaConnect()) {
            if (FiilManager.getInstance().getDeviceInfo().getEarType() == earType) {
                level = FiilManager.getInstance().getDeviceInfo().getAnc();
            }
        }
        // Everything is reset first so each case only marks its own control; a level outside 0 to
        // 4 leaves nothing marked.
        enableAllButtons();
        switch (level) {
            case 0:
                selectedState = 1;
                // Off and wind close an open menu, undim the page and queue what 4 after 500 ms,
                // carrying true for off and false for wind.
                if (floatingMenu.isOpen()) {
                    floatingMenu.closeItem();
                    setDimmed(false);
                    sendDelayedMessage(500, 4, true);
                }
                closeButton.setEnabled(false);
                showOffMode();
                if (FiilManager.getInstance().getDeviceInfo().isGaiaConnect() && !cacheOnly) {
                    if (earType == 8) {
                        logEarEvent("20923", "关");
                    } else if (earType == 5) {
                        logEarEvent("21023", "关");
                    }
                }
                break;
            case 1:
                // Levels 1 to 3 are menu modes, so the mode button is selected alongside the
                // disabled mode button.
                modeButton.setSelected(true);
                noiseButton.setEnabled(false);
                startNoiseMode();
                if (FiilManager.getInstance().getDeviceInfo().isGaiaConnect() && !cacheOnly) {
                    if (earType == 8) {
                        logEarEvent("20923", "降噪");
                    } else if (earType == 5) {
                        logEarEvent("21023", "降噪");
                    }
                }
                break;
            case 2:
                modeButton.setSelected(true);
                pauseButton.setEnabled(false);
                startMonitorMode();
                if (FiilManager.getInstance().getDeviceInfo().isGaiaConnect() && !cacheOnly) {
                    if (earType == 8) {
                        logEarEvent("20923", "监听");
                    } else if (earType == 5) {
                        logEarEvent("21023", "监听");
                    }
                }
                break;
            case 3:
                modeButton.setSelected(true);
                openButton.setEnabled(false);
                startOpenMode();
                if (FiilManager.getInstance().getDeviceInfo().isGaiaConnect() && !cacheOnly) {
                    if (earType == 8) {
                        logEarEvent("20923", "开放");
                    } else if (earType == 5) {
                        logEarEvent("21023", "开放");
                    }
                }
                break;
            case 4:
                selectedState = 2;
                if (floatingMenu.isOpen()) {
                    floatingMenu.closeItem();
                    setDimmed(false);
                    sendDelayedMessage(500, 4, false);
                }
                windButton.setEnabled(false);
                startWindMode();
                if (FiilManager.getInstance().getDeviceInfo().isGaiaConnect() && !cacheOnly) {
                    if (earType == 8) {
                        logEarEvent("20923", "风中");
                    } else if (earType == 5) {
                        logEarEvent("21023", "风中");
                    }
                }
                break;
        }
    }

    /**
     * Dimming fades the background to 0.9 alpha and close and wind to 0.1 over 500 ms, and makes
     * both unclickable. Undimming reverses this with an overshoot and queues what 3 once the 500
     * ms fade has run.
     */
    final void setDimmed(boolean dimmed) {
        this.dimmed = dimmed;
        if (dimmed) {
            ViewPropertyAnimator.animate(backgroundLayout).alpha(0.9F).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(500L).start();
            ViewPropertyAnimator.animate(closeButton).alpha(0.1F).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(500L).start();
            ViewPropertyAnimator.animate(windButton).alpha(0.1F).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(500L).start();
            closeButton.setClickable(false);
            windButton.setClickable(false);
        } else {
            ViewPropertyAnimator.animate(backgroundLayout).alpha(0F).setInterpolator(new OvershootInterpolator()).setDuration(500L).start();
            ViewPropertyAnimator.animate(closeButton).alpha(1F).setInterpolator(new OvershootInterpolator()).setDuration(500L).start();
            ViewPropertyAnimator.animate(windButton).alpha(1F).setInterpolator(new OvershootInterpolator()).setDuration(500L).start();
            closeButton.setClickable(true);
            windButton.setClickable(true);
            sendDelayedMessage(500, 3, false);
        }
    }

    /**
     * Takes the marking off the mode button and re-enables close and wind; the three menu-mode
     * buttons are left as they are.
     */
    final void clearSelection() {
        modeButton.setSelected(false);
        closeButton.setEnabled(true);
        windButton.setEnabled(true);
    }

    /**
     * Menu modes differ only in circle size and Mode: noise uses 0.6 with MODE_ONE, monitor 0.6
     * with MODE_TWO, and open 0.7 with MODE_TWO. Wind uses 0.7 with MODE_THREE.
     */
    final void startOpenMode() {
        beatCircleView.startAnimation();
        beatCircleView.setSizePercent(0.7F);
        beatCircleView.setMode(Mode.MODE_TWO);
    }

    final void startNoiseMode() {
        beatCircleView.startAnimation();
        beatCircleView.setSizePercent(0.6F);
        beatCircleView.setMode(Mode.MODE_ONE);
    }

    final void startMonitorMode() {
        beatCircleView.startAnimation();
        beatCircleView.setSizePercent(0.6F);
        beatCircleView.setMode(Mode.MODE_TWO);
    }

    /**
     * Off sets MODE_FOUR and stops the animation instead of starting it.
     */
    private void showOffMode() {
        beatCircleView.setMode(Mode.MODE_FOUR);
        beatCircleView.stopAnimation();
    }

    private void startWindMode() {
        beatCircleView.startAnimation();
        beatCircleView.setSizePercent(0.7F);
        beatCircleView.setMode(Mode.MODE_THREE);
    }

    public void setZaoInfoDis() {
    }

    /**
     * Sends only when Gaia-connected and the device's ear type equals earType, passing null as the
     * callback.
     */
    public void setMAF(int anc) {
        if (FiilManager.getInstance().getDeviceInfo().isGaiaConnect()) {
            if (FiilManager.getInstance().getDeviceInfo().getEarType() == earType) {
                FiilManager.getInstance().setAnc(anc, null);
            }
        }
    }

    /**
     * Redraws from the device each time the page resumes, with logging suppressed.
     */
    @Override
    public void onResume() {
        super.onResume();
        setZaoInfo(true);
    }

    /**
     * Stops the circle animation; setZaoInfo on resume starts it again for every mode except off.
     */
    @Override
    public void onStop() {
        super.onStop();
        beatCircleView.stopAnimation();
    }

    /**
     * Acts only when all three menu-mode buttons are enabled, meaning none is marked, and then
     * restores the marking from selectedState.
     */
    final void restoreSelection() {
        if (noiseButton.isEnabled() && pauseButton.isEnabled() && openButton.isEnabled()) {
            enableAllButtons();
            if (selectedState == 1) {
                closeButton.setEnabled(false);
            } else if (selectedState == 2) {
                windButton.setEnabled(false);
            } else if (selectedState == 0) {
                modeButton.setSelected(true);
            }
        }
    }

    /**
     * Unlike clearSelection, also re-enables the three menu-mode buttons.
     */
    private void enableAllButtons() {
        noiseButton.setEnabled(true);
        pauseButton.setEnabled(true);
        openButton.setEnabled(true);
        modeButton.setSelected(false);
        closeButton.setEnabled(true);
        windButton.setEnabled(true);
    }
}
