/*
 * Links the app's screens to a connected earphone reached through FiilManager, as a bound Android
 * service. In onCreate it registers a connection listener, a command event listener and a status
 * listener with FiilManager, and hands one GaiaObserver to both BlueFiilSdkHelper and DeviceState.
 * Device changes then reach GaiaObserver, which turns them into numbered CommandInfo events on
 * EventBus. In the other direction, screens post TransportCommand and CommandInfo events whose
 * number picks an earphone command, a local-player action or a music-sync step. Timed work runs as
 * numbered messages on handler, a PlayerServer is bound only when first needed, and onDestroy
 * undoes what onCreate set up.
 */
package com.zaldevio.bluetoothserver;

import android.Manifest;
import android.app.NotificationManager;
import android.bluetooth.BluetoothA2dp;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.zaldevio.bean.BlueToothStatusListener;
import com.zaldevio.bean.CommandInfo;
import com.zaldevio.bean.HeartSportTotalData;
import com.zaldevio.bean.TransportCommand;
import com.zaldevio.bean.TransportMusicBean;
import com.zaldevio.callback.PauseRestartCallback;
import com.zaldevio.callback.ResultCallback;
import com.zaldevio.callback.StepCountCallback;
import com.zaldevio.database.AppDatabaseManager;
import com.zaldevio.global.HeartShareActivity;
import com.zaldevio.global.MainActivity;
import com.zaldevio.global.MoreSettingActivity;
import com.zaldevio.global.R;
import com.zaldevio.sdk.commandinterface.CommandEventListener;
import com.zaldevio.sdk.commandinterface.ConnectionListener;
import com.zaldevio.sdk.config.DeviceInfo;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.service.BaseServer;
import com.zaldevio.service.PlayerServer;
import com.zaldevio.utils.AppStateAccessor;
import com.zaldevio.utils.BlueUtil;
import com.zaldevio.utils.FileUtils;
import com.zaldevio.utils.HeartSportManager;
import com.zaldevio.utils.HttpRequestManager;
import com.zaldevio.utils.JsonDataParser;
import com.zaldevio.utils.LocationManager;
import com.zaldevio.utils.LogUtils;
import com.zaldevio.utils.Md5Util;
import com.zaldevio.utils.MusicSyncManager;
import com.zaldevio.utils.NetworkUtils;
import com.zaldevio.utils.NotificationHelper;
import com.zaldevio.utils.PermissionUtils;
import com.zaldevio.utils.PhoneMusicManager;
import com.zaldevio.utils.PlayModeController;
import com.zaldevio.utils.PrefsUtils;
import com.zaldevio.utils.SportDataManager;
import com.zaldevio.utils.ToastUtils;
import com.zaldevio.utils.VoiceConfig;
import com.zaldevio.widget.WidgetEvent;
import com.zaldevio.widget.WidgetServiceKillReceiver;
import com.lorvinor.burn.BurnState;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements PauseRestartCallback through pause and restart, which act on the bound local player.
 * Implements ResultCallback through result, which each voice-command outcome in this class passes
 * through.
 */
public class BlueToothService extends BaseServer implements PauseRestartCallback, ResultCallback {

    private BluetoothA2dp a2dpProfile;
    /**
     * Stays null until the player binding supplies it. Flags 99 and 100 and the voice-assistant
     * path treat null as "not bound yet" and start the bind. result and observerEarMode pass it on
     * even when it is still null.
     */
    public PlayerServer playerServer;
    private PhoneStateReceiver phoneStateReceiver;
    private Intent playerIntent;
    /**
     * Set by flag 23 when MusicSyncManager.isAll() is true. readAll consumes it once: it clears
     * the flag and then sends the HTTP user-id request.
     */
    private boolean userIdSetPending = false;
    /**
     * Recorded by getHeatsetMusicTable and cleared in observerEnjoyList. Flag 12 passes it back
     * unchanged.
     */
    private boolean enjoyListPending = false;
    private ConnectionListener connectionListener = new GaiaConnectionListener(this);
    /**
     * Assigned in onCreate. Flag 13 checks it for null, but flags 15 to 21 call setTag on it
     * directly, so they depend on onCreate having run.
     */
    BlueToothStatusListener statusListener = null;
    private CommandEventListener eventListener = new CommandEventHandler(this);
    /**
     * Together with playerStartPending, this keeps the command that asked for the player while
     * flag 99 or 100 is still binding PlayerServer.
     */
    int playerStartCommand;
    boolean playerStartPending;
    private WidgetServiceKillReceiver killReceiver;
    /**
     * Obtained in onCreate. Flag 4000 obtains and initialises it again when it, or the instance's
     * getApi(), is null.
     */
    private com.google.speech.a voiceRecognizer;
    private TextToSpeech textToSpeech;
    /**
     * onCreate fills it with one custom action and the screen on and off actions, and gaiaReceiver
     * is registered with it.
     */
    IntentFilter intentFilter = new IntentFilter();
    GaiaObserver gaiaObserver;
    private ServiceConnection playerConnection = new PlayerServiceConnection(this);
    /**
     * Receives messages 9, 11, 12 to 15, 17 and the HTTP reply 123. Flag 33 casts it to
     * ServiceMessageHandler, so it must stay that type.
     */
    public Handler handler = new ServiceMessageHandler(this);
    private BroadcastReceiver gaiaReceiver = new ServiceEventReceiver(this);
    /**
     * Checked just before recording starts in observerVoideAssistant. If the permission is
     * missing, that path logs code 21110 and stops.
     */
    private static final String[] requiredPermissions = new String[]{
            Manifest.permission.RECORD_AUDIO
    };
    /**
     * The three delays are in milliseconds. getCaratProData uses DELAY_10S / 5 = 2000 ms and
     * DELAY_1S * 3 = 3000 ms.
     */
    private static final int DELAY_1S = 1000;
    private static final int DELAY_6S = 6000;
    private static final int DELAY_10S = 10000;
    /**
     * It is static and starts at 1000. Flag 55 sets it to 6 for ear types 6 and 11, and flag 56
     * sets it to 30.
     */
    static int heartSampleInterval = DELAY_1S;
    private ExecutorService executorService = null;
    private AppDatabaseManager bluetoothHelper = null;

