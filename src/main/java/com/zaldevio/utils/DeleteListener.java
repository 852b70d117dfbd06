/*
 * Drives a multi-song delete one song at a time. After each confirmed delete it removes the
 * current row and updates progress. It then finds the next selected row, asks for that row's
 * deletion and rearms the timeout. index and length are single-element arrays shared with
 * DeleteMusicTask, so the position and the remaining count carry over between callbacks. When no
 * selected row is left, or on an error, the pending timeout is cancelled, a present handler gets
 * message 0 and an analytics event records the progress value.
 */
package com.zaldevio.utils;

import com.zaldevio.bean.CommandMessage;
import com.zaldevio.bean.TransportCommand;
import com.zaldevio.bean.TransportMusicBean;
import com.zaldevio.global.MusicActivity;
import com.zaldevio.callback.DeleteCallback;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

class DeleteListener implements DeleteCallback {
    final DeleteMusicTask outerTask;
    /**
     * Holder for the row being deleted; after each success it is reset and the scan starts again
     * from 0.
     */
    final int[] index;
    /**
     * Holder for the current list size, reduced by one as each row is removed.
     */
    final int[] length;

    DeleteListener(DeleteMusicTask outerTask, int[] index, int[] length) {
        this.outerTask = outerTask;
        this.index = index;
        this.length = length;
    }

    @Override
    public void deleteSuccess() {
        // Cancelling first keeps the timer from posting its event for a delete that did succeed.
        if (outerTask.task.musicDeleteHelper.timerTask != null) {
            outerTask.task.musicDeleteHelper.timerTask.cancel();
        }
        // Covers a success that arrives after the scan has already passed the end; only the finish
        // message is sent.
        if (index[0] >= length[0]) {
            if (outerTask.task.handler != null) {
                outerTask.task.handler.sendEmptyMessage(0);
            }
            return;
        }
        // deleteIndex is shared with DeleteMusicTask and counts completed deletions for the
        // progress display.
        outerTask.deleteIndex[0] = outerTask.deleteIndex[0] + 1;
        ((MusicActivity) outerTask.task.context).deleteMusicProgress(outerTask.deleteIndex[0], outerTask.task.progressHolder[0]);
        // The cache delete is queued with the entry that indexOfMusic finds. This runs before
        // removeMusic and the list removal below, while index[0] still names the deleted song.
        MusicInfoCache.getInstanse().setContext(outerTask.task.context.getApplicationContext()).offer(new CommandMessage(MusicInfoCache.CMD_DELETE_MORE_ITEM, MusicInfoCache.getInstanse().getAllMusicInfo().get(outerTask.task.musicDeleteHelper.indexOfMusic(outerTask.task.context, outerTask.task.musicList.get(index[0])))));
        outerTask.task.musicDeleteHelper.removeMusic(outerTask.task.context, outerTask.task.musicList.get(index[0]), false);
        // Removing the row shifts the later rows down, so the scan below starts again at 0 instead
        // of going on from index[0].
        outerTask.task.musicList.remove(index[0]);
        outerTask.task.musicAdapter.notifyItemRemoved(index[0]);
        length[0] = length[0] - 1;
        // Example: with five rows and row 2 just removed, length is now 4, and the loop stops at
        // the first row that is still selected.
        for (index[0] = 0; index[0] < length[0]; index[0]++) {
            if (outerTask.task.musicList.get(index[0]).isSelect()) {
                if (outerTask.task.musicDeleteHelper.indexOfMusic(outerTask.task.context, outerTask.task.musicList.get(index[0])) != -1) {
                    EventBus.getDefault().post(new TransportCommand(14, outerTask.task.musicDeleteHelper.indexOfMusic(outerTask.task.context, outerTask.task.musicList.get(index[0]))));
                    outerTask.task.musicDeleteHelper.scheduleTimeout();
                } else {
                    // A selected row the helper cannot locate ends the batch with the same
                    // TransportMusicBean(6, null) event that the timeout posts.
                    EventBus.getDefault().post(new TransportMusicBean(6, null));
                    outerTask.task.handler.sendEmptyMessage(0);
                }
                break;
            }
        }
        // Reached only when no selected row remains; the final analytics event is logged here.
        if (index[0] >= length[0]) {
            if (outerTask.task.handler != null) {
                if (outerTask.task.musicDeleteHelper.timerTask != null) {
                    outerTask.task.musicDeleteHelper.timerTask.cancel();
                }
                outerTask.task.handler.sendEmptyMessage(0);
            }
            Map<String, String> map = new HashMap<>();
            map.put("isLog", "1");
            ((MusicActivity) outerTask.task.context).saveLog("21071", String.valueOf(outerTask.task.progressHolder[0]));
            MobclickAgent.onEventValue(outerTask.task.context, "21071", map, outerTask.task.progressHolder[0]);
        }
    }

    @Override
    public void deleteError() {
        // Any error ends the whole batch, and rows not yet reached stay in the list.
        if (outerTask.task.musicDeleteHelper.timerTask != null) {
            outerTask.task.musicDeleteHelper.timerTask.cancel();
        }
        if (outerTask.task.handler != null) {
            EventBus.getDefault().post(new TransportMusicBean(6, null));
            outerTask.task.handler.sendEmptyMessage(0);
        }
        Map<String, String> map = new HashMap<>();
        map.put("isLog", "1");
        ((MusicActivity) outerTask.task.context).saveLog("21071", String.valueOf(outerTask.task.progressHolder[0]));
        MobclickAgent.onEventValue(outerTask.task.context, "21071", map, outerTask.task.progressHolder[0]);
    }
}
