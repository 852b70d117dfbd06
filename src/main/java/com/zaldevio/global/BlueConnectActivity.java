/*
 * Guides the user through connecting a headset model chosen by the "blue_flag" extra, switching
 * between a connecting layout with looping hand and spinner animations and a connected layout.
 * onCreate picks images and texts for that model and then takes one of three paths: force a
 * disconnect when "indexadress" is true, show success at once if FiilManager's device info already
 * reports a Gaia connection, or start the hand animation and post TransportCommand(3) on EventBus.
 * Results arrive as CommandInfo 444 events on the main thread; a matching model shows success, a
 * different one may open a dialog that is handed this activity's handler. Leaving posts
 * TransportCommand(7), plus CommandInfo(445) when a connection was seen.
 */
package com.zaldevio.global;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldevio.bean.ActivityStack;
import com.zaldevio.bean.CommandInfo;
import com.zaldevio.bean.ListEarInfo;
import com.zaldevio.bean.TransportCommand;
import com.zaldevio.bluetoothserver.InToothHelper;
import com.zaldevio.helper.EarModelHelper;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.utils.BlueUtil;
import com.zaldevio.utils.DialogHelper;
import com.zaldevio.utils.LogUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 设备连接界面
 *
 */
public class BlueConnectActivity extends FillBaseActivity implements View.OnClickListener {

    /**
     * 返回
     */
    @ViewInject(R.id.btn_conn_back)
    private Button btnBack;
    /**
     * 标题fill
     */
    @ViewInject(R.id.tv_conn_fill)
    private TextView tvConFill;
    /**
     * 下一步
     */
    @ViewInject(R.id.btn_conn_next)
    private Button btnNext;

    /**
     * 连接中布局
     */
    @ViewInject(R.id.rl_blun_conning)
    private RelativeLayout blueConning;

    /**
     * 连接耳机
     */
    @ViewInject(R.id.iv_constep1_lan1)
    private ImageView conectInEr;
    /**
     * 手
     */
    @ViewInject(R.id.iv_constep1_lan2)
    private ImageView innerHand;

    /**
     * 机型头
     */
    @ViewInject(R.id.rl_bluecon_mesage)
    private RelativeLayout modleHot;

    /**
     * 连接中
     */
    @ViewInject(R.id.tv_bluecon_intro1)
    private TextView tvEarVerssion;
    /**
     * 请不关闭
     */
    @ViewInject(R.id.tv_bluecon_intro2)
    private TextView tvClose;

    /**
     * 搜索中字样
     */
    @ViewInject(R.id.tv_bluecon_search)
    private TextView tvBlueConning;
    /**
     * 搜索中字样图片
     */
    @ViewInject(R.id.tv_bluecon_loading)
    private ImageView ivBlueConning;

    /**
     * 要连接的机型
     */
    private int blueFlag;


    /**
     * 连接成功布局
     */
    @ViewInject(R.id.rl_blun_conned)
    private RelativeLayout blueConned;

    /**
     * 连接成功图片
     */
    @ViewInject(R.id.iv_bluecon)
    private ImageView ivBlueconed;

    /**
     * 连接成功文字
     */
    @ViewInject(R.id.tv_bluecon_complete)
    private TextView tvConSuc;

    /**
     * 完成按钮
     */
    @ViewInject(R.id.btn_bluecon_register)
    private Button btnRegister;

    /**
     * 是否进入主页面
     */
    private boolean enterMain;


    /**
     * 屏幕的高
     */
    private int screenHeight;
    /**
     * 位移量
     */
    private float inner;

    /**
     * 位移动画方式
     */
    private TranslateAnimation animationLeft;

    /**
     * Model list from EarModelHelper, loaded in onCreate; it is only read when a connected model 7
     * does not match blueFlag, to pick a custom dialog notice.
     */
    private List<ListEarInfo> listInfo;


    /**
     * Read from the "indexadress" extra; when true, onCreate disconnects the current device
     * instead of checking whether it is already connected.
     */
    private boolean indexAddress;

