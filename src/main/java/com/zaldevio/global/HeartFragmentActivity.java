/*
 * Runs a heart-rate screen whose mode comes from the int extra set by actionStart. Modes 1 to 3
 * show a two-page ViewPager (an explanation page and a measuring page with a gauge) and listen for
 * heart-rate samples. Modes 4 and 5 hide the pager and show a calibration layout with the time
 * since the last saved calibration. onCreate builds the pages, configures views for the mode and
 * registers data listeners; onResume sends device commands over EventBus and requests past
 * records; onPause and onDestroy undo the registrations. Collected samples in measuredValues are
 * reduced to one value by getUploadData, which uploadTrialData stores, shows and posts.
 */
package com.zaldevio.global;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldevio.bean.CommandInfo;
import com.zaldevio.bean.RecordData;
import com.zaldevio.bean.TransportCommand;
import com.zaldevio.bean.UserInfo;
import com.zaldevio.callback.HeartDataCallback;
import com.zaldevio.callback.StepCountCallback;
import com.zaldevio.helper.FatigueCalculator;
import com.zaldevio.helper.HealthyInfoHelper;
import com.zaldevio.sdk.config.DeviceInfo;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.utils.DateUtils;
import com.zaldevio.utils.DialogHelper;
import com.zaldevio.utils.HeartSportManager;
import com.zaldevio.utils.HttpRequestManager;
import com.zaldevio.utils.LogUtils;
import com.zaldevio.utils.PrefsUtils;
import com.zaldevio.utils.SkinUtil;
import com.zaldevio.utils.SportDataManager;
import com.zaldevio.view.CustomViewPager;
import com.zaldevio.view.SweepGradientLineView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HeartFragmentActivity extends FillBaseActivity {
    @ViewInject(R.id.btn_conn_back)
    private Button backButton;
    @ViewInject(R.id.tv_conn_fill)
    private TextView titleText;
    @ViewInject(R.id.iv_heart_setting)
    private ImageView settingImage;
    @ViewInject(R.id.iv_heart_record)
    private ImageView recordHistoryImage;
    @ViewInject(R.id.iv_heart_recordshow)
    private ImageView recordShowImage;
    @ViewInject(R.id.rl_heart_bottom)
    RelativeLayout bottomLayout;
    @ViewInject(R.id.heart_mask)
    View maskView;
    @ViewInject(R.id.btn_heart_record)
    private Button recordButton;
    @ViewInject(R.id.tv_heart_record)
    private TextView recordText;
    @ViewInject(R.id.tv_record_one)
    private TextView recordText1;
    @ViewInject(R.id.tv_record_two)
    private TextView recordText2;
    @ViewInject(R.id.tv_heart_bottom)
    private TextView bottomText;
    @ViewInject(R.id.viewpager_heart)
    private CustomViewPager viewPager;
    @ViewInject(R.id.ll_heart_dots)
    private LinearLayout dotsLayout;
    /**
     * Not injected: bindPageView assigns these when the pager instantiates page 1, so they stay
     * null until that page exists.
     */
    TextView heartRateNumber;
    ImageView checkHeartRateImage;
    Button startButton;

    @ViewInject(R.id.ll_heart_calibration)
    private LinearLayout calibrationLayout;

    /**
     * Key of the int extra that carries the mode; written by actionStart and read back in
     * onCreate.
     */
    private static String typeExtraKey = "isAllFra";
    /**
     * Mode of the screen: 1 resting rate, 2 maximum rate, 3 fatigue test, 4 and 5 the calibration
     * layouts; any other value matches no branch in onCreate.
     */
    int measureType;
    /**
     * 测量得到的心率值
     */
    List<Integer> measuredValues = null;

    private HeartDataListener heartDataListener;
    private OneWayHandler oneWayListener;
    /**
     * One shared listener serves the back, history, setting, record, mask and bottom views, plus
     * the start button bound in bindPageView.
     */
    private View.OnClickListener clickListener = new HeartButtonClickListener(this);

    /**
     * Refreshed in every onResume; 0, 1 and 2 pick the start-button drawable and are passed to the
     * gauge style.
     */
    private int skinType;
    /**
     * Recomputed from heartInfo in every onResume and shown on the gauge in mode 3.
     */
    private int fatigueValue;


    /**
     * Holds the two prebuilt pager pages at keys 0 and 1; HeartPagerAdapter.getCount returns its
     * size.
     */
    private SparseArray<View> pageViews;
    /**
     * Past records; showLastRecord reads only the entry at index 0 and shows it on the gauge.
     */
    List<RecordData> records;
    /**
     * Both animators are created on first start and reused, so repeated start calls do not stack
     * new animations.
     */
    private ObjectAnimator rotateAnimator;
    private ObjectAnimator pulseAnimator;

    /**
     * Two indicator dots, created only in modes 1 to 3 by addDotIndicators and indexed by
     * PageChangeHandler.
     */
    private List<View> dotViews;
    private TextView heartLabel1;
    private TextView heartLabel2;
    private TextView heartLabel3;
    private TextView attentionLabel;
    private TextView heartLabel4;
    private TextView heartTextLabel;
    ImageView allImage;
    TextView bpmText;
    ImageView trialHeartRateImage;
    private TextView trialResultText;
    private SweepGradientLineView sweepLineView;
    private TextView topHintText;
    private TextView introText;
    int measureIndex;
    /**
     * 默认值
     */
    private int defaultHeartRate;

    /**
     * Snapshot taken once in onCreate; showHeartRateDialog checks it for null before reading sex
     * or birth date.
     */
    UserInfo heartInfo;

    /**
     * Screen width in pixels, used by onResume to size the calibration image.
     */
    private int screenWidth;

    boolean measuring = false;
    // 1: 测量中（屏蔽返回键），2: 测量完成
    int measureState = 0; // 默认0

    /**
     * Receives message 0 one second after command 5 arrives; onDestroy clears its queue.
     */
    Handler handler = new HeartHandler(this);

    /**
     * Starts this screen in the given mode; type becomes measureType in onCreate.
     */
    public static void actionStart(Context context, int type) {
        final Intent intent = new Intent(context, HeartFragmentActivity.class);
        intent.putExtra(typeExtraKey, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before inject, which looks the annotated views up in it.
        setContentView(R.layout.activity_heart_fragment);
        // Registration is paired with unregister in onDestroy; onEventMainThread receives
        // CommandInfo events in between.
        EventBus.getDefault().register(this);
        x.view().inject(this);
        // A missing extra gives 0, which matches no case below, so the views keep their layout
        // defaults.
        measureType = getIntent().getIntExtra(typeExtraKey, 0);
        defaultHeartRate = 75;
        // Inflates the two pager pages into pageViews; this has to happen before setAdapter, since
        // getCount reads pageViews.
        uploadActionLogs();
        heartDataListener = new HeartDataListener();
        oneWayListener = new OneWayHandler();

        //屏幕宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        heartInfo = HealthyInfoHelper.getInstance().getHearInfor();

        // Each mode sets title, bottom text and which of pager or calibration layout is visible;
        // only modes 1 to 3 add page dots.
        switch (measureType) {
            case 1:
                titleText.setText(getString(R.string.heart_resting_rate));
                viewPager.setVisibility(View.VISIBLE);
                calibrationLayout.setVisibility(View.GONE);
                settingImage.setVisibility(View.VISIBLE);
                recordHistoryImage.setVisibility(View.VISIBLE);
                bottomText.setText(getString(R.string.dialog_resting_tittle));
                addDotIndicators();
                break;
            case 2:
                viewPager.setVisibility(View.VISIBLE);
                calibrationLayout.setVisibility(View.GONE);
                titleText.setText(getString(R.string.heart_maximum_rate));
                settingImage.setVisibility(View.VISIBLE);
                recordHistoryImage.setVisibility(View.VISIBLE);
                bottomText.setText(getString(R.string.dialog_maximum_tittle));
                addDotIndicators();
                break;
            case 3:
                viewPager.setVisibility(View.VISIBLE);
                calibrationLayout.setVisibility(View.GONE);
                titleText.setText(getString(R.string.heart_fatigue_test));
                settingImage.setVisibility(View.INVISIBLE);
                recordHistoryImage.setVisibility(View.VISIBLE);
                addDotIndicators();
                break;
            case 4:
                titleText.setText(getString(R.string.heart_walk_tittle));
                viewPager.setVisibility(View.GONE);
                calibrationLayout.setVisibility(View.VISIBLE);
                recordHistoryImage.setVisibility(View.GONE);
                settingImage.setVisibility(View.VISIBLE);
                recordText1.setText(getString(R.string.calibration_run_text1));
                recordText2.setText(getString(R.string.calibration_run_text2));
                // Modes 4 and 5 read different preference keys, so each keeps its own last
                // calibration time.
                String time_string1 = PrefsUtils.getString(this, "Calibra_time");
                bottomText.setText(getString(R.string.default_run_jiaozhun));
                showCalibrationTime(time_string1);
                break;
            case 5:
                titleText.setText(getString(R.string.heart_run_tittle));
                viewPager.setVisibility(View.GONE);
                calibrationLayout.setVisibility(View.VISIBLE);
                recordHistoryImage.setVisibility(View.GONE);
                settingImage.setVisibility(View.VISIBLE);
                // Only mode 5 replaces the calibration image; mode 4 keeps the one from the
                // layout.
                recordShowImage.setBackgroundResource(R.mipmap.heartfra_sensor_walk);
                recordText1.setText(getString(R.string.calibration_walk_text1));
                recordText2.setText(getString(R.string.calibration_walk_text2));
                bottomText.setText(getString(R.string.default_walk_jiaozhun));
                String time_string2 = PrefsUtils.getString(this, "Calibration_time");
                showCalibrationTime(time_string2);
                break;
            default:
                break;
        }
        backButton.setOnClickListener(clickListener);
        recordHistoryImage.setOnClickListener(clickListener);
        settingImage.setOnClickListener(clickListener);
        recordButton.setOnClickListener(clickListener);
        maskView.setOnClickListener(clickListener);
        bottomLayout.setOnClickListener(clickListener);
        viewPager.setAdapter(new HeartPagerAdapter());
        viewPager.addOnPageChangeListener(new PageChangeHandler());
        // Without a stored user id (0) the history button is hidden even in modes that showed it
        // above.
        if (PrefsUtils.getInt(this, "userIDforEAR") == 0) {
            recordHistoryImage.setVisibility(View.GONE);
        }
        // Data listeners are registered only in modes 1 to 3; onPause and onDestroy use the same
        // mode check to unregister them.
        if (measureType == 1 || measureType == 2 || measureType == 3) {
            HeartSportManager.getInstance().regeistCaratProHeartListener(heartDataListener);
            SportDataManager.getInstance().registOneWayListener(oneWayListener);
        }
    }

    /**
     * Turns a stored calibration time into a relative label. DateUtils.compareDate returns a pair
     * {unit, count}, where unit 3, 2, 1 and 0 select the year, month, week and day strings, and
     * count fills their placeholder. For example {1, 2} formats the week string with "2", while
     * {0, 0} gives the plain today string. A unit outside 0 to 3 leaves lastTime null, so the text
     * keeps whatever it already showed. An empty time hides the label.
     */
    private void showCalibrationTime(String calibrationTime) {
        if (TextUtils.isEmpty(calibrationTime)) {
            recordText.setVisibility(View.GONE);
        } else {
            int[] daysBetween = DateUtils.compareDate(calibrationTime);
            String lastTime = null;
            switch (daysBetween[0]) {
                case 3:
                    lastTime = String.format(getString(R.string.calibration_walk_year), String.valueOf(daysBetween[1]));
                    break;
                case 2:
                    lastTime = String.format(getString(R.string.calibration_walk_month), String.valueOf(daysBetween[1]));
                    break;
                case 1:
                    lastTime = String.format(getString(R.string.calibration_walk_week), String.valueOf(daysBetween[1]));
                    break;
                case 0:
                    //今天
                    if (daysBetween[1] <= 0) {
                        lastTime = getString(R.string.calibration_walk_today);
                    } else {
                        lastTime = String.format(getString(R.string.calibration_walk_day), String.valueOf(daysBetween[1]));
                    }
                    break;
            }
            if (!TextUtils.isEmpty(lastTime))
                recordText.setText(lastTime);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The image height is 7/15 of the screen width with integer division; a 1080-pixel-wide
        // screen gives 1080 * 7 / 15 = 504 pixels.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(screenWidth, screenWidth * 7 / 15);
        recordShowImage.setLayoutParams(linearParams);
        if (measureType == 1 || measureType == 2 || measureType == 3) {
            final DeviceInfo deviceInfo = FiilManager.getInstance().getDeviceInfo();
            // When the device is not in sport mode, command 446 is posted, and transport command
            // 51 follows only on a Gaia link outside trial mode; onPause posts 52 when the screen
            // finishes.
            if (!deviceInfo.isSport()) {
                EventBus.getDefault().post(new CommandInfo(446));
                if (deviceInfo.isGaiaConnect() && !deviceInfo.isTrial()) {
                    EventBus.getDefault().post(new TransportCommand(51));
                }
            }
            // Past records are requested again on every resume, so the gauge can reflect data
            // saved elsewhere.
            requestHeartData();
        }
        skinType = SkinUtil.getCurrentSkin(this);
        // bindPageView reads skinType and fatigueValue when it builds page 1, so both are
        // refreshed here rather than once in onCreate.
        fatigueValue = FatigueCalculator.getFatigue(this, heartInfo);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering only when finishing keeps the listeners alive across a pause that merely
        // hides the screen. Nulling the fields makes the null check in onDestroy skip a second
        // unregister.
        if (isFinishing()) {
            if (measureType == 1 || measureType == 2 || measureType == 3) {
                HeartSportManager.getInstance().unRegeistCaratProHeartListener(heartDataListener);
                SportDataManager.getInstance().unRegistOnWayListener(oneWayListener);
                heartDataListener = null;
                oneWayListener = null;
            }
            DeviceInfo deviceInfo = FiilManager.getInstance().getDeviceInfo();
            if (!deviceInfo.isSport() && deviceInfo.isGaiaConnect()) {
                // 退出界面时关闭数据传输
                EventBus.getDefault().post(new TransportCommand(52));
            }
        }
        // Animations stop on every pause, finishing or not; both setters return early if their
        // views or animators do not exist yet.
        setPulseAnimation(false);
        setRotateAnimation(checkHeartRateImage, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the delayed message 0 that command 5 may have queued, so it cannot reach a
        // destroyed activity.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        // Covers a destroy that happens without isFinishing having been true in onPause; the null
        // check prevents a double unregister.
        if (heartDataListener != null && (measureType == 1 || measureType == 2 || measureType == 3)) {
            HeartSportManager.getInstance().unRegeistCaratProHeartListener(heartDataListener);
            SportDataManager.getInstance().unRegistOnWayListener(oneWayListener);
            heartDataListener = null;
            oneWayListener = null;
        }
    }

    private void uploadActionLogs() {
        pageViews = new SparseArray<>();
        // Inflated without a parent; instantiateItem adds each page to the pager container when it
        // is needed.
        View one = inflater.inflate(R.layout.heart_fragment_one, null);
        View two = inflater.inflate(R.layout.heart_fragment_two, null);
        pageViews.put(0, one);
        pageViews.put(1, two);
    }

    /**
     * 静息心率
     *
     * @return
     */
    public int getStaticHeartTate() {
        UserInfo info = HealthyInfoHelper.getInstance().getHearInfor();
        int heartResting = PrefsUtils.getInt(this, "static_heart_rate");
        if (heartResting == 0) {
            int sex = info.getSex();
            if (sex == 2) {
                heartResting = 65;
            } else {
                heartResting = 60;
            }

        }
        return heartResting;
    }

    /**
     * 最大心率
     *
     * @return
     */
    private int getMaxHeartRate() {
        UserInfo info = HealthyInfoHelper.getInstance().getHearInfor();
        int maxHeart = PrefsUtils.getInt(this, "max_heart_rate");
        if (maxHeart == 0) {
            String birth = info.getBirth();
            try {
                long time = cn.seldato.skin.manager.util.DateUtils.parse(birth);
                int age = cn.seldato.skin.manager.util.DateUtils.getAge(time);
                maxHeart = (int) (192D - 0.007f * Math.pow(age, 2));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return maxHeart;
    }

    final void requestDefaultMeasure() {
        // Calendar.MONTH counts from 0, hence the + 1 to get a 1-based month for the save
        // callbacks.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        // Mode 4 asks the device manager for a default run calibration and mode 5 for a walk one;
        // other modes do nothing.
        if (measureType == 4) {
            FiilManager.getInstance().setDefaultRun(new CalibraTimeSaveCallback(this, year, month, day));
        } else if (measureType == 5) {
            FiilManager.getInstance().setDefaultWalk(new CalibrationTimeSaveCallback(this, year, month, day));
        }
    }

    /**
     * 显示心率编辑对话框
     *
     * @param defaultValue bpm
     */
    void showHeartRateDialog(int defaultValue) {
        if (measureType == 1) {
            String message = null;
            if (heartInfo == null) {
                message = String.format(getString(R.string.dialog_resting_message), 60);
            } else {
                int sex = heartInfo.getSex();
                if (sex == 2) {
                    message = String.format(getString(R.string.dialog_resting_message), 65);
                } else {
                    message = String.format(getString(R.string.dialog_resting_message), 60);
                }
            }
            String iputDialog = getString(R.string.dialog_resting_tittle);
            showRateInputDialog(iputDialog, message, 1, defaultValue, false);
        } else {
            String message = null;
            if (heartInfo == null) {
                message = String.format(getString(R.string.dialog_maximum_message), 190);
            } else {
                String birthday = heartInfo.getBirth();
                // Takes the text before the first '-' as the birth year, so the age ignores month
                // and day.
                String[] birthdays = birthday.split("-");
                try {
                    int year = Integer.parseInt(birthdays[0]);
                    int gapYear = Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date())) - year;
                    int value = (int) (192D - 0.007D * gapYear * gapYear);
                    message = String.format(getString(R.string.dialog_maximum_message), value);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    message = String.format(getString(R.string.dialog_maximum_message), 190);
                }
            }
            String iputDialog = getString(R.string.dialog_maximum_tittle);
            showRateInputDialog(iputDialog, message, 2, defaultValue, false);
        }
    }

    /**
     * Builds a non-cancelable dialog, so only its own buttons can close it. A defaultValue of -1
     * leaves the input empty. With isWarm the dialog becomes a plain confirmation: type 1 picks
     * the resting warning title and any other type the maximum one, and message and input are
     * hidden. The text watcher and both button listeners are attached after show() and receive the
     * dialog, flags and views they act on.
     */
    void showRateInputDialog(final String title, String message, final int type, int defaultValue, boolean isWarm) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_heart_rate, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_dialog_heart_tittle);
        tvTitle.setText(title);
        TextView tvMessage = (TextView) view.findViewById(R.id.tv_dialog_heart_message);
        tvMessage.setText(message);

        final EditText inputEditText = (EditText) view.findViewById(R.id.et_dialog_rate);
        if (defaultValue != -1) {
            final String text = defaultValue + "";
            inputEditText.setText(text);
            // Puts the cursor after the prefilled digits so typing continues at the end.
            inputEditText.setSelection(text.length());
        }
        final Button cancelButton = (Button) view.findViewById(R.id.burn_dialog_heart_cancel);
        final Button okButton = (Button) view.findViewById(R.id.burn_dialog_heart_ok);

        if (isWarm) {
            /*提示框*/
            if (type == 1) {
                tvTitle.setText(getResources().getString(R.string.dialog_resting_tittle_warn));
            } else {
                tvTitle.setText(getResources().getString(R.string.dialog_maximum_tittle_warn));
            }
            tvMessage.setVisibility(View.GONE);
            inputEditText.setVisibility(View.GONE);
            okButton.setText(getResources().getString(R.string.dialog_tittle_ok));
            cancelButton.setText(getResources().getString(R.string.dialog_tittle_cancel));
        }

        builder.setView(view);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        dialog.show();

        inputEditText.addTextChangedListener(new HeartRangeTextWatcher(this, type, okButton));
        okButton.setOnClickListener(new HeartRateConfirmClickListener(this, inputEditText, dialog, isWarm, type));
        cancelButton.setOnClickListener(new DialogDismissClickListener(this, dialog, isWarm));
    }

    // 上传设置的心率数据
    void uploadHeartSetting(final int value) {
        // With no stored user id nothing is sent, and the gauge is not updated either, since
        // getUploadSetData is never reached.
        int userId = PrefsUtils.getInt(this, "userIDforEAR");
        if (userId == 0)
            return;
        Map<String, String> params = getUploadSetData(userId, value);
        // Uses request code 134, the same code uploadTrialData uses for measured results.
        HttpRequestManager.getInstance().requestByPost("https://api.example/core.fill", params, 134, new NoopRequestCallback(this));
    }

    final int getSkinColor() {
        return SkinUtil.getCurrentColor(this);
    }

    /**
     * Reuses the two prebuilt views instead of inflating per position. instantiateItem returns the
     * view itself, which is why isViewFromObject compares by identity. Each instantiation rebinds
     * the page, so the activity fields point at the views currently shown.
     */
    class HeartPagerAdapter extends PagerAdapter {

        final HeartFragmentActivity activity = HeartFragmentActivity.this;
        private HeartPagerAdapter() {
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View rootView = pageViews.get(position);
            container.addView(rootView);
            bindPageView(rootView, position);
            return rootView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        private void bindPageView(View rootView, int position) {
            // Grey used for the placeholder digits on the measuring page.
            final int disableColor = Color.parseColor("#dfdfdf");
            // Page 0 is the explanation page: picture and three texts per mode, with mode 2 also
            // showing a fourth text and the attention label.
            if (position == 0) {
                heartLabel1 = (TextView) rootView.findViewById(R.id.tv_heart1);
                heartLabel2 = (TextView) rootView.findViewById(R.id.tv_heart2);
                heartLabel3 = (TextView) rootView.findViewById(R.id.tv_heart3);
                attentionLabel = (TextView) rootView.findViewById(R.id.tv_heart_attention);
                heartLabel4 = (TextView) rootView.findViewById(R.id.tv_heart4);
                heartTextLabel = (TextView) rootView.findViewById(R.id.tv_heart_text);
                allImage = (ImageView) rootView.findViewById(R.id.iv_heart_all);
                switch (measureType) {
                    case 1:
                        allImage.setBackgroundResource(R.mipmap.heartfra_resting_rate);
                        heartLabel1.setText(getString(R.string.resting_heart1));
                        heartLabel2.setText(getString(R.string.resting_heart2));
                        heartLabel3.setText(getString(R.string.resting_heart3));
                        break;
                    case 2:
                        allImage.setBackgroundResource(R.mipmap.heartfra_maximum_rate);
                        heartLabel1.setText(getString(R.string.maximum_heart1));
                        heartLabel2.setText(getString(R.string.maximum_heart2));
                        heartLabel3.setText(getString(R.string.maximum_heart3));
                        heartLabel4.setVisibility(View.VISIBLE);
                        attentionLabel.setVisibility(View.VISIBLE);
                        heartLabel4.setText(getString(R.string.maximum_heart4));
                        break;
                    case 3:
                        allImage.setBackgroundResource(R.mipmap.heartfra_fatigue_test);
                        heartLabel1.setText(getString(R.string.fatigue_heart1));
                        heartLabel2.setText(getString(R.string.fatigue_heart2));
                        heartLabel3.setText(getString(R.string.fatigue_heart3));
                        break;
                    default:
                        break;
                }
                // ChartLayoutListener runs on global layout, after allImage has been measured.
                allImage.getViewTreeObserver().addOnGlobalLayoutListener(new ChartLayoutListener(this));
            } else if (position == 1) {
                topHintText = (TextView) rootView.findViewById(R.id.tv_heart_top);
                introText = (TextView) rootView.findViewById(R.id.tv_heart_intro);
                sweepLineView = (SweepGradientLineView) rootView.findViewById(R.id.sglv_heart);
                trialResultText = (TextView) rootView.findViewById(R.id.tv_trial_result);
                startButton = (Button) rootView.findViewById(R.id.btn_heart_start);
                bpmText = ((TextView) rootView.findViewById(R.id.textView3));
                checkHeartRateImage = (ImageView) rootView.findViewById(R.id.iv_check_heart_rate);
                // Skin values other than 0, 1 and 2 leave the start button's layout background
                // unchanged.
                switch (skinType) {
                    case 0:
                        startButton.setBackgroundResource(R.drawable.selector_trial_start);
                        break;
                    case 1:
                        startButton.setBackgroundResource(R.drawable.selector_trial_start_red);
                        break;
                    case 2:
                        startButton.setBackgroundResource(R.drawable.selector_trial_start_black);
                        break;
                }
                // Starts disabled; uploadTrialData enables it again once a measurement is done.
                startButton.setEnabled(false);
                heartRateNumber = (TextView) rootView.findViewById(R.id.tv_heart_number);
                trialHeartRateImage = (ImageView) rootView.findViewById(R.id.iv_trial_heart_rate);
                // Shows "---" in grey until a value arrives.
                String number = "---";
                SpannableString spanString = new SpannableString(number);
                ForegroundColorSpan span2 = new ForegroundColorSpan(disableColor);
                spanString.setSpan(span2, 0, number.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                heartRateNumber.setText(spanString);

                // Gauge style 0 is used for mode 1, 2 for mode 2 and 1 for mode 3; only mode 3
                // keeps the top hint visible and shows the fatigue value.
                switch (measureType) {
                    case 1:
                        // 静息心率
                        sweepLineView.setStyle(0, skinType);
                        topHintText.setVisibility(View.GONE);
                        introText.setText(getString(R.string.record_heart_lie));
                        break;
                    case 2:
                        //最大心率
                        sweepLineView.setStyle(2, skinType);
                        topHintText.setVisibility(View.GONE);
                        introText.setText(getString(R.string.record_heart_lie_max));
                        break;
                    case 3:
                        //运动疲劳度
                        sweepLineView.setStyle(1, skinType);
                        sweepLineView.setTextValue(fatigueValue);
                        introText.setText(getString(R.string.record_heart_lie_fatigue));
                        break;
                    default:
                        break;
                }
                // The hint shows the stored resting rate, or 60 when none is stored (value 0).
                int resting = PrefsUtils.getInt(HeartFragmentActivity.this, "static_heart_rate");
                if (resting == 0) {
                    String hint = String.format(getResources().getString(R.string.record_heart_hint), String.valueOf(60));
                    topHintText.setText(hint);
                } else {
                    String hint = String.format(getResources().getString(R.string.record_heart_hint), String.valueOf(resting));
                    topHintText.setText(hint);
                }
                startButton.setOnClickListener(clickListener);
                // -100 is the same value showLastRecord passes when there are no records, so the
                // gauge starts in its no-record state.
                sweepLineView.setMeavalue(-100, getString(R.string.calibration_today));
            }
        }
    }

    /**
     * Receives heart-rate data from the heart manager. Updates are posted to the UI thread through
     * HeartDataUpdateRunnable, and callbacks arriving while the activity is finishing are dropped.
     */
    class HeartDataListener implements HeartDataCallback {

        final HeartFragmentActivity activity = HeartFragmentActivity.this;
        private HeartDataListener() {
        }

        @Override
        public void setHeartData(ArrayList<String> x, ArrayList y) {
            if (HeartFragmentActivity.this.isFinishing()) {
                return;
            }
            HeartFragmentActivity.this.runOnUiThread(new HeartDataUpdateRunnable(this, x, y));
        }
    }

    /**
     * Step callback registered in modes 1 to 3; only oneWayMode acts. If the device is in sport
     * mode it shows a measuring-failed dialog whose button is handled by
     * UpdateDialogFinishClickListener; otherwise it posts transport command 51 on a Gaia link, as
     * onResume does.
     */
    class OneWayHandler implements StepCountCallback {

        final HeartFragmentActivity activity = HeartFragmentActivity.this;
        private OneWayHandler() {
        }

        @Override
        public void totalStep(int totalStep) {

        }

        @Override
        public void countDown() {

        }

        @Override
        public void oneWayMode(final boolean b) {
            if (FiilManager.getInstance().getDeviceInfo().isSport()) {
                DialogHelper.getInstance().updateHetSetFail(HeartFragmentActivity.this, "警告", getString(R.string.measuring_fail), new UpdateDialogFinishClickListener(this));
                return;
            } else {
                if (FiilManager.getInstance().getDeviceInfo().isGaiaConnect()) {
                    EventBus.getDefault().post(new TransportCommand(51));
                }
            }
        }

        @Override
        public void OnwWayStep(int startStep, int totalStep) {

        }

        @Override
        public void detailStep() {

        }

        @Override
        public void oneWaySecond(long second) {

        }
    }

    /**
     * Keeps the number three characters wide: values below 100 get a leading "0" drawn in grey, so
     * 72 shows as "072" with a grey first digit, while 120 shows as "120". Nothing happens before
     * page 1 has been bound.
     */
    public void setHeartRateText(int value) {
        if (value < 100) {
            final int unselectedColor = Color.parseColor("#dfdfdf");
            if (heartRateNumber != null) {
                String heartRate = "0" + value;
                SpannableString spanString = new SpannableString(heartRate);
                ForegroundColorSpan span2 = new ForegroundColorSpan(unselectedColor);
                spanString.setSpan(span2, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                heartRateNumber.setText(spanString);
            }
        } else {
            if (heartRateNumber != null) {
                heartRateNumber.setText(String.valueOf(value));
            }
        }
    }

    /**
     * Passing true hides back, setting and history and locks paging; passing false shows all three
     * and unlocks paging.
     */
    final void setControlsEnabled(boolean enabled) {
        if (enabled) {
            backButton.setVisibility(View.GONE);
            settingImage.setVisibility(View.GONE);
            recordHistoryImage.setVisibility(View.GONE);
            viewPager.setPagingEnabled(false);
        } else {
            backButton.setVisibility(View.VISIBLE);
            settingImage.setVisibility(View.VISIBLE);
            recordHistoryImage.setVisibility(View.VISIBLE);
            viewPager.setPagingEnabled(true);
        }
    }

    /**
     * EventBus delivers on the main thread. Command 5 schedules handler message 0 one second
     * later. Command 6 resets the measuring page: controls back, animations off, "bpm" label,
     * "---" number and start disabled. That branch reads heartRateNumber and startButton, which
     * exist only after page 1 is bound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommandInfo info) {
        switch (info.getCommand()) {
            case 5:
                handler.sendEmptyMessageDelayed(0, 1000);
                break;
            case 6:
                setControlsEnabled(false);
                setPulseAnimation(false);
                setRotateAnimation(checkHeartRateImage, false);
                if (bpmText != null) {
                    bpmText.setText("bpm");
                }
                heartRateNumber.setText("---");
                startButton.setEnabled(false);
                break;
        }
    }


    /**
     * Ends a measurement: back key works again (state 2), controls and start button return,
     * animations stop and the result text appears. The switch has only a default branch, so every
     * mode follows the same path. Without a stored user id it returns before getUploadData, so
     * nothing is computed, saved or sent.
     */
    public void uploadTrialData() {
        measureState = 2;
        setControlsEnabled(false);
        startButton.setEnabled(true);
        setPulseAnimation(false);
        setRotateAnimation(checkHeartRateImage, false);
        trialResultText.setVisibility(View.VISIBLE);
        switch (measureType) {
            default:
                startButton.setText(getString(R.string.record_heart_compare));
                int userId = PrefsUtils.getInt(this, "userIDforEAR");
                if (userId == 0)
                    return;
                Map<String, String> params = getUploadData(userId);
                HttpRequestManager.getInstance().requestByPost("https://api.example/core.fill", params, 134, new NoopRequestCallbackSecond(this));
                break;
        }
    }

    /**
     * Reduces measuredValues to one value and applies it locally before building the request. Mode
     * 1 stores the minimum as the resting rate; mode 2 scales the maximum by a stored factor and
     * stores it as the maximum rate; mode 3 shows the integer mean. Other modes send 0. The time
     * parameter is the current epoch time in milliseconds.
     */
    @NonNull
    public Map<String, String> getUploadData(int userId) {
        Map<String, String> params = new HashMap<>();
        int uploadVal = 0;
        switch (measureType) {
            case 1: {    // 静息心率
                uploadVal = Collections.min(measuredValues);
                final int uploadHeartRate = uploadVal;
                PrefsUtils.setInt(HeartFragmentActivity.this, "static_heart_rate", uploadHeartRate);
                setHeartRateText(uploadHeartRate);
                saveLog("22428", "成功," + uploadHeartRate);
                sweepLineView.setMeavalue(uploadVal, getString(R.string.calibration_today));
                break;
            }
            case 2: {     // 最大心率
                uploadVal = Collections.max(measuredValues);
                final int uploadHeartRate = uploadVal;
                String params1 = PrefsUtils.getString(HeartFragmentActivity.this, "heart_rate_params");
                // A missing "heart_rate_params" entry gives a factor of 1.25, so a peak of 150 is
                // saved as (int) 187.5 = 187; a stored non-numeric string makes Float.valueOf
                // throw.
                float params2 = 1.25f;
                if (params1 == null) {
                    params2 = 1.25f;
                } else {
                    params2 = Float.valueOf(params1);
                }
                uploadVal = (int) (uploadHeartRate * params2);
                PrefsUtils.setInt(HeartFragmentActivity.this, "max_heart_rate", uploadVal);
                setHeartRateText(uploadVal);
                saveLog("22431", "成功," + uploadVal);
                sweepLineView.setMeavalue(uploadVal, getString(R.string.calibration_today));
                break;
            }
            case 3: {    // 疲劳度
                int count = 0;
                for (int i = 0; i < measuredValues.size(); i++) {
                    count += measuredValues.get(i);
                }
                // Integer division truncates; samples 70, 75 and 81 sum to 226, giving 226 / 3 =
                // 75.
                uploadVal = count / measuredValues.size();
                sweepLineView.setMeavalue(uploadVal, getString(R.string.calibration_today));
                saveLog("22433", "成功");
                heartRateNumber.setText(String.valueOf(uploadVal));
                break;
            }
        }
        params.put("uid", String.valueOf(userId));
        params.put("type", String.valueOf(measureType));
        params.put("value", String.valueOf(uploadVal));
        params.put("time", String.valueOf(System.currentTimeMillis()));
        return params;
    }

    /**
     * Builds the request for a manually set rate. Modes 1 and 2 also show the value on the gauge;
     * any other mode sends 0 instead of the given value.
     */
    @NonNull
    public Map<String, String> getUploadSetData(int userId, int value) {
        Map<String, String> params = new HashMap<>();
        switch (measureType) {
            case 1:    // 静息心率
                sweepLineView.setMeavalue(value, getString(R.string.calibration_today));
                break;
            case 2: {     // 最大心率
                sweepLineView.setMeavalue(value, getString(R.string.calibration_today));
                break;
            }
            default:
                value = 0;
                break;
        }
        params.put("uid", String.valueOf(userId));
        params.put("type", String.valueOf(measureType));
        params.put("value", String.valueOf(value));
        params.put("time", String.valueOf(System.currentTimeMillis()));
        return params;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returning true consumes the back key release, so the activity is not closed while a
        // measurement runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (measureState == 1) {
                // 测量中屏蔽返回键
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Starts or stops a pulse on trialHeartRateImage, animating from 1 to 1.2 and back every 200
     * ms without end. Update listeners are cleared before ScaleAnimatorUpdateListener is added, so
     * restarts do not pile up listeners. A running animator is left alone. Stopping uses end(),
     * which jumps to the final value. Before page 1 exists the call does nothing.
     */
    final void setPulseAnimation(boolean isStart) {
        if (trialHeartRateImage == null) {
            return;
        }
        if (isStart) {
            {
                if (pulseAnimator == null) {
                    pulseAnimator = ObjectAnimator.ofFloat(trialHeartRateImage, "hyb", 1f, 1.2f);
                }
            } // 初始化

            if (pulseAnimator.isRunning() || pulseAnimator.isStarted()) {
                return;
            }

            pulseAnimator.setDuration(200);
            pulseAnimator.removeAllUpdateListeners();
            pulseAnimator.addUpdateListener(new ScaleAnimatorUpdateListener(this));
            pulseAnimator.setInterpolator(new LinearInterpolator());
            pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
            pulseAnimator.setRepeatMode(ObjectAnimator.REVERSE);
            pulseAnimator.start();
        } else {
            if (pulseAnimator == null) {
                return;
            }
            pulseAnimator.end();
        }
    }

    /**
     * Spins the target one full turn per second, linearly and without end, and hides it when
     * stopped. The animator is bound to the first target it was created for and is reused on later
     * calls.
     */
    void setRotateAnimation(ImageView target, boolean isStart) {
        if (target == null) {
            return;
        }
        if (isStart) {
            target.setVisibility(View.VISIBLE);
            if (rotateAnimator == null) {
                rotateAnimator = ObjectAnimator.ofFloat(target, "rotation", 0f, 360f);
            } // 初始化

            if (rotateAnimator.isRunning() || rotateAnimator.isStarted()) {
                return;
            }

            rotateAnimator.setDuration(1000);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
            rotateAnimator.start();
        } else {
            target.setVisibility(View.GONE);
            if (rotateAnimator == null) {
                return;
            }
            rotateAnimator.end();
        }
    }

    /**
     * Sends the stored user id (0 if none) and mode under request code 135;
     * HeartDataRequestCallback handles the reply.
     */
    private void requestHeartData() {
        Map<String, String> params = new HashMap<>();
        final int userId = PrefsUtils.getInt(this, "userIDforEAR");
        params.put("uid", String.valueOf(userId));
        params.put("type", String.valueOf(measureType));
        HttpRequestManager.getInstance().requestByPost("https://api.example/core.fill", params, 135, new HeartDataRequestCallback(this));
    }

    /**
     * Shows the newest record on the gauge, or the -100 no-record value when the list is null or
     * empty. The record time is reduced to a yyyy-MM-dd date before DateUtils.compareDate, and the
     * {unit, count} result maps to year, month, week or day strings as in showCalibrationTime. An
     * unknown unit leaves the gauge as it was.
     */
    final void showLastRecord() {
        if (records == null || records.size() == 0) {
            sweepLineView.setMeavalue(-100, getString(R.string.calibration_today));
        } else {
            RecordData data = records.get(0);
            long sTime = data.getTime();
            Date date = new Date(sTime);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String timeMessage = sdf.format(date);

            int[] daysBetween = DateUtils.compareDate(timeMessage);
            String lastTime = null;
            switch (daysBetween[0]) {
                case 3:
                    lastTime = String.format(getString(R.string.calibration_year), String.valueOf(daysBetween[1]));
                    break;
                case 2:
                    lastTime = String.format(getString(R.string.calibration_month), String.valueOf(daysBetween[1]));
                    break;
                case 1:
                    lastTime = String.format(getString(R.string.calibration_week), String.valueOf(daysBetween[1]));
                    break;
                case 0:
                    if (daysBetween[1] <= 0) {
                        lastTime = getString(R.string.calibration_today);
                    } else {
                        lastTime = String.format(getString(R.string.calibration_day), String.valueOf(daysBetween[1]));
                    }
                    break;
            }
            LogUtils.i("数值++++" + data.getValue() +
                    "得到的文字+" + lastTime +
                    "timeMessage+" + timeMessage +
                    "sTime" + sTime +
                    "day" + daysBetween[0] + daysBetween[1]);
            if (!TextUtils.isEmpty(lastTime)) {
                sweepLineView.setMeavalue(data.getValue(), lastTime);
            }
        }
    }

    /**
     * Moves the selected state to the dot of the new page; the loop assumes exactly two dots.
     */
    private class PageChangeHandler implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            for (int i = 0; i < 2; i++) {
                dotViews.get(i).setSelected(false);
            }
            dotViews.get(position).setSelected(true);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Creates two 35 by 35 pixel dots with 10 dp side margins and selects the first, which matches
     * the pager starting on page 0.
     */
    private void addDotIndicators() {
        dotViews = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            View view = new View(this);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(35, 35);
            layoutParams.setMargins(DensityUtil.dip2px(10f), 0, DensityUtil.dip2px(10f), 0);
            view.setLayoutParams(layoutParams);
            view.setPadding(5, 5, 5, 5);
            view.setBackground(getResources().getDrawable(R.drawable.shape_heart_dots));
            dotViews.add(view);
            dotsLayout.addView(view);
        }
        dotViews.get(0).setSelected(true);
    }
}
