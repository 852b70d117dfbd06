/*
 * Handles audio focus changes for SoundService by reading and writing its shared fields player,
 * shouldResume and wasInterrupted. A duckable transient loss pauses a playing player under a lock
 * on SoundService.class and marks it for resuming. A full loss hands off to pausePlayback.
 * Regaining focus clears the interruption and, when a resume was recorded, calls startBurnTimer(1)
 * once before clearing the mark. A plain transient loss is only logged.
 */
package com.lorvinor;

import android.media.AudioManager;

import com.zaldevio.utils.LogUtils;

/**
* 声音焦点发生变化时的处理
*/
class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    final SoundService service;

    AudioFocusListener(SoundService soundservice) {
        this.service = soundservice;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: {
                LogUtils.i("BURN--AUDIOFOCUS_LOSS_TRANSIENT");
            }
            break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK: {
                LogUtils.i("BURN--AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                if (service.player != null) {
                    synchronized (SoundService.class) {
                        // Inside this branch isPlaying() has just returned true, so shouldResume
                        // becomes true, and the AUDIOFOCUS_GAIN case later acts on it.
                        if (service.player.isPlaying() && service.player != null) {
                            //记录下之前是什么状态
                            service.shouldResume = service.player.isPlaying();
                            service.player.pause();
                            service.wasInterrupted = true;
                        }
                    }
                }
            }
            break;
            case AudioManager.AUDIOFOCUS_LOSS: {
                LogUtils.i("数值BURN--音频焦点...AUDIOFOCUS_LOSS");
                // 停止播放
                service.pausePlayback();
            }
            break;
            case AudioManager.AUDIOFOCUS_GAIN: {
                LogUtils.i("BURN--音频重新获得焦点...AUDIOFOCUS_GAIN");
                service.wasInterrupted = false;

                if (service.shouldResume) {
                    service.startBurnTimer(1);
                    service.shouldResume = false;
                }
            }
            break;
        }
    }
}
