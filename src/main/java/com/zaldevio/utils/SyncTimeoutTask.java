/*
 * Runs when a sync step times out. It cancels the manager's timer, sets readError, and sends error
 * 8 to the read or write callback. Finally it notifies the service with value 3.
 */
package com.zaldevio.utils;

import com.zaldevio.bluetoothserver.BlueToothService;

import java.util.TimerTask;

/**
 * 同步/读写超时检测 TimerTask。
 *
 * <p>超时后取消计时、标记错误，并按当前状态通知读或写回调，最后通知服务。</p>
 */
class SyncTimeoutTask extends TimerTask {
    final MusicSyncManager manager;

    SyncTimeoutTask(MusicSyncManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.timerTask.cancel();
        manager.readError = true;
        // Because read is checked first, only the read callback is notified when read and update
        // are both set.
        if (manager.read) {
            manager.working = false;
            manager.getReadList().ReadError(0, 8);
        } else if (manager.update) {
            manager.getWriteList().writeError(8);
        }
        if (manager.context != null) {
            ((BlueToothService) manager.context)
                    .sendDataingBoardReceiver(3);
        }
    }
}
