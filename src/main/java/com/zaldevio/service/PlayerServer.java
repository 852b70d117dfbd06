/*
 * Plays songs in the background either through an Android MediaPlayer for local paths or through
 * the Spotify SDK player, and picks the engine on each play call from flags held in the
 * PhoneMusicManager singleton. Most playback state is static, including both players, the result
 * callback and flags such as pausedByUser and phoneIdle, so the static MediaButtonReceiver and the
 * track-advance helpers can reach it without an instance. Hardware media keys, phone call state,
 * connectivity broadcasts and EventBus authentication responses all read and write these same
 * fields. ServerBinder.getServer must run before any path that uses resultCallback or
 * serviceContext, because that is the only place they are assigned.
 */
package com.zaldevio.service;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.zaldevio.bean.CommandInfo;
import com.zaldevio.bean.SongInfo;
import com.zaldevio.bean.MusicSongBean;
import com.zaldevio.bean.TransportCommand;
import com.zaldevio.bluetoothserver.BlueToothService;
import com.zaldevio.bluetoothserver.DeviceState;
import com.zaldevio.callback.ResultCallback;
import com.zaldevio.global.R;
import com.zaldevio.response.ApiRequest;
import com.zaldevio.utils.LogUtils;
import com.zaldevio.utils.PhoneMusicManager;
import com.zaldevio.utils.NetworkUtils;
import com.zaldevio.utils.PrefsUtils;
import com.zaldevio.utils.ToastUtils;
import com.spotify.sdk.android.authentication.AuthenticationResponse;
import com.spotify.sdk.android.player.Player;
import com.spotify.sdk.android.player.PlayerNotificationCallback;
import com.spotify.sdk.android.player.PlayerState;
import com.spotify.sdk.android.player.bf;
import com.spotify.sdk.android.player.f;
import com.spotify.sdk.android.player.p;
import com.sydalix.MusicNotification;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Player server
 *
 *
 * 媒体播放后台服务
 *
 * Encapsulate the operation of a local song and spotify song
 * 封装了本地播放相关的操作和spotify播放相关的操作
 */
public class PlayerServer extends BaseServer implements PlayerNotificationCallback, p {

    /**
     * Passed with the access token when the player configuration is built in handleAuthToken.
     */
    private static final String CLIENT_ID = "YOUR_SPOTIFY_CLIENT_ID";


    private static final String REDIRECT_URI = "f002-android://author";

    /**
     * Set true only when play hands a track to Spotify after audio focus is granted, and cleared
     * by stop and by the next-key fallback; reStart and the play key resume Spotify only while it
     * is true.
     */
    static boolean spotifyPlaying = false;

    /**
     * Set by the pause key and by a headset-hook pause, so reStart does nothing until play, stop,
     * the play key or a headset-hook resume clears it.
     */
    static boolean pausedByUser = false;
    /**
     * Set by stop and cleared each time a playback notification is shown.
     */
    static boolean notifyPending = false;

    /**
     * Mirrors the SDK login callbacks; play gives a track to Spotify only while this is true and
     * otherwise falls back to local playback.
     */
    private static boolean spotifyLoggedIn = false;

    /**
     * Written by CallStateListener; while it is false, reStart returns at once and every media
     * button is ignored.
     */
    private static boolean phoneIdle = true;

    /**
     * Local playback state as set in this class: 0 after stop or reset, 1 after a pause, 2 once
     * the MediaPlayer is started.
     */
    public static int playState = 0;

    static MediaPlayer mediaPlayer;

    static ResultCallback resultCallback;

    static Player spotifyPlayer;

    static MusicNotification musicNotification;

    /**
     * Handed to ApiRequest.getMusicUrl by playNextKuwoTrack, so the URL result is handled by
     * MusicUrlHandler.
     */
    static Handler musicHandler = new MusicUrlHandler();

