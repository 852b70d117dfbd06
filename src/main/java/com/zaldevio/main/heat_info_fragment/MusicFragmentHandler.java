/*
 * Turns numbered messages from the music page into changes on its fragment's views, a direct
 * playback call, or TransportCommand events posted on the default EventBus. msg.what picks the
 * group, and msg.arg1 picks the action or carries a value. Most actions are first logged through
 * the hosting MainActivity. Device state is read from the FiilManager singleton each time a
 * message is handled, and the only state kept is the fragment reference.
 */
package com.zaldevio.main.heat_info_fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zaldevio.bean.TransportCommand;
import com.zaldevio.global.MainActivity;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.utils.MusicInfoCache;

import org.greenrobot.eventbus.EventBus;

/**
 * 異步消息處理類
 */
class MusicFragmentHandler extends Handler {

    /**
     * The fragment whose views and activity every message touches; it is set once in the
     * constructor.
     */
    final music_fragment fragment;

    /**
     * Calls the implicit Handler() constructor, so messages are handled on the Looper of the
     * thread that creates this handler.
     */
    MusicFragmentHandler(music_fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // A what or arg1 value that no case matches falls through and is ignored.
        switch (msg.what) {
            case 0:
                // Ignores arg1 and just flips the fragment's slide button.
                fragment.slideButton.toggle();
                break;
            case 1:
                switch (msg.arg1) {
                    // 播放/暂停键被点击
                    case 16:
                        // 日志，播放/暂停监听，21086
                        ((MainActivity)fragment.activity).saveLog("21086", FiilManager.getInstance().getDeviceInfo().getEarType() + "");
                        // When playlist mode is 2 and no enjoy-music list exists for the current
                        // user id, playback is not started and the start button is shown instead.
                        // The null test must come first, because the next branch calls size() on
                        // the same lookup.
                        if (FiilManager.getInstance().getDeviceInfo().getPlaylist() == 2 && MusicInfoCache.getInstanse().getEnjoyMusicInfo(fragment.activity, FiilManager.getInstance().getDeviceInfo().getUserid()) == null) {
                            fragment.pauseButton.setVisibility(View.GONE);
                            fragment.startButton.setVisibility(View.VISIBLE);
                        } else if (FiilManager.getInstance().getDeviceInfo().getPlaylist() == 2 && MusicInfoCache.getInstanse().getEnjoyMusicInfo(fragment.activity, FiilManager.getInstance().getDeviceInfo().getUserid()).size() == 0) {
                            fragment.pauseButton.setVisibility(View.GONE);
                            fragment.startButton.setVisibility(View.VISIBLE);
                        } else {
                            // Only reached when the playlist mode is not 2 or the user's list has
                            // entries.
                            FiilManager.getInstance().play(null);
                        }
                        break;
                    // 暂停
                    case 17:
                        // 日志，播放/暂停监听，21087
                        ((MainActivity)fragment.activity).saveLog("21087", FiilManager.getInstance().getDeviceInfo().getEarType() + "");
                        // Only logs and posts the command; the pause and start buttons are not
                        // changed here.
                        EventBus.getDefault().post(new TransportCommand(17));
                        break;
                }
                break;
            case 2:
                switch (msg.arg1) {
                    // 下一首
                    case 18:
                        // 日志，21088，上一曲、下一曲监听
                        ((MainActivity)fragment.activity).saveLog("21088", "下一首," + FiilManager.getInstance().getDeviceInfo().getEarType());
                        EventBus.getDefault().post(new TransportCommand(18));
                        break;
                    // 上一首
                    case 19:
                        // 日志，21088，上一曲、下一曲监听
                        ((MainActivity)fragment.activity).saveLog("21088", "上一首," + FiilManager.getInstance().getDeviceInfo().getEarType());
                        EventBus.getDefault().post(new TransportCommand(19));
                        break;
                }
                break;
            case 3:
                // Only arg1 0 sends value 0; any other arg1, for example 3, sends value 1.
                if (msg.arg1 == 0) {
                    fragment.saveEarLog("21040", "全部");
                    EventBus.getDefault().post(new TransportCommand(20, 0));
                } else {
                    fragment.saveEarLog("21040", "随机");
                    EventBus.getDefault().post(new TransportCommand(20, 1));
                }
                break;
            case 4:
                // arg1 is forwarded unchanged as the value of command 21, with no range check and
                // no log.
                int type = msg.arg1;
                EventBus.getDefault().post(new TransportCommand(21, type));
                break;
        }
    }
}
