/*
 * Plays a looping asset track for a burn session and mirrors its burning and playing flags into
 * the shared BurnState. Each start intent carries an "oper" code from 0 to 6 that starts the
 * one-second timer, or starts, pauses, resumes or stops the session. A registered receiver pauses
 * playback and sets BurnState's interrupted flag when a headset drops, and BurnStateCheckTask then
 * reports that flag. onDestroy cancels the timer, releases the player, abandons audio focus and
 * unregisters the receiver.
 */
package com.lorvinor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.text.TextUtils;

import com.zaldevio.service.BaseServer;
import com.zaldevio.utils.BlueUtil;
import com.zaldevio.utils.LogUtils;
import com.zaldevio.utils.PrefsUtils;
import com.zaldevio.utils.VolumeUtil;
import com.lorvinor.burn.BurnManager;
import com.lorvinor.burn.BurnSigle;
import com.lorvinor.burn.BurnState;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class SoundService extends BaseServer {// 声音播放服务

    /**
     * Reset to 0 on creation and by oper 0; oper 6 sets it to 15000 and publishes it to BurnState.
     */
    long onTime = 0;// 剩余燃烧时长
    long elapsedTime = 0;// 燃烧进度

    private boolean burning = false;// 燃烧状态
    boolean playing = false;// 播放状态
    boolean pausedByUser = false;
    boolean wasInterrupted = false;
    boolean shouldResume = false;
    boolean middlePause = false;// 中途暂停
    boolean ready = false;
    /**
     * Static, so the entry chosen by oper 0 is shared across instances and is not cleared in
     * onDestroy.
     */
    static BurnSigle burnSigle;

    MediaPlayer player;
    AudioManager audioManager;

    BurnManager burnManager = BurnManager.getInstance();

    MediaPlayer.OnPreparedListener preparedListener = new PreparedListener(this);// 音乐文件加载
    AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioFocusListener(
            this);
    /**
     * Static; startBurnTimer cancels any earlier timer before making a new one.
     */
    private static Timer timer;
    private TimerTask timerTask;
    private SoundService.HeadsetPlugReceiver headsetReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        resetPlayback();
        headsetReceiver = new SoundService.HeadsetPlugReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.HEADSET_PLUG");// 有线耳机插入或者断开
        filter
                .addAction("android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED");// 蓝牙适配器连接状态改变
        filter.addAction("android.bluetooth.adapter.action.BLE_ACL_DISCONNECTED");
        filter.addAction("android.bluetooth.adapter.action.BLE_STATE_CHANGED");
        registerReceiver(this.headsetReceiver, filter);
    }

    /**
     * Zeroes the remaining time here and in BurnState. It builds a player only when none exists,
     * so repeated calls keep the current one.
     */
    private void resetPlayback() {
        onTime = 0;
        BurnState.setPresTime(0);
        if (player == null)
            preparePlayer();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent has no oper code, so nothing changes and 0 is returned without calling
        // super.
        if (intent == null) {
            return 0;
        }
        if (player == null)// 播放文件为空，重置播放文件
            resetPlayback();
        int oper = intent.getIntExtra("oper", 0);// 操作方式
        String bsToSound = intent.getStringExtra("bsToSound");

        // Oper 0 restarts the timer from zero and saves the current media volume under
        // "multimediavolume". If a "bsToSound" id is given, it loads that entry; an empty id keeps
        // the previous static entry.
        if (oper == 0) {// 开始计时
            onTime = 0;
            BurnState.setPresTime(0);
            startBurnTimer(0);
            PrefsUtils.setInt(getApplicationContext(),
                    "multimediavolume",
                    VolumeUtil.getMediaVolume(getApplicationContext()));
            if (!TextUtils.isEmpty(bsToSound)) {
                burnSigle = burnManager.getBurnSigle(String.valueOf(bsToSound));
            }
        }

        // Oper 1 only raises the flags and resets burnStartTime; it does not call player.start().
        if (oper == 1) {// 开始播放
            burnStartTime = System.currentTimeMillis();
            this.burning = true;
            this.playing = true;
            BurnState.setBurning(true);
            BurnState.setPlaying(true);
        } else if (oper == 2) {// 暂停播放
            if (player != null && player.isPlaying()) {
                player.pause();
            }
            this.playing = false;
            BurnState.setPlaying(false);
        } else if (oper == 3) {// 停止服务
            if (player != null && player.isPlaying()) {
                player.pause();
            }
            this.playing = false;
            this.burning = false;
            BurnState.setPlaying(false);
            BurnState.setBurning(false);
            elapsedTime = 0;
            pausedByUser = false;
            stopSelf();
            LogUtils.i("BURN--oper==3!进行了结束的操作");
        } else if (oper == 4) {// 恢复播放
            LogUtils.i("BURN--mp.start()开始播放3333");
            if (audioManager == null)
                audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            audioManager.requestAudioFocus(audioFocusListener,
                    AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

            if (player != null)
                player.start();
            middlePause = false;
        } else if (oper == 5) {// 暂停
            elapsedTime = 0;
            pausedByUser = true;
            if (player != null && player.isPlaying()) {
                player.pause();
            }
            middlePause = true;
        } else if (oper == 6) {// 中途暂停操作
            onTime = 15000L;// 剩余燃烧时间重置
            BurnState.setOnTime(onTime);
            elapsedTime = 0;
            pausedByUser = true;
            if (player != null && player.isPlaying()) {
                player.pause();
            }
            middlePause = true;
            BurnState.setMiddlePauseOper(false);// 中间暂停服务处理完毕
            BurnState.setMiddleStartOper(false);// 中间暂停服务处理完毕
        }
        return super.onStartCommand(intent, flags, startId);
    }

    long burnStartTime;

    /**
     * Marks the session burning and playing, then runs a fresh PlaybackTimerTask at once and every
     * 1000 ms at a fixed rate.
     */
    final void startBurnTimer(final int oper) {
        this.burning = true;
        this.playing = true;
        BurnState.setBurning(true);
        BurnState.setPlaying(true);
        this.burnStartTime = System.currentTimeMillis();
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timerTask = new PlaybackTimerTask(this, oper);
        timer.scheduleAtFixedRate(timerTask, 0, 1000);// 每秒执行一次
    }

    final void preparePlayer() {
        AssetFileDescriptor afd = null;
        try {
            // The asset sits inside the package, so setDataSource needs the descriptor's offset
            // and length, not just the descriptor.
            afd = getAssets().openFd("pink.mp3");// 音频文件
            player = new MediaPlayer();
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                    afd.getLength());
            player.setOnPreparedListener(preparedListener);
            // prepareAsync returns at once, and preparedListener is called when loading ends.
            player.prepareAsync();// 准备音频文件
            player.setLooping(true);// 循环播放
        } catch (IOException e) {
            saveLog("50001", e.getMessage());
            e.printStackTrace();
        } finally {
            // Closing here is allowed because MediaPlayer keeps its own reference once
            // setDataSource returns.
            if (afd != null) {
                try {
                    afd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Besides pausing, it sets BurnState's interrupted flag, which BurnStateCheckTask turns into
     * message 1.
     */
    final void pausePlayback() {// 暂停播放音频
        if (player != null && player.isPlaying()) {
            player.pause();
        }
        this.playing = false;
        BurnState.setPlaying(false);
        BurnState.setInterrupted(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (this.timer != null)
            this.timer.cancel();
        this.playing = false;
        this.burning = false;
        BurnState.setPlaying(false);
        BurnState.setBurning(false);
        // The field is nulled after release, so a later resetPlayback builds a new player.
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
            }
            player.release();
        }
        player = null;// 释放MediaPlayer对象
        if (audioManager != null) {
            audioManager.abandonAudioFocus(audioFocusListener);
        }
        audioManager = null;
        stopSelf();// 停止服务
        unregisterReceiver(headsetReceiver);// 注销广播监听
        headsetReceiver = null;
        System.gc();// 回收内存
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Pauses when no Bluetooth headset is connected after an adapter change, or when a wired
     * headset is unplugged during playback. A reconnect only clears the interrupted flag and does
     * not resume.
     */
    public class HeadsetPlugReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String stringBlue = intent.getAction();
            LogUtils.i("BURN--蓝牙适配器连接状态发生变化，判断是否为蓝牙耳机掉线...SoundService是否发生变化"
                    + stringBlue);
            if ("android.bluetooth.adapter.action.BLE_ACL_DISCONNECTED".equals(stringBlue)) {
                if (!BlueUtil.isConnHeadSet()) {
                    LogUtils.i("BURN--蓝牙耳机失去连接，此时暂停煲机...");
                    pausePlayback();
                }
            }
            if ("android.bluetooth.adapter.action.BLE_STATE_CHANGED"
                    .equals(stringBlue)) {
                if (!BlueUtil.isConnHeadSet()) {
                    LogUtils.i("BURN--蓝牙耳机失去连接，此时暂停煲机...");
                    pausePlayback();
                }
            }
            // This if/else-if is separate from the two checks above, so the wired branch runs only
            // when the action is not CONNECTION_STATE_CHANGED.
            if ("android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED"
                    .equals(stringBlue)) {
                LogUtils.i("BURN--蓝牙适配器连接状态发生变化，判断是否为蓝牙耳机掉线...SoundService");
                if (!BlueUtil.isConnHeadSet()) {
                    LogUtils.i("BURN--蓝牙耳机失去连接，此时暂停煲机...");
                    pausePlayback();
                }
                if (BlueUtil.isConnHeadSet()) {
                    BurnState.setInterrupted(false);
                }
            } else if (Intent.ACTION_HEADSET_PLUG.equals(stringBlue)) {
                if (intent.hasExtra("state")) {
                    // State 0 means unplugged and 1 means plugged in; other values do nothing.
                    if (intent.getIntExtra("state", 0) == 0) {
                        if (player != null && player.isPlaying()) {
                            LogUtils.i("BURN--有线耳机断开连接,此时暂停煲机...Soundservice");
                            pausePlayback();
                        }
                    } else {
                        if (intent.getIntExtra("state", 0) == 1) {
                            BurnState.setInterrupted(false);
                        }
                    }
                }
            }
        }
    }

}
