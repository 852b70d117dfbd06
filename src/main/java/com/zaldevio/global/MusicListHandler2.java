/*
 * Turns list screen messages, keyed by what, into device actions, mostly by posting
 * TransportCommand events on the default EventBus. Case 0 finishes a list update and unlocks the
 * screen. Cases 1 and 2 act on a tapped row passed in obj, and case 3 plays the whole list. In
 * cases 1 and 3, and in case 2 with arg1 16, an ear mode of 1 shows a confirmation dialog instead
 * of acting. pendingCount holds the row to play once a playlist switch completes.
 */
package com.zaldevio.global;

import android.os.Handler;
import android.os.Message;

import com.zaldevio.adapter.CommonViewHolder;
import com.zaldevio.bean.EmptyCommandListener;
import com.zaldevio.bean.TransportCommand;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.utils.PhoneMusicManager;
import com.zaldevio.utils.PrefsUtils;

import org.greenrobot.eventbus.EventBus;

class MusicListHandler2 extends Handler {
    final AllMusicListActivity activity;

    MusicListHandler2(AllMusicListActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                EventBus.getDefault().post(new TransportCommand(28));
                if (activity.musicAdapter != null) {
                    activity.updateSelectionState();
                }
                // The playlist saved under "playlist" in preferences and the device's current play
                // index decide which song is recorded as playing.
                PhoneMusicManager.getInstance().setPlayMusicInfo(activity, PrefsUtils.getInt(activity, "playlist"), FiilManager.getInstance().getDeviceInfo().getPlayIndex());
                if (activity.currentFile != null) {
                    PhoneMusicManager.getInstance().getHeatSetPlayMusicListener(activity.currentFile);
                }
                // Interception is cleared, the update overlay is hidden (8 is View.GONE) and
                // keyLocked is released after the play info is restored.
                activity.musicFrame.setIntercept(false);
                activity.updateBackground.setVisibility(8);
                activity.keyLocked = false;
                return;
            case 1:
                CommonViewHolder holder = (CommonViewHolder) msg.obj;
                if (FiilManager.getInstance().getDeviceInfo().getEarMode() == 1) {
                    activity.showPlayDialog(holder, activity.getResources().getString(R.string.ok), activity.getResources().getString(R.string.cancel), false);
                    return;
                }
                int type = FiilManager.getInstance().getDeviceInfo().getPlaylist();
                int pos = holder.getAdapterPosition();
                // -1 means the holder no longer has an adapter position, so the tap is dropped.
                if (pos == -1) {
                    return;
                }
                // Playlists 0 and 1 send command 16 with the row position at once. Any other
                // playlist first sends command 15 with 1 and keeps the row in pendingCount, which
                // PlaybackRunnable action 1 later sends with command 16.
                if (type == 0 || type == 1) {
                    EventBus.getDefault().post(new TransportCommand(16, pos));
                    activity.saveLog("21065", FiilManager.getInstance().getDeviceInfo().getEarType() + "");
                    return;
                }
                activity.pendingCount = pos;
                EventBus.getDefault().post(new TransportCommand(15, 1));
                return;
            case 2:
                int index = msg.arg1;
                CommonViewHolder holder1 = (CommonViewHolder) msg.obj;
                // arg1 picks the action. 16 plays the row's song and 17 posts command 17. Any other
                // value does nothing.
                if (index == 16) {
                    if (FiilManager.getInstance().getDeviceInfo().getEarMode() == 1) {
                        activity.showPlayDialog(holder1, activity.getResources().getString(R.string.ok), activity.getResources().getString(R.string.cancel), true);
                        return;
                    }
                    int pos1 = holder1.getAdapterPosition();
                    if (pos1 == -1) {
                        return;
                    }
                    // Sends the index stored on the song at that row in musicList, not the row
                    // number itself.
                    FiilManager.getInstance().play(activity.musicList.get(pos1).getIndex(), new EmptyCommandListener());
                    return;
                } else if (index == 17) {
                    EventBus.getDefault().post(new TransportCommand(17));
                    return;
                } else {
                    return;
                }
            case 3:
                // Play all logs event 21066. On playlist 2 it requests command 15 and sets
                // pendingCount to 0 for the later play. Otherwise it sends command 16 with 0
                // directly.
                activity.saveLog("21066", FiilManager.getInstance().getDeviceInfo().getEarType() + "");
                if (FiilManager.getInstance().getDeviceInfo().getEarMode() == 1) {
                    activity.playAllDialog(activity.getString(R.string.ok), activity.getString(R.string.cancel));
                    return;
                } else if (FiilManager.getInstance().getDeviceInfo().getPlaylist() == 2) {
                    EventBus.getDefault().post(new TransportCommand(15, 1));
                    activity.pendingCount = 0;
                    return;
                } else {
                    EventBus.getDefault().post(new TransportCommand(16, 0));
                    return;
                }
            default:
                return;
        }
    }
}
