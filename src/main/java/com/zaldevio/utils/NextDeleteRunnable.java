/*
 * Continues a deletion after the device confirms an entry. It removes the entry from the cache,
 * storage, list and adapter, then rescans for the next selected entry and sends its delete
 * command, or signals the handler with message 0 when none remain. It shares deletedFlag and
 * remainingCount with DeleteTaskCallback and runs on the UI thread.
 */
package com.zaldevio.utils;

import com.zaldevio.bean.CommandMessage;
import com.zaldevio.bean.MusicFileInformation;
import com.zaldevio.bean.TransportCommand;
import com.zaldevio.global.MusicActivity;

class NextDeleteRunnable implements Runnable {
    final DeleteTaskCallback callback;

    NextDeleteRunnable(DeleteTaskCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Cancels the timeout armed with the last delete command.
        if(this.callback.deleteTask.parentClick.musicDeleteHelper.timerTask != null) {
            this.callback.deleteTask.parentClick.musicDeleteHelper.timerTask.cancel();
        }

        // No entry is pending, so the batch is reported finished.
        if(this.callback.deletedFlag[0] >= this.callback.remainingCount[0]) {
            if(this.callback.deleteTask.parentClick.handler != null) {
                this.callback.deleteTask.parentClick.handler.sendEmptyMessage(0);
            }

        } else {
            this.callback.deleteTask.progressHolder[0]++;
            ((MusicActivity)this.callback.deleteTask.parentClick.context).deleteMusicProgress(this.callback.deleteTask.progressHolder[0], this.callback.deleteTask.parentClick.progressHolder[0]);
            // The entry is read at deletedFlag before the following lines remove it from the list,
            // and notifyItemRemoved uses that same position.
            MusicInfoCache.getInstanse().setContext(this.callback.deleteTask.parentClick.context.getApplicationContext()).offer(new CommandMessage(MusicInfoCache.CMD_DELETE_MORE_ITEM, this.callback.deleteTask.parentClick.musicList.get(this.callback.deletedFlag[0])));
            this.callback.deleteTask.parentClick.musicDeleteHelper.removeMusic(this.callback.deleteTask.parentClick.context, this.callback.deleteTask.parentClick.musicList.get(this.callback.deletedFlag[0]), true);
            this.callback.deleteTask.parentClick.musicList.remove(this.callback.deletedFlag[0]);
            this.callback.deleteTask.parentClick.musicAdapter.notifyItemRemoved(this.callback.deletedFlag[0]);
            this.callback.remainingCount[0]--;
            // Removal shifts later entries down, so the scan restarts at 0 and the command carries
            // the entry's position in the shortened list; e.g. with A and C selected in [A, B, C],
            // deleting A leaves [B, C], and C is requested at position 1.
            this.callback.deletedFlag[0] = 0;

            // look for the next selected entry to delete
            while(this.callback.deletedFlag[0] < this.callback.remainingCount[0]) {
                if(this.callback.deleteTask.parentClick.musicList.get(this.callback.deletedFlag[0]).isSelect()) {
                    AppLogger.e("" + (this.callback.deletedFlag[0] + 1));
                    org.greenrobot.eventbus.EventBus.getDefault().post(new TransportCommand(14, this.callback.deletedFlag[0]));
                    this.callback.deleteTask.parentClick.musicDeleteHelper.scheduleTimeout();
                    break;
                }

                this.callback.deletedFlag[0]++;
            }

            // True only when the rescan found no selected entry, which ends the batch.
            if(this.callback.deletedFlag[0] >= this.callback.remainingCount[0]) {
                if(this.callback.deleteTask.parentClick.handler != null) {
                    if(this.callback.deleteTask.parentClick.musicDeleteHelper.timerTask != null) {
                        this.callback.deleteTask.parentClick.musicDeleteHelper.timerTask.cancel();
                    }

                    this.callback.deleteTask.parentClick.handler.sendEmptyMessage(0);
                }

            }
        }
    }
}
