/*
 * Turns status callbacks from the headset command layer into app actions: it records events
 * through BlueToothService.saveLog, passes ear and play mode to the service's observer, pauses
 * phone music when playback stops, reports playlist switches and plays the track named by
 * playIndex. Most callbacks cast the context to BlueToothService, so it must be one. With flag
 * set, each callback logs under one set of codes; without it, a second set of codes is logged only
 * after the first report of that kind, and a tag given through setTag silences the next matching
 * callback.
 */
package com.zaldevio.bean;

import android.content.Context;

import com.zaldevio.bluetoothserver.BlueToothService;
import com.zaldevio.database.AppDatabaseManager;
import com.zaldevio.sdk.commandinterface.CommandStatusListener;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.utils.LogUtils;
import com.zaldevio.utils.MusicInfoCache;
import com.zaldevio.utils.NewBlueToothUtils;
import com.zaldevio.utils.PhoneMusicManager;

public class BlueToothStatusListener implements CommandStatusListener {

    /**
     * Mark whether an ear-mode, playlist or playing report has been seen since creation or
     * setBooleanFalse; the first report of a kind that the tag does not silence only sets its mark
     * and logs nothing.
     */
    private boolean earModeFlag,playlistFlag,playingFlag;
    private Context context;
    private boolean flag = false;
    /**
     * Holds one expected callback: 21 silences earMode, 16 or 17 isPlaying, 19 next, 18 pre, 15
     * playList; those callbacks reset it to -1, so it lasts for one callback, while time, playMode
     * and playIndex leave it untouched.
     */
    private int tag = -1;

    public BlueToothStatusListener(Context context) {
        this.context = context;
    }

    public BlueToothStatusListener(Context context, boolean flag) {
        this.context = context;
        this.flag = flag;
    }

    public void setTag(int tag){
        this.tag = tag;
    }

    public void setBooleanFalse(){
        earModeFlag = false;
        playlistFlag = false;
        playingFlag = false;
    }

    @Override
    public void time(int time) {
        if (flag)
            NewBlueToothUtils.getInstance().UserInfoSetting(context,time);
    }

    @Override
    public void earMode(int earMode) {
        if (flag)
            ((BlueToothService) context).saveLog("21033", earMode==1 ? "蓝牙" : "本地,"+ FiilManager.getInstance().getDeviceInfo().getEarType());
        else if (tag!=21) {
            if (earModeFlag) {
                LogUtils.i("getStatusBean ___ why not sync >>>>:"+earMode+" __ isEarMode __"+earModeFlag);
                ((BlueToothService) context).saveLog("21092", earMode==1 ? "蓝牙" : "本地,"+ FiilManager.getInstance().getDeviceInfo().getEarType());
            }
            earModeFlag = true;
        }
        ((BlueToothService) context).getObserveGaiaConnected().observerEarMode(earMode);
        tag =-1;
    }

    @Override
    public void isPlaying(boolean playing) {
        LogUtils.e("播放和暂停+"+playing);
        // Example without flag: after setTag(16), isPlaying(true) logs nothing and leaves
        // playingFlag false; a following isPlaying(false) still logs nothing but sets playingFlag,
        // and only the third report is logged.
        if (flag)
            ((BlueToothService) context).saveLog("21036", playing ? "播放" : "暂停,"+ FiilManager.getInstance().getDeviceInfo().getEarType());
        else if (tag!=16&&tag!=17){
            if (playingFlag) {
                ((BlueToothService) context).saveLog("21089", playing ? "播放" : "暂停,"+ FiilManager.getInstance().getDeviceInfo().getEarType());
            }
            playingFlag = true;
        }
        // Runs in every mode, regardless of flag and tag.
        if (!playing){
            PhoneMusicManager.getInstance().setPause();
        }
        tag =-1;
    }

    @Override
    public void playMode(int mode) {
        if (flag)
            ((BlueToothService) context).saveLog("21034", mode==0 ? "全部" : "随机,"+FiilManager.getInstance().getDeviceInfo().getEarType());
        ((BlueToothService) context).getObserveGaiaConnected().observiceMusicMode(mode);
    }

    @Override
    public void next(int next) {
        // Logged whether or not flag is set; only tag 19 suppresses it.
        if (tag!=19)
            ((BlueToothService)context).saveLog("21090","下一首,"+ FiilManager.getInstance().getDeviceInfo().getEarType());
        tag =-1;
        LogUtils.e("播放下一首+++++");
    }

    @Override
    public void pre(int pre) {
        if (tag!=18)
            ((BlueToothService)context).saveLog("21090","上一首,"+ FiilManager.getInstance().getDeviceInfo().getEarType());
        tag = -1;
    }

    @Override
    public void playList(int playList) {
        if (flag)
            ((BlueToothService) context).saveLog("21035", playList==1 ? "全部" : "最爱,"+FiilManager.getInstance().getDeviceInfo().getEarType());
        else if (tag!=15){
            if (playlistFlag) {
                ((BlueToothService) context).saveLog("21091", playList==1 ? "全部" : "最爱,"+FiilManager.getInstance().getDeviceInfo().getEarType());
            }
            playlistFlag = true;
        }
        // The switch is reported to the listener even when logging was skipped.
        if (PhoneMusicManager.getInstance().getPlaylistListener()!=null)
            PhoneMusicManager.getInstance().getPlaylistListener().switchPlaylistSuccess(playList);
        tag = -1;
    }

    @Override
    public void playIndex(int playIndex) {
        // A new database manager is made on each call. Playlist 1 looks the index up in the
        // database, playlist 2 in the cached list for the device's user id, and any other playlist
        // value returns without playing.
        AppDatabaseManager databaseManager = new AppDatabaseManager(context);
        MusicFileInformation musicFileInformation = null;
        if (FiilManager.getInstance().getDeviceInfo().getPlaylist()==1)
            musicFileInformation = databaseManager.getMusicInfoByIndex(playIndex);
        else if (FiilManager.getInstance().getDeviceInfo().getPlaylist()==2){
            try {
                musicFileInformation = MusicInfoCache.getInstanse().getEnjoyMusicInfos(context, FiilManager.getInstance().getDeviceInfo().getUserid()).get(playIndex);
            }catch (IndexOutOfBoundsException e){
                e.printStackTrace();
            }
        }else return;
        if (musicFileInformation!=null)
            PhoneMusicManager.getInstance().getHeatSetPlayMusicListener(musicFileInformation);  //->播放指定音乐
    }

    @Override
    public void onError(int code) {

    }

    @Override
    public void onSuccess() {

    }

}
