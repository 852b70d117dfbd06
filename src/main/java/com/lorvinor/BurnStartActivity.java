/*
 * Runs the burn-in screen for one burn item: it starts, pauses, resumes and stops playback in
 * SoundService, and it reflects progress, remaining time, stage, round count and headset state.
 * onCreate looks up the item by the intent's id, builds the views from BurnState, and then starts
 * a 55 ms tick timer and a receiver for headset and Bluetooth broadcasts. togglePlayback is the
 * single switch between playing and paused. On start it schedules BurnStateCheckTask on burnTimer,
 * and its messages reach BurnHandler on the main thread, which moves the burn through its middle
 * pause, its extra rounds and completion. When a session ends, restoreDeviceSettings stops the
 * service and puts back the earphone's saved EQ, 3D and noise-cancelling values.
 */
package com.lorvinor;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.seldato.skin.manager.view.CirclePointView;

import com.zaldevio.bean.ActivityStack2;
import com.zaldevio.bean.CommandInfo;
import com.zaldevio.bean.TransportCommand;
import com.zaldevio.bluetoothserver.DeviceState;
import com.zaldevio.global.FillBaseActivity;
import com.zaldevio.global.R;
import com.zaldevio.sdk.config.DeviceInfo;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.utils.BlueUtil;
import com.zaldevio.utils.LogUtils;
import com.zaldevio.utils.PrefsUtils;
import com.zaldevio.utils.ToastUtils;
import com.zaldevio.utils.VolumeUtil;
import com.zaldevio.view.BeatCircleColumnView;
import com.lorvinor.burn.BurnManager;
import com.lorvinor.burn.BurnSigle;
import com.lorvinor.burn.BurnState;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 煲机页面：开始、暂停、停止煲机，并展示进度、剩余时间、阶段和耳机连接状态
 *
 * 煲机的播放逻辑在@{@link SoundService}里面实现，状态保存在@{@link BurnState}中
 * 煲机时开启@{@link BurnStateCheckTask} 时间任务，每1000ms执行一次
 * 页面另有@{@link BurnStartTickTask} 时间任务，每55ms执行一次，无论是否在煲机均保持运行
 */
public class BurnStartActivity extends FillBaseActivity implements View.OnClickListener {

    /**
     * Read from the intent extra "id" and used only to look up currentBurnSigle through
     * burnManager.
     */
    private String burnId;
    /**
     * Registered in onCreate and unregistered in onDestroy. Its callbacks change the same buttons
     * and icons that togglePlayback and BurnHandler change.
     */
    private HeadsetPlugReceiver headsetPlugReceiver;

    /**
     * noHeadsetIcon and headsetIcon are always switched as a pair, one VISIBLE and the other
     * INVISIBLE, to show whether a headset is connected.
     */
    private ImageView noHeadsetIcon;
    private ImageView headsetIcon;
    private TextView statusText;
    private TextView nameText;
    private TextView stageText;
    private TextView remainingTimeText;
    private TextView restText;
    private ImageView backgroundImage;
    /**
     * startButton and pauseButton are swapped as a pair, so only one of them is visible at a time.
     * The visible one shows what a tap will do.
     */
    private Button startButton;
    private Button pauseButton;
    private Button stopButton;
    private TextView burnCountText;

    /**
     * These two buttons show the current round setting. Tapping either one hides it, shows the
     * other and flips BurnState's burn number between 1 and 3.
     */
    private Button burnOneButton;
    private Button burnThreeButton;

    private CirclePointView progressView;

    private Button backButton;
    /**
     * Switched between MODE_TWO while sound is playing and MODE_ONE when it is paused,
     * middle-paused or waiting.
     */
    BeatCircleColumnView visualView;
    //是否正在烧录
    private Boolean playing = false;
    //时间任务，用于反馈正在烧录的状态
    static Timer burnTimer;
    /**
     * A single timer serves the whole life of the activity. It is cancelled only in onDestroy, so
     * it keeps ticking across pauses and resumes.
     */
    private final Timer tickTimer = new Timer();
    /**
     * Holds the most recent BurnStateCheckTask so that onDestroy can cancel it even when burnTimer
     * has been replaced.
     */
    private TimerTask burnTask;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread. Because of this, handleMessage can change views directly even when messages
     * come from timer threads.
     */
    BurnHandler handler = new BurnHandler();
    //当前状态的Sigle
    private static BurnSigle currentBurnSigle;

    //提示数组
    private String[] tipTexts;

    /**
     * Shared singleton that holds the burn items. saveBurnTime writes through it both locally and
     * over HTTP.
     */
    private BurnManager burnManager = BurnManager.getInstance();
    /**
     * Counts case-0 handler messages since the tip text last rotated, and is reset to 0 on each
     * rotation.
     */
    private int tickCount = 0;
    /**
     * Index into tipTexts for the rotating tip shown while playing. It starts at 1 because index 0
     * is the tip shown while connected but not yet playing.
     */
    private int tipIndex = 1;
    /**
     * Period in milliseconds of burnTask on burnTimer. The tip-rotation threshold also uses it:
     * (1000/1000)*10 gives 10.
     */
    private int tickPeriod = 1000;

