/*
 * Receives the result of each delete command. Success continues on the UI thread with
 * NextDeleteRunnable, and failure cancels the pending timeout and signals the listener's handler.
 */
package com.zaldevio.utils;

import android.app.Activity;

import com.zaldevio.bean.TransportMusicBean;
import com.zaldevio.callback.DeleteCallback;

class DeleteTaskCallback implements DeleteCallback {
    final DeleteTask deleteTask;
    final int[] deletedFlag;
    final int[] remainingCount;

    DeleteTaskCallback(DeleteTask deleteTask, int[] deletedFlag, int[] count) {
        this.deleteTask = deleteTask;
        this.deletedFlag = deletedFlag;
        this.remainingCount = count;
    }

    @Override
    public void deleteSuccess() {
        ((Activity)this.deleteTask.parentClick.context).runOnUiThread(new NextDeleteRunnable(this));
    }

    @Override
    public void deleteError() {
        if(this.deleteTask.parentClick.musicDeleteHelper.timerTask != null) {
            this.deleteTask.parentClick.musicDeleteHelper.timerTask.cancel();
        }

        if(this.deleteTask.parentClick.handler != null) {
            // Posted only when a handler exists, together with empty message 0.
            org.greenrobot.eventbus.EventBus.getDefault().post(new TransportMusicBean(6, null));
            this.deleteTask.parentClick.handler.sendEmptyMessage(0);
        }

    }
}
