/*
 * Collects a user's sex, birth year and month, height, weight and a daily step goal across the
 * pages of a ViewFlipper, then sends the values to a server and a local store. The int step tracks
 * which flipper page is showing, and the header back button, hardware back key and next buttons
 * always change it together with showNext or showPrevious. The launch extra picks the flow: mode 2
 * finishes after the body page, mode 1 hides back and enables logging, and mode 3 enables logging,
 * skips the step-goal page and ends on a device connection page. Roll and scale listener objects
 * are built with this activity, and uploadActionLogs reads the package-visible fields. An EventBus
 * subscription receives connection-state CommandInfo events that switch that page's layouts or
 * open a dialog.
 */
package com.zaldevio.global;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zaldevio.bean.CommandInfo;
import com.zaldevio.bean.Constants;
import com.zaldevio.bean.TransportCommand;
import com.zaldevio.bean.UserInfo;
import com.zaldevio.bluetoothserver.BlueToothService;
import com.zaldevio.bluetoothserver.InToothHelper;
import com.zaldevio.handler.HealthDataHelper;
import com.zaldevio.helper.HealthyInfoHelper;
import com.zaldevio.sdk.config.DeviceInfo;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.utils.BlueUtil;
import com.zaldevio.utils.DateUtils;
import com.zaldevio.utils.DialogHelper;
import com.zaldevio.utils.LogUtils;
import com.zaldevio.utils.PrefsUtils;
import com.zaldevio.utils.SkinUtil;
import com.zaldevio.view.HorizontalScaleScrollView;
import com.zaldevio.view.RollView;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HealthyActivity extends FillBaseActivity implements View.OnClickListener {
    @ViewInject(R.id.btn_head_back)
    private Button headBackButton;
    @ViewInject(R.id.tv_head_title)
    private TextView titleText;
    @ViewInject(R.id.iv_carat_lan2)
    private ImageView caratLan2Image;
    @ViewInject(R.id.rl_carat_conned)
    private RelativeLayout caratConnectedLayout;
    @ViewInject(R.id.btn_carat_connection)
    private Button connectionButton;
    private TranslateAnimation translateAnimation;
    private int screenHeight;//手机屏幕高度
    /**
     * Index of the flipper page on screen, starting at 0. Every move of the flipper must adjust it
     * by the same count, or back navigation will flip to the wrong page.
     */
    private int step;
    /**
     * True until next is first pressed on page one; it guards the one-time placement of the height
     * and weight scales and the default values.
     */
    private boolean firstEntry;
    private UserInfo heartInfo;
    /**
     * 1 or 2 after onCreate, because any stored value other than 2 is forced to 1.
     */
    private int sex;
    int birthYear;
    int birthMonth;
    int height;
    int weight;
    /**
     * Imperial values are kept apart from scale positions: the imperial height scale sits at
     * heightImperial + 26 and the imperial weight scale at weightImperial - 24.
     */
    int heightImperial;
    int weightImperial;
    /**
     * One of 5000 to 30000 in steps of 1000, matching the entries of paceRoll.
     */
    int stepGoal;

    /**
     * When logEnabled is set, each true flag makes uploadActionLogs save and send the matching
     * analytics event.
     */
    boolean reportAge;
    boolean reportHeight;
    boolean reportWeight;
    boolean reportStepGoal;

    private HealthDataHelper healthDataHelper;

    /**
     * The extra picks the flow mode; onCreate falls back to mode 2 when it is absent.
     */
    public static void actionStart(Context context, int comHearthy) {
        Intent intent = new Intent(context, HealthyActivity.class);
        intent.putExtra("comHearthy", comHearthy);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Dropping the view references after the base teardown keeps the destroyed activity from
        // holding its view tree through these fields.
        super.onDestroy();
        headBackButton = null;
        titleText = null;
        headNextButton = null;
        viewFlipper = null;
        maleLayout = null;
        femaleLayout = null;
        yearRoll = null;
        dayRoll = null;
        nextButton1 = null;
        heightScroll = null;
        heightText = null;
        weightScroll = null;
        weightText = null;
        nextButton2 = null;
        paceRoll = null;
        nextButton3 = null;
        caratLayout = null;
        caratConnectingLayout = null;
        caratConnectedLayout = null;
        //注销注册
        EventBus.getDefault().unregister(this);
    }

    @ViewInject(R.id.btn_heart_next1)
    private Button nextButton1;
    @ViewInject(R.id.hssv_height)
    private HorizontalScaleScrollView heightScroll;
    @ViewInject(R.id.tv_healthy_hei)
    TextView heightText;
    @ViewInject(R.id.hssv_weight)
    private HorizontalScaleScrollView weightScroll;
    @ViewInject(R.id.tv_healthy_wei)
    TextView weightText;

    @ViewInject(R.id.hssv_height_en)
    private HorizontalScaleScrollView heightEnScroll;
    @ViewInject(R.id.hssv_weight_en)
    private HorizontalScaleScrollView weightEnScroll;
    @ViewInject(R.id.iv_imperial_and_metric)
    private ImageView imperialMetricImage;
    @ViewInject(R.id.btn_imperial)
    private Button imperialButton;
    @ViewInject(R.id.btn_metric)
    private Button metricButton;

    @ViewInject(R.id.btn_heart_next2)
    private Button nextButton2;
    @ViewInject(R.id.rv_pace)
    private RollView paceRoll;
    @ViewInject(R.id.btn_heart_next3)
    private Button nextButton3;
    @ViewInject(R.id.rl_carat)
    private RelativeLayout caratLayout;
    @ViewInject(R.id.rl_carat_conning)
    private RelativeLayout caratConnectingLayout;
    @ViewInject(R.id.iv_carat_lan1)
    private ImageView caratLan1Image;
    @ViewInject(R.id.btn_head_next)
    private Button headNextButton;
    @ViewInject(R.id.viewFlipper)
    private ViewFlipper viewFlipper;
    @ViewInject(R.id.rl_health_man)
    private RelativeLayout maleLayout;
    @ViewInject(R.id.rl_health_wm)
    private RelativeLayout femaleLayout;
    @ViewInject(R.id.pv_year)
    private RollView yearRoll;
    @ViewInject(R.id.pv_day)
    private RollView dayRoll;


    /**
     * Launch mode from the intent: 1, 2 or 3 change which buttons show, how next and back behave
     * and whether logging is on.
     */
    int fromMode;
    /**
     * Set only for modes 1 and 3; it gates the sex-choice logs and the analytics block of
     * uploadActionLogs.
     */
    private  boolean logEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_healthy);
        // Injection has to follow setContentView so the annotated ids resolve against the inflated
        // layout; registration here is matched by unregister in onDestroy.
        x.view().inject(this);
        EventBus.getDefault().register(this);
        headNextButton.setText(getString(R.string.blueNext));
        headNextButton.setVisibility(View.VISIBLE);

        fromMode = getIntent().getIntExtra("comHearthy", 2);
        heightEnScroll.setInterval(6);
        // A stored true means metric, since btn_metric writes true and btn_imperial writes false.
        boolean unitMode = PrefsUtils.getBoolean(this, Constants.UNIT_SYSTEM_KEY);
        setUnitMode(unitMode);
        // In mode 2 the body page is the last one, so the header skip is hidden and its next
        // button reads ok, because next2 finishes in that mode.
        if (fromMode == 2) {
            headNextButton.setVisibility(View.GONE);
            nextButton2.setText(getString(R.string.ok));
        } else if (fromMode == 1) {
            saveLog("22036", null);
            logEnabled = true;
            headBackButton.setVisibility(View.GONE);
        }else if(fromMode==3){
            saveLog("22330", null);
            logEnabled=true;
        }

        healthDataHelper = new HealthDataHelper(getApplicationContext());
        // When no info is stored, every value stays 0 and the defaults chosen below apply.
        heartInfo = HealthyInfoHelper.getInstance().getHearInfor();
        if (heartInfo != null) {
            sex = heartInfo.getSex();

            String birth = heartInfo.getBirth();
            if (!TextUtils.isEmpty(birth)) {
                // Only a two-part value such as "1988-7" is used, giving year 1988 and month 7;
                // any other shape leaves both at 0.
                String[] ymd = birth.split("-");
                if (ymd.length == 2) {
                    birthYear = Integer.parseInt(ymd[0]);
                    birthMonth = Integer.parseInt(ymd[1]);
                }
            }

            String height = heartInfo.getHeight();
            // isNum screens each stored string first, so empty or non-numeric text leaves the
            // field at 0 and the defaults take over later.
            if (isNum(height)) {
                this.height = Integer.parseInt(height);
            }

            String weight = heartInfo.getWeight();
            if (isNum(weight)) {
                this.weight = Integer.parseInt(weight);
            }

            String heightbs = heartInfo.getHeightbs();
            if (isNum(heightbs)) {
                heightImperial = Integer.parseInt(heightbs);
            }

            String weightbs = heartInfo.getWeightbs();
            if (isNum(weightbs)) {
                weightImperial = Integer.parseInt(weightbs);
            }

            stepGoal = heartInfo.getStepgoal();
        }

        // Only 2 selects the second layout; every other value, including 0 from missing data,
        // becomes 1 and highlights the first.
        if (sex == 2) {
            femaleLayout.setAlpha((float) 1);
            maleLayout.setAlpha((float) 0.5);
        } else {
            femaleLayout.setAlpha((float) 0.5);
            maleLayout.setAlpha((float) 1);
            sex = 1;
        }

        firstEntry = true;
        //页面一
        int year = Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date()));
        titleText.setText(getText(R.string.hearlthy_tittle));
        yearRoll.setIntype(0);
        dayRoll.setIntype(1);
        List<String> yearList = new ArrayList<>();
        List dayList = new ArrayList();
        List<String> numList = new ArrayList<>();
        //加载年份Rollmd
        for (int i = 1916; i <= year; i++) {
            yearList.add(String.valueOf(i));
        }
        //加载日期Rollmd
        for (int i = 1; i < 13; i++) {
            dayList.add(i + "");
        }
        yearRoll.setData(yearList);
        yearRoll.setOnSelectListener(new FirstRollListener(this));
        dayRoll.setData(dayList);
        dayRoll.setOnSelectListener(new SecondRollListener(this));
        // The test is strict, so 1916 or no year falls to the default 1990 at index 74; 1988
        // selects index 72.
        if (birthYear > 1916) {
            int yearSelected = birthYear - 1916;
            yearRoll.setSelected(yearSelected);
        } else {
            yearRoll.setSelected(1990 - 1916);
            birthYear = 1990;
        }
        // A missing month selects index 0 and raises the field to 1, so it matches the January now
        // shown.
        if (birthMonth == 0) {
            dayRoll.setSelected(birthMonth);
            birthMonth++;
        } else {
            dayRoll.setSelected(birthMonth - 1);
        }

        //页面三
        for (int k = 0; k < 26; k++) {
            numList.add(String.valueOf(5000 + k * 1000));
        }
        paceRoll.setIntype(2);
        paceRoll.setData(numList);
        // A goal of 10000 selects (10000 - 5000) / 1000 = 5; with no goal, index 3 is chosen,
        // which is the 8000 stored below.
        if (stepGoal != 0) {
            int stepSelected = (stepGoal - 5000) / 1000;
            paceRoll.setSelected(stepSelected);
        } else {
            paceRoll.setSelected(3);
            stepGoal = 8000;
        }
        paceRoll.setOnSelectListener(new ThirdRollListener(this));

        //页面二
        heightScroll.moveHeight(50);
        weightScroll.moveWeight(72);
        heightScroll.setOnScrollListener(new HeightScaleListener(this));
        weightScroll.setOnScrollListener(new WeightScaleListener(this));
        heightEnScroll.setOnScrollListener(new HeightScaleListener2(this));
        weightEnScroll.setOnScrollListener(new WeightScaleListener2(this));

        headBackButton.setOnClickListener(this);
        headNextButton.setOnClickListener(this);
        nextButton1.setOnClickListener(this);
        nextButton2.setOnClickListener(this);
        nextButton3.setOnClickListener(this);
        imperialButton.setOnClickListener(this);
        metricButton.setOnClickListener(this);
        maleLayout.setOnClickListener(this);
        femaleLayout.setOnClickListener(this);
        connectionButton.setOnClickListener(this);

        caratLan1Image.setBackgroundResource(R.mipmap.iv_bluecarat_ear);
        caratLan2Image.setBackgroundResource(R.mipmap.iv_bluecarat_hand);

        // Skins 2 and 1 restyle the four action buttons; any other skin keeps the layout's look.
        switch (SkinUtil.getCurrentSkin(this)) {
            case 2:
                nextButton1.setTextColor(getResources().getColor(R.color.colorPrimaryBlack));
                nextButton2.setTextColor(getResources().getColor(R.color.colorPrimaryBlack));
                nextButton3.setTextColor(getResources().getColor(R.color.colorPrimaryBlack));
                connectionButton.setTextColor(getResources().getColor(R.color.colorPrimaryBlack));
                nextButton1.setBackground(getResources().getDrawable(R.mipmap.btn_verify_scan2_black));
                nextButton2.setBackground(getResources().getDrawable(R.mipmap.btn_verify_scan2_black));
                nextButton3.setBackground(getResources().getDrawable(R.mipmap.btn_verify_scan2_black));
                connectionButton.setBackground(getResources().getDrawable(R.mipmap.btn_verify_scan2_black));
                break;

            case 1:
                nextButton1.setTextColor(getResources().getColor(R.color.colorPrimaryRed));
                nextButton2.setTextColor(getResources().getColor(R.color.colorPrimaryRed));
                nextButton3.setTextColor(getResources().getColor(R.color.colorPrimaryRed));
                connectionButton.setTextColor(getResources().getColor(R.color.colorPrimaryRed));
                nextButton1.setBackground(getResources().getDrawable(R.mipmap.btn_verify_scan2_red));
                nextButton2.setBackground(getResources().getDrawable(R.mipmap.btn_verify_scan2_red));
                nextButton3.setBackground(getResources().getDrawable(R.mipmap.btn_verify_scan2_red));
                connectionButton.setBackground(getResources().getDrawable(R.mipmap.btn_verify_scan2_red));
                break;
        }

    }

    /**
     * True shows the metric scales and hides the imperial ones, false the reverse; INVISIBLE keeps
     * their space, so the page does not reflow. The chosen unit's button is disabled. Scales are
     * placed with fixed offsets: metric height 170 moves to 160, imperial height 72 moves to 98,
     * imperial weight 180 moves to 156.
     */
    private void setUnitMode(boolean unitMode) {
        heightEnScroll.setVisibility(unitMode ? View.INVISIBLE : View.VISIBLE);
        weightEnScroll.setVisibility(unitMode ? View.INVISIBLE : View.VISIBLE);
        heightScroll.setVisibility(unitMode ? View.VISIBLE : View.INVISIBLE);
        weightScroll.setVisibility(unitMode ? View.VISIBLE : View.INVISIBLE);
        if (unitMode) {
            heightScroll.moveHeight(height - 10);
            weightScroll.moveWeight(weight);
            metricButton.setEnabled(false);
            imperialButton.setEnabled(true);
            imperialMetricImage.setEnabled(true);
        } else {
            metricButton.setEnabled(true);
            imperialButton.setEnabled(false);
            imperialMetricImage.setEnabled(false);
            heightEnScroll.moveHeight(heightImperial + 26);
            weightEnScroll.moveWeight(weightImperial - 24);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_head_back:
                // Steps 1 and 2 go back one page. Step 3 is reached only in mode 3, where next2
                // moves two pages, so it goes back two; in other modes step 3 does nothing. Step 0
                // leaves the activity.
                switch (step) {
                    case 1:
                        viewFlipper.setInAnimation(this, R.anim.in_leftright);
                        viewFlipper.setOutAnimation(this, R.anim.out_leftright);
                        viewFlipper.showPrevious();
                        step--;
                        break;
                    case 2:
                        viewFlipper.setInAnimation(this, R.anim.in_leftright);
                        viewFlipper.setOutAnimation(this, R.anim.out_leftright);
                        viewFlipper.showPrevious();
                        step--;
                        break;
                    case 3:
                        if(fromMode==3){
                            viewFlipper.setInAnimation(this, R.anim.in_leftright);
                            viewFlipper.setOutAnimation(this, R.anim.out_leftright);
                            viewFlipper.showPrevious();
                            viewFlipper.showPrevious();
                            step--;
                            step--;
                        }
                        break;
                    default:
                        finish();
                        overridePendingTransition(R.anim.fragment_slide_left_in, R.anim.fragment_slide_right_out);
                        // In mode 3, leaving from the first page still saves the current values.
                        if(fromMode==3){
                            uploadActionLogs();
                        }
                        break;

                }
                break;
            // Mode 3 logs which page was skipped, then finishes and uploads whatever is currently
            // held. Other modes ask for confirmation, and the log reports the first page at step 0
            // and the body page at any other step.
            case R.id.btn_head_next://跳过
                if(fromMode==3){
                    switch (step) {
                        case 0:
                            saveLog("22331", "性别年龄");
                            break;
                        case 1:
                            saveLog("22331", "身高体重");
                            break;
                        case 2:
                            break;
                        case 3:
                            saveLog("22331", "连接向导");
                            break;
                    }
                    finish();
                    uploadActionLogs();
                }else{
                    showSkipDialog(getString(R.string.hearlthy_skip_reminder), getString(R.string.ok), getString(R.string.cancel));
                    if (step == 0) {
                        saveLog("22037", "性别年龄");
                    } else {
                        saveLog("22037", "身高体重");
                    }
                }
                break;
            // Moves to the body page; on the first visit each scale goes to the stored value when
            // it passes a minimum (height 50, imperial height 24, weight 30, imperial weight 44).
            // Otherwise a default is chosen by sex and stored in the matching field.
            case R.id.btn_heart_next1:
                viewFlipper.setInAnimation(this, R.anim.in_rightleft);
                viewFlipper.setOutAnimation(this, R.anim.out_rightleft);
                viewFlipper.showNext();
                if (firstEntry) {
                    if (height >= 50) {
                        heightScroll.moveHeight(height - 10);
                    } else {
                        if (sex == 2) {
                            // Female metric default: the scale goes to 150 and height becomes 160,
                            // keeping the height - 10 offset that setUnitMode uses.
                            heightScroll.moveHeight(150);
                            height = 160;
                        } else {
                            heightScroll.moveHeight(160);
                            height = 170;
                        }
                    }

                    if (heightImperial >= 24) {
                        heightEnScroll.moveHeight(heightImperial + 26);
                    } else {
                        if (sex == 2) {
                            heightEnScroll.moveHeight(91);
                            // Female imperial default: the scale goes to 91 and heightImperial
                            // becomes 91 - 26 = 65, the reverse of the +26 offset.
                            heightImperial = 91 - 26;
                        } else {
                            heightEnScroll.moveHeight(98);
                            heightImperial = 98 - 26;
                        }
                    }

                    if (weight >= 30) {
                        weightScroll.moveWeight(weight);
                    } else {
                        if (sex == 2) {
                            weightScroll.moveWeight(50);
                            weight = 50;
                        } else {
                            weightScroll.moveWeight(70);
                            weight = 70;
                        }
                    }

                    if (weightImperial >= 44) {
                        weightEnScroll.moveWeight(weightImperial - 24);
                    } else {
                        if (sex == 2) {
                            weightEnScroll.moveWeight(86);
                            // Female imperial weight: the scale goes to 86 and weightImperial
                            // becomes 86 + 24 = 110, the reverse of the -24 offset.
                            weightImperial = 86 + 24;
                        } else {
                            weightEnScroll.moveWeight(156);
                            weightImperial = 156 + 24;
                        }
                    }
                    firstEntry = false;
                }
                step++;
                break;
            // The unit choice is stored at once, so the next launch opens in the same system.
            case R.id.btn_metric:
                setUnitMode(true);
                PrefsUtils.setBoolean(this, Constants.UNIT_SYSTEM_KEY, true);
                break;
            case R.id.btn_imperial:
                setUnitMode(false);
                PrefsUtils.setBoolean(this, Constants.UNIT_SYSTEM_KEY, false);
                break;
            // Mode 2 ends here with an upload. Mode 3 flips twice and adds 2 to step, skipping the
            // step-goal page to land on the connection page, and uploads now because that page has
            // no finish button that uploads.
            case R.id.btn_heart_next2:
                if (fromMode == 2) {
                    uploadActionLogs();
                    finish();
                    return;
                }
                viewFlipper.setInAnimation(this, R.anim.in_rightleft);
                viewFlipper.setOutAnimation(this, R.anim.out_rightleft);
                if (fromMode == 3) {
                    viewFlipper.showNext();
                    uploadActionLogs();
                    DeviceInfo deviceInfo = FiilManager.getInstance().getDeviceInfo();
                    // A connected device of ear type 7 shows the connected layout at once.
                    // Otherwise the connecting layout shows, the service starts, the hint image
                    // animates and a TransportCommand(3) is posted.
                    if (deviceInfo.isGaiaConnect() && deviceInfo.getEarType() == 7) {
                        caratConnectedLayout.setVisibility(View.VISIBLE);
                        caratConnectingLayout.setVisibility(View.GONE);
                    } else {
                        caratConnectedLayout.setVisibility(View.GONE);
                        caratConnectingLayout.setVisibility(View.VISIBLE);
                        startBlueToothService();
                        initScreenHeight();
                        initTranslate();
                        caratLan2Image.startAnimation(translateAnimation);
                        EventBus.getDefault().post(new TransportCommand(3));
                    }
                    step++;
                }
                // Modes 1 and 3 both make this flip; in mode 1 it is the only one and shows the
                // step-goal page.
                viewFlipper.showNext();
                step++;
                break;
            // Last page of mode 1: values are uploaded before the activity closes.
            case R.id.btn_heart_next3:
                uploadActionLogs();
                finish();
                overridePendingTransition(R.anim.fragment_slide_left_in, R.anim.fragment_slide_right_out);
                break;
            // The activity is finished before HeartWearActivity is started, so back from there
            // will not return to this flow.
            case R.id.btn_carat_connection:
                finish();
                HeartWearActivity.actionStart(this);
                break;
            // The chosen sex is shown at full alpha and the other at half.
            case R.id.rl_health_man:
                maleLayout.setAlpha((float) 1);
                femaleLayout.setAlpha((float) 0.5);
                sex = 1;
                if(logEnabled){
                    saveLog("22038","男");
                }
                break;
            case R.id.rl_health_wm:
                maleLayout.setAlpha((float) 0.5);
                femaleLayout.setAlpha((float) 1);
                sex = 2;
                if(logEnabled){
                    saveLog("22038","女");
                }
                break;
        }
    }


    /**
     * With a stored user id other than 0, the values go to the server, then the same map gains a
     * modifydate and updates the local copy. The device command and the analytics block run even
     * without a user id.
     */
    final void uploadActionLogs(){
        int uid = PrefsUtils.getInt(getApplicationContext(), "userIDforEAR");
        if (uid != 0) {
            Map<String, String> parameters = new HashMap<>();
            parameters.put("oper", "1");
            parameters.put("uid", String.valueOf(uid));
            parameters.put("sex", String.valueOf(sex));
            // Unpadded "year-month", e.g. "1990-3", the two-part shape that onCreate splits.
            parameters.put("birth", birthYear + "-" + birthMonth);
            parameters.put("height", String.valueOf(height));
            parameters.put("weight", String.valueOf(weight));
            parameters.put("heightbs", String.valueOf(heightImperial));
            parameters.put("weightbs", String.valueOf(weightImperial));
            parameters.put("stepgoal", String.valueOf(stepGoal));
            serverClient.healthformation(healthDataHelper, parameters);

            // modifydate is put into the map only after healthformation has been called with it.
            parameters.put("modifydate", String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
            HealthyInfoHelper.getInstance().modifyInformation(parameters);

            if(sex==1){
                saveLog("22043","男");
            }else{
                saveLog("22043","女");
            }
            saveLog("22044", String.valueOf(DateUtils.getAge(birthYear + "-" + birthMonth)));
            saveLog("22045", String.valueOf(height));
            saveLog("22046",String.valueOf(weight));
            // Mode 3 never shows the step-goal page, so its goal is not logged.
            if (fromMode != 3) {
                saveLog("22047",String.valueOf(stepGoal));

            }
        }
        DeviceInfo deviceInfo = FiilManager.getInstance().getDeviceInfo();
        // The posted command depends on the connected device's ear type; other types post nothing.
        if (deviceInfo.getEarType() == 6) {//发送数据
            EventBus.getDefault().post(new TransportCommand(42));
        } else if (deviceInfo.getEarType() == 7) {
            EventBus.getDefault().post(new TransportCommand(44));
        }

        if(logEnabled) {
            Map<String, String> map = new HashMap<>();
            map.put("isLog", "1");
            if (reportAge) {
                int age = DateUtils.getAge(birthYear + "-" + birthMonth);
                saveLog("22039", String.valueOf(age));
                // The same map with isLog set is sent with every event, and the number is passed
                // as the event value.
                MobclickAgent.onEventValue(this, "22039", map, age);
            }
            if (reportHeight) {
                saveLog("22040", String.valueOf(height));
                MobclickAgent.onEventValue(this, "22040", map, height);
            }
            if (reportWeight) {
                saveLog("22041", String.valueOf(weight));
                MobclickAgent.onEventValue(this, "22041", map, weight);
            }

            if (reportStepGoal) {
                saveLog("22042", String.valueOf(stepGoal));
                MobclickAgent.onEventValue(this, "22042", map, stepGoal);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                LogUtils.i("数值点击返回键+"+step);
                switch (step) {
                    case 1:
                        viewFlipper.setInAnimation(this, R.anim.in_leftright);
                        viewFlipper.setOutAnimation(this, R.anim.out_leftright);
                        viewFlipper.showPrevious();
                        step--;
                        return true;
                    case 2:
                        viewFlipper.setInAnimation(this, R.anim.in_leftright);
                        viewFlipper.setOutAnimation(this, R.anim.out_leftright);
                        viewFlipper.showPrevious();
                        step--;
                        return true;
                    default:
                        finish();
                        overridePendingTransition(R.anim.fragment_slide_left_in, R.anim.fragment_slide_right_out);
                        if(fromMode==3){
                            uploadActionLogs();
                        }
                        return true;
                }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Any string BigDecimal can parse counts as a number; null or bad text throws, and the catch
     * turns that into false.
     */
    public static boolean isNum(String str) {
        try {
            BigDecimal bigDecimal = new BigDecimal(str);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The dialog cannot be cancelled by back or an outside touch, so it closes only through one of
     * its two buttons, whose listeners are given the activity and the dialog.
     */
    private void showSkipDialog(String text, String ok, String cancel) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_connected_ele, null);
        TextView textView = (TextView) dialogView.findViewById(R.id.tv_connected_ele);
        textView.setText(text);
        Button button_cancel = (Button) dialogView.findViewById(R.id.btn_connected_ele_cancel);
        Button button_ok = (Button) dialogView.findViewById(R.id.btn_connected_ele_ok);
        button_ok.setText(ok);
        button_cancel.setText(cancel);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(false);
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
        button_ok.setOnClickListener(new FinishActivityDialogClickListener(this, alertDialog));
        button_cancel.setOnClickListener(new DismissDialogClickListener(this, alertDialog));
    }
    /**
     * Passed to connectDialog2 so the connection dialog can send messages back to this activity.
     */
    private Handler connectHandler = new HealthyHandler(this);

    /**
     * Delivered on the main thread, so the handler can change views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommandInfo info) {
        int command = info.getCommand();
        LogUtils.i("数值+++获取的值蓝牙连接的值我的值+" + command);
        // Only command 444 is acted on; other commands are ignored.
        switch (command) {
            case 444:
                int connectState = info.getState();
                int msg = 0;
                // State 7 switches to the connected layout. Each other listed state picks its own
                // message with msg 0, and any unlisted state uses a generic message with msg 1.
                if (connectState == 7) {//成功F007
                    caratConnectingLayout.setVisibility(View.GONE);
                    caratConnectedLayout.setVisibility(View.VISIBLE);
                } else {
                    String strConnect = "";
                    switch (connectState) {
                        default:
                            msg = 1;
                            strConnect = getResources().getString(R.string.dialog_conneting_other);
                            break;
                        case 8://F0008
                            strConnect = getResources().getString(R.string.dialog_conneting_f008);
                            break;

                        case 9://F0009
                            strConnect = getResources().getString(R.string.dialog_conneting_f009);
                            break;
                        case 2://F002
                            strConnect = getResources().getString(R.string.dialog_conneting_f002);
                            break;
                        case 6://F006
                            strConnect = getResources().getString(R.string.dialog_conneting_f006);
                            break;
                        case 5://F005
                            strConnect = getResources().getString(R.string.dialog_conneting_f005);
                            break;
                    }
                    // Both cases make the same call, differing only in the msg value passed;
                    // either way the dialog opens only while BlueUtil.isConnHeadSet() reports
                    // true.
                    switch (msg) {
                        case 0:
                            if (BlueUtil.isConnHeadSet()) {
                                DialogHelper.getInstance().connectDialog2(this, connectState, strConnect, connectHandler, msg, getResources().getString(R.string.dialog_connected_scan), getResources().getString(R.string.cancel));
                            }
                            break;
                        case 1:
                            if (BlueUtil.isConnHeadSet()) {
                                DialogHelper.getInstance().connectDialog2(this, connectState, strConnect, connectHandler, msg, getResources().getString(R.string.dialog_connected_scan), getResources().getString(R.string.cancel));
                            }
                            break;
                    }
                }
                break;


        }
    }

    /**
     * Puts the page back to its connecting state, restarts the service and hint animation, then
     * asks InToothHelper to disconnect.
     */
    final void showDisconnected(){
        caratConnectedLayout.setVisibility(View.GONE);
        caratConnectingLayout.setVisibility(View.VISIBLE);
        startBlueToothService();
        initScreenHeight();
        initTranslate();
        caratLan2Image.startAnimation(translateAnimation);
        InToothHelper.getInToothHelp().disconnect(this);
    }

    //开启蓝牙后台服务
    private void startBlueToothService() {
        Intent intent = new Intent(HealthyActivity.this, BlueToothService.class);
        startService(intent);
    }

    //初始化屏幕高度
    private void initScreenHeight() {
        // The height is read before initTranslate each time, because the animation distance is a
        // share of it.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        screenHeight = display.getHeight();
    }


    // 初始化动画
    public void initTranslate() {
        // The image slides up from 6% of the screen height below its place to its place; on a 1920
        // px screen it starts 115.2 px lower.
        translateAnimation = new TranslateAnimation(0f, 0f, 0.06f * screenHeight, 0f);

        translateAnimation.setDuration(1100);
        // A count of Integer.MAX_VALUE repeats the 1100 ms slide with no practical end, and
        // fillAfter holds the final frame between repeats.
        translateAnimation.setRepeatCount(Integer.MAX_VALUE);
        translateAnimation.setFillAfter(true);
    }

}
