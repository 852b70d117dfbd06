/*
 * Runs when local media playback finishes. It clears the phone-source flag and lets PlayerServer
 * advance to the next Spotify track if it can. Otherwise it stops the shared media player and
 * resets local playback state through the server.
 */
package com.zaldevio.service;

import android.media.MediaPlayer;

import com.zaldevio.utils.LogUtils;
import com.zaldevio.utils.PhoneMusicManager;

/**
 * 本地媒体播放完成
 */
 class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final PlayerServer server;

    PlaybackCompletionListener(PlayerServer server) {
        this.server = server;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        LogUtils.i("本地音乐问题+++333333333333331111111");
        if (PhoneMusicManager.getInstance().isSourcesComPhone()) {
            PhoneMusicManager.getInstance().setSourcesComPhone(false);
        }
        if (PlayerServer.playNextSpotifyTrack()) {
            return;
        }
        //本地音乐
        PlayerServer.mediaPlayer.stop();
        server.resetLocalPlayback();
    }
}
