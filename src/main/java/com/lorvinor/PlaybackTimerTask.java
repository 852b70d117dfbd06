/*
 * Runs on each timer tick to drive burn playback and to account for its time in SoundService and
 * BurnState. While the service is playing and not paused by the user, it starts the player once
 * onTime passes 15000 ms and audio focus is granted, and adds the time since burnStartTime to
 * onTime. When more than 60000 ms have passed since the last save, it folds BurnState's pres time
 * into the shared burnSigle, persists it and broadcasts the new total. While paused by the user it
 * counts the wait instead, and restarts playback after five minutes. Each tick resets
 * burnStartTime to now, so the next tick measures only its own interval.
 */
package com.lorvinor;

import android.content.Intent;
import android.media.AudioManager;

import com.zaldevio.utils.LogUtils;
import com.zaldevio.utils.VolumeUtil;
import com.lorvinor.burn.BurnState;

import java.util.TimerTask;

/**
* 焚烧播放计时任务
*/
class PlaybackTimerTask extends TimerTask {
    /**
     * Set at construction: 0 means the player is only prepared after the focus request, and any
     * other value calls start() again after it.
     */
    final int mode;
    final SoundService service;

    PlaybackTimerTask(SoundService soundservice, int oper) {
        this.service = soundservice;

        this.mode = oper;
    }

    @Override
    public void run() {
        // 判断是否处于焚烧中/播放中/不等于暂停用户手动暂停
        if (this.service.playing) {
            if (!this.service.pausedByUser) {
                if (this.service.player == null) {
                    this.service.preparePlayer();
                }
                // Nothing happens here while onTime is 15000 ms or less, while the player is
                // already playing, or during a middle pause; otherwise the volume is set from
                // BurnState and audio focus is requested before starting.
                if (this.service.onTime <= 15000 || this.service.player.isPlaying() || this.service.middlePause) {
                } else {
                    VolumeUtil.setVoise(this.service.getApplicationContext(), BurnState.getVolume());
                    LogUtils.i("BURN--获得音频焦点...");
                    // 请求获得音频焦点
                    if (this.service.audioManager == null) {
                        this.service.audioManager = (AudioManager) this.service.getSystemService("audio");
                    }
                    int requestCode = this.service.audioManager.requestAudioFocus(this.service.audioFocusListener, 3, 1);
                    if (requestCode != 1) {
                        LogUtils.i("BURN--获得音频焦点失败!request audio focus fail. " + requestCode);
                    } else {
                        // 如果播放器为空 则准备播放
                        if (this.service.player == null) {
                            this.service.preparePlayer();
                        }
                        LogUtils.i("BURN--mp.start()开始播放5555" + requestCode);
                        // 开始播放
                        this.service.player.start();
                    }
                    if (this.mode == 0) {
                        if (!this.service.ready && this.service.player == null) {
                            this.service.preparePlayer();
                        }
                    } else {
                        LogUtils.i("BURN--mp.start()开始播放");
                        this.service.player.start();
                    }
                }
                // 播放时间 + 当前时间-焚烧开始时间
                this.service.onTime = this.service.onTime + (System.currentTimeMillis() - this.service.burnStartTime);
                // Example: onTime 14000 and a tick 2000 ms after burnStartTime give onTime 16000;
                // because that exceeds 15000, the same 2000 ms is also added to the pres time.
                if (this.service.onTime > 15000) {
                    BurnState.setPresTime(BurnState.getPresTime() + (System.currentTimeMillis() - this.service.burnStartTime));
                }
                LogUtils.i("BURN--正常播放!用来计时和处理播放声音");
                //持久化
                if (System.currentTimeMillis() - BurnState.getLastPersistenceTime() > 60000L) {
                    // Pres time is added onto totalTime and then zeroed, so each interval counts
                    // into burnSigle once. lastPersistenceTime still advances when burnSigle or
                    // burnManager is null, and in that case the pres time keeps growing until a
                    // later save.
                    if (null != SoundService.burnSigle && null != this.service.burnManager) {
                        // 焚烧列表赋值总时长(+第一次读取到的这个时间)
                        SoundService.burnSigle.setTotalTime(SoundService.burnSigle.getTotalTime() + BurnState.getPresTime());
                        // 更新焚烧单
                        this.service.burnManager.updateBurnSigle(SoundService.burnSigle);
                        // 持久化之前已焚烧的时间
                        this.service.burnManager.commitLocal();
                        Intent intent = new Intent();
                        intent.putExtra("time", SoundService.burnSigle.getTotalTime());
                        intent.setAction("com.burnSigle.TotalTime");
                        this.service.sendBroadcast(intent);
                        LogUtils.i("持久化问题+SoundService持久化之后最终存储的问题" + (SoundService.burnSigle.getTotalTime() / 1000));
                        //清空
                        BurnState.setPresTime(0L);
                        //非焚烧中
                        if (!BurnState.isBurning()) {
                            // 发送http请求 --焚烧记录
                            this.service.burnManager.commitHttp();
                        }
                    }
                    // 更新上一次持久化时间
                    BurnState.setLastPersistenceTime(System.currentTimeMillis());
                }
                // 上一时间
                this.service.burnStartTime = System.currentTimeMillis();
                BurnState.setOnTime(this.service.onTime);
                BurnState.setWaitTime(0L);
            } else {
                // 如果等待时间满5分钟 重新开始播放
                this.service.elapsedTime = this.service.elapsedTime + (System.currentTimeMillis() - this.service.burnStartTime);
                this.service.burnStartTime = System.currentTimeMillis();
                // While paused by the user, the gap since the last tick goes to elapsedTime
                // instead of onTime; at 300000 ms the pause ends and a prepared player restarts.
                if (this.service.elapsedTime >= 300000L) {
                    this.service.pausedByUser = false;
                    LogUtils.i("BURN--开始播放1111");
                    // 如果播放器为空 开始播放
                    if (this.service.player == null) {
                        this.service.preparePlayer();
                    }
                    this.service.player.start();
                    this.service.middlePause = false;
                    this.service.elapsedTime = 0L;
                }
                BurnState.setWaitTime(this.service.elapsedTime);
            }
        }
    }
}
