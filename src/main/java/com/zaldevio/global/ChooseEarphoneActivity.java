/*
 * Presents a carousel of earphone models and routes the user's pick according to the entry mode
 * read from the launching intent: back to the caller as a result, to a verification screen, or on
 * to the main screen. onCreate sets up the header and the carousel, then asks the server for
 * health data when a user id is stored, and shows a connection dialog if a device is already
 * connected. Bus events on the main thread later reopen that dialog for a newly reported ear type,
 * close it, or clear the carousel selection. The mode fields, the selection fields and the single
 * dialog reference are shared by all of these paths.
 */
package com.zaldevio.global;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldevio.application.FiilApplication;
import com.zaldevio.bean.ActivityStack;
import com.zaldevio.bean.CommandBean;
import com.zaldevio.bean.CommandInfo;
import com.zaldevio.bean.ListEarInfo;
import com.zaldevio.bluetoothserver.DeviceState;
import com.zaldevio.handler.ActivityHandler;
import com.zaldevio.helper.EarModelHelper;
import com.zaldevio.sdk.config.DeviceInfo;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.utils.AppStateAccessor;
import com.zaldevio.utils.PrefsUtils;
import com.zaldevio.view.RecentsList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 选择设备
 */
public class ChooseEarphoneActivity extends FillBaseActivity implements View.OnClickListener {
    /////////////////////////////////////////////////////////////////
    // Member
    /////////////////////////////////////////////////////////////////
    String fillShopUrl = null;
    /**
     * Display size in pixels, filled by readScreenSize; the width sizes the carousel adapter and
     * the height picks the slide distance in animRunUp and animRunDown.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Holds the last scale built by animRunMagnify.
     */
    private ScaleAnimation magnifyAnimation;
    // 0-->登陆页；1-->我的页绑定新耳机；2-->浏览全部耳机；3-->解绑最后一个耳机；4-->未绑定耳机
    // 5-->其他；6-->欢迎页Your Fiil启动页的游客模式;7-->登陆页的游客模式
    private int chooseMode;
    // 0-->其他进入；1-->多个FiiL 设备过滤标识
    private int boundFlag;
    int backgroundColorRes = R.color.choose_bgone;
    private AlertDialog.Builder dialogBuilder;
    //启动定时任务
    private ActivityHandler handler;
    // 轮播ImageView
    RecentsList recentsList;
    /**
     * Header views are injected by x.view().inject in onCreate, so they are null until that call
     * has run.
     */
    @ViewInject(R.id.btn_head_back)
    private Button btnHeadBack;
    @ViewInject(R.id.btn_head_next)
    Button btnHeadNext;
    @ViewInject(R.id.tv_head_title)
    private TextView titleView;
    AlertDialog dialog = null;
    /**
     * Carousel item currently shown as selected; animateSelectedRecent does nothing while it is
     * null.
     */
    View selectedView;
    /**
     * -1 means nothing is selected; set in uploadActionLogs and when a CommandBean with flag 1
     * clears the selection.
     */
    int selectedIndex;
    /**
     * Index into earInfoList read by the next button to choose the ear type passed to enterEar.
     */
    int selectedPosition;
    int earIndex;
    /**
     * Last ear type reported by the connected device; dismissDialog writes it into its log entry.
     */
    int earType;
    /**
     * Forwarded to MainActivity under the extra key "isClickCancle".
     */
    boolean isClickCancel;

    /**
     * Model list from EarModelHelper; the type 7 branch of showConnectState takes its notice text
     * from the first entry with type 7.
     */
    List<ListEarInfo> earInfoList;
    ///////////////////////////////////////////////////////////////////////////
    // Life Cycle
    ///////////////////////////////////////////////////////////////////////////

