/*
 * Picks where a track plays (on the earphone device, from the phone's local library, or from the
 * network) and drives the resulting UI through CommandInfo events posted on EventBus. Some cases
 * need the device in a different ear mode first. The code then asks FiilManager to switch, sets
 * pendingSwitch, and waits. earModeChange, called with the new mode, finishes the deferred
 * playback. The singleton keeps pendingSwitch and isNetwork as shared state between the request
 * and that later callback.
 */
package com.zaldevio.utils;

import android.content.Context;

import com.zaldevio.bean.CommandInfo;
import com.zaldevio.global.R;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.service.PlayerServer;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class PlayModeController {
    private PlayModeController() {
    }
    private static PlayModeController instance;
    /**
     * Lazily creates the single instance with a double check so only the first caller inside the
     * lock constructs it.
     */
    public static PlayModeController getInstance() {
        if (instance == null) {
            synchronized (PlayModeController.class) {
                if (instance == null) {
                    instance = new PlayModeController();
                }
            }
        }
        return instance;
    }
    /**
     * True while a playback request is waiting for an ear-mode switch; earModeChange clears it
     * when it resumes the request.
     */
    private boolean  pendingSwitch= false;// 挂起,针对状态修改
    /**
     * Tells earModeChange which phone path to resume on mode 1: network if true, local if false.
     */
    private boolean isNetwork = false;
    /**
     * Dispatches on type, then statu; for example type 1 with statu 3 reaches playNetwork, and
     * type 3 with statu 0 posts a prompt string plus a second event. Types 5 and 7 post the same
     * event, and any type or statu not listed does nothing.
     */
    public void resultSpecific(Context ctx, int type, int statu,  PlayerServer mPlayService) {
        if (type == 1) {
            if (statu == 1) {
                AppLogger.e("播放耳机本地");
                playDevice();
            } else if (statu == 2) {
                AppLogger.e("播放手机本地");
                playLocal(mPlayService);
            } else if (statu == 3) {
                playNetwork(mPlayService);
            }
        } else if (type == 2) {
            EventBus.getDefault().post(new CommandInfo(25, 2));
        } else if (type == 3 ) {
            // The map is filled and sent only by the statu 0 and 1 cases; case 2 posts an event
            // without it.
            Map<String, Object> map = new HashMap<String, Object>();
            switch (statu) {
                case 0:
                    map.put("flag", ctx.getString(R.string.please_speak_command));
                    EventBus.getDefault().post(new CommandInfo(25, 3, map));
                    EventBus.getDefault().post(new CommandInfo(25, 9,8));
                    break;
                case 1:
                    map.put("flag", PhoneMusicManager.getInstance().getSearchInfo());
                    EventBus.getDefault().post(new CommandInfo(25, 3, map));
                    break;
                case 2:
                    EventBus.getDefault().post(new CommandInfo(25, 5));
                    break;
            }
        } else if (type == 4) {
            EventBus.getDefault().post(new CommandInfo(25, 4));
            EventBus.getDefault().post(new CommandInfo(25, 9,9));
        } else if (type == 5) {
            EventBus.getDefault().post(new CommandInfo(25, 5));
        } else if (type == 6) {
            EventBus.getDefault().post(new CommandInfo(25, 6));
        } else if (type == 7) {
            EventBus.getDefault().post(new CommandInfo(25, 5));
        }
    }

    /**
     * For ear types 5 and 7 outside mode 1, playback is deferred until the device reports mode 1.
     * Every other case plays the network track at once and posts "path" 3.
     */
    private void playNetwork(PlayerServer mPlayService) {
        Map<String, Object> map = new HashMap<>();
        if(FiilManager.getInstance().getDeviceInfo().getEarType()==5 ||
                FiilManager.getInstance().getDeviceInfo().getEarType()==7){
            if (FiilManager.getInstance().getDeviceInfo().getEarMode() != 1) {
                pendingSwitch =true ;
                isNetwork =true;
                AppLogger.e("播放网络歌曲");
                FiilManager.getInstance().switchEarMode(1, null);
            } else {
                AppLogger.i("数值++关闭录音的问题。。"+"11111111111111111");
                map.put("path", 3);
                // The static network flag is set before play so the service knows the source of
                // the path it receives.
                PlayerServer.setIsNet(true);
                EventBus.getDefault().post(new CommandInfo(25, 1, map));
                // A null service still gets the event posted, but nothing is played.
                if (mPlayService != null) {
                    mPlayService.play(PhoneMusicManager.getInstance().getMusicPath(), 0);
                }
            }
        } else {
            AppLogger.i("数值++关闭录音的问题。。"+"11111111111111111");
            map.put("path", 3);
            PlayerServer.setIsNet(true);
            EventBus.getDefault().post(new CommandInfo(25, 1, map));
            if (mPlayService != null) {
                mPlayService.play(PhoneMusicManager.getInstance().getMusicPath(),0);
            }
        }
    }

    /**
     * Device playback needs ear mode 2: in that mode the track at the current index plays on the
     * device; otherwise a switch to mode 2 is requested and earModeChange(2) finishes the job.
     * isNetwork is not touched here.
     */
    private void playDevice() {
        Map<String, Object> map = new HashMap<>();
        if (FiilManager.getInstance().getDeviceInfo().getEarMode() == 2) {
            FiilManager.getInstance().play(PhoneMusicManager.getInstance().getMusicIndex(), null);
            map.put("path", 1);
            EventBus.getDefault().post(new CommandInfo(25, 1, map));
            AppLogger.i("数值++关闭录音的问题。。"+"2222222222222222");
        } else {
            pendingSwitch =true ;
            FiilManager.getInstance().switchEarMode(2, null);
        }
    }
    /**
     * Three branches: mode 1 plays now; ear types 5 and 7 in any other mode switch to mode 1 and
     * defer with isNetwork false; every other ear type plays now without switching.
     */
    private void playLocal(PlayerServer mPlayService) {
        Map<String, Object> map = new HashMap<>();
        if(FiilManager.getInstance().getDeviceInfo().getEarMode() == 1) {
            map.put("path", 2);
            PlayerServer.setIsNet(false);
            EventBus.getDefault().post(new CommandInfo(25, 1, map));
            if (mPlayService != null) {
                mPlayService.play(PhoneMusicManager.getInstance().getMusicPath(), 0);
            }
            AppLogger.i("数值++关闭录音的问题。。"+"33333333333333333");
        }else if(FiilManager.getInstance().getDeviceInfo().getEarType()==5 ||
                FiilManager.getInstance().getDeviceInfo().getEarType()==7) {
            pendingSwitch = true;
            isNetwork = false;
            AppLogger.e("播放手机歌曲");
            FiilManager.getInstance().switchEarMode(1, null);
        }else{
            map.put("path", 2);
            PlayerServer.setIsNet(false);
            EventBus.getDefault().post(new CommandInfo(25, 1, map));
            if (mPlayService != null) {
               mPlayService.play(PhoneMusicManager.getInstance().getMusicPath(),0);
           }
            AppLogger.i("数值++关闭录音的问题。。"+"333333344444444");
        }
    }

    /**
     * Runs the deferred half of a request only while pendingSwitch is set. Example: playNetwork in
     * mode 2 with ear type 7 sets both flags and requests mode 1; the later earModeChange(1) plays
     * the phone path with "path" 3 and resets both flags.
     */
    public void earModeChange(int mode ,PlayerServer mPlayService) {
        Map<String, Object> map = new HashMap<>();
        if (mode == 1) {
            if (pendingSwitch) {
                pendingSwitch =false ;
                if (isNetwork) {
                    map.put("path", 3);
                    PlayerServer.setIsNet(true);
                    if (mPlayService != null) {
                        mPlayService.play(PhoneMusicManager.getInstance().getMusicPath(),0);
                    }
                } else {
                    map.put("path", 2);
                    PlayerServer.setIsNet(false);
                    if (mPlayService != null) {
                        mPlayService.play(PhoneMusicManager.getInstance().getMusicPath(),0);
                    }
                }
                EventBus.getDefault().post(new CommandInfo(25, 1, map));
                AppLogger.i("数值++关闭录音的问题。。"+"444444444444444");
                // Reset so a later local request that defers does not inherit the network choice.
                isNetwork =false ;
            }
        } else if (mode == 2) {
            if (pendingSwitch) {
                pendingSwitch =false;
                FiilManager.getInstance().play(PhoneMusicManager.getInstance().getMusicIndex(), null);
                map.put("path", 1);
                EventBus.getDefault().post(new CommandInfo(25, 1, map));
            }
            // This log runs for every mode-2 notification, whether or not a switch was pending.
            AppLogger.i("数值++关闭录音的问题。。"+"555555555555");
        }
    }

}