    /**
     * Set to true at the middle pause and false when it resumes, so that setPlayingAnim keeps the
     * idle animation during that gap.
     */
    private boolean middlePaused = false;
    /**
     * 区分直接进入flag:1
     */
    private int startFlag;
    /**
     * 区分从哪里进入
     */
    private int entryType;

    /**
     * 烧录 OnCreate
     * 初始化所有View，初始化数据，并开启@{@link BurnStartTickTask}任务
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before setContentView adds content, or the
        // platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        EventBus.getDefault().register(this);
        // Registered before super.onCreate, so CommandInfo events can arrive as soon as the
        // activity exists.
        super.onCreate(savedInstanceState);
        setContentView(com.zaldevio.global.R.layout.burn_start_burn);
        burnId = getIntent().getStringExtra("id");
        startFlag = getIntent().getIntExtra("flag", 0);
        entryType = getIntent().getIntExtra("entry",0);
        // The static currentBurnSigle must be set before initViews, which reads its name, stage
        // and volume right away.
        currentBurnSigle = burnManager.getBurnSigle(burnId);
        tipTexts = this.getResources().getStringArray(com.zaldevio.global.R.array.burnstart);
        initViews();
        LogUtils.i("数值+—+是否被打断BurnStartA"+BurnState.isInterrupted());
        //测试从列表中进入
        if(startFlag == 1){
            togglePlayback(true);
            LogUtils.i("数值+测试从列表进入的值");
        }
        // This 55 ms timer keeps running whether or not a burn is active, independent of
        // burnTimer, until onDestroy cancels it.
        tickTimer.schedule(new BurnStartTickTask(this),0,55);
        // The filter covers wired plug changes, the Bluetooth adapter's connection state and two
        // BLE action strings. All four are handled in HeadsetPlugReceiver.onReceive.
        headsetPlugReceiver = new HeadsetPlugReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction("android.bluetooth.adapter.action.BLE_ACL_DISCONNECTED");
        filter.addAction("android.bluetooth.adapter.action.BLE_STATE_CHANGED");
        registerReceiver(headsetPlugReceiver, filter);
        // Registering the activity lets completeBurn close it together with the rest of the stack
        // through ActivityStack2.finishAll().
        ActivityStack2.addActivity(this);
    }

    /**
     * 初始化界面元素
     */
    private void initViews() {
        backButton = findViewById(R.id.btn_conn_back);
        startButton = findViewById(R.id.btn_bstart_start);
        pauseButton = findViewById(R.id.btn_bstart_pause);
        stopButton = findViewById(R.id.btn_bstart_stop);

        burnOneButton = findViewById(R.id.btn_burn_one);
        burnThreeButton = findViewById(R.id.btn_burn_three);

        burnCountText = findViewById(R.id.tv_start_burnnumber);
        remainingTimeText = findViewById(R.id.tv_bstart_over);
        restText = findViewById(R.id.tv_bstart_rest);
        backgroundImage = findViewById(R.id.iv_start_bkd);
        progressView = findViewById(R.id.cpv_bstart);
        nameText = findViewById(R.id.tv_start_name);
        stageText = findViewById(R.id.tv_start_stage);
        noHeadsetIcon = findViewById(R.id.iv_start_flag);
        headsetIcon = findViewById(R.id.iv_start_circle);
        statusText = findViewById(R.id.tv_start_flag);
        visualView = findViewById(R.id.bv_start_vis);
        backButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);
        burnOneButton.setOnClickListener(this);
        burnThreeButton.setOnClickListener(this);
        // The burn-time text set here is overwritten straight away by textChange, which may show
        // the ready countdown or the pause remaining time instead.
        remainingTimeText.setText(BurnState.getBurnTime());
        LogUtils.i("----------------------burnSigle.getSname()   :"+currentBurnSigle.getSname());
        nameText.setText(currentBurnSigle.getSname());
        textChange();
        // 根据设备的连接状态，设置UI界面显示不同的内容
        if(BlueUtil.isConnHeadSet() || VolumeUtil.isWiredHeadsetOn(getApplicationContext())) {
            noHeadsetIcon.setVisibility(View.INVISIBLE);
            headsetIcon.setVisibility(View.VISIBLE);
            statusText.setText(tipTexts[0]);
        }else {
            noHeadsetIcon.setVisibility(View.VISIBLE);
            headsetIcon.setVisibility(View.INVISIBLE);
            statusText.setText(getResources().getString(R.string.please_conn_heatset));
        }