    /**
     * Passed to DialogHelper.connectDialog2 so dialog actions come back as messages: 1001 closes
     * this screen, 1000 opens the system Bluetooth settings, and any other code is ignored. The
     * no-argument constructor binds it to the looper of the thread that builds the activity.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    BlueConnectActivity.this.finish();
                    break;
                case 1000:
                    Intent intent = new Intent("android.settings.BLUETOOTH_SETTINGS");
                    // The settings screen is launched in its own task, separate from this
                    // activity's back stack.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * True once a connection is known, either already present at startup or reported by
     * CommandInfo 444; uploadActionLogs clears it. Back and the back button post CommandInfo(445)
     * only while it is true.
     */
    private boolean gaiaConnected;

    /**
     * Drops the injected view references and the model list, then unregisters from EventBus and
     * removes this activity from ActivityStack, undoing the two registrations made in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.btnBack != null){
            this.btnBack = null;
        }
        if (this.tvConFill != null){
            this.tvConFill = null;
        }
        if (this.btnNext != null){
            this.btnNext = null;
        }
        if (this.blueConning != null){
            this.blueConning = null;
        }
        if (this.conectInEr != null){
            this.conectInEr = null;
        }
        if (this.innerHand != null){
            this.innerHand = null;
        }
        if (this.modleHot != null){
            this.modleHot = null;
        }
        if (this.tvBlueConning != null){
            this.tvBlueConning = null;
        }
        if (this.ivBlueConning != null){
            this.ivBlueConning = null;
        }
        if (this.blueConned != null){
            this.blueConned = null;
        }
        if (this.btnRegister != null){
            this.btnRegister = null;
        }
        if (this.listInfo != null){
            this.listInfo = null;
        }
        System.gc();
        // Pairs with the register call in onCreate; without it EventBus would keep delivering
        // CommandInfo events to a destroyed activity.
        EventBus.getDefault().unregister(this);
        ActivityStack.removeActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blue_connect);
        // Views must be injected before any field below is used; every view field is null until
        // this call.
        x.view().inject(this);

        // Registered before TransportCommand(3) can be posted further down, so that later
        // CommandInfo events reach onEventMainThread.
        EventBus.getDefault().register(this);

        // A missing extra gives 0, which falls to the default branch of the switch below and uses
        // the same images and text as model 2.
        blueFlag = getIntent().getIntExtra("blue_flag", 0);
        enterMain = getIntent().getBooleanExtra("enterMain", false);
        indexAddress = getIntent().getBooleanExtra("indexadress", false);
        listInfo = EarModelHelper.getWelcomeHelp().getListEarInfo(BlueConnectActivity.this);
        tvConFill.setText(getResources().getString(R.string.blueconning));

        // 按机型设置图片和文字
        switch (blueFlag) {
            // Every branch sets inner to 0.06, the fraction of screen height used as the hand's
            // starting offset; for example, a 1920-pixel-high screen gives 0.06 × 1920 = 115.2
            // pixels.
            case 2:
                conectInEr.setBackgroundResource(R.mipmap.iv_bluecon_ear);
                innerHand.setBackgroundResource(R.mipmap.iv_bluecon_hand);
                tvConSuc.setText(getResources().getString(R.string.blueconned));
                ivBlueconed.setBackgroundResource(R.mipmap.iv_blconed_ear);
                inner = 0.06f;
                break;
            // 247 shares model 8's images and text, and 250 below shares model 5's, but
            // onEventMainThread still compares the reported state with blueFlag exactly.
            case 247:
            case 8:
                conectInEr.setBackgroundResource(R.mipmap.iv_bluediva_ear);
                innerHand.setBackgroundResource(R.mipmap.iv_bluediva_hand);
                tvConSuc.setText(getResources().getString(R.string.blueconnedF008));
                ivBlueconed.setBackgroundResource(R.mipmap.iv_blconed_diva);
                inner = 0.06f;
                break;
            case 9:
                conectInEr.setBackgroundResource(R.mipmap.iv_bluecon_ear);
                innerHand.setBackgroundResource(R.mipmap.iv_bluecon_hand);
                tvConSuc.setText(getResources().getString(R.string.blueconnedF009));
                ivBlueconed.setBackgroundResource(R.mipmap.iv_blconed_ear);
                inner = 0.06f;
                break;
            case 6:
                conectInEr.setBackgroundResource(R.mipmap.iv_bluecarat_ear);
                innerHand.setBackgroundResource(R.mipmap.iv_bluecarat_hand);
                tvConSuc.setText(getResources().getString(R.string.blueconnedF006));
                ivBlueconed.setBackgroundResource(R.mipmap.iv_blconed_carat);
                inner = 0.06f;
                // Models 6, 7 and 11 also replace the two intro lines of the connecting layout.
                tvEarVerssion.setText(getString(R.string.bluef006poit1));
                tvClose.setText(getString(R.string.bluef006poit2));
                break;
            case 7:
                conectInEr.setBackgroundResource(R.mipmap.iv_bluecarat_ear);
                innerHand.setBackgroundResource(R.mipmap.iv_bluecarat_hand);
                tvConSuc.setText(getResources().getString(R.string.blueconnedF007));
                ivBlueconed.setBackgroundResource(R.mipmap.iv_blconed_carat);
                inner = 0.06f;
                tvEarVerssion.setText(getString(R.string.bluef006poit1));
                tvClose.setText(getString(R.string.bluef006poit2));
                break;
            case 250:
            case 5:
                conectInEr.setBackgroundResource(R.mipmap.iv_bluediva_ear);
                innerHand.setBackgroundResource(R.mipmap.iv_bluediva_hand);
                tvConSuc.setText(getResources().getString(R.string.blueconnedF005));
                ivBlueconed.setBackgroundResource(R.mipmap.iv_blconed_diva);
                inner = 0.06f;
                break;
            case 11:
                conectInEr.setBackgroundResource(R.mipmap.iv_bluedriifter_ear);
                innerHand.setBackgroundResource(R.mipmap.iv_bluedriifter_hand);
                tvConSuc.setText(getResources().getString(R.string.blueconnedF011));
                ivBlueconed.setBackgroundResource(R.mipmap.iv_bluedriifter_ear);
                inner = 0.06f;
                tvEarVerssion.setText(getString(R.string.bluef006poit1));
                tvClose.setText(getString(R.string.bluef006poit2));
                break;
            default:
                conectInEr.setBackgroundResource(R.mipmap.iv_bluecon_ear);
                innerHand.setBackgroundResource(R.mipmap.iv_bluecon_hand);
                tvConSuc.setText(getResources().getString(R.string.blueconned));
                ivBlueconed.setBackgroundResource(R.mipmap.iv_blconed_ear);
                inner = 0.06f;
                break;
        }

        // Exactly one of three startup paths runs: forced disconnect, already connected, or
        // waiting with animation.
        if (indexAddress) {
            uploadActionLogs();
        } else {
            // Already connected: show success directly and mark gaiaConnected; the hand animation
            // is not started and TransportCommand(3) is not posted.
            if (FiilManager.getInstance().getDeviceInfo().isGaiaConnect()) {
                blueConned.setVisibility(View.VISIBLE);
                blueConning.setVisibility(View.GONE);
                gaiaConnected = true;
            } else {
                blueConned.setVisibility(View.GONE);
                blueConning.setVisibility(View.VISIBLE);
                //开始动画
                measureScreenHeight();
                initTranslate();
                innerHand.startAnimation(animationLeft);
                // Posted only on this path; neither the indexAddress path nor the
                // already-connected path posts it.
                EventBus.getDefault().post(new TransportCommand(3));
            }
        }

        // operat makes btnNext visible, so the enterMain check must come after it for the hide to
        // stick.
        operat();

        if (enterMain) {
            btnNext.setVisibility(View.GONE);
            btnRegister.setText(getResources().getString(R.string.bluecomplete));
        }

        ActivityStack.addActivity(this);
        // The spinner is started on every path, including when the connected layout is showing.
        moveRotate(ivBlueConning);
    }

    /**
     * 断开当前连接并重新显示连接中状态
     */
    final void uploadActionLogs() {
        // Disconnects through both FiilManager and InToothHelper, switches back to the connecting
        // layout, restarts the hand animation and clears gaiaConnected so leaving will not post
        // CommandInfo(445). Unlike the waiting path in onCreate, it posts no TransportCommand(3).
        FiilManager.getInstance().disConnected();

        blueConned.setVisibility(View.GONE);
        blueConning.setVisibility(View.VISIBLE);
        //开始动画
        measureScreenHeight();
        initTranslate();
        innerHand.startAnimation(animationLeft);
        InToothHelper.getInToothHelp().disconnect(BlueConnectActivity.this);
        gaiaConnected=false;
    }

