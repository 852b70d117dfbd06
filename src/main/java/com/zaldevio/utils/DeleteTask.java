/*
 * Starts deleting the selected entries one at a time. It registers a DeleteTaskCallback that
 * shares two counters with it, sends the delete command for the first selected entry, arms a
 * timeout and reports progress. NextDeleteRunnable continues from each confirmed deletion.
 */
package com.zaldevio.utils;

import com.zaldevio.bean.MusicFileInformation;
import com.zaldevio.bean.TransportCommand;
import com.zaldevio.global.MusicActivity;

class DeleteTask implements Runnable {
    final DeleteClickListener parentClick;
    final int[] progressHolder;

    DeleteTask(DeleteClickListener parentClick, int[] holder) {
        this.parentClick = parentClick;
        this.progressHolder = holder;
    }

    @Override
    public void run() {
        // Shared with the callback: deletedFlag holds the list position of the entry awaiting
        // deletion, and count holds the current list length.
        final int[] deletedFlag = new int[]{0};
        final int[] count = new int[]{this.parentClick.musicList.size()};
        PhoneMusicManager.getInstance().setDeleteMusicInfoListener(new DeleteTaskCallback(this, deletedFlag, count));
        // An empty list ends here with no command sent and no progress reported.
        if(deletedFlag[0] >= count[0]) {
            return;
        }

        // request deletion of the first selected entry
        for(deletedFlag[0] = 0; deletedFlag[0] < count[0]; ++deletedFlag[0]) {
            // If nothing is selected, the loop ends with deletedFlag equal to count and no command
            // is sent, but progress is still reported below.
            if(this.parentClick.musicList.get(deletedFlag[0]).isSelect()) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new TransportCommand(14, deletedFlag[0]));
                this.parentClick.musicDeleteHelper.scheduleTimeout();
                break;
            }
        }

        ((MusicActivity)this.parentClick.context).deleteMusicProgress(this.progressHolder[0], this.parentClick.progressHolder[0]);


    }
}
