/*
 * Reacts to system audio focus changes by pausing, resuming or stopping whichever player the
 * shared static state in PlayerServer marks as active. With no Spotify player, only the local
 * media player is acted on. With a Spotify player present, PhoneMusicManager's phone-source flag
 * decides whether the media player or the Spotify player is affected. Each action also sets
 * PlayerServer.playState: 1 on transient loss, 2 on regain and 0 on permanent loss. Permanent loss
 * also releases the media player, gives up focus and logs an event through BlueToothService when
 * that is the service context.
 */
package com.zaldevio.service;

import android.media.AudioManager;

import com.zaldevio.bluetoothserver.BlueToothService;
import com.zaldevio.utils.LogUtils;
import com.zaldevio.utils.PhoneMusicManager;

class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    final PlayerServer server;

    AudioFocusListener(PlayerServer playerServer) {
        server = playerServer;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        LogUtils.i("PLAYMUSIC+听歌时候的监听+" + focusChange);
        // This returns early only when neither mediaPlayer nor spotifyPlayer exists.
        if (PlayerServer.mediaPlayer == null && PlayerServer.spotifyPlayer == null) {
            return;
        }
        // Transient loss, such as an incoming call, only pauses, so the player keeps its position
        // and can be restarted on regain.
        if (focusChange == android.media.AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            // 音频焦点暂时丢失，暂停播放
            LogUtils.e("临时失去焦点");
            // Without Spotify the media player is paused whenever it exists; with Spotify it is
            // paused only when the current source is the phone.
            if (PlayerServer.spotifyPlayer == null) {
                if (PlayerServer.mediaPlayer != null) {
                    PlayerServer.mediaPlayer.pause();
                    PlayerServer.playState = 1;
                }
            } else {
                if (PhoneMusicManager.getInstance().isSourcesComPhone()) {
                    if (PlayerServer.mediaPlayer != null) {
                        PlayerServer.mediaPlayer.pause();
                        PlayerServer.playState = 1;
                    }
                }
            }
            // Spotify is paused only for a non-phone source that is marked playing; spotifyPlaying
            // is left true, and the regain branch relies on that to resume it.
            if (PlayerServer.spotifyPlayer != null) {
                if (!PhoneMusicManager.getInstance().isSourcesComPhone()) {
                    if (PlayerServer.spotifyPlaying) {
                        PlayerServer.spotifyPlayer.pause();
                        PlayerServer.playState = 1;
                    }
                }
            }
        } else if (focusChange == android.media.AudioManager.AUDIOFOCUS_GAIN) {
            LogUtils.e("恢复焦点");
            // 获得焦点
            if (PlayerServer.pausedByUser) {
                return;
            }
            // Mirrors the pause logic above, using start() in place of pause().
            if (PlayerServer.spotifyPlayer == null) {
                if (PlayerServer.mediaPlayer != null) {
                    PlayerServer.mediaPlayer.start();
                    PlayerServer.playState = 2;
                }
            } else {
                if (PhoneMusicManager.getInstance().isSourcesComPhone()) {
                    if (PlayerServer.mediaPlayer != null) {
                        PlayerServer.mediaPlayer.start();
                        PlayerServer.playState = 2;
                    }
                }
            }
            // Resumes Spotify only if spotifyPlaying is still set, which the transient-loss branch
            // leaves unchanged.
            if (PlayerServer.spotifyPlayer != null) {
                if (!PhoneMusicManager.getInstance().isSourcesComPhone()) {
                    if (PlayerServer.spotifyPlaying) {
                        PlayerServer.spotifyPlayer.resume();
                        PlayerServer.playState = 2;
                    }
                }
            }
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            LogUtils.e("永久失去焦点");
            // 失去焦点了
            if (PlayerServer.spotifyPlayer == null) {
                if (PlayerServer.mediaPlayer != null) {
                    // Permanent loss stops and releases the media player rather than pausing it,
                    // because focus will not come back on its own.
                    PlayerServer.mediaPlayer.stop();
                    PlayerServer.mediaPlayer.release();
                    // Clearing the reference lets later callbacks skip the released player; if
                    // Spotify is also absent, the early return at the top fires.
                    PlayerServer.mediaPlayer = null;
                    PlayerServer.playState = 0;
                    PlayerServer.playState = 0;
                }
            } else {
                if (PhoneMusicManager.getInstance().isSourcesComPhone()) {
                    if (PlayerServer.mediaPlayer != null) {
                        PlayerServer.mediaPlayer.stop();
                        PlayerServer.mediaPlayer.release();
                        PlayerServer.mediaPlayer = null;
                        PlayerServer.playState = 0;
                    }
                }
            }
            if (PlayerServer.spotifyPlayer != null) {
                if (!PhoneMusicManager.getInstance().isSourcesComPhone()) {
                    if (PlayerServer.spotifyPlaying) {
                        // Spotify is only paused, not released, and playState becomes 0 just as it
                        // does for the stopped media player.
                        PlayerServer.spotifyPlayer.pause();
                        PlayerServer.playState = 0;
                    }
                }
            }
            // Gives up focus after a permanent loss, so playback has to request focus again before
            // it can be regained.
            server.audioManager.abandonAudioFocus(server.audioFocusListener);
            if (PlayerServer.serviceContext instanceof BlueToothService) {
                ((BlueToothService) PlayerServer.serviceContext).saveLog("21113", null);
            }
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
            // Ducking only records the current music stream volume in seekPosition; no player is
            // paused and the volume is not changed here.
            server.seekPosition = server.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);// 暂存原有音量值
            LogUtils.i("本地音乐问题+++降低音量");
        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            LogUtils.i("本地音乐问题+++恢复至正常音量");
            server.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, server.seekPosition,
                    AudioManager.FLAG_PLAY_SOUND);
        }
    }
}