    @Override
    protected void onDestroy() {
        // Pending message 1 comes from the double-back exit in onKeyDown and must go before
        // handler is nulled below.
        handler.removeMessages(1);
        EventBus.getDefault().unregister(this);
        // Closing a still-visible dialog here keeps it from outliving its activity window.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
        // Fields are released only after super.onDestroy, so nothing in the rest of the lifecycle
        // touches a null view.
        btnHeadBack = null;
        btnHeadNext = null;
        titleView = null;
        selectedView = null;
        earInfoList = null;
        recentsList = null;
        dialogBuilder = null;
        handler = null;
        System.gc();
        ActivityStack.removeActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first so that events posted during setup reach the two onEventMainThread
        // handlers.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_choose_earphone);
        x.view().inject(this);
        // Must run before setupRecents, which passes screenWidth to the adapter.
        readScreenSize();
        fillShopUrl = PrefsUtils.getString(this, "fiilshop");
        // Falls back to a fixed shop address when no "fiilshop" preference is stored or it is
        // empty.
        if (TextUtils.isEmpty(fillShopUrl)) {
            fillShopUrl = "http://www.earshop.example";
        }
        // A missing "enterChoose" extra leaves the mode at -1, which matches no mode branch in
        // this class.
        chooseMode = getIntent().getIntExtra("enterChoose", -1);//读取intent中的值
        logPageView("20106");
        boundFlag = getIntent().getIntExtra("enterBound", 0);
        // Builds the header and finds the carousel view; setupRecents needs recentsList from here,
        // and the empty list set inside is replaced on the next line.
        uploadActionLogs();
        earInfoList = EarModelHelper.getWelcomeHelp().getListEarInfo(this);
        setupRecents();
        ActivityStack.addActivity(this);
        // Created before the health request below, which is handed this handler.
        handler = new ActivityHandler(this);
        int uid = PrefsUtils.getInt(getApplicationContext(), "userIDforEAR");
        // 0 is read as no logged-in user, so the health request is skipped.
        if (uid != 0) {
            Map<String, String> params = new HashMap<>();
            params.put("oper", "2");
            params.put("uid", String.valueOf(uid));
            serverClient.healthformation(handler, params);
        }
        DeviceInfo deviceInfo = FiilManager.getInstance().getDeviceInfo();
        // Shows the dialog at once if the device is already connected when the screen opens, and
        // stores the type for later logging.
        if (deviceInfo.isGaiaConnect()) {
            showConnectState(deviceInfo.getEarType());
            earType = deviceInfo.getEarType();
        }
    }


    /**
     * Builds the tip text and picks the dialog style for a connected ear type. Types 2, 5, 6, 8,
     * 9, 11, 247 and 250 get a model-specific text with a scan button and a cancel button
     * (isConnected false). For example 247 reuses the type 8 text and 250 reuses the type 5 text.
     * Any other type gets a generic text with only an OK button.
     */
    private void showConnectState(int earType) {
        boolean isConnected = true;
        // Modes 1 (bind new earphone) and 2 (browse all) never show the connection dialog.
        if (chooseMode == 1 || chooseMode == 2) {
            return;
        }
        String tip;
        switch (earType) {
            case 2:
                tip = getResources().getString(R.string.dialog_conneted_f002);
                isConnected = false;
                break;
            case 11:
                tip = getResources().getString(R.string.dialog_conneted_f011);
                isConnected = false;
                break;
            case 8:
            case 247:
                tip = getResources().getString(R.string.dialog_conneted_f008);
                isConnected = false;
                break;
            case 5:
                tip = getResources().getString(R.string.dialog_conneted_f005);
                isConnected = false;
                break;
            case 9:
                tip = getResources().getString(R.string.dialog_conneted_f009);
                isConnected = false;
                break;
            case 250:
                tip = getResources().getString(R.string.dialog_conneted_f005);
                isConnected = false;
                break;
            case 6:
                tip = getResources().getString(R.string.dialog_conneted_f006);
                isConnected = false;
                break;
            case 7:
                tip = getResources().getString(R.string.dialog_conneted_f007);
                isConnected = false;
                // 以第一个匹配的耳机信息为准
                for (ListEarInfo list : earInfoList) {
                    if (list.getType() == 7) {
                        if (list.getIsclick() != 0) {
                            tip = list.getClicknotice();
                            isConnected = true;
                        }
                        break;
                    }
                }
                break;
            default:
                tip = getResources().getString(R.string.dialog_conneted_other);
                break;
        }

        // Event 20128 with the type and Bluetooth address is logged only when a "third_acc" value
        // is stored.
        if (!TextUtils.isEmpty(PrefsUtils.getString(getApplication(), "third_acc"))) {
            saveLog("20128", earType + "," + FiilManager.getInstance().getDeviceInfo().getBlueAddress());
        }
        if (isConnected) {
            showConnectDialog(tip, getString(R.string.ok), getString(R.string.cancel), isConnected, earType);
        } else {
            showConnectDialog(tip, getString(R.string.dialog_conneted_scan), getString(R.string.cancel), isConnected, earType);
        }
    }


