/*
 * Handles a MediaPlayer playback error by skipping ahead in the Kuwo song list or reporting
 * failure. It first clears the phone-source flag so later logic treats the source as non-phone. If
 * a next song exists and no notification is pending, it requests that song's URL through
 * PlayerServer.musicHandler, updates the title and artist, and refreshes the notification.
 * Otherwise it turns phone playback off, prefixes the play_error string to the search info and
 * calls resultCallback with 5 and 0.
 */
package com.zaldevio.service;

import android.media.MediaPlayer;

import com.zaldevio.bean.MusicSongBean;
import com.zaldevio.global.R;
import com.zaldevio.response.ApiRequest;
import com.zaldevio.utils.LogUtils;
import com.zaldevio.utils.PhoneMusicManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    final PlayerServer server;

    PlayerErrorListener(PlayerServer playerServer) {
        server = playerServer;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // After an error the playback source is forced to non-phone, which changes how
        // AudioFocusListener routes focus events.
        if (PhoneMusicManager.getInstance().isSourcesComPhone()) {
            PhoneMusicManager.getInstance().setSourcesComPhone(false);
        }
        int index = PhoneMusicManager.getInstance().getListIndex();
        List<MusicSongBean> data = PhoneMusicManager.getInstance().getKuwoList();
        if (data != null) {
            // With a notification pending, no skip is tried and the failure is reported straight
            // away.
            if (!PlayerServer.notifyPending) {
                int size = data.size();
                // The next entry is tried. For example, with index 2 and size 4, song 3 is
                // requested; with index 3 and size 4, index 4 is out of range and the failure path
                // runs.
                ++index;
                if (index < size) {
                    MusicSongBean par = data.get(index);
                    Map map = new HashMap<>();
                    map.put("musicid", par.getMusicid());
                    map.put("quality", "" + par.getQuality());
                    // Only the URL request for the next song is made here, with musicid and
                    // quality as string parameters. Playback itself is not started in this method.
                    ApiRequest.getInstance().getMusicUrl(PlayerServer.musicHandler, map);
                    PhoneMusicManager.getInstance().setMusicSong(par.getSongname());
                    PhoneMusicManager.getInstance().setMusicArt(par.getArtist());
                    LogUtils.i("百度语音 ++录音的问题本地音乐问题4444444411111播放出错播放出错播放出错播放出错播放出错");
                    if (PlayerServer.musicNotification != null) {
                        // The notification is updated with the next song's name and artist, using
                        // 0 as the first argument.
                        PlayerServer.musicNotification.showButtonNotify(0, par.getSongname(), par.getArtist());
                        PlayerServer.notifyPending = false;
                    }
                } else {
                    LogUtils.i("百度语音 ++录音的问题本地音乐问题44444444播放出错播放出错播放出错播放出错播放出错");
                    LogUtils.e("播放出错");
                    PhoneMusicManager.getInstance().setPlaingPhone(false);
                    PhoneMusicManager.getInstance().setSearchInfo(server.getString(R.string.play_error) + PhoneMusicManager.getInstance().getSearchInfo());
                    PlayerServer.resultCallback.result(5, 0);
                }
            } else {
                PhoneMusicManager.getInstance().setPlaingPhone(false);
                PhoneMusicManager.getInstance().setSearchInfo(server.getString(R.string.play_error) + PhoneMusicManager.getInstance().getSearchInfo());
                PlayerServer.resultCallback.result(5, 0);
            }
        } else {
            LogUtils.i("百度语音 ++录音的问题44444444本地音乐问题放出错播放出错播放出错");
            LogUtils.e("播放出错");
            PhoneMusicManager.getInstance().setPlaingPhone(false);
            PhoneMusicManager.getInstance().setSearchInfo(server.getString(R.string.play_error) + PhoneMusicManager.getInstance().getSearchInfo());
            PlayerServer.resultCallback.result(5, 0);
        }
        // Returning false tells MediaPlayer the error was not handled, so its completion listener
        // is called as well.
        return false;
    }
}
