/*
 * Starts a batch delete of the selected rows in PlaylistClickListener's music list. It registers a
 * DeleteListener that shares fresh index and length holders. It then asks for the first selected
 * row to be deleted and arms the helper's timeout, and the listener carries on from there. If the
 * helper cannot locate that first selected row, the batch ends at once.
 */
package com.zaldevio.utils;

import com.zaldevio.bean.TransportCommand;
import com.zaldevio.bean.TransportMusicBean;
import com.zaldevio.global.MusicActivity;

import org.greenrobot.eventbus.EventBus;

class DeleteMusicTask implements Runnable {
    final PlaylistClickListener task;
    final int[] deleteIndex;

    DeleteMusicTask(PlaylistClickListener task, int[] deleteIndex) {
        this.task = task;
        this.deleteIndex = deleteIndex;
    }

    @Override
    public void run() {
        final int[] index = new int[]{0};
        final int[] length = new int[]{task.musicList.size()};

        // The listener is registered before the first request is posted, so the reply to that
        // request is not missed.
        PhoneMusicManager.getInstance().setDeleteMusicInfoListener(new DeleteListener(this, index, length));
        // An empty list returns here, so nothing is deleted and the progress display is not
        // updated.
        if (index[0] >= length[0]) {
            return;
        }
        for (index[0] = 0; index[0] < length[0]; index[0]++) {
            if (task.musicList.get(index[0]).isSelect()) {
                if (task.musicDeleteHelper.indexOfMusic(task.context, task.musicList.get(index[0])) != -1) {
                    EventBus.getDefault().post(new TransportCommand(14, task.musicDeleteHelper.indexOfMusic(task.context, task.musicList.get(index[0]))));
                    task.musicDeleteHelper.scheduleTimeout();

                } else {
                    EventBus.getDefault().post(new TransportMusicBean(6, null));
                    task.handler.sendEmptyMessage(0);
                }
                break;
            }
        }
        ((MusicActivity) task.context).deleteMusicProgress(deleteIndex[0], task.progressHolder[0]);
    }
}