    /**
     * Logs a page view with a label for the current chooseMode; for example chooseMode 3 logs
     * "解绑最后一个耳机". Modes 5, 6, 7 and -1 end with a null label, since case 5 falls through to
     * default without assigning.
     */
    void logPageView(String logCode) {
        String priName = null;
        switch (chooseMode) {
            case 1:// 我的页面添加FiiL耳机绑定新耳机
                priName = "我的页绑定新耳机";
                break;
            case 2:// 浏览全部耳机
                priName = "浏览全部耳机";
                break;
            case 0:// 登陆页
                priName = "登陆页";
                break;
            case 3: // 解绑最后一个耳机
                priName = "解绑最后一个耳机";
                break;
            case 4:// 未绑定耳机
                priName = "未绑定耳机";
                break;
            case 5:
                priName = "其他";
            default:
                break;
        }
        saveLog(logCode, priName);
    }

    /**
     * Sets header texts and listeners, hides the next button and clears the selection. The back
     * button is hidden unless chooseMode is 1, 2, 6 or 7 or boundFlag is 1.
     */
    private void uploadActionLogs() {
        earInfoList = new ArrayList<>();
        titleView.setText(getResources().getString(R.string.choose_ear_tittle));
        btnHeadNext.setText(getResources().getString(R.string.btn_enter));
        btnHeadBack.setOnClickListener(this);
        btnHeadNext.setOnClickListener(this);
        btnHeadNext.setVisibility(View.GONE);
        selectedIndex = -1;
        recentsList = (RecentsList) findViewById(R.id.recents);
        // Both branches hide the carousel through setIsShow(false); only the else branch also
        // hides the back button.
        if (chooseMode == 1 ||
                chooseMode == 2 ||
                chooseMode == 6 ||
                chooseMode == 7) {
            recentsList.setIsShow(false);
        } else {
            recentsList.setIsShow(false);
            btnHeadBack.setVisibility(View.GONE);
        }

        // Coming from the multi-device filter always brings back the back button, whatever the
        // mode.
        if (boundFlag == 1) {
            btnHeadBack.setVisibility(View.VISIBLE);
        }

        if (chooseMode == 6) {
            btnHeadBack.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_head_back:
                // In browse mode the caller gets result code 1 with an empty intent, read as going
                // back without a pick.
                if (chooseMode == 2) {
                    setResult(1, new Intent());
                    finish();
                    overridePendingTransition(R.anim.fragment_slide_left_in, R.anim.fragment_slide_right_out);
                } else {
                    finish();
                }
                break;
            case R.id.btn_head_next:
                // selectedPosition must be a valid index into earInfoList when the next button is
                // pressed, or get throws.
                enterEar(earInfoList.get(selectedPosition).getType());
                break;
            default:
                break;
        }
    }

    /**
     * Logs event 20110 and routes by mode. Mode 2 returns result 0 with the ear type under "mode".
     * Modes 6 and 7 open MainActivity. boundFlag 1 opens VerifyActivity and keeps this screen
     * alive. Any other case sets the fill mode and then opens MainActivity. Both MainActivity
     * paths store the type as "RECENTLY_EAR" and finish this screen.
     */
    void enterEar(int currentEarType) {
        saveLog("20110", String.valueOf(currentEarType));
        if (chooseMode == 2) {
            Intent intent = new Intent();
            intent.putExtra("mode", currentEarType);
            setResult(0, intent);
            finish();
            overridePendingTransition(R.anim.fragment_slide_right_in, R.anim.fragment_slide_left_out);
        } else if (chooseMode == 6 || //启动页进入
                chooseMode == 7) {
            Intent mainIntent = new Intent(ChooseEarphoneActivity.this, MainActivity.class);
            mainIntent.putExtra("choose_main", currentEarType);
            PrefsUtils.setInt(this, "RECENTLY_EAR", currentEarType);
            mainIntent.putExtra("isClickCancle", isClickCancel);
            startActivity(mainIntent);
            finish();
        } else if (boundFlag == 1) {
            // Flag 1 tells VerifyActivity to verify the chosen type; boundFlag goes along
            // unchanged.
            Intent intent = new Intent(ChooseEarphoneActivity.this, VerifyActivity.class);
            intent.putExtra("flag", 1);
            intent.putExtra("index", currentEarType);
            intent.putExtra("enterBound", boundFlag);
            startActivity(intent);
            // Only this branch keeps the screen open, so the next button is shown again for when
            // the user returns.
            btnHeadNext.setVisibility(View.VISIBLE);
        } else {
            if (chooseMode == 6 ||
                    chooseMode == 7) {
                // The fill mode is stored before MainActivity is started so that MainActivity
                // starts with it already set.
                AppStateAccessor.getInstance().setFillMode(this, FiilApplication.FillMode.TOURISTS);
            } else {
                AppStateAccessor.getInstance().setFillMode(this, FiilApplication.FillMode.LOGIN_NORMAL);
            }
            Intent mainIntent = new Intent(ChooseEarphoneActivity.this, MainActivity.class);
            mainIntent.putExtra("choose_main", currentEarType);
            PrefsUtils.setInt(this, "RECENTLY_EAR", currentEarType);
            mainIntent.putExtra("isClickCancle", isClickCancel);
            startActivity(mainIntent);
            finish();
        }
    }