        //已在煲机时恢复界面状态
        if(BurnState.isBurning()){
            updateProgress(BurnState.getPercent());
            if(BurnState.isPlaying())
            {
                LogUtils.i("数值++走到这一步没有？？77777");
                startButton.setVisibility(View.INVISIBLE);
                pauseButton.setVisibility(View.VISIBLE);
                // playing is false at this point, so togglePlayback takes its start branch.
                // Because userStart is false, the EQ, 3D and noise-cancelling reset is skipped.
                togglePlayback(false);
            }
            else{
                playing = false;
                LogUtils.i("数值++走到这一步没有？？66666");
                startButton.setVisibility(View.VISIBLE);
                pauseButton.setVisibility(View.INVISIBLE);
            }
        }
        // Restores the round-count toggle. A burn number of 3 shows the three-round button in
        // place of the one-round button.
        if(BurnState.getBurnNumber() == 3){
            burnOneButton.setVisibility(View.GONE);
            burnThreeButton.setVisibility(View.VISIBLE);
        }
        // burnCountText stays hidden on the first round and shows the second-round or third-round
        // label when BurnState is further along.
        if(BurnState.getBurnNowNumber() == 1){
            burnCountText.setVisibility(View.GONE);
        }else if (BurnState.getBurnNowNumber() == 2){
            burnCountText.setVisibility(View.VISIBLE);
            burnCountText.setText(getResources().getString(R.string.burnstart_twotime));
        }else if (BurnState.getBurnNowNumber() == 3){
            burnCountText.setVisibility(View.VISIBLE);
            burnCountText.setText(getResources().getString(R.string.burnstart_threetime));
        }
    }

    /**
     * View点击事件函数，处理返回、开始、暂停、停止以及煲机次数切换按钮
     *
     * @param v 事件源View
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_conn_back:
                Intent intent = new Intent();
                // Result code 160 goes back to the caller. The burnTimer is cancelled here, but no
                // pause is sent to SoundService.
                setResult(160, intent);
                finish();
                if (null != burnTimer) {
                    burnTimer.cancel();
                }
                break;
            case R.id.btn_bstart_start:
                togglePlayback(true);
                saveLog("20514",null);
                break;
            case R.id.btn_bstart_pause:
                // playing is true whenever Pause is visible, so this call takes the pause branch
                // of togglePlayback.
                togglePlayback(true);
                break;
            case R.id.btn_bstart_stop:
                // Stopping always goes through a confirmation dialog. Its OK listener,
                // BurnCancelClickListener, handles the actual stop.
                showStopDialog();
                break;
            case R.id.btn_burn_one:
                saveLog("20513",null);
                // The one-round button switches to three rounds and the three-round button
                // switches back to one, so each tap flips the setting.
                BurnState.setBurnNumber(3);
                burnOneButton.setVisibility(View.GONE);
                burnThreeButton.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_burn_three:
                saveLog("20513",null);
                BurnState.setBurnNumber(1);
                burnOneButton.setVisibility(View.VISIBLE);
                burnThreeButton.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 根据播放状态切换可视化动画模式
     */
    public void setPlayingAnim() {
        // MODE_TWO needs all three conditions at once: BurnState is playing, real on-time is above
        // 0 so the ready phase is over, and the middle pause is not active.
        if (BurnState.isPlaying() && BurnState.getRealOnTime()>0 && !middlePaused) {
            visualView.setMode(BeatCircleColumnView.Mode.MODE_TWO);
        } else {
            visualView.setMode(BeatCircleColumnView.Mode.MODE_ONE);
        }
    }

    /**
     * 烧录播放暂停切换函数，所有的烧录启动，暂停均通过此函数进行，
     * 启动时同时完成烧录前的准备工作（音量、EQ、3D、降噪设定等）
     *
     * @param userStart 为true时按烧录类型记录并重置耳机的EQ、3D和降噪设置
     */
    private void togglePlayback(Boolean userStart) {
        //未在播放时开始烧录
        if (!playing) {
            // A missing headset aborts the start after a toast, so no timer or service call
            // happens.
            if (!checkHeadsetConnected()) {
                return;
            }
            // The animation starts before the device checks. If the type 2 or 8 check below
            // returns early, the animation has already started.
            visualView.startAnimation();
            DeviceInfo deviceInfo = FiilManager.getInstance().getDeviceInfo();
            // Only burn types 2 and 8 change earphone settings, and only on a user start. Without
            // the isGaiaConnect link, a start of these types is logged as failed and abandoned.
            if((currentBurnSigle.getBurntype() == 2 || currentBurnSigle.getBurntype() == 8) && userStart){
                if(!deviceInfo.isGaiaConnect()){
                    saveLog("20518","失败");
                    return;
                }else {
                    saveLog("20518","成功");
                }
                if(currentBurnSigle.getBurntype() == 2){
                    // The record is stored as "eq:3d:anc", for example "3:0:2".
                    // restoreDeviceSettings splits it on ':' and reads the fields back in that
                    // same order. It is saved only when the session first starts: on a resume
                    // after a pause the earphone is still at the burn-in's own settings.
                    String record = deviceInfo.getEq() + ":" + deviceInfo.getVal3D() + ":" +deviceInfo.getAnc();
                    if (!BurnState.isBurning())
                        PrefsUtils.setString(getApplication(), "record",record);
                    // For type 2, ear type 2 is set to noise-cancelling mode 2 during the burn.
                    if (deviceInfo.getEarType() == 2){
                        FiilManager.getInstance().setAnc(2,null);
                    }
                }else if (currentBurnSigle.getBurntype() == 8){
                    // Type 8 uses the same "eq:3d:anc" record as type 2, also saved only on a
                    // fresh session, and then turns noise cancelling to 0.
                    String record = deviceInfo.getEq() + ":" + deviceInfo.getVal3D() + ":" +deviceInfo.getAnc();
                    if (!BurnState.isBurning())
                        PrefsUtils.setString(getApplication(), "record",record);
                    FiilManager.getInstance().setAnc(0,null);
                    // Ear types 5 and 250 in ear mode 2 are switched to ear mode 1. The & here
                    // evaluates both comparisons before combining them.
                    if (deviceInfo.getEarType() == 5 & deviceInfo.getEarMode() == 2){
                        FiilManager.getInstance().switchEarMode(1,null);
                    }
                    if(deviceInfo.getEarType() == 250 & deviceInfo.getEarMode() == 2){
                        FiilManager.getInstance().switchEarMode(1,null);
                    }
                }
                //烧录的时候把3D和EQ置零
                FiilManager.getInstance().setEq(0,null);
                FiilManager.getInstance().set3D(0,null);
            }
            noHeadsetIcon.setVisibility(View.INVISIBLE);
            headsetIcon.setVisibility(View.VISIBLE);
            // The rotating tip is shown only after real on-time has started. During the ready
            // phase the current status text is kept.
            if(BurnState.getRealOnTime() != 0){
                statusText.setText(tipTexts[tipIndex]);
            }
            startButton.setVisibility(View.INVISIBLE);
            pauseButton.setVisibility(View.VISIBLE);
            LogUtils.i("数值++走到这一步没有？？");
            //设置烧录音量
            BurnState.setVolume(currentBurnSigle.gVolume());
            //记录初始时间
            if (!BurnState.isBurning()) {
                BurnState.setMakeDate(new Date());
            }
            BurnState.setStartDate(new Date());
            //开启烧录服务
            startBurnService();
            playing = true;
            //每次一秒
            burnTimer = new Timer();
            burnTask = new BurnStateCheckTask(this);
            // The first check runs immediately, with delay 0, and then every tickPeriod ms at a
            // fixed rate.
            burnTimer.scheduleAtFixedRate(burnTask, 0, tickPeriod);
        } else {
            //暂停
            saveLog("20511","");
            visualView.setMode(BeatCircleColumnView.Mode.MODE_ONE);
            LogUtils.i("数值++走到这一步没有？？222");
            startButton.setVisibility(View.VISIBLE);
            pauseButton.setVisibility(View.INVISIBLE);
            // PauseDate is recorded before the timer is cancelled and before pauseBurnService
            // saves the time played in this stretch.
            BurnState.setPauseDate(new Date());
            burnTimer.cancel();
            playing = false;
            //暂停service
            pauseBurnService();
        }
    }

    /**
     * 耳机连接状态检查函数，检查有线耳机或蓝牙耳机是否连接
     *
     * @return true 成功连接  false 不成功，并通过Toast展示连接失败
     */
    private boolean checkHeadsetConnected() {
        // Both checks must fail for the method to return false. A Bluetooth headset alone or a
        // wired headset alone passes.
        if (!BlueUtil.isConnHeadSet() && !VolumeUtil.isWiredHeadsetOn(getApplicationContext())) {
            ToastUtils.showToast(getApplicationContext(),getResources().getString(R.string.please_conn_heatset));
            return false;
        }
        return true;
    }

    /**
     * 开启烧录服务进行烧录的处理，此函数启动@{link SoundService}
     */
    private void startBurnService() {
        //通知开始烧录
        EventBus.getDefault().post(new TransportCommand(102));
        BurnState.setId(currentBurnSigle.getId());
        LogUtils.i("数值++走到 BurnInfo.setId(burnSigle.getId());" + BurnState.getId());
        // The current item id is kept in preferences under "projectId" and in BurnState.
        PrefsUtils.setString(getApplication(), "projectId", currentBurnSigle.getId());
        Intent intent = new Intent(this, SoundService.class);
        intent.setAction("com.fengeek.service.SoundService");
        // oper 1 asks the service to resume an existing session. oper 0 starts a fresh one and
        // also passes the item id as "bsToSound".
        if (BurnState.isBurning()) {
            intent.putExtra("oper", 1);
        } else {
            intent.putExtra("oper", 0);
            intent.putExtra("bsToSound",currentBurnSigle.getId());
        }
        startService(intent);
    }

    /**
     * 暂停烧录服务函数，保存本次时长并通知服务暂停
     */
    private void pauseBurnService() {
        LogUtils.i("持久化问题（暂停）+原来的时间+"+currentBurnSigle.getTotalTime()/1000+"最近的时间" + BurnState.getPresTime()/1000);
        // The time played in this stretch is added to the item's total before the service gets
        // oper 2.
        saveBurnTime();
        Intent intent = new Intent(this, SoundService.class);
        intent.setAction("com.fengeek.service.SoundService");
        intent.putExtra("oper", 2);
        startService(intent);
    }

    /**
     * 中途暂停后恢复播放
     */
    private void startMiddleService(){
        Intent intent = new Intent(this, SoundService.class);
        intent.setAction("com.fengeek.service.SoundService");
        // oper 4 resumes after the mid-session break, and pauseMiddleService sends oper 5.
        // BurnHandler drives both from real on-time thresholds.
        intent.putExtra("oper", 4);
        startService(intent);
    }
    /**
     * 中途暂停播放
     */
    private void pauseMiddleService(){
        Intent intent = new Intent(this, SoundService.class);
        intent.setAction("com.fengeek.service.SoundService");
        intent.putExtra("oper", 5);
        startService(intent);
    }


    /**
     * 停止烧录服务函数，保存时长，重置烧录状态并通知@{link SoundService}停止
     */
    private void stopBurnService() {
        LogUtils.i("持久化问题+原来的时间煲机完成和手动停止+"+currentBurnSigle.getTotalTime()/1000+"最近的时间" + BurnState.getPresTime()/1000);
        // saveBurnTime has to run before BurnState.init(), because it reads BurnState's present
        // time and burning flag while they still describe this session.
        saveBurnTime();
        BurnState.setId("");
        BurnState.init();
        Intent intent = new Intent(this, SoundService.class);
        intent.setAction("com.fengeek.service.SoundService");
        // oper 3 is sent only after BurnState has been reset and its id cleared.
        intent.putExtra("oper", 3);
        startService(intent);
    }

    /**
     * 进度条更新函数，进度数值由@{link BurnState}统一管理，此函数只需要进行页面设定即可
     *
     * @param progress 当前完成进度，超过360按360处理
     */
    private void updateProgress(int progress) {
        // Values above 360 are clamped, so a percent of 400 draws as 360, the full ring. Lower
        // values pass through unchanged.
        if (progress > 360) {
            progress = 360;
        }
        // This progress setter is one the view offers for calls made outside the UI thread.
        progressView.setProgressNotInUiThread(progress);
    }

    /**
     * 时间持久化函数，把本次烧录时长累加到总时间并存储，通知列表界面更新
     */
    private void saveBurnTime() {
        //将当前总时间设置成原来的总时间+当前統計时间
        currentBurnSigle.setTotalTime(currentBurnSigle.getTotalTime() + BurnState.getPresTime());
        burnManager.updateBurnSigle(currentBurnSigle);
        burnManager.commitLocal();
        //更新列表界面时间
        Intent intent2 = new Intent();
        intent2.putExtra("time",currentBurnSigle.getTotalTime());
        intent2.setAction("com.burnSigle.TotalTime");
        // The "com.burnSigle.TotalTime" broadcast carries the new total under "time" so that list
        // screens can refresh it.
        sendBroadcast(intent2);
        LogUtils.i("持久化问题+持久化之后最终存储的问题"+currentBurnSigle.getTotalTime()/1000);
        BurnState.setPresTime(0L);
        // The HTTP commit runs only when BurnState.isBurning() is false at this moment. Local
        // commits happen on every save.
        if(!BurnState.isBurning())
            burnManager.commitHttp();
    }

    /**
     * 停止烧录时的确认弹框
     */
    private void showStopDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.burn_burn_dialog,null);
        Button burn_creat_cancel = view.findViewById(R.id.burn_creat_cancel);
        Button burn_creat_ok = view.findViewById(R.id.burn_creat_ok);
        builder.setView(view);
        // The dialog cannot be dismissed by back or an outside tap. Only its two buttons close it.
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
        BurnCancelClickListener burnCancelClickListener = new BurnCancelClickListener(BurnStartActivity.this,dialog);
        burn_creat_ok.setOnClickListener(burnCancelClickListener);
        DismissClickListener dismissClickListener = new DismissClickListener(BurnStartActivity.this,dialog);
        burn_creat_cancel.setOnClickListener(dismissClickListener);
    }

    /**
     * 在烧录结束时的环境恢复处理，包括系统级音量恢复，耳机内EQ等设置恢复
     */
    final void restoreDeviceSettings() {
        //关闭service
        stopBurnService();
        DeviceInfo deviceInfo = FiilManager.getInstance().getDeviceInfo();
        //烧录结束
        int savedVolume = PrefsUtils.getInt(getApplicationContext(), "multimediavolume");
        // A saved volume of 0 is treated as nothing saved, so the system volume is left as it is.
        if (savedVolume != 0) {
            //恢复原来音量
            VolumeUtil.setVoise(getApplicationContext(), savedVolume);
        }
        if(deviceInfo.isGaiaConnect()){
            String record = PrefsUtils.getString(getApplication(),"record");
            if(record != null){
                // Example: the record "3:0:2" restores EQ 3 and 3D 0. The third field is used for
                // noise cancelling only when there are exactly three fields.
                String[] arr = record.split(":");
                FiilManager.getInstance().setEq(Integer.parseInt(arr[0]),null);
                FiilManager.getInstance().set3D(Integer.parseInt(arr[1]),null);
                if (deviceInfo.getEarType() == 2) {
                    if (arr.length == 3) {
                        // For ear type 2, only values 1 to 3 are written back; any other value
                        // falls back to 2. For example, "3:0:0" ends with setAnc(2).
                        if (0 < Integer.parseInt(arr[2]) & Integer.parseInt(arr[2]) < 4){
                            FiilManager.getInstance().setAnc(Integer.parseInt(arr[2]),null);
                        } else {
                            FiilManager.getInstance().setAnc(2,null);
                        }
                    }
                } else if (deviceInfo.getEarType() == 8 || deviceInfo.getEarType() == 5) {
                    if (arr.length == 3) {
                        // Ear types 8 and 5 get the saved noise-cancelling value back with no
                        // range check.
                        FiilManager.getInstance().setAnc(Integer.parseInt(arr[2]),null);
                    }
                }
            }

        }
    }

    /**
     * 烧录状态信息文本改变函数：
     * 1.暂停等待阶段只更新暂停剩余时间
     * 2.否则更新烧录时间（准备阶段显示准备倒计时）、阶段和音量信息
     */
    public void textChange() {
        // A non-zero pause remaining time means the waiting phase is active, and then only the
        // pause countdown is shown.
        if(BurnState.getPauseSurLong() == 0){
            if(BurnState.getRealOnTime()!=0){
                remainingTimeText.setText(BurnState.getBurnTime());
            }else {
                // During the ready phase, real on-time is 0 and the countdown is shown in whole
                // seconds. For example, 4500 ms is shown as "4".
                remainingTimeText.setText(BurnState.getReadySurplus()/1000+"");
            }
            String stage = "";
            // A stage of 25, 50 or 75 picks the first, second or third stage label. Any other
            // value shows the fourth. The line reads like "stage:volume label 80%".
            if (currentBurnSigle.gStage() == 25) {
                stage = getResources().getString(R.string.burnstart_onestage);
            } else if (currentBurnSigle.gStage() == 50) {
                stage = getResources().getString(R.string.burnstart_twostage);
            } else if (currentBurnSigle.gStage() == 75) {
                stage = this.getResources().getString(R.string.burnstart_threestage);
            } else {
                stage = this.getResources().getString(R.string.burnstart_fourtage);
            }
            String s = stage + ":" + this.getResources().getString(R.string.burnstart_volume) + currentBurnSigle.gVolume() + "%";
            stageText.setText(s);
            restText.setVisibility(View.GONE);
        }else {
            remainingTimeText.setText(BurnState.getPauseSurplus());
        }
    }

    /**
     * isContendFiil is called for its effect each time the screen resumes; its return value is not
     * used.
     */
    @Override
    public void onResume(){
        super.onResume();
        BlueUtil.isContendFiil(getApplicationContext());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                setResult(160, new Intent());
                finish();
                if (null != burnTimer) {
                    burnTimer.cancel();
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus, removes the receiver and cancels both the tick timer and the
        // last burn task. The service is not stopped here.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        unregisterReceiver(headsetPlugReceiver);
        tickTimer.cancel();
        if (null != burnTask) {
            burnTask.cancel();
        }
        visualView.stopAnimation();
        ActivityStack2.removeActivity(this);
    }

    /**
     * 主线程接收命令事件，命令为6时记录蓝牙断开日志
     *
     * @param msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommandInfo msg) {
        // Only command 6 is handled, and it only writes a log entry.
        if (msg.getCommand() == 6) {
            saveLog("20517", "蓝牙");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    //监听耳机
    public class HeadsetPlugReceiver extends BroadcastReceiver {
        final BurnStartActivity activity = BurnStartActivity.this;

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            // This BLE action and BLE_STATE_CHANGED below are handled only when no Bluetooth
            // headset is still connected. Both show the no-headset state and swap to Start without
            // pausing the service directly.
            if("android.bluetooth.adapter.action.BLE_ACL_DISCONNECTED".equals(action) && !BlueUtil.isConnHeadSet()){
                LogUtils.i("BURN--蓝牙耳机失去连接，此时暂停煲机...");
                noHeadsetIcon.setVisibility(View.VISIBLE);
                headsetIcon.setVisibility(View.INVISIBLE);
                statusText.setText(getResources().getString(R.string.burnre_noear));
                LogUtils.i("数值++走到这一步没有？？4444");
                startButton.setVisibility(View.VISIBLE);
                pauseButton.setVisibility(View.INVISIBLE);
                BurnState.setInterrupted(false);
            }
            if("android.bluetooth.adapter.action.BLE_STATE_CHANGED".equals(action) && !BlueUtil.isConnHeadSet()){
                LogUtils.i("BURN--蓝牙耳机失去连接，此时暂停煲机...");
                noHeadsetIcon.setVisibility(View.VISIBLE);
                headsetIcon.setVisibility(View.INVISIBLE);
                statusText.setText(getResources().getString(R.string.burnre_noear));
                LogUtils.i("数值++走到这一步没有？？4444");
                startButton.setVisibility(View.VISIBLE);
                pauseButton.setVisibility(View.INVISIBLE);
                BurnState.setInterrupted(false);
            }

            // Adapter connection changes cover both directions. A loss shows the no-headset state;
            // a reconnection restores the tip or ready countdown and starts ContendFiilThread with
            // this receiver.
            if (BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                LogUtils.i("BURN--蓝牙适配器连接状态发生变化，判断是否为蓝牙耳机掉线...BurnStart");
                if (!BlueUtil.isConnHeadSet()) {
                    noHeadsetIcon.setVisibility(View.VISIBLE);
                    headsetIcon.setVisibility(View.INVISIBLE);
                    statusText.setText(getResources().getString(R.string.burnre_noear));
                    LogUtils.i("数值++走到这一步没有？？4444");
                    startButton.setVisibility(View.VISIBLE);
                    pauseButton.setVisibility(View.INVISIBLE);
                    BurnState.setInterrupted(false);
                } else if(BlueUtil.isConnHeadSet()) {
                    noHeadsetIcon.setVisibility(View.INVISIBLE);
                    headsetIcon.setVisibility(View.VISIBLE);
                    BurnState.setInterrupted(false);
                    LogUtils.i("数值++走到这一步没有？？6666");
                    if(BurnState.getRealOnTime()!=0){
                        statusText.setText(tipTexts[tipIndex]);
                    }else {
                        if(currentBurnSigle.getType() == 1){
                            statusText.setText(tipTexts[0]);
                            remainingTimeText.setText(BurnState.getReadySurplus()/1000+"");
                        }else {
                            statusText.setText(tipTexts[0]);
                            remainingTimeText.setText(BurnState.getReadySurplus()/1000+"");
                        }
                    }
                    //检测是否连接的是Fiil耳机
                    new ContendFiilThread(this).start();
                }
            } else if (Intent.ACTION_HEADSET_PLUG.equals(action) && intent.hasExtra("state")) {
                // A wired unplug (state 0) counts as a disconnect only when there is no known
                // device address and no Bluetooth headset. The DeviceState flag and address are
                // then cleared.
                if (intent.getIntExtra("state", 0) == 0 && BlueUtil.getFiilDeviceAddress() == null && !BlueUtil.isConnHeadSet()) {
                    saveLog("20517", "有线");
                    LogUtils.i("BURN--有线耳机断开连接,此时暂停煲机...BurnStart");
                    noHeadsetIcon.setVisibility(View.VISIBLE);
                    headsetIcon.setVisibility(View.INVISIBLE);
                    statusText.setText(getResources().getString(R.string.burnre_noear));
                    LogUtils.i("数值++走到这一步没有？？5555");
                    startButton.setVisibility(View.VISIBLE);
                    pauseButton.setVisibility(View.INVISIBLE);
                    DeviceState.setFiil(false);
                    DeviceState.setIsFiilAddress("");
                } else if (intent.getIntExtra("state", 0) == 1) {
                    LogUtils.i("BURN--有线耳机已连接...BurnStart");
                    BurnState.setInterrupted(false);
                    noHeadsetIcon.setVisibility(View.INVISIBLE);
                    headsetIcon.setVisibility(View.VISIBLE);
                    if(BurnState.getRealOnTime()!=0){
                        statusText.setText(tipTexts[tipIndex]);
                    }else {
                        if(currentBurnSigle.getType() == 1){
                            statusText.setText(tipTexts[0]);
                        }else {
                            statusText.setText(tipTexts[0]);
                        }
                    }
                }
            }


        }
    }

    /**
     * 烧录处理类，主要用于更新烧录进度、时间、阶段和状态信息
     */
    class BurnHandler extends Handler {

        /**
         * 烧录完成：停止计时，恢复耳机设置并关闭页面
         */
        private void completeBurn(){
            // The timer is cancelled first so no more progress messages arrive while settings are
            // restored and the screen closes.
            burnTimer.cancel();
            saveLog("20512", null);
            Toast.makeText(getApplicationContext(), getString(R.string.burn_compleat), Toast.LENGTH_SHORT).show();
            // Round settings go back to a single round at round 1 before the next session.
            BurnState.setBurnNumber(1);
            BurnState.setBurnNowNumber(1);
            // Start and Pause are disabled so that no tap can restart playback during teardown.
            startButton.setClickable(false);
            pauseButton.setClickable(false);
            startButton.setEnabled(false);
            pauseButton.setEnabled(false);
            // restoreDeviceSettings stops the service, resets BurnState and puts back volume and
            // earphone settings.
            restoreDeviceSettings();
            // Both branches set result 160, finish this screen and finish every activity in
            // ActivityStack2. Only the order of the calls differs.
            if(entryType == 2){
                Intent intent = new Intent();
                setResult(160, intent);
                finish();
                if (null != burnTimer) {
                    burnTimer.cancel();
                }
                LogUtils.i("数值自杀+entry == 2+有没有自杀");
                ActivityStack2.finishAll();
            }else {
                LogUtils.i("数值自杀有没有自杀");
                if (null != burnTimer) {
                    burnTimer.cancel();
                }
                Intent intent = new Intent();
                setResult(160, intent);
                finish();
                ActivityStack2.finishAll();
            }
        }

        /**
         * @param msg 进度改变：what == 0
         *            暂停：what == 1
         *            准备阶段：what == 2
         *            动画切换：what == 3
         *            次数及文本信息改变：what == 4
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    //暂停阶段不变动动画，否则变为播放动画
                    if(BurnState.getPauseSurLong() != 0){
                        visualView.setMode(BeatCircleColumnView.Mode.MODE_ONE);
                    }else {
                        visualView.setMode(BeatCircleColumnView.Mode.MODE_TWO);
                    }
                    updateProgress(BurnState.getPercent());
                    textChange();
                    //时长到了，进入下一遍循环或结束烧录
                    if(BurnState.getRealOnTime() >= 9000000){
                        if(BurnState.getBurnNumber() == 1){
                            //完成烧录
                            completeBurn();
                        }else if(BurnState.getBurnNowNumber() == 1){
                            Intent intent = new Intent(BurnStartActivity.this, SoundService.class);
                            intent.setAction("com.fengeek.service.SoundService");
                            intent.putExtra("oper", 6);
                            startService(intent);
                            burnCountText.setVisibility(View.VISIBLE);
                            burnCountText.setText(getResources().getString(R.string.burnstart_twotime));
                            // The wait time and the progress ring are reset and the clock shows
                            // "00:00" before the next round's count is stored.
                            BurnState.setWaitTime(0L);
                            updateProgress(0);
                            remainingTimeText.setText("00:00");
                            LogUtils.i("数值+soundService第二二二个循环66666");
                            BurnState.setBurnNowNumber(2);
                        }else if (BurnState.getBurnNowNumber() == 2){
                            Intent intent = new Intent(BurnStartActivity.this, SoundService.class);
                            intent.setAction("com.fengeek.service.SoundService");
                            intent.putExtra("oper", 6);
                            startService(intent);
                            burnCountText.setVisibility(View.VISIBLE);
                            burnCountText.setText(getResources().getString(R.string.burnstart_threetime));
                            BurnState.setWaitTime(0L);
                            updateProgress(0);
                            remainingTimeText.setText("00:00");
                            LogUtils.i("数值+soundService第三三三个循环66666");
                            BurnState.setBurnNowNumber(3);
                        }else if (BurnState.getBurnNowNumber() == 3){
                            //最后一遍完成，结束烧录
                            completeBurn();
                            BurnState.setBurnNumber(1);
                            BurnState.setBurnNowNumber(1);
                        }
                    }
                    //中途暂停
                    else if(!BurnState.middlePauseOper && BurnState.getRealOnTime() >= 4500000 && !BurnState.middleStartOper){
                        pauseMiddleService();
                        visualView.setMode(BeatCircleColumnView.Mode.MODE_ONE);
                        middlePaused = true;
                        BurnState.setMiddlePauseOper(true);
                    }
                    //中途暂停后恢复
                    else if(BurnState.middlePauseOper && BurnState.getRealOnTime() >= 4502000 && !BurnState.middleStartOper)
                    {
                        startMiddleService();
                        visualView.setMode(BeatCircleColumnView.Mode.MODE_TWO);
                        middlePaused = false;
                        BurnState.setMiddleStartOper(true);
                    }

                    //轮换提示文本
                    if (tickCount > (1000/tickPeriod) * 10) {
                        if(FiilManager.getInstance().getDeviceInfo().isGaiaConnect()){
                            // With isGaiaConnect the tips cycle through indexes 0 to 6. Without it
                            // they cycle through 0 to 7, so tipTexts must hold at least eight
                            // entries.
                            tipIndex = tipIndex >= 6 ? 0 : tipIndex + 1;
                            statusText.setText(tipTexts[tipIndex]);
                            tickCount = 0;
                        }else {
                            tipIndex = tipIndex >= 7 ? 0 : tipIndex + 1;
                            statusText.setText(tipTexts[tipIndex]);
                            tickCount = 0;
                        }
                    }
                    tickCount++;
                    break;
                //暂停烧录，并根据耳机连接状态更新界面
                case 1:
                    visualView.setMode(BeatCircleColumnView.Mode.MODE_ONE);
                    // Both branches pause the same way. When no headset is present, the first
                    // branch also shows the connect prompt and icon.
                    if (!BlueUtil.isConnHeadSet() && !VolumeUtil.isWiredHeadsetOn(getApplicationContext())) {
                        noHeadsetIcon.setVisibility(View.VISIBLE);
                        headsetIcon.setVisibility(View.INVISIBLE);
                        LogUtils.i("数值++走到这一步没有？？3333222");
                        statusText.setText(getString(R.string.please_conn_heatset));
                        startButton.setVisibility(View.VISIBLE);
                        pauseButton.setVisibility(View.INVISIBLE);
                        BurnState.setPauseDate(new Date());
                        // As in togglePlayback, the timer is cancelled and playing is cleared so
                        // the next Start creates a new timer.
                        burnTimer.cancel();
                        playing = false;
                        pauseBurnService();
                    }else{
                        LogUtils.i("数值++走到这一步没有？？33331111");
                        startButton.setVisibility(View.VISIBLE);
                        pauseButton.setVisibility(View.INVISIBLE);
                        BurnState.setPauseDate(new Date());
                        burnTimer.cancel();
                        playing = false;
                        pauseBurnService();
                    }

                    break;
                //准备阶段显示倒计时
                case 2:
                    visualView.setMode(BeatCircleColumnView.Mode.MODE_ONE);
                    statusText.setText(tipTexts[0]);
                    if(currentBurnSigle.getType() == 1){
                        remainingTimeText.setText(BurnState.getReadySurplus()/1000+"");
                    }else {
                        remainingTimeText.setText(BurnState.getReadySurplus()/1000+"");
                    }
                    // This re-sets tipTexts[0] when the ready countdown reaches 0 seconds, which
                    // is the value set just above.
                    if(BurnState.getReadySurplus()/1000 == 0){
                        statusText.setText(tipTexts[0]);
                    }
                    break;
                case 3:
                    setPlayingAnim();
                    break;
                case 4:
                    // Keeps the round label in line with BurnState when the round changes outside
                    // this handler, and then refreshes the time and stage text.
                    if(BurnState.getBurnNowNumber() == 2){
                        burnCountText.setVisibility(View.VISIBLE);
                        burnCountText.setText(getResources().getString(R.string.burnstart_twotime));
                    }else if (BurnState.getBurnNowNumber() == 3){
                        burnCountText.setVisibility(View.VISIBLE);
                        burnCountText.setText(getResources().getString(R.string.burnstart_threetime));
                    }else if (BurnState.getBurnNowNumber() == 1){
                        burnCountText.setVisibility(View.GONE);
                    }
                    textChange();
                    break;
            }
        }
    }

}