    /**
     * The BlueToothService given to getServer; playNextSpotifyTrack uses it for strings,
     * preferences and toasts, and casts it back to send a voice hint.
     */
    static Context serviceContext;

    /**
     * Replaced by every Spotify playback event; play reads its field a to decide whether to pause
     * Spotify before switching to a local source.
     */
    private PlayerState playerState = new PlayerState();

    private String currentPath;

    AudioManager audioManager;// 音频系统管理

    private BroadcastReceiver connectivityReceiver;

    int seekPosition = 0;

    /**
     * Read and written only through isNet and setIsNet.
     */
    public static boolean netConnected = false;

    @Override
    public IBinder onBind(Intent intent) {
        return new ServerBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        ComponentName componentName = new
                ComponentName(PlayerServer.this.getPackageName(),
                MediaButtonReceiver.class.getName());
        // Lets hardware media keys reach MediaButtonReceiver; onDestroy unregisters an equal
        // ComponentName.
        audioManager.registerMediaButtonEventReceiver(componentName);
        musicNotification = MusicNotification.getMusicNotification(this);
        musicNotification.init();
        // Watches connectivity changes and also the "about_spotify_logout" action added just
        // below.
        connectivityReceiver = new NetworkAuthReceiver(this);// 网络状态改变广播
        IntentFilter intentFilter = new
                IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction("about_spotify_logout");
        registerReceiver(connectivityReceiver, intentFilter);
        // 电话监听
        TelephonyManager telephonyManager =
                (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // CallStateListener keeps phoneIdle current and pauses local playback when the phone
        // rings.
        telephonyManager.listen(new CallStateListener(),
                PhoneStateListener.LISTEN_CALL_STATE);
        // Registering lets onEventMainThread receive AuthenticationResponse posts until onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
    }

    /**
     * Tracks the call state in phoneIdle. Only ringing pauses the MediaPlayer; off-hook just
     * blocks resuming and media keys, and idle allows them again without restarting playback
     * itself.
     */
    class CallStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch(state){
                case TelephonyManager.CALL_STATE_IDLE:
                    LogUtils.e("手机空闲起来了");
                    phoneIdle = true;
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    LogUtils.e(" 手机铃声响了，来电号码:"+ incomingNumber);
                    // 输出来电号码
                    if (mediaPlayer !=null) {
                        mediaPlayer.pause();
                    }
                    phoneIdle = false;
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    LogUtils.e("电话被挂起了");
                    phoneIdle = false;

                    break;

            }
            super.onCallStateChanged(state, incomingNumber);
        }
    }

    /**
     * getServer stores the binding BlueToothService as both the context and the result callback
     * before returning this service.
     */
    public class ServerBinder extends Binder {

        public PlayerServer getServer(BlueToothService blueToothService) {
            serviceContext = blueToothService;
            resultCallback = blueToothService;
            return PlayerServer.this;
        }
    }

    /**
     * Plays
     *
     * @param songPath song path
     */
    public void play(String songPath, int pos) {

        // When there is no Spotify player, or the source is the phone, the path plays locally, and
        // Spotify is paused first if playerState.a is set. Otherwise, with a Spotify path,
        // isSpotiSuc and a completed login, the Spotify path plays; without the login, or without
        // isSpotiSuc, the local path plays instead. If a Spotify player exists, the source is not
        // the phone and no Spotify path is set, nothing plays. pos is the seek offset applied once
        // the local song is prepared.
        pausedByUser = false;

        if (songPath == null) {
            return;
        }

        // Created lazily so that play can always reach startLocalPlay with a player in place.
        if (mediaPlayer == null)
            mediaPlayer = new MediaPlayer();

        if (spotifyPlayer == null) {
            startLocalPlay(songPath, pos);
        } else if (PhoneMusicManager.getInstance().isSourcesComPhone()) {
            if (playerState.a)
                spotifyPlayer.pause();
            startLocalPlay(songPath, pos);

        } else if (PhoneMusicManager.getInstance().getSpotifyPath() != null) {
            if (PhoneMusicManager.getInstance().isSpotiSuc()) {
                if (spotifyLoggedIn) {

                    saveLog("22107", "");
                    // Spotify starts only if focus is granted; if it is refused, nothing plays and
                    // spotifyPlaying keeps its earlier value.
                    if (audioManager.requestAudioFocus(audioFocusListener,
                            AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                            == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                        spotifyPlaying = true;
                        spotifyPlayer.play(PhoneMusicManager.getInstance().getSpotifyPath());
                    }
                } else {
                    saveLog("22106", "");
                    startLocalPlay(songPath, pos);
                }
            } else {
                startLocalPlay(songPath, pos);
            }

            // Only this Spotify-path branch shows the notification here; local playback shows it
            // from PreparedListener once the song is prepared.
            if (musicNotification != null) {
                musicNotification.showButtonNotify(0,
                        PhoneMusicManager.getInstance().getMusicSong(),
                        PhoneMusicManager.getInstance().getMusicArt());
                notifyPending = false;
            }
        }

    }

    /**
     * Reuses the shared MediaPlayer and prepares it asynchronously, so playback actually begins in
     * PreparedListener.onPrepared. Any exception, such as a path that cannot be opened, is printed
     * and swallowed, which leaves the player reset with no playable source.
     */
    private void startLocalPlay(String songPath, int pos) {
        pausedByUser = false;
        if (mediaPlayer == null)
            mediaPlayer = new MediaPlayer();
        currentPath = songPath;
        try {
            LogUtils.i("本地音乐问题+++222222222222!!!!!!!!!");
            // reset returns the player to its idle state, so setDataSource is legal even when a
            // previous song is still loaded.
            mediaPlayer.reset();// 重置为初始状态
            mediaPlayer.setDataSource(songPath);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new PreparedListener(pos));//播放手机本地音乐

            PhoneMusicManager.getInstance().setPlaingPhone(true);
            LogUtils.i("本地音乐问题+++222222222222");

            // 注册一个监听器
            mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
            mediaPlayer.setOnErrorListener(new PlayerErrorListener(this));
            if(PhoneMusicManager.getInstance().getPhonePlayMusicListener() != null){
                PhoneMusicManager.getInstance().getPhonePlayMusicListener().restart();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * Tears down local playback after the Spotify context ends with no next track: it clears the
     * song metadata, reports result(2, 0) through the callback, and releases and nulls the
     * MediaPlayer so the next play builds a fresh one. mediaPlayer must be non-null here because
     * it is reset without a check.
     */
    final void resetLocalPlayback() {

        playState = 0;
        PhoneMusicManager.getInstance().setMusicSong(null);
        PhoneMusicManager.getInstance().setMusicArt(null);
        PhoneMusicManager.getInstance().setMusicPath(null);
        resultCallback.result(2, 0);
        PhoneMusicManager.getInstance().setPlaingPhone(false);
        LogUtils.i("本地音乐问题+++33333333333333333333");
        if(PhoneMusicManager.getInstance().getPhonePlayMusicListener() != null){
            PhoneMusicManager.getInstance().getPhonePlayMusicListener().stop();
        }
        LogUtils.i("百度语音 ++录音的问题3333333BlueToothService里面+command");
        mediaPlayer.reset();
        mediaPlayer.release();
        mediaPlayer = null;

        // Runs only when DeviceState's next play position is 2; it posts two TransportCommands and
        // then sets the position back to 0, so it fires once per setting.
        if (DeviceState.getNextPlayPos() == 2) {
            EventBus.getDefault().post(
                    new TransportCommand(21, 2));
            EventBus.getDefault().post(new TransportCommand(16));

            DeviceState.setNextPlayPos(0);
        }

        musicNotification.clearNotify();

    }

    /**
     * Pauses the MediaPlayer only if it is really playing, with errors from a released or
     * unprepared player ignored, and then pauses Spotify whatever the source. pausedByUser is left
     * alone, so a later reStart can resume.
     */
    public void pause() {

        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                LogUtils.i("本地音乐问题+++1111111111111111");
                PhoneMusicManager.getInstance().setPlaingPhone(false);
                mediaPlayer.pause();
                playState = 1;
            }
        } catch (Exception e) {
        }
        if (spotifyPlayer != null) {
            spotifyPlayer.pause();
        }
    }

    /**
     * Resumes the engine that matches the current source, but only while the phone is idle and no
     * pause key is in effect. The MediaPlayer starts when there is no Spotify player or the source
     * is the phone; Spotify resumes only for a non-phone source that play actually started.
     */
    public void reStart() {
        if (!phoneIdle) {
            return;
        }

        if (pausedByUser) {
            return;
        }

        if (mediaPlayer != null) {
            PhoneMusicManager.getInstance().setPlaingPhone(true);
            LogUtils.i("本地音乐问题+++55555555" +
                    "555"+PhoneMusicManager.getInstance().isSourcesComPhone()+spotifyPlaying);
            LogUtils.e("重新播放");
            if (spotifyPlayer == null) {
                mediaPlayer.start();
                playState = 2;
            } else if (PhoneMusicManager.getInstance().isSourcesComPhone()) {
                mediaPlayer.start();
                playState = 2;
            }
        }

        if (spotifyPlayer != null) {
            if (!PhoneMusicManager.getInstance().isSourcesComPhone()) {
                if (spotifyPlaying) {
                    spotifyPlayer.resume();
                }
            }
        }
    }

    /**
     * Reports the MediaPlayer only, so Spotify playback reads as false. An exception from a player
     * in a bad state also yields false.
     */
    public boolean isPlaying() {
        boolean returnValue = false;
        if (mediaPlayer != null) {
            try {
                returnValue = mediaPlayer.isPlaying();

            } catch (Exception e) {
            }
        }
        return returnValue;
    }

    /**
     * Releases the MediaPlayer and clears the metadata, the phone-source flag and the listener
     * state, but only when a MediaPlayer exists. Spotify is then marked as not playing and paused
     * in every case.
     */
    public void stop() {
        notifyPending = true;
        pausedByUser = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            playState = 0;
            musicNotification.clearNotify();
            PhoneMusicManager.getInstance().setMusicSong(null);
            PhoneMusicManager.getInstance().setMusicArt(null);
            PhoneMusicManager.getInstance().setMusicPath(null);
            PhoneMusicManager.getInstance().setPlaingPhone(false);
            LogUtils.i("本地音乐问题+++666666666666");
            if (PhoneMusicManager.getInstance().isSourcesComPhone()) {
                PhoneMusicManager.getInstance().setSourcesComPhone(false);
            }
            if(PhoneMusicManager.getInstance().getPhonePlayMusicListener() != null){
                PhoneMusicManager.getInstance().getPhonePlayMusicListener().stop();
            }

        }
        spotifyPlaying = false;
        if (spotifyPlayer != null) {
            spotifyPlayer.pause();
        }
    }

    /**
     * Releases the local player, clears the notification, abandons focus with the same listener
     * used to request it, and undoes the media-button and EventBus registrations made in onCreate.
     */
    @Override
    public void onDestroy() {
        // music player
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // notification
        musicNotification.clearNotify();

        audioManager.abandonAudioFocus(audioFocusListener);
        ComponentName componentName = new
                ComponentName(PlayerServer.this.getPackageName(),
                MediaButtonReceiver.class.getName());
        audioManager.unregisterMediaButtonEventReceiver(componentName);
        EventBus.getDefault().unregister(this);

    }

    /**
     * Carries the seek offset from play into the asynchronous prepare callback.
     */
    private final class PreparedListener implements MediaPlayer
            .OnPreparedListener {
        private int seekOnPrepare;

        public PreparedListener(int seekOnPrepare) {
            this.seekOnPrepare = seekOnPrepare;
        }

        @Override
        public void onPrepared(MediaPlayer player) {

            // Playback starts only after audio focus is granted; if focus is refused, the prepared
            // song stays idle and playState is not changed.
            if (audioManager.requestAudioFocus(audioFocusListener,
                    AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                    == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                mediaPlayer.start();

                // The offset is in milliseconds, as MediaPlayer.seekTo expects: pos 30000 starts
                // the song and then jumps to 30 s, while 0 plays from the beginning.
                if (this.seekOnPrepare > 0) {
                    mediaPlayer.seekTo(seekOnPrepare);
                }
                playState = 2;
                musicNotification.showButtonNotify(0,
                        PhoneMusicManager.getInstance().getMusicSong(),
                        PhoneMusicManager.getInstance().getMusicArt());
                notifyPending = false;
            }
        }
    }

    /**
     * One instance is kept so that onDestroy abandons focus with the very listener used to request
     * it.
     */
    AudioManager.OnAudioFocusChangeListener audioFocusListener =
            new AudioFocusListener(this);

    /**
     * Static receiver for hardware media keys that acts on the static players. Keys are ignored
     * during a call or when neither player exists, and only key-up events act, so each press is
     * handled once.
     */
    public static class MediaButtonReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals(Intent.ACTION_MEDIA_BUTTON)) {
                LogUtils.e("按键广播");
                if (!phoneIdle) {
                    return;
                }
                if (mediaPlayer == null && spotifyPlayer == null) {
                    return;
                }
                KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    switch (event.getKeyCode()) {

                        // For a phone source, the metadata is cleared and the MediaPlayer stopped
                        // first. The next Spotify list entry is then tried; when there is none,
                        // both engines are stopped, the metadata cleared, result(2, 0) reported
                        // and the notification removed.
                        case KeyEvent.KEYCODE_MEDIA_NEXT:

                            LogUtils.i("本地音乐问题++下一首");
                            if (PhoneMusicManager.getInstance().isSourcesComPhone()) {
                                PhoneMusicManager.getInstance().setMusicSong(null);
                                PhoneMusicManager.getInstance().setMusicArt(null);
                                PhoneMusicManager.getInstance().setMusicPath(null);
                                PhoneMusicManager.getInstance().setSourcesComPhone(false);

                                if(PhoneMusicManager.getInstance().getPhonePlayMusicListener() != null){
                                    PhoneMusicManager.getInstance().getPhonePlayMusicListener().stop();
                                }

                                if (mediaPlayer != null) {
                                    mediaPlayer.stop();
                                }
                            }

                            if (playNextSpotifyTrack()) {
                                break;
                            }

                            if (mediaPlayer != null) {
                                mediaPlayer.stop();
                            }

                            if (spotifyPlayer != null && spotifyPlaying) {
                                spotifyPlaying = false;
                                spotifyPlayer.pause();
                            }
                            PhoneMusicManager.getInstance().setMusicSong(null);
                            PhoneMusicManager.getInstance().setMusicArt(null);
                            PhoneMusicManager.getInstance().setMusicPath(null);

                            resultCallback.result(2, 0);
                            musicNotification.clearNotify();
                            break;
                        // A phone source is stopped and cleared rather than rewound. Any other
                        // source restarts its current track at position 0 on the engine in use.
                        case KeyEvent.KEYCODE_MEDIA_PREVIOUS:

                            LogUtils.i("本地音乐问题++上一首");

                            if (PhoneMusicManager.getInstance().isSourcesComPhone()) {
                                PhoneMusicManager.getInstance().setMusicSong(null);
                                PhoneMusicManager.getInstance().setMusicArt(null);
                                PhoneMusicManager.getInstance().setMusicPath(null);
                                PhoneMusicManager.getInstance().setSourcesComPhone(false);

                                if(PhoneMusicManager.getInstance().getPhonePlayMusicListener() != null){
                                    PhoneMusicManager.getInstance().getPhonePlayMusicListener().stop();
                                }

                                if (mediaPlayer != null) {
                                    mediaPlayer.stop();
                                }
                                break;
                            }
                            if (spotifyPlayer == null) {
                                if (mediaPlayer != null) {
                                    mediaPlayer.seekTo(0);
                                }
                            } else {
                                if (PhoneMusicManager.getInstance().isSourcesComPhone()) {
                                    if (mediaPlayer != null) {
                                        mediaPlayer.seekTo(0);
                                    }
                                } else {
                                    if (spotifyPlayer != null && spotifyPlaying) {
                                        spotifyPlayer.seekToPosition(0);
                                    }
                                }
                            }
                            break;
                        // Toggles only the MediaPlayer between paused and playing and sets
                        // pausedByUser to match; Spotify is not touched.
                        case KeyEvent.KEYCODE_HEADSETHOOK:

                            try {
                                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                    mediaPlayer.pause();
                                    pausedByUser = true;
                                    playState = 1;
                                } else {
                                    if (mediaPlayer != null) {
                                        mediaPlayer.start();
                                    }
                                    pausedByUser = false;
                                    playState = 2;
                                }
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }
                            break;
                        // Acts like reStart, but it clears pausedByUser first instead of being
                        // blocked by it.
                        case KeyEvent.KEYCODE_MEDIA_PLAY:

                            LogUtils.e("播放事件");
                            pausedByUser = false;
                            if (spotifyPlayer == null) {
                                if (mediaPlayer != null) {
                                    mediaPlayer.start();
                                    playState = 2;
                                }
                            } else {
                                if (PhoneMusicManager.getInstance().isSourcesComPhone()) {
                                    if (mediaPlayer != null) {
                                        mediaPlayer.start();
                                        playState = 2;
                                    }
                                }
                            }
                            PhoneMusicManager.getInstance().setPlaingPhone(true);
                            if(PhoneMusicManager.getInstance().getPhonePlayMusicListener() != null){
                                PhoneMusicManager.getInstance().getPhonePlayMusicListener().restart();
                            }
                            if (spotifyPlayer != null) {
                                if (!PhoneMusicManager.getInstance().isSourcesComPhone()) {
                                    if (spotifyPlaying) {
                                        spotifyPlayer.resume();
                                    }
                                }
                            }

                            break;
                        case KeyEvent.KEYCODE_MEDIA_PAUSE:

                            LogUtils.e("暂停事件");
                            // Set before pausing so that later reStart calls keep playback paused
                            // until a play action clears it.
                            pausedByUser = true;

                            if (mediaPlayer != null) {
                                try {
                                    if (mediaPlayer.isPlaying()) {
                                        mediaPlayer.pause();
                                        playState = 1;
                                    }
                                } catch (IllegalStateException e) {
                                    e.printStackTrace();
                                }
                            }

                            PhoneMusicManager.getInstance().setPlaingPhone(false);
                            if(PhoneMusicManager.getInstance().getPhonePlayMusicListener() != null){
                                PhoneMusicManager.getInstance().getPhonePlayMusicListener().pause();
                            }



                            if (spotifyPlayer != null) {
                                spotifyPlayer.pause();
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * Requests the URL of the next Kuwo list entry through ApiRequest with musicHandler and shows
     * its title and artist; the list index itself is not advanced here. With index 3 and size 5 it
     * requests entry 4; with index 4 it returns false.
     */
    private static boolean playNextKuwoTrack() {
        int listIndex = PhoneMusicManager.getInstance().getListIndex();
        List<MusicSongBean> musicList = PhoneMusicManager.getInstance().getKuwoList();
        if (musicList == null) {
            return false;
        }
        int listSize = musicList.size();
        LogUtils.i("本地音乐问题++数组的大小+" + listSize + "正在播放的位置++" + listIndex);
        if (listIndex + 1 < listSize) {
            MusicSongBean songInfo = musicList.get(listIndex + 1);
            Map<String, String> params = new HashMap<String, String>();
            params.put("musicid", songInfo.getMusicid());
            params.put("quality", songInfo.getQuality() + "");

            ApiRequest.getInstance().getMusicUrl(musicHandler, params);
            PhoneMusicManager.getInstance().setMusicSong(songInfo.getSongname());
            PhoneMusicManager.getInstance().setMusicArt(songInfo.getArtist());
            if (musicNotification != null) {
                notifyPending = false;
                musicNotification.showButtonNotify(0, songInfo.getSongname(),
                        songInfo.getArtist());
            }
            return true;
        } else {
            return false;
        }

    }

    /**
     * Moves to the next Spotify list entry and returns false only for a null list or the last
     * index. With index 2 and size 3 the check 3 < 3 fails, so it returns false; with index 1 it
     * loads entry 2, stores its title, artist and both paths, and advances the index to 2. Needs
     * serviceContext and resultCallback set through getServer.
     */
    static boolean playNextSpotifyTrack() {
        int listIndex = PhoneMusicManager.getInstance().getListIndex();
        List<SongInfo> musicList = PhoneMusicManager.getInstance().getSpotifyList();
        if (musicList == null) {
            return false;
        }
        int listSize = musicList.size();
        LogUtils.i("本地音乐问题++数组的大小+" + listSize + "正在播放的位置++" + listIndex);
        if (listIndex + 1 < listSize) {
            SongInfo songInfo = musicList.get(listIndex + 1);
            PhoneMusicManager.getInstance().setMusicSong(songInfo.getSongname());
            PhoneMusicManager.getInstance().setMusicArt(songInfo.getArtist());
            PhoneMusicManager.getInstance().setMusicPath(songInfo.getPreview_url());
            PhoneMusicManager.getInstance().setSpotifyPath(songInfo.getUrl());

            // Without a preview URL the metadata and index still move on, so the next press goes
            // past this track, and true is returned so callers do not stop playback.
            if (songInfo.getPreview_url() == null) {
                PhoneMusicManager.getInstance().setListIndex(listIndex + 1);
                PhoneMusicManager.getInstance().setSearchInfo(serviceContext.getString(R.string.no_match_content));
                resultCallback.result(5, 0);
                return true;
            }

            // The index moves on before the online-search preference is read, so a play that is
            // refused on mobile data still skips past this entry.
            PhoneMusicManager.getInstance().setListIndex(listIndex + 1);

            // Flag -1 is handled like 0 and reports result(1, 3) directly. Flag 1 does the same
            // only on Wi-Fi and otherwise sends a voice hint, a CommandInfo and a toast. Any other
            // value reports nothing, yet the notification is still shown and true returned.
            int flag =  PrefsUtils.getIntforSearch(serviceContext, "searchonline");
            switch (flag){
                case -1:
                case 0:
                    resultCallback.result(1, 3);
                    break;
                case 1:
                    if(NetworkUtils.isWifi(serviceContext)){
                        LogUtils.i("百度语音5555+sendVoiceHint(2)");
                        resultCallback.result(1, 3);
                    }else{
                        ((BlueToothService)serviceContext).sendVoiceHint(2);
                        EventBus.getDefault().post(new CommandInfo(25,
                                9, 0x06));
                        ToastUtils.showToast(serviceContext, serviceContext.
                                getString(R.string.moblie_play_music_fail));
                    }
                    break;
                default:
                    break;

            }
            if (musicNotification != null) {
                musicNotification.showButtonNotify(0, songInfo.getSongname(),
                        songInfo.getArtist());
                notifyPending = false;
            }
            return true;
        } else {
            return false;
        }

    }

    @Override
    public void onPlaybackEvent(PlayerNotificationCallback.EventType eventType,
                                final PlayerState playerState) {
        // Normalizes the enum name, so END_OF_CONTEXT becomes "end of context", which the check
        // below matches.
        String event = eventType.name().toLowerCase(Locale.ENGLISH).
                replaceAll("_", " ");
        LogUtils.e("SpotifySdkDemoPlayer event: " + event);
        this.playerState = playerState;

        if (event.equals("end of context")) {

            if (playNextSpotifyTrack()) {
                return;
            }

            // Reached only when the Spotify list has no next entry.
            resetLocalPlayback();

        }


    }

    @Override
    public void onPlaybackError(PlayerNotificationCallback.ErrorType errorType, String s) {
        LogUtils.e("SpotifySdkDemoPlayer error: " + errorType.name().toLowerCase(Locale.ENGLISH)
                .replaceAll("_", " "));
    }

    public static boolean isNet() {
        return netConnected;
    }

    public static void setIsNet(boolean netStatu) {
        netConnected = netStatu;
    }

    /**
     * The BACKGROUND thread mode makes EventBus deliver this off the main thread despite the
     * method's name. Any result other than a token sets isSpotiSuc to false, so play falls back to
     * local playback.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventMainThread(AuthenticationResponse response) {
        switch (response.getType()) {
            // Response was successful and contains auth token
            case TOKEN:
                handleAuthToken(response);
                break;

            // Auth flow returned an error
            case ERROR:
                LogUtils.e("SpotifySdkDemo+Auth error: " + response.getError());
                PhoneMusicManager.getInstance().setSpotiSuc(false);
                break;

            // Handle other authentication responses
            default:
                LogUtils.e("SpotifySdkDemo+Auth result: " + response.getType());
                PhoneMusicManager.getInstance().setSpotiSuc(false);
                break;
        }
    }

    /**
     * The first token builds the player through bf.getPlayer with the configuration, this service
     * as notification callback and a SpotifyInitCallback; later tokens reuse that player.
     */
    private void handleAuthToken(AuthenticationResponse response) {
        LogUtils.e("SpotifySdkDemo+Got authentication token");
        // If client already created, try to log in
        if (spotifyPlayer == null) {

            f playerConfig = new f(getApplicationContext(),
                    response.getAccessToken(), CLIENT_ID);

            spotifyPlayer =
                    bf.getPlayer(playerConfig,
                            this, new SpotifyInitCallback(this));
        } else {
            spotifyPlayer.login(response.getAccessToken());
        }
    }

    @Override
    public void onLoggedIn() {
        LogUtils.e("SpotifySdkDemoLogin complete");
        // Enables the Spotify branch in play.
        spotifyLoggedIn = true;
    }

    @Override
    public void onLoggedOut() {
        LogUtils.e("SpotifySdkDemoLogout complete");
        spotifyLoggedIn = false;
    }

    @Override
    public void onLoginFailed(Throwable error) {
        LogUtils.e("SpotifySdkDemoLogin error账户没钱+" + error.toString());

        // Sets isSpotiSuc to true while the login flag stays false, so play takes its local
        // fallback branch and logs it. It also writes false under the "spodifypreium" preference,
        // which needs serviceContext set.
        PhoneMusicManager.getInstance().setSpotiSuc(true);
        PrefsUtils.setBoolean(serviceContext, "spodifypreium", false);
        spotifyLoggedIn = false;
    }

    @Override
    public void onTemporaryError() {
        LogUtils.e("SpotifySdkDemoTemporary error occurred");
    }

    @Override
    public void onConnectionMessage(String message) {
        LogUtils.e("SpotifySdkDemoIncoming connection message: " + message);
    }

    /**
     * Maps the active connected network through q.fromNetworkType; with no active network, or one
     * that is not connected, it returns q.a.
     */
    final com.spotify.sdk.android.player.q
    getConnectionType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            return com.spotify.sdk.android.player.q.
                    fromNetworkType(networkInfo.getType());
        }
        return com.spotify.sdk.android.player.q.a;
    }


}
