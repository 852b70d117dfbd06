/*
 * Starts the prepared MediaPlayer only if the service's onTime is above 15000 ms, the same
 * threshold PlaybackTimerTask applies before starting playback.
 */
package com.lorvinor;

import android.media.MediaPlayer;

import com.zaldevio.utils.LogUtils;

/**
* 播放器准备完成时的监听
*/
class PreparedListener implements MediaPlayer.OnPreparedListener {
    PreparedListener(SoundService soundservice) {
        this.service = soundservice;
    }

    @Override
    public void onPrepared(MediaPlayer mediaplayer) {
        LogUtils.i("BURN--开始播放2222");
        // 播放时间大于15秒则开始播放
        if (service.onTime > 15000) mediaplayer.start();
    }

    final SoundService service;
}