    @Override
    public IBinder onBind(Intent intent) {
        // Returns a new binder on each call, but every binder hands back this same service
        // instance.
        return new BlueToothBinder();
    }

    /**
     * Bound clients in the same process use getBlueToothService to call the service's public
     * methods directly.
     */
    public class BlueToothBinder extends Binder {
        public BlueToothService getBlueToothService() {
            return BlueToothService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //兼容安卓8.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationHelper.getInstance().sendSimpleNotification(this, notificationManager);
        }
        // This registration is what delivers both onEventMainThread overloads. onDestroy must
        // unregister it.
        EventBus.getDefault().register(this);
        intentFilter.addAction("comFiilmusicnotificion");
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);  //开屏、锁屏的广播
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);

        // onDestroy unregisters it and sets it to null, so a second unregister is skipped.
        registerReceiver(gaiaReceiver, intentFilter); //注册广播监听
        PrefsUtils.getString(this, "xunfeiorweiruanen");
        PrefsUtils.getString(this, "xunfeiorweiruan");
        VoiceConfig.setUseGoogleVoice(true);
        // Listens for the same action string that onDestroy broadcasts.
        killReceiver = new WidgetServiceKillReceiver();
        IntentFilter killIntent = new IntentFilter("com.fengeek.bluetoothserver.BlueToothService.BlueServerKillReceiver");
        registerReceiver(killReceiver, killIntent);
        // The three listeners are kept in fields so that onDestroy can unregister the very same
        // instances.
        FiilManager.getInstance().registrationConnectionListener(connectionListener);
        FiilManager.getInstance().regesitEventListener(eventListener);
        FiilManager.getInstance().regesitStatusListener(statusListener = new BlueToothStatusListener(this));
        phoneStateReceiver = new PhoneStateReceiver();
        IntentFilter intent = new IntentFilter(Intent.ACTION_NEW_OUTGOING_CALL);
        intent.addAction("android.intent.action.PHONE_STATE");
        registerReceiver(phoneStateReceiver, intent);
        bluetoothHelper = new AppDatabaseManager(BlueToothService.this);
        executorService = AppStateAccessor.getInstance().getExecutorServe(BlueToothService.this);
        // The same observer instance goes to both holders, so device changes reported through
        // either one reach GaiaObserver.
        gaiaObserver = new GaiaObserver();
        BlueFiilSdkHelper.setObserveGaiaConnected(gaiaObserver);
        DeviceState.setObserveGaiaConnected(gaiaObserver);
        LogUtils.i("数值微软的数值" + "BlueToothService服务开启");
        voiceRecognizer = com.google.speech.a.getInstance();
        voiceRecognizer.init(this);
        // The engine is created with no init listener. playVoice, playVoiceStop and onDestroy use
        // this instance.
        textToSpeech = new TextToSpeech(this, null);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // On each start command, if a headset is already connected, a quick reconnect to the
        // earphone is started.
        if (BlueUtil.isConnHeadSet()) {
            FiilManager.getInstance().quickConnect();
        }
        return super.onStartCommand(intent, flags, 1);
    }

    /**
     * With ThreadMode.BACKGROUND, EventBus runs this off the main thread despite the method name.
     * sendBroadToActivitry posts CommandInfo on the same bus, so this method also sees the types
     * the service sends to screens. For example, observeSeqCode posts type 21, which lands in case
     * 21 here.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventMainThread(CommandInfo bean) {
        switch (bean.getCommand()) {
            case 27:
                LogUtils.i("数值+打印日志点" + bean.getResouse());
                BlueSetHelper.addsaveClass(this, bean.getState(), bean.getResouse());
                // State 0 carries what the recogniser heard: the song it names is looked up.
                if (bean.getState() == 0) {
                    searchMusic(bean.getResouse());
                }
                break;
            case 25:
                if (bean.getState() == 9) {
                    // State 9 plays the result at the index the earphone picked from the search
                    // list.
                    BlueSetHelper.addSearchPlay(this, bean.getIndex());
                }
                break;
            case 21:
                BlueSetHelper.addsaveLog(this);
                break;
        }
    }

    /**
     * The flag picks the action. getCommand carries an int argument, isPerform an on/off switch,
     * and getPath or getBytes a payload. Only EQ, 3D, ANC, delete, trial mode and user-id setting
     * pass a callback. The other earphone calls pass null.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventMainThread(TransportCommand bean) {
        switch (bean.getFlag()) {
            case 0:
                FiilManager.getInstance().setEq(bean.getCommand(), new SendBroadcastCallback(this));
                break;
            case 1:
                FiilManager.getInstance().set3D(bean.getCommand(), new SendBroadcastOnSuccessCallback(this));
                break;
            case 2:
                FiilManager.getInstance().setAnc(bean.getCommand(), new SendBroadcastOnResultCallback(this));
                break;
            case 3:
                connect();
                break;
            case 4:
                FiilManager.getInstance().setLedTemp(bean.isPerform(), null);
                break;
            case 5:
                FiilManager.getInstance().setWBS(bean.isPerform(), null);
                break;
            case 6:
                FiilManager.getInstance().setVolume(bean.isPerform(), null);
                break;
            case 7:
                FiilManager.getInstance().stopConnecting();
                break;
            case 8:
                FiilManager.getInstance().getElectricity(null);
                break;
            case 9:
                FiilManager.getInstance().setWear(bean.isPerform(), null);
                break;
            case 10:
                FiilManager.getInstance().setAnc(bean.getCommand(), null);
                break;
            case 12:
                // Passes the current pending flags back in, so this refresh leaves them as they
                // are.
                getHeatsetMusicTable(userIdSetPending, enjoyListPending);
                break;
            case 13:
                try {
                    // Calls setBooleanFalse on the status listener before asking MusicSyncManager
                    // for the enjoy list. The IOException from that call is only printed.
                    if (statusListener != null)
                        statusListener.setBooleanFalse();
                    MusicSyncManager.getInstance().setGaiaServer(this).setEnjoyList(false);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 14:
                FiilManager.getInstance().deleteFile(bean.getCommand(), new DeleteMusicCommandListener(BlueToothService.this));
                break;
            case 15:
                // Flags 15 to 21 first store their own number on the status listener with setTag,
                // then send the playback command.
                statusListener.setTag(15);
                FiilManager.getInstance().switchPlayList(bean.getCommand(), null);
                break;
            case 16:
                statusListener.setTag(16);
                FiilManager.getInstance().play(bean.getCommand(), null);
                break;
            case 17:
                statusListener.setTag(17);
                FiilManager.getInstance().pause(null);
                break;
            case 18:
                statusListener.setTag(18);
                FiilManager.getInstance().next(null);
                break;
            case 19:
                statusListener.setTag(19);
                FiilManager.getInstance().previouse(null);
                break;
            case 20:
                FiilManager.getInstance().setPlayMode(bean.getCommand(), null);
                break;
            case 21:
                statusListener.setTag(21);
                FiilManager.getInstance().switchEarMode(bean.getCommand(), null);
                break;
            case 23:
                // Returns from the whole method when the earphone is not Gaia-connected, so
                // nothing is sent.
                if (!FiilManager.getInstance().getDeviceInfo().isGaiaConnect()) {
                    return;
                }
                // Ear types 5, 250 and 7 register the user id through the HTTP request. If a full
                // music read is running, the request waits for readAll instead. Types 6 and 11
                // send the id in the command straight to the earphone, and other types do nothing.
                if (FiilManager.getInstance().getDeviceInfo().getEarType() == 5
                        || FiilManager.getInstance().getDeviceInfo().getEarType() == 250
                        || FiilManager.getInstance().getDeviceInfo().getEarType() == 7) {
                    if (MusicSyncManager.getInstance().isAll()) {
                        userIdSetPending = true;
                    } else {
                        setUserId();
                    }
                } else if (FiilManager.getInstance().getDeviceInfo().getEarType() == 6) {
                    setUserId(bean.getCommand());
                } else if (FiilManager.getInstance().getDeviceInfo().getEarType() == 11) {
                    setUserId(bean.getCommand());
                }
                break;
            case 24:
                FiilManager.getInstance().setAPTX(bean.isPerform(), null);
                break;
            case 25:
                FiilManager.getInstance().setSearch(bean.isPerform(), null);
                break;
            case 26:
                try {
                    MusicSyncManager.getInstance().setGaiaServer(this).setUpdateFile(false, bean.getPath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 27:
                // Message 11 runs after 2.5 seconds.
                handler.sendEmptyMessageDelayed(11, 2500L);
                break;
            case 30:
                FiilManager.getInstance().setActivityGoal(bean.getCommand(), null);
                break;
            case 33:
                // Pull-to-refresh of the step history: today's hourly steps, read as message 13 of
                // the handler reads them.
                if (PrefsUtils.getInt(this, "userIDforEAR") != 0 && PrefsUtils.getInt(this, "userIDforEAR") == FiilManager.getInstance().getDeviceInfo().getUserid())
                    FiilManager.getInstance().getTotalHourStep(new TotalHourStepCallback2((ServiceMessageHandler) handler));
                break;
            case 34:
                setOneWayTime();
                LogUtils.i("柱状图丢失时间单程的开启和关闭COMMAND_ONE_WAY_DATACOMMAND_ONE_WAY_DATA0");
                break;
            case 35:
                // Pull-to-refresh of the step history: the past days the earphone still holds, read
                // as after the user id.
                getUserIdSuccess();
                break;
            case 36:
                FiilManager.getInstance().startSport(null);
                // Ear type 7 also saves its broadcast projects once the sport has been started.
                if (FiilManager.getInstance().getDeviceInfo().getEarType() == 7) {
                    InToothHelper.getInToothHelp().saveBroadcastProjects(BlueToothService.this);
                }
                break;
            case 37:
                FiilManager.getInstance().endSport(null);
                if (FiilManager.getInstance().getDeviceInfo().getEarType() == 7) {
                    LogUtils.e("单程结束");
                }
                break;
            case 38:
                // Ear types 6 and 11 send a voice broadcast with the current distance. Every other
                // type only sets the play-on-time flag of HeartSportManager.
                if (HeadsetState.getEarType() == 6) {
                    FiilManager.getInstance().voideBroadCast(SportDataManager.getInstance().getDis());
                } else if (HeadsetState.getEarType() == 11) {
                    FiilManager.getInstance().voideBroadCast(SportDataManager.getInstance().getDis());
                } else {
                    HeartSportManager.getInstance().setPlayOnTime(true);
                }
                break;
            case 39:
                FiilManager.getInstance().setLedMode(bean.getCommand(), null);
                break;
            case 40:
                FiilManager.getInstance().setSDS(bean.isPerform(), null);
                break;
            case 41:
                FiilManager.getInstance().setLedColor(bean.getCommand(), null);
                break;
            case 42:
                // Flags 42 and 44 take their values from SportDataManager, not from the event.
                FiilManager.getInstance().setStepLength(SportDataManager.getInstance().getStepLength(), null);
                break;
            case 44:
                FiilManager.getInstance().setAge(SportDataManager.getInstance().getAge());
                FiilManager.getInstance().setSex(SportDataManager.getInstance().getSex());
                FiilManager.getInstance().setWeight(SportDataManager.getInstance().getWeight());
                FiilManager.getInstance().setHeight(SportDataManager.getInstance().getHeight());
                break;
            case 46:
                LogUtils.e("设置运动模式");
                FiilManager.getInstance().setActivityMode(bean.getCommand(), null);
                break;
            case 47:
                MusicSyncManager.getInstance().setGaiaServer(this).getOffLineData(false);
                break;
            case 48:
                FiilManager.getInstance().setSportVoice(bean.getBytes(), null);
                break;
            case 51:
                FiilManager.getInstance().startTrialMode(new CaratProStartCallback(this));
                break;
            case 52:
                FiilManager.getInstance().endTrialMode(new CaratProStopCallback(this));
                break;
            case 55:
                // Ear type 7 during sport removes message 17 before queueing it again after one
                // second, so only one of them is pending. Types 6 and 11 start messages 12 to 14
                // at once. Flag 56 cancels these three.
                if (FiilManager.getInstance().getDeviceInfo().getEarType() == 7
                        && FiilManager.getInstance().getDeviceInfo().isSport()) {
                    handler.removeMessages(17);
                    handler.sendEmptyMessageDelayed(17, 1000L);
                } else if (FiilManager.getInstance().getDeviceInfo().getEarType() == 6) {
                    handler.sendEmptyMessage(12);
                    handler.sendEmptyMessage(13);
                    handler.sendEmptyMessage(14);
                    heartSampleInterval = 6;
                } else if (FiilManager.getInstance().getDeviceInfo().getEarType() == 11) {
                    handler.sendEmptyMessage(12);
                    handler.sendEmptyMessage(13);
                    handler.sendEmptyMessage(14);
                    heartSampleInterval = 6;
                }
                break;
            case 56:
                handler.removeMessages(12);
                handler.removeMessages(13);
                handler.removeMessages(14);
                heartSampleInterval = 30;
                break;
            case 60:
                playVoiceStop();
                break;
            case 99:
                // Only starts the bind and remembers the command. If the player is already bound,
                // flag 99 does nothing.
                if (playerServer == null) {
                    playerIntent = new Intent(this, PlayerServer.class);
                    bindService(playerIntent, playerConnection, BIND_AUTO_CREATE);
                    startService(playerIntent);
                    playerStartPending = true;
                    playerStartCommand = bean.getCommand();
                }
                break;
            case 100:
                // When unbound, this binds the player and remembers the command. When bound,
                // command 1 goes to PlayModeController with result 2, as a phone-side match would.
                // Any other command plays the stored phone music path from position 0.
                if (playerServer == null) {
                    playerIntent = new Intent(this, PlayerServer.class);
                    bindService(playerIntent, playerConnection, BIND_AUTO_CREATE);
                    startService(playerIntent);
                    playerStartPending = true;
                    playerStartCommand = bean.getCommand();
                } else if (bean.getCommand() == 1) {
                    PlayModeController.getInstance().resultSpecific(this, 1, 2, playerServer);
                } else if (playerServer != null) {
                    playerServer.play(PhoneMusicManager.getInstance().getMusicPath(), 0);
                }
                break;
            case 101:
                // Flags 101 to 103 do nothing while the player is not bound.
                if (playerServer != null) {
                    playerServer.pause();
                }
                LogUtils.i("本地音乐问题+++3434343434");
                break;
            case 102:
                if (playerServer != null) {
                    playerServer.stop();
                }
                break;
            case 103:
                if (playerServer != null) {
                    playerServer.reStart();
                }
                break;
            case 4000:
                // 语音识别不可用时重新初始化
                if (com.google.speech.a.getInstance().getApi() == null || voiceRecognizer == null) {
                    LogUtils.i("数值获取到的微软还是google的值：给google初始化");
                    voiceRecognizer = com.google.speech.a.getInstance();
                    voiceRecognizer.init(this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void result(int command, int result) {
        sendVoiceHint(0);
        PlayModeController.getInstance().resultSpecific(this, command, result, playerServer);
        if (command == 7 && voiceRecognizer != null) {
            voiceRecognizer.stopVoiceRecorder();
        }
        LogUtils.i("百度语音 ++所有的播放都会走这里BlueToothService里面+command" + command + "++flag++" + result);
    }

    /**
     * Voice search: the best title match among the earphone's songs (type 5 and 7) and the phone's
     * plays on the earphone (result 1,1) or on the phone (result 1,2); no match reports the hint.
     */
    final void searchMusic(String text) {
        // best[0] chooses the source: "1" means the earphone's song database, any other non-null
        // value means the phone, and null gives no list, which counts as no match. Only the first
        // song of the list is used.
        PhoneMusicManager manager = PhoneMusicManager.getInstance();
        String[] best = manager.getOptMusic(this, text, null);
        List<com.zaldevio.bean.MusicFileInformation> songs = best[0] == null ? null : "1".equals(best[0])
                ? manager.selectMusicListByDatabase(this, best[1]) : manager.selectMusicListByPhone(this, best[1]);
        if (songs == null || songs.isEmpty()) {
            manager.setSearchInfo(getString(R.string.no_match_content));
            sendVoiceHint(2);
            result(5, 0);
            return;
        }
        com.zaldevio.bean.MusicFileInformation song = songs.get(0);
        manager.setMusicSong(song.getTitle());
        manager.setMusicArt(song.getArtist());
        // An earphone song is played by its index. A phone song is played by its path, with the
        // source flag marking the phone.
        if ("1".equals(best[0])) {
            manager.setMusicIndex(song.getIndex());
            result(1, 1);
        } else {
            manager.setMusicPath(song.getPath());
            manager.setSourcesComPhone(true);
            result(1, 2);
        }
    }

    /**
     * Location starts for walking or running only when the sportheartdoor preference is false, and
     * for cycling whatever that preference holds. Any other mode gets no location. A missing mode
     * counts as walking. Polling starts afterwards in every case.
     */
    public void dealWithCaratProSportLocation() {
        boolean isDoor = PrefsUtils.getBoolean(this, "sportheartdoor");
        String sportMode = PrefsUtils.getString(this, "sportmode");
        if (sportMode == null) {
            sportMode = "sportheartwalk";
        }
        if ("sportheartwalk".equals(sportMode) && !isDoor) {
            LocationManager.getInstance().init(this).startLocation();
        } else if ("sportheartrun".equals(sportMode) && !isDoor) {
            LocationManager.getInstance().init(this).startLocation();
        } else if ("sportheartbicycle".equals(sportMode)) {
            LocationManager.getInstance().init(this).startLocation();
        }
        getCaratProData(true);
    }

    /**
     * Only ear type 7 is handled. Messages 17 and 15 are removed first, so repeated calls never
     * stack timers. Starting queues 17 after 2000 ms when the screen is lit and 15 after 3000 ms.
     * Stopping leaves both removed and sets oneWayTime back to 0.
     */
    public void getCaratProData(boolean perform) {
        if (FiilManager.getInstance().getDeviceInfo().getEarType() != 7)
            return;
        handler.removeMessages(17);
        handler.removeMessages(15);
        if (perform) {
            if (FileUtils.isScreenLight(this)) {
                handler.sendEmptyMessageDelayed(17, DELAY_10S / 5);
            }
            handler.sendEmptyMessageDelayed(15, DELAY_1S * 3);
            LogUtils.e("发送17");
        } else {
            oneWayTime = 0;
            LogUtils.e("移出17");
        }
    }

    public void connect() {
        // Asks FiilManager to connect to the earphone, passing no callback. Flag 3 calls this.
        FiilManager.getInstance().connecting(null);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        LogUtils.e("BlutToothService _ is  OnDestroy");
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        FiilManager.getInstance().unregisterConnectionListener(connectionListener);
        FiilManager.getInstance().unRegesitEventListener(eventListener);
        FiilManager.getInstance().unRegesitStatusListener(statusListener);
        if (gaiaReceiver != null) {
            unregisterReceiver(gaiaReceiver);
            gaiaReceiver = null;
        }
        handler.removeCallbacksAndMessages(null);
        if (killReceiver != null) {
            //通知服务已销毁
            Intent i = new Intent("com.fengeek.bluetoothserver.BlueToothService.BlueServerKillReceiver");
            sendBroadcast(i);
        }
        if (playerConnection != null && playerIntent != null) {
            unbindService(playerConnection);
            playerConnection = null;
        }
        if (killReceiver != null) {
            unregisterReceiver(killReceiver);
            killReceiver = null;
        }
        if (phoneStateReceiver != null) {
            unregisterReceiver(phoneStateReceiver);
            phoneStateReceiver = null;
        }
        MusicSyncManager.cleanUtils();
        textToSpeech.shutdown();
        DeviceState.setGaiaConnected(false);
    }

    /**
     * Reaches the screens and also this service's own CommandInfo handler. The number is the event
     * type.
     */
    public void sendBroadToActivitry(int type) {
        EventBus.getDefault().post(new CommandInfo(type));
    }

    public void getUserIdSuccess() {
        // Ear type 7 fetches offline data through MusicSyncManager. Types 6 and 11 read history
        // only when the stored user id is non-zero and equals the earphone's, each with its own
        // callback class. Other types do nothing.
        DeviceInfo mtkBean = FiilManager.getInstance().getDeviceInfo();
        if (mtkBean.getEarType() == 7) {
            MusicSyncManager.getInstance().setGaiaServer(this).getOffLineData(true);
        } else if (mtkBean.getEarType() == 6) {
            int usrid = PrefsUtils.getInt(this, "userIDforEAR");
            if (usrid != 0 && usrid == mtkBean.getUserid())
                FiilManager.getInstance().getHistoryData(new HistoryDataCallback(this));
        } else if (mtkBean.getEarType() == 11) {
            int usrid = PrefsUtils.getInt(this, "userIDforEAR");
            if (usrid != 0 && usrid == mtkBean.getUserid())
                FiilManager.getInstance().getHistoryData(new HistoryDataRetryCallback(this));
        }
    }

    public void readAll() {
        // Sends the deferred HTTP user-id request at most once per deferral, because the flag is
        // cleared before the request goes out. observerEnjoyList calls this when it does not fetch
        // offline data.
        if (userIdSetPending) {
            LogUtils.e("setUserid");
            userIdSetPending = false;
            setUserId();
        }
    }

    /**
     * Maps a 3D value to a widget hint: 0, 1, 2 and 3 each have a string. Any other value posts an
     * empty string.
     */
    private void postSizeHint(int value) {
        String msg = "";
        switch (value) {
            case 0:
                msg = getResources().getString(com.zaldevio.global.R.string.close);
                break;
            case 2:
                msg = getResources().getString(com.zaldevio.global.R.string.small);
                break;
            case 3:
                msg = getResources().getString(com.zaldevio.global.R.string.big);
                break;
            case 1:
                msg = getResources().getString(com.zaldevio.global.R.string.keting);
                break;
        }
        EventBus.getDefault().post(new WidgetEvent(msg));
    }

    /**
     * Maps an EQ value of 0, 1 or 2 to a widget hint. Other values post an empty string.
     */
    void postNoiseHint(int value) {
        String msg = "";
        switch (value) {
            case 0:
                msg = getResources().getString(com.zaldevio.global.R.string.ziran);
                break;
            case 1:
                msg = getResources().getString(com.zaldevio.global.R.string.low);
                break;
            case 2:
                msg = getResources().getString(com.zaldevio.global.R.string.high);
                break;
        }
        EventBus.getDefault().post(new WidgetEvent(msg));
    }

    /**
     * Maps an ANC value of 1, 2 or 3 to a widget hint. Values 0 and above 3 post an empty string.
     */
    final void postSoundModeHint(int value) {
        String msg = "";
        switch (value) {
            case 1:
                msg = getResources().getString(com.zaldevio.global.R.string.jiangzao);
                break;
            case 2:
                msg = getResources().getString(com.zaldevio.global.R.string.putong);
                break;
            case 3:
                msg = getResources().getString(com.zaldevio.global.R.string.jianting);
                break;
        }
        EventBus.getDefault().post(new WidgetEvent(msg));
    }

    /**
     * Shows a toast, tells screens with type 6, and posts TransportMusicBean 7 for the music side.
     */
    public void disconnectDevice() {
        LogUtils.i("BLUE---CONN-" + "断开与蓝牙耳机的连接");
        ToastUtils.showToast(getApplicationContext(), getString(R.string.bluetooth_dis));
        sendBroadToActivitry(6);
        EventBus.getDefault().post(new TransportMusicBean(7, null));
    }

    /**
     * Only sets the pending flag. The request itself is made by setUserId().
     */
    public void setUserid(boolean User) {
        userIdSetPending = User;
    }

    /**
     * Stores both flags before starting the full read, so the completion callbacks see the current
     * request.
     */
    public void getHeatsetMusicTable(boolean setUserid, boolean getEnjoyList) {
        userIdSetPending = setUserid;
        enjoyListPending = getEnjoyList;
        MusicSyncManager.getInstance().setGaiaServer(this).getReadAllFileCommand(true, getEnjoyList);
    }

    public void getHeatsetEnjoyTable() {
        MusicSyncManager.getInstance().setGaiaServer(this).getReadEnjoyCommand(true, false);
    }

    /**
     * Sends the given id straight to the earphone. Ear types 6 and 11 use this, with
     * UserIdCallback3 receiving the result.
     */
    public void setUserId(int auto) {
        FiilManager.getInstance().setUserId(auto, new UserIdCallback3(BlueToothService.this));
    }

    /**
     * The value is passed straight to voiceRecognition. Here 0 is sent on each result, 2 when
     * nothing matches and 3 when the network is down.
     */
    public void sendVoiceHint(int wordCount) {
        FiilManager.getInstance().voiceRecognition(wordCount);
    }

    /**
     * Posts oper 2, the stored user id and an MD5 hash of the earphone's Bluetooth address. The
     * reply comes back to handler as message 123.
     */
    public void setUserId() {
        Map<String, String> params = new HashMap<>();
        params.put("oper", "2");
        params.put("uid", String.valueOf(PrefsUtils.getInt(this, "userIDforEAR")));
        params.put("mac", Md5Util.getMD5Str(FiilManager.getInstance().getDeviceInfo().getBlueAddress()));
        HttpRequestManager.getInstance().requestByPost("https://app-server.example/core.fill", params, handler, 123);
    }

    public void requestUserIdStatus() {
        // Only ear types 5, 250 and 7 query status, using a new listener built with true rather
        // than the registered one. The connect flag and type 33 are set for every type.
        if (FiilManager.getInstance().getDeviceInfo().getEarType() == 5 ||
                FiilManager.getInstance().getDeviceInfo().getEarType() == 250 ||
                FiilManager.getInstance().getDeviceInfo().getEarType() == 7) {
            LogUtils.i("getUserId ___ why not sync >>>>:");
            FiilManager.getInstance().getStatus(new BlueToothStatusListener(this, true));
        }
        DeviceState.connectFlag = true;
        sendBroadToActivitry(33);
    }

    public void playVoiceStop() {
        // Stops the speech currently playing.
        textToSpeech.stop();
    }

    public void playVoice(String text) {
        // QUEUE_FLUSH drops whatever is speaking or queued, so only the newest text is heard.
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
    }

    private class PhoneStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

    @Override
    public void pause() {
        // Pause and restart do nothing until the player is bound.
        if (playerServer != null) {
            LogUtils.i("本地音乐问题+++121212121212" + PhoneMusicManager.getInstance().isSourcesComPhone());
            playerServer.pause();
        }
    }

    @Override
    public void restart() {
        if (playerServer != null)
            playerServer.reStart();
    }

    public void sendDataingBoardReceiver(int action) {
        LogUtils.e("updata" + action);
        LogUtils.e(MainActivity.burnPagerActive + "-" + MoreSettingActivity.isResumed);
        // Action 2 tells screens with type 31 and marks syncing as stopped. Action 3 queues
        // handler message 9. Other actions are only logged.
        switch (action) {
            case 2:
                sendBroadToActivitry(31);
                MusicSyncManager.getInstance().setWorking(false);
                break;
            case 3:
                handler.sendEmptyMessage(9);
                break;
            default:
                break;
        }
    }

    public void setOneWayTime() {
        // Does nothing outside sport mode. Otherwise it pushes the stored one-way seconds to each
        // registered step listener.
        if (!FiilManager.getInstance().getDeviceInfo().isSport()) return;
        ArrayList<StepCountCallback> stepCountCallbacks = SportDataManager.getInstance().getSportListener();
        if (stepCountCallbacks != null) {
            for (int i = 0; i < stepCountCallbacks.size(); i++) {
                StepCountCallback countCallback = stepCountCallbacks.get(i);
                countCallback.oneWaySecond(this.oneWayTime);
            }
        }
    }

    private long unusedTimestamp = 0;

    public void sendDataProgress(int firstSize) {
        // Tells screens with type 30.
        sendBroadToActivitry(30);
    }

    /**
     * Shared by the getter, the two setOneWayTime overloads, and getCaratProData(false), which
     * resets it to 0.
     */
    long oneWayTime = 0;

    public void setOneWayTime(long oneWayTime) {
        this.oneWayTime = oneWayTime;
    }

    public long getOneWayTime() {
        return this.oneWayTime;
    }

    public void playHeartSetNoWear() {
        // Speaks the "headphones not worn" string through playVoice, which flushes any speech
        // already queued.
        this.playVoice(getString(R.string.headphones_not_wear));
    }

    @Override
    public Context getApplicationContext() {
        return super.getApplicationContext();
    }

    public DeviceObserver getObserveGaiaConnected() {
        // Returns the observer created in onCreate. It is null before onCreate runs.
        return gaiaObserver;
    }

    /**
     * Turns each device callback into a CommandInfo type for the screens. Some callbacks also post
     * a widget hint, as 3D does with type 1 and postSizeHint.
     */
    class GaiaObserver implements DeviceObserver {

        @Override
        public void observeGaiaConnected(boolean connected) {
            if (connected) {
                // Both branches clear every handler message, so timers from an earlier connection
                // never fire. Disconnecting also stops syncing, location and the local player.
                handler.removeCallbacksAndMessages(null);
                sendBroadToActivitry(16);
            } else {
                handler.removeCallbacksAndMessages(null);
                MusicSyncManager.getInstance().setWorking(false);
                LocationManager.getInstance().stopLocation();
                if (playerServer != null) {
                    playerServer.stop();
                }
            }
        }

        @Override
        public void observeEarType(int earType) {
            LogUtils.e("当前耳机" + earType);
        }

        @Override
        public void observeVal3D(int value) {
            sendBroadToActivitry(1);
            postSizeHint(value);
        }

        @Override
        public void observeHDVoice() {
            sendBroadToActivitry(8);
        }

        @Override
        public void observeValLanguage() {
            sendBroadToActivitry(17);
        }

        @Override
        public void observeValANC(int value) {
            postSoundModeHint(value);
            sendBroadToActivitry(3);
        }

        @Override
        public void observeShutdownTime() {
            sendBroadToActivitry(18);
        }

        @Override
        public void observeWear() {
            sendBroadToActivitry(20);
        }

        @Override
        public void observeMaf(int value) {
            sendBroadToActivitry(19);
        }

        @Override
        public void observeEq(int value) {
            sendBroadToActivitry(2);
            postNoiseHint(value);
        }

        @Override
        public void observeAptx() {
            sendBroadToActivitry(23);
        }

        @Override
        public void observeSearch() {
            sendBroadToActivitry(32);
        }

        @Override
        public void observerNecklaceMode(boolean enabled) {
            sendBroadToActivitry(42);
        }

        @Override
        public void observeLedsBright() {
            sendBroadToActivitry(7);
        }

        @Override
        public void observeHardVersion(String nopullval) {
            sendBroadToActivitry(10);
        }

        @Override
        public void observeElectricity() {
            // Besides type 0 for screens, this posts WidgetEvent 1 for the widget.
            sendBroadToActivitry(0);
            EventBus.getDefault().post(new WidgetEvent(1));
        }

        @Override
        public void observeBatteryCharge() {
            sendBroadToActivitry(11);
        }

        @Override
        public void observeSeqCode() {
            sendBroadToActivitry(21);
        }

        @Override
        public void observerAllList(boolean isSuc) {
            // Updates the playing-song info only while the earphone is playing from playlist 1.
            if (FiilManager.getInstance().getDeviceInfo().isPlaying() && FiilManager.getInstance().getDeviceInfo().getPlaylist() == 1) {
                PhoneMusicManager.getInstance().setPlayMusicInfo(BlueToothService.this
                        , 1, DeviceState.getCurrentPlayIndex());
            }
        }

        @Override
        public void observerEnjoyList(boolean isSuc) {
            // Same as the full list, but for playlist 2.
            if (FiilManager.getInstance().getDeviceInfo().isPlaying() && FiilManager.getInstance().getDeviceInfo().getPlaylist() == 2) {
                PhoneMusicManager.getInstance().setPlayMusicInfo(BlueToothService.this
                        , 2, DeviceState.getCurrentPlayIndex());
            }
            // Clears the pending flag. Ear type 7 with a non-zero user id and a successful read
            // then fetches offline data. Otherwise readAll runs, which may send a deferred user-id
            // request.
            enjoyListPending = false;
            if (FiilManager.getInstance().getDeviceInfo().getEarType() == 7 && FiilManager.getInstance().getDeviceInfo().getUserid() != 0 && isSuc)
                MusicSyncManager.getInstance().setGaiaServer(BlueToothService.this).getOffLineData(true);
            else
                readAll();
        }

        @Override
        public void observiceMusicMode(int musicMode) {
            sendBroadToActivitry(28);
        }

        @Override
        public void observerEarMode(int earMode) {
            LogUtils.e("本地和蓝牙模式切换+earmode:" + earMode);
            PlayModeController.getInstance().earModeChange(earMode, playerServer);
            sendBroadToActivitry(26);
        }

        @Override
        public void observeChargerConnect() {
        }

        @Override
        public void observeRetAddr() {
        }

        @Override
        public void observerUserId(int auto) {
        }

        @Override
        public void observeOneWay(boolean isSucc) {
            //关于蓝牙断开成功之后弹出弹框
            DeviceInfo deviceInfo = FiilManager.getInstance().getDeviceInfo();
            // A failed one-way result on a connected type-7 earphone opens the share screen when a
            // user id is stored. FLAG_ACTIVITY_NEW_TASK is needed because the activity is started
            // from a service context.
            if (deviceInfo.isGaiaConnect() && deviceInfo.getEarType() == 7 && !isSucc) {
                if (PrefsUtils.getInt(BlueToothService.this, "userIDforEAR") != 0) {
                    Intent intent = new Intent(BlueToothService.this, HeartShareActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    saveLog("22412", String.valueOf(HeartSportManager.getInstance().getDisconnectCount()));
                }
            }
            //判断数据
            if (deviceInfo.isGaiaConnect() && !isSucc && deviceInfo.getEarType() == 7) {
                // Entries 0 to 2 of the stored totals are distances and entries from 3 up are
                // calories. Only the entry at the chosen sport mode gets this session added. For
                // example, with mode 1 and totals 500, 200, the entry becomes 200 plus the session
                // distance. Calories are scaled by 1000 and truncated, so 1.25 adds 1250.
                int setPosition = PrefsUtils.getInt(BlueToothService.this, "SPORT_MODEL_MENU");
                String string = PrefsUtils.getString(BlueToothService.this, "total_calr_and_distance");
                int[] total = JsonDataParser.getInstance().getTotalDistanceAndCalr(string);
                HeartSportTotalData totalData = new HeartSportTotalData();
                List<HeartSportTotalData.DetailData> details = new ArrayList<>();
                totalData.setData(details);
                for (int i = 0; i < total.length; i++) {
                    if (i < 3) {
                        if (i == setPosition) {
                            details.add(totalData.new DetailData(total[i]+ HeartSportManager.getInstance().getDistance(BlueToothService.this), 0, i));
                        } else {
                            details.add(totalData.new DetailData(total[i], 0, i));
                        }
                    } else {
                        if (i == setPosition) {
                            details.add(totalData.new DetailData(0, (int) (total[i] +HeartSportManager.getInstance().getCalr() * 1000.0F), i));
                        } else {
                            details.add(totalData.new DetailData(0, total[i], i));
                        }
                    }
                }
                string = JSON.toJSONString(totalData);
                PrefsUtils.setString(BlueToothService.this, "total_calr_and_distance", string);
            }
            // Success posts type 40 and failure posts type 41. The step listeners and the session
            // reset run in both cases.
            if (isSucc) {
                EventBus.getDefault().post(new CommandInfo(40));
            } else {
                EventBus.getDefault().post(new CommandInfo(41));
            }
            ArrayList<StepCountCallback> sportList = SportDataManager.getInstance().getSportListener();
            if (sportList != null) {
                for (StepCountCallback callback : sportList) {
                    callback.oneWayMode(isSucc);
                }
            }
            HeartSportManager.getInstance().cleanData();
        }

        @Override
        public void observeFirmwareVersion(String nopullval) {
        }

        @Override
        public void observeMoreStandby() {
        }

        @Override
        public void observerVoideAssistant() {
            LogUtils.i("数值++开启录音的问题，耳机给我们指令。来来来");
            DeviceInfo deviceInfo = FiilManager.getInstance().getDeviceInfo();
            // Only the listed ear types react. Checks run in order: the network (hint 3 when
            // offline), a per-type log code for types 5 to 9, the recording permission, a player
            // bind if needed, and a burn in progress. A failed check stops the path. The bind
            // starts before the burn check, so it can begin even when that check stops the path.
            if (deviceInfo.getEarType() == 5 ||
                    deviceInfo.getEarType() == 250 ||
                    deviceInfo.getEarType() == 6 ||
                    deviceInfo.getEarType() == 8 ||
                    deviceInfo.getEarType() == 247 ||
                    deviceInfo.getEarType() == 9 ||
                    deviceInfo.getEarType() == 7 ||
                    deviceInfo.getEarType() == 11
                    ) {
                if (!NetworkUtils.isConnected(BlueToothService.this)) {
                    sendVoiceHint(3);
                    return;
                }
                if (deviceInfo.getEarType() == 5) {
                    saveLog("22101", null);
                } else if (deviceInfo.getEarType() == 6) {
                    saveLog("22102", null);
                } else if (deviceInfo.getEarType() == 7) {
                    saveLog("22109", null);
                } else if (deviceInfo.getEarType() == 8) {
                    saveLog("22108", null);
                } else if (deviceInfo.getEarType() == 9) {
                    saveLog("22103", null);
                }
                if (!PermissionUtils.hasSelfPermissions(BlueToothService.this, BlueToothService.requiredPermissions)) {
                    saveLog("21110", "没有录音的权限");
                    return;
                }
                if (playerServer == null) {
                    playerIntent = new Intent(BlueToothService.this, PlayerServer.class);
                    bindService(playerIntent, playerConnection, BIND_AUTO_CREATE);
                    startService(playerIntent);
                }
                if (BurnState.isBurning()) {
                    ToastUtils.showToast(BlueToothService.this, getResources().getString(R.string.burning_unclick));
                    return;
                }
                if (!PhoneMusicManager.getInstance().isSpotiSuc()) {
                    saveLog("22104", null);
                }
                // When the searchstop preference is not 1 and the earphone is playing, the next
                // play position is set to 2. The local player is then paused before recording.
                if (PrefsUtils.getIntforSearch(BlueToothService.this, "searchstop") != 1 && deviceInfo.isPlaying()) {
                    DeviceState.setNextPlayPos(2);
                }
                if (playerServer != null) {
                    playerServer.pause();
                }
                LogUtils.i("自定义视图启动页面++开启++谷歌");
                // With a null getApi(), timeOut is called instead of starting the recorder.
                if (com.google.speech.a.getInstance().getApi() == null) {
                    com.google.speech.a.getInstance().timeOut();
                } else
                    voiceRecognizer.startVoiceRecorder();
            }
        }

        @Override
        public void observeVoiceHint() {
            // Tells screens with type 9.
            sendBroadToActivitry(9);
        }
    }

    private class ServiceKilledReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("TAG", "蓝牙服务被杀死");
        }
    }

}
