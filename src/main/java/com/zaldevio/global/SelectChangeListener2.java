/*
 * Copies a row checkbox's new state into the song at the holder's current adapter position, then
 * has the activity recompute its selection state from the updated list.
 */
package com.zaldevio.global;

import android.widget.CompoundButton;

import com.zaldevio.adapter.CommonViewHolder;
import com.zaldevio.bean.MusicFileInformation;

class SelectChangeListener2 implements CompoundButton.OnCheckedChangeListener {
  SelectChangeListener2(
      MusicListAdapter2 adapter, CommonViewHolder holder) {
    adapter_ = adapter;
    holder_ = holder;
  }

  @Override
  public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
    adapter_.activity_.musicList.get(holder_.getAdapterPosition()).setSelect(b);
    adapter_.activity_.updateSelectionState();
  }

  final CommonViewHolder holder_;
  final MusicListAdapter2 adapter_;
}
