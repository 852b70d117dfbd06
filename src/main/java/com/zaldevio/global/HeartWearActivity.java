/*
 * Drives a two-page heart-rate wear-check screen held in a ViewFlipper. The step field tracks the
 * current page, so back either flips to the previous page or closes the screen and stores
 * F007_HEART_WEAR as true. onResume registers the heart-data and step-count callbacks and, for a
 * Gaia-connected non-sport device, posts commands over EventBus and sets the heart-wear flag on
 * HeartSportManager. onPause unregisters both callbacks, posts command 52, clears the flag and
 * resets the animations and views. Heart readings are handed to the UI thread through
 * runOnUiThread, and updateButtonStyle, togglePulse and toggleRotation change the button look and
 * the two animations.
 */
package com.zaldevio.global;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zaldevio.bean.CommandInfo;
import com.zaldevio.bean.TransportCommand;
import com.zaldevio.callback.HeartDataCallback;
import com.zaldevio.callback.StepCountCallback;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.utils.HeartSportManager;
import com.zaldevio.utils.PrefsUtils;
import com.zaldevio.utils.SkinUtil;
import com.zaldevio.utils.SportDataManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * One onClick serves the back, head-next and both wear buttons, choosing the action by view id.
 */
public class HeartWearActivity extends FillBaseActivity implements View.OnClickListener {
    @ViewInject(R.id.btn_head_back)
    private Button backButton;
    @ViewInject(R.id.tv_head_title)
    private TextView titleText;
    @ViewInject(R.id.btn_wear_next1)
    private Button nextButton1;

    @ViewInject(R.id.tv_wear_adjustment)
    TextView adjustmentText;
    @ViewInject(R.id.ll_wear_adjustment)
    LinearLayout adjustmentLayout;
    @ViewInject(R.id.tv_heart_number)
    TextView heartNumberText;
    @ViewInject(R.id.iv_trial_heart_rate)
    ImageView trialHeartRateImage;

    @ViewInject(R.id.btn_wear_next2)
    Button nextButton2;

    @ViewInject(R.id.iv_check_heart_rate)
    ImageView checkHeartRateImage;
    @ViewInject(R.id.tv_wear_heart_rate)
    private TextView heartRateText;

    /**
     * Created lazily on the first toggleRotation(..., true) and bound to that view, so later calls
     * with a different ImageView still animate the first one.
     */
    private ObjectAnimator rotateAnimator;
    /**
     * Created once on the first togglePulse(true) and reused afterwards; togglePulse(false) only
     * ends it.
     */
    private ObjectAnimator pulseAnimator;
    private OneWayModeListener oneWayListener;

    @ViewInject(R.id.btn_head_next)
    private Button nextButton;
    @ViewInject(R.id.viewFlipper_heart_wear)
    private ViewFlipper viewFlipper;
    @ViewInject(R.id.heart_wear_one)
    ImageView wearStepOne;
    @ViewInject(R.id.heart_wear_two)
    ImageView wearStepTwo;
    @ViewInject(R.id.heart_wear_three)
    ImageView wearStepThree;

    @ViewInject(R.id.tv_wear_btn1)
    private TextView wearButtonText;
    /**
     * Index of the visible flipper page: 0 on the first page, raised to 1 by btn_wear_next1 and
     * lowered by back.
     */
    private int step;
    private HeartDataListener heartDataListener;
    /**
     * True only when the Intent carried isSkip=true, as actionStart sets it; it decides whether
     * the header next button is shown and wired.
     */
    private boolean skipEnabled;


