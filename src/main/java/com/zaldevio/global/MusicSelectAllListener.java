/*
 * Copies a select-all checkbox state onto every entry of EnjoyMusiclistActivity's musicInfos and
 * then refreshes the adapter; the change is ignored while the list is still null.
 */
package com.zaldevio.global;

import android.widget.CompoundButton;

class MusicSelectAllListener implements CompoundButton.OnCheckedChangeListener {
    final EnjoyMusiclistActivity activity;

    MusicSelectAllListener(EnjoyMusiclistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The list is null until the load task has filled it, so an early toggle changes only the
        // checkbox itself.
        if (null == activity.musicInfos) {
            return;
        }
        for (int i = 0; i < activity.musicInfos.size(); i++) {
            activity.musicInfos.get(i).setSelect(isChecked);
        }
        activity.musicAdapter.notifyDataSetChanged();
    }
}
