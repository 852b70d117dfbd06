/*
 * Makes the select-all checkbox set every song in the list to its own checked state and redraws
 * the list once.
 */
package com.zaldevio.global;

import android.widget.CompoundButton;

import com.zaldevio.bean.MusicFileInformation;

class SelectAllCheckListener2 implements CompoundButton.OnCheckedChangeListener {
    final AllMusicListActivity activity;

    SelectAllCheckListener2(AllMusicListActivity allMusicListActivity) {
        this.activity = allMusicListActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // With no adapter nothing changes, not even the items' flags.
        if (this.activity.musicAdapter != null) {
            for (int i = 0; i < this.activity.musicList.size(); i++) {
                this.activity.musicList.get(i).setSelect(isChecked);
            }
            // A single notify after the loop redraws all rows instead of one per item.
            this.activity.musicAdapter.notifyDataSetChanged();
        }
    }
}
