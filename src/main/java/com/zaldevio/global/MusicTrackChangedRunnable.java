/*
 * Updates EnjoyMusiclistActivity when a track starts playing. In playlist mode 2, it finds the
 * track by title in musicInfos, moves playIndex there and redraws both the old and the new row. In
 * other modes, it only redraws the row at playIndex. The played track is then stored as
 * currentMusicInfo.
 */
package com.zaldevio.global;

import com.zaldevio.bean.MusicFileInformation;
import com.zaldevio.sdk.manager.FiilManager;

class MusicTrackChangedRunnable implements Runnable {
    final MusicPlayerCallback owner;
    final MusicFileInformation information;

    MusicTrackChangedRunnable(MusicPlayerCallback owner, MusicFileInformation information) {
        this.owner = owner;
        this.information = information;
    }

    @Override
    public void run() {
        if (null == owner.activity.musicAdapter) {
            return;
        }
        if (FiilManager.getInstance().getDeviceInfo().getPlaylist() == 2) {
            // The old index is saved first so its row can be redrawn after playIndex moves; e.g.
            // moving from 3 to 7 refreshes rows 3 and 7.
            int playPosition = owner.activity.playIndex;
            for (int i = 0; i < owner.activity.musicInfos.size(); i++) {
                // The first title match wins; if no title matches, playIndex stays the same and
                // that row is refreshed twice.
                if (owner.activity.musicInfos.get(i).getTitle().equals(information.getTitle())) {
                    owner.activity.playIndex = i;
                    break;
                }
            }

            owner.activity.musicAdapter.notifyItemChanged(playPosition);
            owner.activity.musicAdapter.notifyItemChanged(owner.activity.playIndex);
        } else {
            owner.activity.musicAdapter.notifyItemChanged(owner.activity.playIndex);
        }
        // This is skipped when the adapter is null, because the early return above comes first.
        owner.activity.currentMusicInfo = information;
    }
}
