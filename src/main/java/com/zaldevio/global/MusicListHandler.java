/*
 * Handles EnjoyMusiclistActivity's messages by their what code; codes not listed in the switch do
 * nothing. Code 0 posts command 28, refreshes selection and current-track state and restores the
 * list screen. Code 1 starts the tapped row, code 2 applies a row's play or pause request, and
 * code 3 plays from position 0. Code 5 refreshes playback status. Requests go out as
 * TransportCommand events on the default EventBus or as FiilManager calls. When the device's ear
 * mode is 1, codes 1 and 3 and the play branch of code 2 open a confirmation dialog instead.
 */
package com.zaldevio.global;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zaldevio.bean.TransportCommand;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.utils.LogUtils;
import com.zaldevio.utils.MusicInfoCache;
import com.zaldevio.utils.PhoneMusicManager;
import com.zaldevio.utils.PrefsUtils;
import com.zaldevio.adapter.CommonViewHolder;

import org.greenrobot.eventbus.EventBus;

/**
 * Message handler for EnjoyMusiclistActivity.
 */
class MusicListHandler extends Handler {
    final EnjoyMusiclistActivity activity;

    MusicListHandler(EnjoyMusiclistActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        LogUtils.i("自定义视图++删除" + msg.what);
        switch (msg.what) {
            case 0 :
                EventBus.getDefault().post(new TransportCommand(28));
                // updateSelectedCount is skipped while the adapter has not been created yet.
                if (activity.musicAdapter != null) {
                    activity.updateSelectedCount();
                }
                PhoneMusicManager.getInstance().setPlayMusicInfo(activity, PrefsUtils.getInt(activity, "playlist"), FiilManager.getInstance().getDeviceInfo().getPlayIndex());
                // currentMusicInfo can be null, for example after PlaylistSwitchRunnable clears it
                // on tag 1.
                if (activity.currentMusicInfo != null) {
                    PhoneMusicManager.getInstance().getHeatSetPlayMusicListener(activity.currentMusicInfo);
                    LogUtils.i("数值2222222+" + activity.currentMusicInfo.toString());
                }
                // The screen is released again: setIntercept(false) is called, the update overlay
                // is hidden and keyBlocked is cleared.
                activity.enjoySlide.setIntercept(false);
                activity.updateBackground.setVisibility(View.GONE);
                activity.keyBlocked = false;

                // When the cached list for the device's user id is empty, the list and the
                // more-settings button are hidden and the empty layout is shown; case 5 repeats
                // this check.
                if (MusicInfoCache.getInstanse().getEnjoyMusicInfo(activity, FiilManager.getInstance().getDeviceInfo().getUserid()).size() == 0) {
                    activity.musicListLayout.setVisibility(View.GONE);
                    activity.emptyLayout.setVisibility(View.VISIBLE);
                    activity.moreSettingButton.setVisibility(View.GONE);
                }
                break;
            case 1:
                // msg.obj must be the CommonViewHolder passed to sendDelayedMessage; any other
                // type throws ClassCastException.
                CommonViewHolder helper = (CommonViewHolder) msg.obj;
                if (FiilManager.getInstance().getDeviceInfo().getEarMode() == 1) {
                    // Confirmation for a row start passes false as the last argument, whereas the
                    // play branch of case 2 passes true.
                    activity.showConfirmDialog(helper, activity.getResources().getString(R.string.ok), activity.getResources().getString(R.string.cancel), false);
                } else {
                    int playlist = FiilManager.getInstance().getDeviceInfo().getPlaylist();
                    int index = helper.getAdapterPosition();
                    // Position -1 is RecyclerView.NO_POSITION, meaning the holder is no longer
                    // bound, so nothing is sent.
                    if (index == -1) {
                        return;
                    }
                    // For playlist 0 or 1, the index is parked in selectedIndex and command 15
                    // with 2 is posted; PlaylistSwitchRunnable later posts 16 with selectedIndex
                    // when tag 2 arrives. Any other playlist gets 16 with the index at once.
                    if (playlist == 0 || playlist == 1) {

                        activity.selectedIndex = index;
                        EventBus.getDefault().post(new TransportCommand(15, 2));
                    } else {

                        EventBus.getDefault().post(new TransportCommand(16, index));
                        activity.saveLog("21073", FiilManager.getInstance().getDeviceInfo().getEarType() + "");
                    }
                }
                break;
            case 2:
                int status = msg.arg1;
                CommonViewHolder holder = (CommonViewHolder) msg.obj;
                // arg1 16 comes from PlayClickListener and 17 from PauseClickListener; any other
                // value does nothing.
                if (status == 16) {
                    if (FiilManager.getInstance().getDeviceInfo().getEarMode() == 1) {
                        activity.showConfirmDialog(holder, activity.getResources().getString(R.string.ok), activity.getResources().getString(R.string.cancel), true);
                    } else {
                        // Outside ear mode 1, a play request goes straight to FiilManager with a
                        // null callback.
                        FiilManager.getInstance().play(null);
                    }
                } else if (status == 17) {
                    EventBus.getDefault().post(new TransportCommand(17));
                }
                break;
            case 3://播放全部
                // This follows the same branching as case 1 but always for position 0; here
                // selectedIndex is set after command 15 is posted.
                if (FiilManager.getInstance().getDeviceInfo().getEarMode() == 1) {
                    activity.playAllDialog(activity.getString(R.string.ok), activity.getString(R.string.cancel));
                } else {
                    int playlist = FiilManager.getInstance().getDeviceInfo().getPlaylist();
                    if (playlist == 0 || playlist == 1) {
                        EventBus.getDefault().post(new TransportCommand(15, 2));
                        activity.selectedIndex = 0;
                    } else {
                        EventBus.getDefault().post(new TransportCommand(16, 0));
                    }
                }
                break;
            case 5:
                if (activity.currentMusicInfo != null) {
                    PhoneMusicManager.getInstance().getHeatSetPlayMusicListener(activity.currentMusicInfo);
                    LogUtils.i("数值3333333+" + activity.currentMusicInfo.toString());
                }
                // Posts command 13 and asks FiilManager for status with a null callback, then
                // applies the same empty-list check as case 0.
                EventBus.getDefault().post(new TransportCommand(13));
                FiilManager.getInstance().getStatus(null);
                if (MusicInfoCache.getInstanse().getEnjoyMusicInfo(activity, FiilManager.getInstance().getDeviceInfo().getUserid()).size() == 0) {
                    activity.musicListLayout.setVisibility(View.GONE);
                    activity.emptyLayout.setVisibility(View.VISIBLE);
                    activity.moreSettingButton.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }
}