    /**
     * 返回
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key, sets result code 1 and posts TransportCommand(7) before any 445;
        // super.onKeyDown is still called afterwards for every key, back included.
        if (keyCode == event.KEYCODE_BACK) {
            setResult(1, new Intent());
            finish();
            EventBus.getDefault().post(new TransportCommand(7));
            if (gaiaConnected) {
                EventBus.getDefault().post(new CommandInfo(445));
            }
        }

        return super.onKeyDown(keyCode, event);
    }




    /**
     * 操作
     */
    private void operat() {
        // Called from onCreate before the enterMain check, which may hide btnNext again.
        btnNext.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
    }

    /**
     * 耳机返回值
     *
     * @param commandInfo 命令
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommandInfo commandInfo) {
        // Only command 444 is handled; every other command is logged and ignored.
        int command = commandInfo.getCommand();
        LogUtils.i("数值+++获取的值蓝牙连接的值我的值+" + command);
        switch (command) {
            case 444: //蓝牙连接结果
                // Set before the model is compared, so a mismatched headset still counts as
                // connected when the user leaves.
                gaiaConnected = true;
                int state = commandInfo.getState();//获取到是哪一种机型
                // Exact comparison: with blueFlag 8 a reported state of 247 takes the mismatch
                // branch, even though onCreate shows both with the same images.
                if (state == blueFlag) {//两个号码都相同比对结果
                    if (state == 2) {
                        // Model 2 gets its success log here because logConnectState has no type-1
                        // code for it.
                        saveLog("20303", "成功");
                    }
                    logConnectState(1);
                    blueConning.setVisibility(View.GONE);
                    blueConned.setVisibility(View.VISIBLE);
                } else {
                    logConnectState(2);
                    String mesg = "";
                    int index = 0;
                    // index selects the dialog variant passed to connectDialog2: 0 for each listed
                    // model, 1 for unknown models and for model 7 when its list entry has a
                    // nonzero isclick.
                    switch (state) {
                        case 2:
                            index = 0;
                            mesg = getResources().getString(R.string.dialog_conneting_f002);
                            break;
                        case 5:
                            index = 0;
                            mesg = getResources().getString(R.string.dialog_conneting_f005);
                            break;
                        case 9:
                            index = 0;
                            mesg = getResources().getString(R.string.dialog_conneting_f009);
                            break;
                        case 8:
                            index = 0;
                            mesg = getResources().getString(R.string.dialog_conneting_f008);
                            break;
                        case 250:
                            index = 0;
                            mesg = getResources().getString(R.string.dialog_conneting_f005);
                            break;
                        case 247:
                            index = 0;
                            mesg = getResources().getString(R.string.dialog_conneting_f008);
                            break;
                        case 6:
                            index = 0;
                            mesg = getResources().getString(R.string.dialog_conneting_f006);
                            break;
                        case 7:
                            index = 0;
                            mesg = getResources().getString(R.string.dialog_conneting_f007);
                            // Stops at the first entry of type 7; if none exists, the default
                            // model-7 text and index 0 remain.
                            for (ListEarInfo listEarInfo : listInfo) {
                                if (listEarInfo.getType() == 7){

                                    if (listEarInfo.getIsclick() != 0) {
                                        index = 1;
                                        mesg = listEarInfo.getClicknotice();
                                    } else {
                                        index = 0;
                                        mesg = getResources().getString(R.string.dialog_conneting_f007);
                                    }
                                    break;
                                }
                            }
                            break;
                        case 11:
                            index = 0;
                            mesg = getResources().getString(R.string.dialog_conneting_f011);
                            break;
                        default:
                            index = 1;
                            mesg = getResources().getString(R.string.dialog_conneting_other);
                            break;
                    }
                    // Both indices take the same path; index only changes an argument, and no
                    // dialog appears unless BlueUtil.isConnHeadSet() returns true.
                    switch (index) {
                        case 0:
                            boolean connHeadSet = BlueUtil.isConnHeadSet();
                            if (connHeadSet) {
                                DialogHelper.getInstance().connectDialog2(BlueConnectActivity.this, state, mesg, handler, index
                                        , getResources().getString(R.string.dialog_connected_scan)
                                        , getResources().getString(R.string.cancel));
                            }
                            break;
                        case 1:
                            boolean connHeadSet2 = BlueUtil.isConnHeadSet();
                            if (connHeadSet2) {
                                DialogHelper.getInstance().connectDialog2(BlueConnectActivity.this, state, mesg, handler, index
                                        , getResources().getString(R.string.dialog_connected_scan)
                                        , getResources().getString(R.string.cancel));
                            }
                            break;
                        default:
                            break;
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Type 1 logs a matching connection and type 2 a mismatch, with one code per blueFlag; models
     * not listed, for example 11, 247, 250 or a flag of 0, log nothing.
     */
    private void logConnectState(int type) {
        switch (type) {
            case 1:
                if (blueFlag == 8) {
                    saveLog("20905", "");
                } else if (blueFlag == 5) {
                    saveLog("21005", "");
                } else if (blueFlag == 9) {
                    saveLog("22203", "");
                } else if (blueFlag == 6) {
                    saveLog("22003", "");
                } else if (blueFlag == 7) {
                    saveLog("22303", "");
                }
                break;
            case 2:
                if (blueFlag == 2) {
                    saveLog("20332", "");
                } else if (blueFlag == 8) {
                    saveLog("20904", "");
                } else if (blueFlag == 5) {
                    saveLog("21004", "");
                } else if (blueFlag == 9) {
                    saveLog("22202", "其它");
                } else if (blueFlag == 6) {
                    saveLog("22002", "");
                } else if (blueFlag == 7) {
                    saveLog("22302", "");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 位移的方法
     */
    public void initTranslate() {
        // Moves the hand from inner × screenHeight pixels below its place up to its resting
        // position, e.g. from 115.2 pixels to 0 on a 1920-pixel screen, over 1100 ms, repeating
        // Integer.MAX_VALUE times; fillAfter keeps the last frame when it stops.
        animationLeft = new TranslateAnimation(
                0, 0, inner * screenHeight, 0);
        animationLeft.setDuration(1100);
        animationLeft.setRepeatCount(Integer.MAX_VALUE);
        animationLeft.setFillAfter(true);
    }

    /**
     * 获取全局高
     */
    private void measureScreenHeight() {
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = windowManager.getDefaultDisplay();
        // Pixel height of the default display, read each time the hand animation is rebuilt.
        screenHeight = defaultDisplay.getHeight();
    }

    /**
     * 操作
     *
     * @param v 传参
     */
    @Override
    public void onClick(View v) {
        // Only the back button and the register button are handled; btnNext is given this listener
        // but has no case, so tapping it does nothing.
        switch (v.getId()) {
            case R.id.btn_conn_back://回退
                // Same exit as the hardware back key, but TransportCommand(7) is posted before
                // finishing and a slide transition is applied.
                EventBus.getDefault().post(new TransportCommand(7));
                setResult(1, new Intent());
                finish();
                this.overridePendingTransition(R.anim.fragment_slide_left_in, R.anim.fragment_slide_right_out);
                if (gaiaConnected) {
                    EventBus.getDefault().post(new CommandInfo(445));
                }
                break;

            case R.id.btn_bluecon_register://主页
                // Acts only when enterMain is set; otherwise the register button does nothing.
                if (enterMain) {
                    Intent main = new Intent(BlueConnectActivity.this, MainActivity.class);
                    // MainActivity receives the ear type from the current device info, not
                    // blueFlag.
                    main.putExtra("choose_main", FiilManager.getInstance().getDeviceInfo().getEarType());
                    LogUtils.i("typeEar__  "+"BlueConnectActivity"+" __  >>>>> :"+FiilManager.getInstance().getDeviceInfo().getEarType());
                    startActivity(main);
                    finish();
                    // Unlike the back paths, CommandInfo(445) is posted here whether or not
                    // gaiaConnected is set.
                    EventBus.getDefault().post(new CommandInfo(445));
                }
                break;
            default:
                break;

        }
    }

    /**
     * 旋转动画效果
     *
     * @param view 要旋转的控件
     */
    public void moveRotate(View view) {
        // Spins the view about its own centre from 0 to 359 degrees every 2000 ms at constant
        // speed, repeating Integer.MAX_VALUE times.
        Animation animation = new RotateAnimation(0f, 359f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(2000);
        animation.setRepeatCount(Integer.MAX_VALUE);
        animation.setInterpolator(new LinearInterpolator());
        view.startAnimation(animation);
    }
}