    public void getFail() {

    }

    ///////////////////////////////////////////////////////////////////////////
    // Event Handler
    ///////////////////////////////////////////////////////////////////////////

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommandBean commandBean) {
        // Flag 1 clears the selection; animateSelectedRecent runs before selectedView is nulled,
        // because it needs the view to reverse its offset and title scale.
        if (commandBean.getFlag() == 1) {
            selectedIndex = -1;
            btnHeadNext.setVisibility(View.GONE);
            animateSelectedRecent();
            selectedView = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommandInfo commandInfo) {
        switch (commandInfo.getCommand()) {
            // The state of a 444 command carries the ear type; the dialog is built with it before
            // the field is updated.
            case 444:
                int earType = commandInfo.getState();
                showConnectState(earType);
                this.earType = earType;
                break;
            // Command 6 closes the connection dialog if it is showing.
            case 6:
                dismissDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 如果是浏览全部则直接返回并关闭页面
            if (chooseMode == 2) {
                setResult(1, new Intent());
                finish();
                return true;
            } else if (chooseMode == 3 ||
                    chooseMode == 4 ||
                    chooseMode == 5) {
                // Modes 3 to 5 need two back presses. The first shows a toast, sets exitPending
                // and posts message 1 after 3000 ms; changeBoolean clears the flag. A second press
                // while the flag is set finishes and also falls through to super.
                if (!exitPending) {
                    Toast.makeText(getApplicationContext(), getResources()
                            .getString(R.string.double_exit), Toast.LENGTH_SHORT)
                            .show();
                    exitPending = true;
                    handler.sendEmptyMessageDelayed(1, 3000L);
                    return true;
                } else {
                    finish();
                }
            }
        }
        // Back in other modes, and every other key, gets the default handling.
        return super.onKeyDown(keyCode, event);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Private Method
    ///////////////////////////////////////////////////////////////////////////
    private void setupRecents() {
        // The adapter is sized from screenWidth, so readScreenSize must already have run.
        recentsList.setAdapter(new EarphoneListDataSource(this), screenWidth);
        // requireNonNull throws at once if the carousel view was not found in uploadActionLogs.
        recentsList.setOnClickItem(new EarphoneItemCallback(this, Objects.requireNonNull(recentsList)));
        recentsList.setOnItemClickListener(new EarphoneRecentClickListener(this));
    }


    /*
      动画
     */
    final void animateSelectedRecent() {
        // Slides the selected card's image back to its resting place and shrinks its title back
        // from 1.15 to 1.0, undoing a selection.
        if (selectedView != null) {
            ImageView mImageView = (ImageView) selectedView.findViewById(R.id.materialrecents_recentContent);
            RelativeLayout mRelativeLayout = (RelativeLayout) selectedView.findViewById(R.id
                    .materialrecents_relativelayout);
            animRunUp(mImageView);
            animRunShrinkTitle(mRelativeLayout);
        }
    }

    public void animRunMagnify(View mView) {
        // From and to are both 1.1 with zero duration, so the view is held at 110% scale around
        // its bottom-right corner. setAnimation only attaches it, so it runs when the view is next
        // drawn.
        magnifyAnimation = new ScaleAnimation(1.1F, 1.1F,
                1.1F, 1.1F, Animation.RELATIVE_TO_SELF,
                1.0F, Animation.RELATIVE_TO_SELF, 1.0F);
        magnifyAnimation.setDuration(0L);
        magnifyAnimation.setFillAfter(true);
        mView.setAnimation(magnifyAnimation);
    }

    public void animRunMagnifyTitle(View mView) {
        // Grows the view from 100% to 115% around its top-left corner over 500 ms; fillAfter keeps
        // the larger size.
        ScaleAnimation mScaleAnimation = new ScaleAnimation(1.0F,
                1.15F, 1.0F,
                1.15F, Animation.RELATIVE_TO_SELF,
                0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
        mScaleAnimation.setDuration(500L);
        mScaleAnimation.setFillAfter(true);
        mView.startAnimation(mScaleAnimation);
    }

    public void animRunShrinkTitle(View mView) {
        // Reverse of animRunMagnifyTitle: 115% back to 100%, same top-left pivot and duration.
        ScaleAnimation mScaleAnimation = new ScaleAnimation(1.15F,
                1.0F, 1.15F, 1.0F,
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF,
                0.0F);
        mScaleAnimation.setDuration(500L);
        mScaleAnimation.setFillAfter(true);
        mView.startAnimation(mScaleAnimation);
    }

    public void animRunUp(View mView) {
        TranslateAnimation mAnimation;
        // Screens taller than 2000 px slide 200 px, others 100 px. The view starts that far lower
        // and moves up to its layout position.
        if (screenHeight > 2000) {
            mAnimation = new TranslateAnimation(0.0F, 0.0F,
                    200.0F, 0.0F);
        } else {
            mAnimation = new TranslateAnimation(0.0F, 0.0F,
                    100.0F, 0.0F);
        }
        mAnimation.setFillAfter(true);
        mAnimation.setDuration(500L);
        mView.startAnimation(mAnimation);
    }

    public void animRunDown(View mView) {
        TranslateAnimation mAnimation;
        // Mirror of animRunUp: moves from the layout position down by 200 px or 100 px and stays
        // there through fillAfter.
        if (screenHeight > 2000) {
            mAnimation = new TranslateAnimation(0.0F, 0.0F,
                    0.0F, 200.0F);
        } else {
            mAnimation = new TranslateAnimation(0.0F, 0.0F,
                    0.0F, 100.0F);
        }
        mAnimation.setFillAfter(true);
        mAnimation.setDuration(500L);
        mView.startAnimation(mAnimation);
    }

    /**
     * Set by the first back press in modes 3 to 5; while true, the next back press closes the
     * screen.
     */
    private boolean exitPending = false;

    public void changeBoolean() {
        exitPending = false;
    }

    private void readScreenSize() {
        DisplayMetrics dm = new DisplayMetrics();
        // Reads the default display's pixel size, which for a window may differ from the physical
        // screen.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }


    /**
     * Shows at most one connection dialog at a time. It cannot be cancelled by back or an outside
     * tap, so only its buttons, dismissDialog or onDestroy close it. With isConnected true the
     * cancel button is hidden. The OK listener gets isConnected and earType to decide what to do.
     */
    private void showConnectDialog(String msg, String ok, String cancel, boolean isConnected, int earType) {
        //对话框已经显示时不再重复显示
        if (dialog != null && dialog.isShowing()) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_connected_ele, null);
        TextView textInfo = view.findViewById(R.id.tv_connected_ele);
        textInfo.setText(msg);
        Button btn_cancle = view.findViewById(R.id.btn_connected_ele_cancel);
        Button btn_ok = view.findViewById(R.id.btn_connected_ele_ok);
        btn_ok.setText(ok);
        btn_cancle.setText(cancel);
        if (isConnected) {
            btn_cancle.setVisibility(View.GONE);
        }
        builder.setView(view);
        builder.setCancelable(false);
        dialog = builder.create();
        dialog.show();
        // The DeviceState flag is set only after the dialog is shown, and stays unchanged when a
        // dialog was already open.
        DeviceState.setIsCanShowDialog(true);

        btn_ok.setOnClickListener(new EarphoneConfirmClickListener(this, isConnected, earType));
        btn_cancle.setOnClickListener(new EarphoneDismissListener(this));
    }

    /**
     * Closes the dialog only if it is visible, logging event 20212 with the stored earType; with
     * no dialog or a hidden one, nothing is logged.
     */
    private void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                saveLog("20212", String.valueOf(earType));
                dialog.dismiss();
            }
        }
    }
}