    /**
     * Use this entry point to get the skip-enabled variant; starting the activity with a plain
     * Intent leaves the header next button hidden.
     */
    public static void actionStart(Context context){
        Intent intent= new Intent(context,HeartWearActivity.class);
        intent.putExtra("isSkip", true);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heart_wear);
        x.view().inject(this);
        // A missing extra defaults to false, so the header next button keeps its layout visibility
        // and gets no listener.
        skipEnabled = getIntent().getBooleanExtra("isSkip", false);
        titleText.setText(getString(R.string.heart_wear_tittle));
        nextButton.setText(getString(R.string.blueNext));
        if (skipEnabled){
            nextButton.setVisibility(View.VISIBLE);
            nextButton.setOnClickListener(this);
        }
        backButton.setOnClickListener(this);
        nextButton1.setOnClickListener(this);
        nextButton2.setOnClickListener(this);
        nextButton2.setEnabled(false);
        heartDataListener = new HeartDataListener();
        oneWayListener = new OneWayModeListener();
        // Calling true then false applies the skin colours to nextButton1 and wearButtonText
        // first, then resets nextButton2 to the gray disabled look until a reading enables it.
        updateButtonStyle(true);
        updateButtonStyle(false);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Each registration made in onResume is removed here, so the listeners stay registered
        // only while the screen is in the foreground.
        HeartSportManager.getInstance().unRegeistCaratProHeartListener(heartDataListener);
        SportDataManager.getInstance().unRegistOnWayListener(oneWayListener);
        // This uses the same device condition as onResume, so command 52 is posted only where the
        // resume path could have posted 51.
        if (!FiilManager.getInstance().getDeviceInfo().isSport() && FiilManager.getInstance().getDeviceInfo().isGaiaConnect()) {
            EventBus.getDefault().post(new TransportCommand(52));
        }
        togglePulse(false);
        toggleRotation(checkHeartRateImage,false);
        // Restores the adjustment hint and hides the adjustment layout, so the screen reopens in
        // its initial state.
        adjustmentText.setVisibility(View.VISIBLE);
        adjustmentLayout.setVisibility(View.GONE);
        updateButtonStyle(false);
        HeartSportManager.getInstance().setIsHeartWear(false);



    }
    /**
     * With true, the look follows SkinUtil's current skin (0, 1 or 2, other values change
     * nothing). With false, nextButton2 always turns gray and disabled.
     */
    final void updateButtonStyle(boolean value){
        if (value){
            switch (SkinUtil.getCurrentSkin(this)){
                case 0:
                    nextButton2.setTextColor(getResources().getColor(R.color.colorPrimary));
                    nextButton2.setBackground(getResources().getDrawable(R.mipmap.btn_verify_scan2));
                    // Only skin 0 calls setEnabled(true); skins 1 and 2 change colours and
                    // backgrounds but leave nextButton2's enabled state as it was.
                    nextButton2.setEnabled(true);
                    break;
                case 1:
                    nextButton1.setTextColor(getResources().getColor(R.color.colorPrimaryRed));
                    nextButton2.setTextColor(getResources().getColor(R.color.colorPrimaryRed));
                    wearButtonText.setTextColor(getResources().getColor(R.color.colorPrimaryRed));
                    nextButton1.setBackground(getResources().getDrawable(R.mipmap.btn_verify_scan2_red));
                    nextButton2.setBackground(getResources().getDrawable(R.mipmap.btn_verify_scan2_red));
                    break;
                case 2:
                    nextButton1.setTextColor(getResources().getColor(R.color.colorPrimaryBlack));
                    nextButton2.setTextColor(getResources().getColor(R.color.colorPrimaryBlack));
                    wearButtonText.setTextColor(getResources().getColor(R.color.colorPrimaryBlack));
                    nextButton1.setBackground(getResources().getDrawable(R.mipmap.btn_verify_scan2_black));
                    nextButton2.setBackground(getResources().getDrawable(R.mipmap.btn_verify_scan2_black));
                    break;
                default:
                    break;
            }
        }else{
            nextButton2.setTextColor(getResources().getColor(R.color.colorPrimaryGray));
            nextButton2.setBackground(getResources().getDrawable(R.mipmap.btn_verify_scan2_gray));
            nextButton2.setEnabled(false);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view references are cleared here, which is why togglePulse and toggleRotation return
        // early on a null view.
        wearStepOne=null;
        wearStepTwo=null;
        wearStepThree=null;
        backButton=null;
        nextButton=null;

        adjustmentText=null;
        adjustmentLayout=null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new global-layout listener is added to each step image on every resume, with no
        // matching removal in onPause.
        wearStepOne.getViewTreeObserver().addOnGlobalLayoutListener(new ImageLayoutListener(this));
        wearStepTwo.getViewTreeObserver().addOnGlobalLayoutListener(new TopLayoutListener(this));
        wearStepThree.getViewTreeObserver().addOnGlobalLayoutListener(new BottomLayoutListener(this));

        // A light-gray "---" placeholder for the heart number, shown until a reading replaces it.
        SpannableString ss = new SpannableString("---");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#dfdfdf"));
        ss.setSpan(colorSpan,0,"---".length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        heartNumberText.setText(ss);
        HeartSportManager.getInstance().regeistCaratProHeartListener(heartDataListener);
        SportDataManager.getInstance().registOneWayListener(oneWayListener);
        // Command 446 is posted whenever the device is Gaia-connected and not a sport model, while
        // 51 is skipped for trial devices; in both cases the heart-wear flag is set.
        if (!FiilManager.getInstance().getDeviceInfo().isSport() && FiilManager.getInstance().getDeviceInfo().isGaiaConnect()) {
            EventBus.getDefault().post(new CommandInfo(446));
            if (!FiilManager.getInstance().getDeviceInfo().isTrial()){
                EventBus.getDefault().post(new TransportCommand(51));
            }
            HeartSportManager.getInstance().setIsHeartWear(true);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_head_back:
                // On the second page back flips left to the first; from the first page it closes
                // the screen, so two presses are needed from page two.
                if (step==1){
                    viewFlipper.setInAnimation(this, R.anim.in_leftright);
                    viewFlipper.setOutAnimation(this, R.anim.out_leftright);
                    viewFlipper.showPrevious();
                    step--;
                }else{
                    finish();
                    overridePendingTransition(R.anim.fragment_slide_left_in, R.anim.fragment_slide_right_out);
                    // Every exit path stores F007_HEART_WEAR as true, whether the guide was
                    // finished or left early.
                    PrefsUtils.setBoolean(HeartWearActivity.this,"F007_HEART_WEAR",true);
                }
                break;
            // This id only reaches onClick when skipEnabled wired the listener in onCreate.
            case R.id.btn_head_next:
                finish();
                overridePendingTransition(R.anim.fragment_slide_left_in, R.anim.fragment_slide_right_out);
                PrefsUtils.setBoolean(HeartWearActivity.this,"F007_HEART_WEAR",true);
                break;
            case R.id.btn_wear_next1:
                viewFlipper.setInAnimation(this, R.anim.in_rightleft);
                viewFlipper.setOutAnimation(this, R.anim.out_rightleft);
                viewFlipper.showNext();
                step++;
                break;
            case R.id.btn_wear_next2:
                finish();
                overridePendingTransition(R.anim.fragment_slide_left_in, R.anim.fragment_slide_right_out);
                PrefsUtils.setBoolean(HeartWearActivity.this,"F007_HEART_WEAR",true);
                break;
        }
    }
    class HeartDataListener implements HeartDataCallback{
        /**
         * Holds the enclosing activity for code that gets this listener rather than the activity.
         */
        final HeartWearActivity activity = HeartWearActivity.this;

        /**
         * The callback may arrive off the main thread, so the reading is handed to
         * StateUpdateRunnable on the UI thread before any view is touched.
         */
        @Override
        public void setHeartData(final ArrayList<String> list, final ArrayList heartRates) {
            // list holds the column names and heartRates the matching values of one reading
            runOnUiThread(new StateUpdateRunnable(this, list, heartRates));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This mirrors the header back button, so the hardware key also steps back one page before
        // it closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (step==1){
                viewFlipper.setInAnimation(this, R.anim.in_leftright);
                viewFlipper.setOutAnimation(this, R.anim.out_leftright);
                viewFlipper.showPrevious();
                step--;
            }else{
                finish();
                overridePendingTransition(R.anim.fragment_slide_left_in, R.anim.fragment_slide_right_out);
                PrefsUtils.setBoolean(HeartWearActivity.this,"F007_HEART_WEAR",true);
            }

            // Returning true consumes the key, so the default back handling never runs as well.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }
    /**
     * 切换脉冲状态
     */
    final void togglePulse(boolean isOn) {
        if (trialHeartRateImage == null){
            return;
        }
        if (isOn) {
            if (pulseAnimator == null) {
                // The animator drives the property named "hyb" from 1 to 1.2, and
                // ScaleAnimatorListener receives each animated value.
                pulseAnimator = ObjectAnimator.ofFloat(trialHeartRateImage, "hyb", 1f, 1.2f);
            }
            // Returns early if the animator is already active, so repeated calls while on do not
            // restart it mid-cycle.
            if (pulseAnimator.isRunning()||pulseAnimator.isStarted()) {
                return;
            }
            // At 200 ms per leg with REVERSE repeat, one grow-and-shrink beat takes 400 ms, i.e.
            // 150 beats per minute, and repeats until ended.
            pulseAnimator.setDuration(200);
            // Clearing the old listeners first keeps each restart from stacking another
            // ScaleAnimatorListener on the same animator.
            pulseAnimator.removeAllUpdateListeners();
            pulseAnimator.addUpdateListener(new ScaleAnimatorListener(this));
            pulseAnimator.setInterpolator(new LinearInterpolator());
            pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
            pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
            pulseAnimator.start();
        }else{
            if (pulseAnimator==null){return;}
            pulseAnimator.end();
        }

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommandInfo cmd) {
        // Only command 6 is acted on: the screen closes and the heart-wear flag is cleared, and
        // every other command is ignored.
        if (cmd.getCommand() == 6){
            finish();
            HeartSportManager.getInstance().setIsHeartWear(false);
        }
    }

    /**
     * Turning on shows the spinner and sets the checking-rhythm text, and turning off hides it and
     * shows "bpm".
     */
    void toggleRotation(ImageView iv, boolean isOn) {
        if (iv== null){
            return;
        }
        if (isOn){
            iv.setVisibility(View.VISIBLE);
            if (rotateAnimator == null){
                rotateAnimator = ObjectAnimator.ofFloat(iv,"rotation",0,360);
            }
            if (rotateAnimator.isRunning()||rotateAnimator.isStarted()){
                return;
            }
            // One full 0-to-360 degree turn per 1000 ms with a linear interpolator gives a steady
            // spin of 360 degrees per second.
            rotateAnimator.setDuration(1000);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
            rotateAnimator.start();
            heartRateText.setText(getString(R.string.checking_rhythm));
        }else{
            iv.setVisibility(View.GONE);
            // If rotation was never started, the view is hidden but the text is left unchanged,
            // because the method returns before it sets "bpm".
            if (rotateAnimator==null){
                return;
            }
            rotateAnimator.end();
            heartRateText.setText("bpm");
        }
    }


    /**
     * 步数回调监听
     */
    private class OneWayModeListener implements StepCountCallback {

        @Override
        public void totalStep(int totalStep) {

        }

        @Override
        public void detailStep() {

        }

        @Override
        public void countDown() {

        }

        /**
         * The boolean is not read: on every call, a Gaia-connected non-sport device is sent
         * command 51 again and the heart-wear flag is set.
         */
        @Override
        public void oneWayMode(boolean b) {
            if (!FiilManager.getInstance().getDeviceInfo().isSport() && FiilManager.getInstance().getDeviceInfo().isGaiaConnect()) {
                EventBus.getDefault().post(new TransportCommand(51));
                HeartSportManager.getInstance().setIsHeartWear(true);

            }

        }

        @Override
        public void oneWaySecond(long time) {

        }

        @Override
        public void OnwWayStep(int startStep, int totalStep) {

        }
    }
}
