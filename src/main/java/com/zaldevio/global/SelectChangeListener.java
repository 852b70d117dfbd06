/*
 * Keeps a row's checkbox and its item in step. The checked state is written to the entry at the
 * holder's current adapter position in musicInfos, and then the activity recounts its selections.
 * A position of -1 makes get throw.
 */
package com.zaldevio.global;

import android.widget.CompoundButton;

import com.zaldevio.adapter.CommonViewHolder;
import com.zaldevio.bean.MusicFileInformation;

class SelectChangeListener implements CompoundButton.OnCheckedChangeListener {
    final MusicListAdapter adapter;
    final CommonViewHolder holder;

    SelectChangeListener(MusicListAdapter adapter, CommonViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        adapter.activity.musicInfos.get(holder.getAdapterPosition()).setSelect(b);

        adapter.activity.updateSelectedCount();
    }
}
