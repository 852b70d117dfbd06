/*
 * Fragment with four mode buttons, for mode values 0 to 3, that highlights the mode in force by
 * fading that button's pressed icon and text in after fading all the others out. The mode comes
 * from the FiilManager device info when the connected device's ear type equals boundEarType;
 * otherwise it comes from pendingMode, which the touch listener records on each ACTION_UP.
 * currentPosition remembers which mode is drawn, so setVoideInfo and applyMode skip work when
 * nothing changed, and -1 forces a redraw. heatModeChange and the dealBackGround methods switch
 * between the button view and a background view by ear type and ear mode. All view work needs
 * getView to have injected the fields first.
 */
package com.zaldevio.main.heat_info_fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldevio.global.MainActivity;
import com.zaldevio.global.R;
import com.zaldevio.sdk.config.DeviceInfo;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.utils.LogUtils;
import com.zaldevio.utils.ToastUtils;
import com.zaldevio.utils.VoiceConfig;
import com.lorvinor.burn.BurnState;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class voide_fragment extends BaseInfoFragment {

    private static final int fadeDuration = 400;
    /**
     * True until the first highlight is drawn; that first fade-in runs 1200 ms and later ones 400
     * ms. setFirst can set it again.
     */
    private boolean first = true;
    @ViewInject(R.id.iv_btn_big_pressBg)
    private ImageView bigPressBg;
    /**
     * Ear type this fragment was built for. It is compared with the device's current ear type to
     * decide whether device state or the last touch drives the display, and it is kept across
     * recreation through the saved-state bundle.
     */
    private int boundEarType;
    /**
     * Mode whose highlight is currently drawn, or -1 for none; -1 makes the next setVoideInfo or
     * applyMode redraw even if the mode is unchanged.
     */
    private int currentPosition = -1;
    @ViewInject(R.id.fl_voide_big)
    private FrameLayout bigFrame;
    /**
     * Mode picked by the last tap, or -1 if it hit no circle; setVoideInfo uses it instead of
     * device state when boundEarType differs from the device's ear type.
     */
    private int pendingMode;
    @ViewInject(R.id.fl_voide_small)
    private FrameLayout smallFrame;
    @ViewInject(R.id.fl_voide_living)
    private FrameLayout livingFrame;
    @ViewInject(R.id.fl_voide_close)
    private FrameLayout closeFrame;
    @ViewInject(R.id.tv_info_voide_big_press)
    private TextView bigPressText;
    @ViewInject(R.id.tv_info_voide_small_press)
    private TextView smallPressText;
    @ViewInject(R.id.tv_info_voide_living_press)
    private TextView livingPressText;
    @ViewInject(R.id.tv_info_voide_close_press)
    private TextView closePressText;
    @ViewInject(R.id.iv_btn_big_press)
    private ImageView bigPressIcon;
    @ViewInject(R.id.iv_btn_small_press)
    private ImageView smallPressIcon;
    @ViewInject(R.id.iv_btn_keting_press)
    private ImageView livingPressIcon;
    @ViewInject(R.id.iv_btn_close_press)
    private ImageView closePressIcon;
    @ViewInject(R.id.iv_btn_big)
    private ImageView bigIcon;
    @ViewInject(R.id.iv_btn_small)
    private ImageView smallIcon;
    @ViewInject(R.id.iv_btn_keting)
    private ImageView livingIcon;
    @ViewInject(R.id.iv_btn_close)
    private ImageView closeIcon;
    @ViewInject(R.id.rl_normol)
    private RelativeLayout normalLayout;
    @ViewInject(R.id.ll_void_text)
    private LinearLayout textLayout;
    @ViewInject(R.id.rl_void_Provides)
    private RelativeLayout providesLayout;
    @ViewInject(R.id.ll_void_zh)
    private LinearLayout zhLayout;
    @ViewInject(R.id.ll_void_en)
    private LinearLayout enLayout;

    /**
     * ValidFragment is suppressed for this constructor. When the framework recreates the fragment
     * it uses the no-argument constructor, and onCreate takes boundEarType back from the saved
     * state.
     */
    @SuppressLint({"ValidFragment"})
    public voide_fragment(int earType) {
        this.boundEarType = earType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // savedInstanceState is null on a first creation, when boundEarType already holds the
        // constructor argument. On recreation the no-argument constructor left it at 0, so it is
        // read back here.
        if (savedInstanceState != null) {
            boundEarType = savedInstanceState.getInt("earType");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that onCreate reads.
        outState.putInt("earType", boundEarType);
    }

    public voide_fragment() {
    }

    @Override
    public View getView(ViewGroup container) {
        // attachToRoot is false, so the view is returned unattached for the caller to add to the
        // container.
        View view = this.inflater.inflate(R.layout.fragment_voide, container, false);
        // xUtils fills every @ViewInject field from this view. The image calls below and all later
        // methods rely on these fields, so injection must come first.
        x.view().inject(this, view);
        this.bigPressIcon.setImageResource(R.mipmap.info_big_theatre_press);
        this.smallPressIcon.setImageResource(R.mipmap.info_small_theatre_press);
        this.livingPressIcon.setImageResource(R.mipmap.info_living_press);
        this.closePressIcon.setImageResource(R.mipmap.info_close_press);
        this.bigIcon.setImageResource(R.mipmap.info_big_theatre);
        this.smallIcon.setImageResource(R.mipmap.info_small_theatre);
        this.livingIcon.setImageResource(R.mipmap.info_living);
        this.closeIcon.setImageResource(R.mipmap.info_close);
        this.bigPressBg.setImageResource(R.mipmap.voide_hui);
        return view;
    }

    @Override
    public void initData() {
        // Relies on getView having injected the frames and the language layouts.
        bindTouchListeners();
        VoiceConfig instanses = VoiceConfig.getInstance();
        // Language 0 shows the zh layout and any other value shows the en one. INVISIBLE (4) hides
        // the other layout but keeps its space.
        if (instanses.getLocalLanguage(this.activity) == 0) {
            this.zhLayout.setVisibility(0);
            this.enLayout.setVisibility(4);
            return;
        }
        this.zhLayout.setVisibility(4);
        this.enLayout.setVisibility(0);
    }

    private void bindTouchListeners() {
        // Each frame gets its own listener instance, and the listener tells the buttons apart by
        // the id of the view it receives.
        this.bigFrame.setOnTouchListener(new TheatreTouchListener());
        this.smallFrame.setOnTouchListener(new TheatreTouchListener());
        this.livingFrame.setOnTouchListener(new TheatreTouchListener());
        this.closeFrame.setOnTouchListener(new TheatreTouchListener());
    }

    @Override
    public void onResume() {
        super.onResume();
        // heatModeChange may call setVoideInfo again through dealBackGround, but that second call
        // does nothing unless the mode changed in between.
        setVoideInfo();
        heatModeChange();
        DeviceInfo deviceInfo = FiilManager.getInstance().getDeviceInfo();
        // Only for a connected device of ear type 7, this logs the current getVal3D value under
        // one event code; values outside 0 to 3 log nothing.
        if (deviceInfo.isGaiaConnect() && deviceInfo.getEarType() == 7) {
            switch (deviceInfo.getVal3D()) {
                case 0:
                    ((MainActivity) this.activity).saveLog("22307", "关");
                    return;
                case 1:
                    ((MainActivity) this.activity).saveLog("22307", "客厅");
                    return;
                case 2:
                    ((MainActivity) this.activity).saveLog("22307", "小剧院");
                    return;
                case 3:
                    ((MainActivity) this.activity).saveLog("22307", "大剧场");
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        DeviceInfo deviceInfo = FiilManager.getInstance().getDeviceInfo();
        // Same logging as onResume, but only when the fragment becomes shown (hidden is false);
        // unlike onResume it does not redraw.
        if (!hidden && deviceInfo.isGaiaConnect() && deviceInfo.getEarType() == 7) {
            switch (deviceInfo.getVal3D()) {
                case 0:
                    ((MainActivity) this.activity).saveLog("22307", "关");
                    return;
                case 1:
                    ((MainActivity) this.activity).saveLog("22307", "客厅");
                    return;
                case 2:
                    ((MainActivity) this.activity).saveLog("22307", "小剧院");
                    return;
                case 3:
                    ((MainActivity) this.activity).saveLog("22307", "大剧场");
                    return;
                default:
                    return;
            }
        }
    }

    public void setVoideInfo() {
        // These fields are null before getView injects them and after onDestroy clears them, so
        // the call is skipped in both cases.
        if (this.bigPressIcon == null || this.closePressIcon == null || this.livingPressIcon == null || this.smallPressIcon == null) {
            return;
        }
        DeviceInfo deviceInfo = FiilManager.getInstance().getDeviceInfo();
        int currentMode;
        int boundEarType = this.boundEarType;
        // Example: boundEarType 7 with a device of ear type 7 in ear mode 2 gives mode 0; in
        // another ear mode with getVal3D 3 it gives mode 3. A device of another type falls back to
        // pendingMode.
        if (boundEarType == deviceInfo.getEarType()) {
            if (deviceInfo.getEarMode() == 2) {
                currentMode = 0;
            } else {
                currentMode = deviceInfo.getVal3D();
            }
        } else {
            currentMode = this.pendingMode;
        }
        // Redrawing only on a change keeps repeated resumes from restarting the fade.
        // setDefaultStyle fades every pressed view out before applyMode fades the chosen one in.
        if (currentMode != this.currentPosition) {
            setDefaultStyle();
            applyMode(currentMode);
        }
    }

    public void setVoideInfoDis() {
        // Returns the display to the button view for ear types 5, 250 and 7; other types are left
        // as they are.
        if (this.boundEarType == 5 || this.boundEarType == 250) {
            dealBackGround(true);
        }
        if (this.boundEarType == 7) {
            dealBackGroundF007(true);
        }
    }

    private void applyMode(int mode) {
        // Needs all eight pressed views, and a mode already drawn is not redrawn. A mode outside 0
        // to 3 still clears every highlight through resetStyle and leaves currentPosition
        // unchanged.
        if (this.bigPressIcon == null || this.smallPressIcon == null || this.livingPressIcon == null || this.closePressIcon == null || this.closePressText == null || this.livingPressText == null || this.smallPressText == null || this.bigPressText == null || this.currentPosition == mode) {
            return;
        }
        resetStyle();
        switch (mode) {
            case 0:
                this.currentPosition = 0;
                this.closeFrame.setTag(false);
                // first gives the initial highlight a 1200 ms fade and is then cleared, so later
                // changes use 400 ms. Each case below follows this pattern for its own button.
                if (this.first) {
                    fadeIn(this.closePressIcon, 1200);
                    fadeIn(this.closePressText, 1200);
                    this.first = false;
                    return;
                }
                fadeIn(this.closePressIcon, 400);
                fadeIn(this.closePressText, 400);
                return;
            case 1:
                this.currentPosition = 1;
                if (this.first) {
                    fadeIn(this.livingPressIcon, 1200);
                    fadeIn(this.livingPressText, 1200);
                    this.first = false;
                    return;
                }
                fadeIn(this.livingPressIcon, 400);
                fadeIn(this.livingPressText, 400);
                return;
            case 2:
                this.currentPosition = 2;
                if (this.first) {
                    fadeIn(this.smallPressIcon, 1200);
                    fadeIn(this.smallPressText, 1200);
                    this.first = false;
                    return;
                }
                fadeIn(this.smallPressIcon, 400);
                fadeIn(this.smallPressText, 400);
                return;
            case 3:
                this.currentPosition = 3;
                if (this.first) {
                    fadeIn(this.bigPressIcon, 1200);
                    fadeIn(this.bigPressText, 1200);
                    this.first = false;
                    return;
                }
                fadeIn(this.bigPressIcon, 400);
                fadeIn(this.bigPressText, 400);
                return;
            default:
                return;
        }
    }

    private void resetStyle() {
        // Applies the same null guard that setDefaultStyle already checks itself.
        if (this.bigPressIcon != null && this.closePressIcon != null && this.livingPressIcon != null && this.smallPressIcon != null) {
            setDefaultStyle();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the view fields makes the null guards in setVoideInfo, applyMode and
        // setDefaultStyle return early for calls that arrive after destruction.
        this.bigPressText = null;
        this.smallPressText = null;
        this.livingPressText = null;
        this.closePressText = null;
        this.closeFrame = null;
        this.bigFrame = null;
        this.smallFrame = null;
        this.livingFrame = null;
        this.smallPressIcon = null;
        this.livingPressIcon = null;
        this.closePressIcon = null;
        this.bigPressIcon = null;
        this.smallIcon = null;
        this.livingIcon = null;
        this.closeIcon = null;
        this.bigIcon = null;
        this.providesLayout = null;
        this.zhLayout = null;
        this.enLayout = null;
        LogUtils.e("voideFragment_Destory()");
    }

    private void fadeOut(View v, int duration) {
        // Fades from opaque to transparent. setFillAfter keeps the view at alpha 0 after the end,
        // and FadeOutListener then sets it GONE. With duration 0, as setDefaultStyle passes, the
        // view clears on the next frame.
        AlphaAnimation mAlphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        mAlphaAnimation.setFillAfter(true);
        mAlphaAnimation.setDuration((long) duration);
        v.startAnimation(mAlphaAnimation);
        mAlphaAnimation.setAnimationListener(new FadeOutListener(this, v));
    }

    private void fadeIn(View view, int duration) {
        // Reverse of fadeOut: FadeInListener makes the view VISIBLE when the fade starts, which
        // undoes the GONE a previous fadeOut left, and fillAfter keeps the view opaque afterwards.
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setFillAfter(true);
        animation.setDuration((long) duration);
        view.startAnimation(animation);
        animation.setAnimationListener(new FadeInListener(this, view));
    }

    public void setDefaultStyle() {
        // Fades all eight pressed icons and texts out with no delay, leaving no mode highlighted;
        // callers then fade one back in through applyMode.
        if (this.bigPressIcon != null && this.closePressIcon != null && this.livingPressIcon != null && this.smallPressIcon != null) {
            fadeOut(this.bigPressIcon, 0);
            fadeOut(this.smallPressIcon, 0);
            fadeOut(this.livingPressIcon, 0);
            fadeOut(this.closePressIcon, 0);
            fadeOut(this.bigPressText, 0);
            fadeOut(this.smallPressText, 0);
            fadeOut(this.livingPressText, 0);
            fadeOut(this.closePressText, 0);
        }
    }

    /**
     * Setting -1 makes the next setVoideInfo redraw even if the mode has not changed.
     */
    public void setCurrentPosition(int position) {
        this.currentPosition = position;
    }

    /**
     * Passing true makes the next highlight use the slower 1200 ms fade.
     */
    public void setFirst(boolean first) {
        this.first = first;
    }

    /**
     * Picks the display by boundEarType. For 5 or 250, and for 7, ear mode 2 on a connected device
     * of a matching type gives the background view (false), and any other ear mode gives the
     * buttons (true). Type 7 changes nothing unless a type 7 device is connected. Types 5 and 250
     * with no matching connected device get the buttons, as do type 9 and every other type.
     */
    public void heatModeChange() {
        DeviceInfo deviceInfo = FiilManager.getInstance().getDeviceInfo();
        int heatmode = deviceInfo.getEarMode();
        if (this.boundEarType == 5 || this.boundEarType == 250) {
            // Example: boundEarType 250 with a connected device of type 5 in ear mode 2 gives
            // dealBackGround(false); in ear mode 1, or with no connection, it gives true.
            if (deviceInfo.isGaiaConnect() && (deviceInfo.getEarType() == 5 || deviceInfo.getEarType() == 250)) {
                if (heatmode == 1) {
                    dealBackGround(true);
                    return;
                } else if (heatmode == 2) {
                    dealBackGround(false);
                    return;
                } else {
                    dealBackGround(true);
                    return;
                }
            }
            dealBackGround(true);
        } else if (this.boundEarType == 9) {
            dealBackGround(true);
        } else if (this.boundEarType == 7) {
            if (deviceInfo.isGaiaConnect() && deviceInfo.getEarType() == 7) {
                if (heatmode == 1) {
                    dealBackGroundF007(true);
                } else if (heatmode == 2) {
                    dealBackGroundF007(false);
                } else {
                    dealBackGroundF007(true);
                }
            }
        } else {
            dealBackGroundF007(true);
        }
    }

    /**
     * With true, this shows the buttons and providesLayout and hides bigPressBg (GONE) and
     * textLayout. With false, it shows bigPressBg and textLayout and makes every button icon and
     * text INVISIBLE. Only bigPressBg is null-checked, so the other views must already be
     * injected.
     */
    public void dealBackGround(boolean v) {
        int visiable;
        if (this.bigPressBg == null) {
            return;
        }
        if (v) {
            visiable = 0;
            this.bigPressBg.setVisibility(8);
            // setVoideInfo refreshes the highlight before the visibility changes below. Pressed
            // views faded out with fillAfter stay unseen even when they are set VISIBLE.
            setVoideInfo();
            this.textLayout.setVisibility(4);
            this.providesLayout.setVisibility(0);
        } else {
            visiable = 4;
            this.bigPressBg.setVisibility(0);
            setVoideInfo();
            this.textLayout.setVisibility(0);
            this.providesLayout.setVisibility(4);
        }
        this.bigIcon.setVisibility(visiable);
        this.bigPressIcon.setVisibility(visiable);
        this.closeIcon.setVisibility(visiable);
        this.closePressIcon.setVisibility(visiable);
        this.livingIcon.setVisibility(visiable);
        this.livingPressIcon.setVisibility(visiable);
        this.smallIcon.setVisibility(visiable);
        this.smallPressIcon.setVisibility(visiable);
        this.bigPressText.setVisibility(visiable);
        this.closePressText.setVisibility(visiable);
        this.livingPressText.setVisibility(visiable);
        this.smallPressText.setVisibility(visiable);
    }

    /**
     * Same as dealBackGround, except that with true it leaves providesLayout as it is.
     * heatModeChange uses it for ear type 7 and for types it does not handle otherwise.
     */
    public void dealBackGroundF007(boolean v) {
        int visiable;
        if (this.bigPressBg == null) {
            return;
        }
        if (v) {
            visiable = 0;
            this.bigPressBg.setVisibility(8);
            setVoideInfo();
            this.textLayout.setVisibility(4);
        } else {
            visiable = 4;
            this.bigPressBg.setVisibility(0);
            setVoideInfo();
            this.textLayout.setVisibility(0);
            this.providesLayout.setVisibility(4);
        }
        this.bigIcon.setVisibility(visiable);
        this.bigPressIcon.setVisibility(visiable);
        this.closeIcon.setVisibility(visiable);
        this.closePressIcon.setVisibility(visiable);
        this.livingIcon.setVisibility(visiable);
        this.livingPressIcon.setVisibility(visiable);
        this.smallIcon.setVisibility(visiable);
        this.smallPressIcon.setVisibility(visiable);
        this.bigPressText.setVisibility(visiable);
        this.closePressText.setVisibility(visiable);
        this.livingPressText.setVisibility(visiable);
        this.smallPressText.setVisibility(visiable);
    }

    /**
     * Handles taps on the four frames. It consumes every event so that ACTION_UP arrives, and it
     * acts only on ACTION_UP.
     */
    private class TheatreTouchListener implements View.OnTouchListener {
        private TheatreTouchListener() {
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int mode = -1;
            DeviceInfo deviceInfo = FiilManager.getInstance().getDeviceInfo();
            // While BurnState reports playing on a connected device, each touch only shows a
            // snackbar and is consumed.
            if (BurnState.isPlaying() && deviceInfo.isGaiaConnect()) {
                ToastUtils.getInstanse(voide_fragment.this.activity).showSnack(v, (String) voide_fragment.this.getResources().getText(R.string.burning_unclick));
                return true;
            } else if (voide_fragment.this.boundEarType == deviceInfo.getEarType() && deviceInfo.getEarMode() == 2) {
                return true;
            } else {
                // Action 1 is ACTION_UP, so a tap is taken when the finger lifts.
                if (event.getAction() == 1) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    // Only the width is read, so the frame is treated as square, with a circle of
                    // radius width/2 centred at (width/2, width/2).
                    int width = v.getMeasuredWidth();
                    // twice the distance from the touch point to the view's centre; below the width means inside the round button
                    int distance = (int) Math.sqrt(Math.pow((double) ((width - x) - x), 2.0d) + Math.pow((double) ((width - y) - y), 2.0d));
                    // Example with width 200: a lift at (100, 100) gives distance 0, which is
                    // inside the circle; one at (10, 10) gives sqrt(180² + 180²) ≈ 254, which is
                    // not below 200, so it is outside.
                    switch (v.getId()) {
                        // Outside its circle each frame falls through to the next higher mode:
                        // close gives 1, living gives 2, small gives 3, and big keeps -1.
                        case R.id.fl_voide_small:
                            if (distance < width) {
                                mode = 2;
                                // Logs only for a connected device. Each listed ear type has its
                                // own event code, and other types log nothing.
                                if (deviceInfo.isGaiaConnect()) {
                                    if (deviceInfo.getEarType() == 2) {
                                        ((MainActivity) voide_fragment.this.activity).saveLog("20315", "小剧场");
                                    } else if (deviceInfo.getEarType() == 8) {
                                        ((MainActivity) voide_fragment.this.activity).saveLog("20918", "小剧场");
                                    } else if (deviceInfo.getEarType() == 5) {
                                        ((MainActivity) voide_fragment.this.activity).saveLog("21018", "小剧场");
                                    } else if (deviceInfo.getEarType() == 7) {
                                        ((MainActivity) voide_fragment.this.activity).saveLog("22312", "小剧院");
                                    } else if (deviceInfo.getEarType() == 9) {
                                        ((MainActivity) voide_fragment.this.activity).saveLog("22214", "小剧院");
                                    } else if (deviceInfo.getEarType() == 6) {
                                        ((MainActivity) voide_fragment.this.activity).saveLog("22013", "小剧院");
                                    }
                                }
                                break;
                            }
                            // Outside the small circle the tap is logged and applied as mode 3,
                            // the same as a tap inside the big frame's circle.
                            if (deviceInfo.isGaiaConnect()) {
                                if (deviceInfo.getEarType() == 2) {
                                    ((MainActivity) voide_fragment.this.activity).saveLog("20315", "大剧院");
                                } else if (deviceInfo.getEarType() == 8) {
                                    ((MainActivity) voide_fragment.this.activity).saveLog("20918", "大剧院");
                                } else if (deviceInfo.getEarType() == 5) {
                                    ((MainActivity) voide_fragment.this.activity).saveLog("21018", "大剧院");
                                } else if (deviceInfo.getEarType() == 7) {
                                    ((MainActivity) voide_fragment.this.activity).saveLog("22312", "大剧院");
                                } else if (deviceInfo.getEarType() == 9) {
                                    ((MainActivity) voide_fragment.this.activity).saveLog("22214", "大剧院");
                                } else if (deviceInfo.getEarType() == 6) {
                                    ((MainActivity) voide_fragment.this.activity).saveLog("22013", "大剧院");
                                }
                            }
                            mode = 3;
                            break;
                        case R.id.fl_voide_big:
                            // Outside its circle the big frame sets nothing, so mode stays -1 and
                            // no event is logged.
                            if (distance < width) {
                                if (deviceInfo.isGaiaConnect()) {
                                    if (deviceInfo.getEarType() == 2) {
                                        ((MainActivity) voide_fragment.this.activity).saveLog("20315", "大剧院");
                                    } else if (deviceInfo.getEarType() == 8) {
                                        ((MainActivity) voide_fragment.this.activity).saveLog("20918", "大剧院");
                                    } else if (deviceInfo.getEarType() == 5) {
                                        ((MainActivity) voide_fragment.this.activity).saveLog("21018", "大剧院");
                                    } else if (deviceInfo.getEarType() == 7) {
                                        ((MainActivity) voide_fragment.this.activity).saveLog("22312", "大剧院");
                                    } else if (deviceInfo.getEarType() == 9) {
                                        ((MainActivity) voide_fragment.this.activity).saveLog("22214", "大剧院");
                                    } else if (deviceInfo.getEarType() == 6) {
                                        ((MainActivity) voide_fragment.this.activity).saveLog("22013", "大剧院");
                                    }
                                }
                                mode = 3;
                            }
                            break;
                        case R.id.fl_voide_living:
                            if (distance < width) {
                                if (deviceInfo.isGaiaConnect()) {
                                    if (deviceInfo.getEarType() == 2) {
                                        ((MainActivity) voide_fragment.this.activity).saveLog("20315", "客厅");
                                    } else if (deviceInfo.getEarType() == 8) {
                                        ((MainActivity) voide_fragment.this.activity).saveLog("20918", "客厅");
                                    } else if (deviceInfo.getEarType() == 5) {
                                        ((MainActivity) voide_fragment.this.activity).saveLog("21018", "客厅");
                                    } else if (deviceInfo.getEarType() == 7) {
                                        ((MainActivity) voide_fragment.this.activity).saveLog("22312", "客厅");
                                    } else if (deviceInfo.getEarType() == 9) {
                                        ((MainActivity) voide_fragment.this.activity).saveLog("22214", "客厅");
                                    } else if (deviceInfo.getEarType() == 6) {
                                        ((MainActivity) voide_fragment.this.activity).saveLog("22013", "客厅");
                                    }
                                }
                                mode = 1;
                                break;
                            }
                            // Outside the living circle the tap becomes mode 2, the same as a tap
                            // inside the small frame's circle.
                            if (deviceInfo.isGaiaConnect()) {
                                if (deviceInfo.getEarType() == 2) {
                                    ((MainActivity) voide_fragment.this.activity).saveLog("20315", "小剧场");
                                } else if (deviceInfo.getEarType() == 8) {
                                    ((MainActivity) voide_fragment.this.activity).saveLog("20918", "小剧场");
                                } else if (deviceInfo.getEarType() == 5) {
                                    ((MainActivity) voide_fragment.this.activity).saveLog("21018", "小剧场");
                                } else if (deviceInfo.getEarType() == 7) {
                                    ((MainActivity) voide_fragment.this.activity).saveLog("22312", "小剧院");
                                } else if (deviceInfo.getEarType() == 9) {
                                    ((MainActivity) voide_fragment.this.activity).saveLog("22214", "小剧院");
                                } else if (deviceInfo.getEarType() == 6) {
                                    ((MainActivity) voide_fragment.this.activity).saveLog("22013", "小剧院");
                                }
                            }
                            mode = 2;
                            break;
                        case R.id.fl_voide_close:
                            if (distance < width) {
                                if (deviceInfo.isGaiaConnect()) {
                                    if (deviceInfo.getEarType() == 2) {
                                        ((MainActivity) voide_fragment.this.activity).saveLog("20315", "关");
                                    } else if (deviceInfo.getEarType() == 8) {
                                        ((MainActivity) voide_fragment.this.activity).saveLog("20918", "关");
                                    } else if (deviceInfo.getEarType() == 5) {
                                        ((MainActivity) voide_fragment.this.activity).saveLog("21018", "关");
                                    } else if (deviceInfo.getEarType() == 7) {
                                        ((MainActivity) voide_fragment.this.activity).saveLog("22312", "关");
                                    } else if (deviceInfo.getEarType() == 9) {
                                        ((MainActivity) voide_fragment.this.activity).saveLog("22214", "关");
                                    } else if (deviceInfo.getEarType() == 6) {
                                        ((MainActivity) voide_fragment.this.activity).saveLog("22013", "关");
                                    }
                                }
                                mode = 0;
                                break;
                            }
                            // Outside the close circle the tap becomes mode 1, the same as a tap
                            // inside the living frame's circle.
                            if (deviceInfo.isGaiaConnect()) {
                                if (deviceInfo.getEarType() == 2) {
                                    ((MainActivity) voide_fragment.this.activity).saveLog("20315", "客厅");
                                } else if (deviceInfo.getEarType() == 8) {
                                    ((MainActivity) voide_fragment.this.activity).saveLog("20918", "客厅");
                                } else if (deviceInfo.getEarType() == 5) {
                                    ((MainActivity) voide_fragment.this.activity).saveLog("21018", "客厅");
                                } else if (deviceInfo.getEarType() == 7) {
                                    ((MainActivity) voide_fragment.this.activity).saveLog("22312", "客厅");
                                } else if (deviceInfo.getEarType() == 9) {
                                    ((MainActivity) voide_fragment.this.activity).saveLog("22214", "客厅");
                                } else if (deviceInfo.getEarType() == 6) {
                                    ((MainActivity) voide_fragment.this.activity).saveLog("22013", "客厅");
                                }
                            }
                            mode = 1;
                            break;
                    }
                    // The pick is stored even when the device takes it, so setVoideInfo can use it
                    // while boundEarType differs from the device's ear type. Setting
                    // currentPosition to -1 forces the next redraw.
                    voide_fragment.this.pendingMode = mode;
                    voide_fragment.this.currentPosition = -1;
                    // Without a matching connected device, or for a missed tap (-1), the highlight
                    // is drawn here, and applyMode with -1 only clears every highlight. Otherwise
                    // the mode goes to the activity and nothing is drawn here; the next
                    // setVoideInfo call draws it from device state.
                    if (!deviceInfo.isGaiaConnect() || mode == -1 || voide_fragment.this.boundEarType != deviceInfo.getEarType()) {
                        voide_fragment.this.setDefaultStyle();
                        voide_fragment.this.applyMode(mode);
                    } else {
                        ((MainActivity) voide_fragment.this.activity).setVoide(mode);
                    }
                }
                // Returning true for every event, ACTION_DOWN included, keeps the gesture's later
                // events coming to this listener.
                return true;
            }
        }
    }
}
