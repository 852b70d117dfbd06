/*
 * Select-all checkbox handler: it copies the checked state into every item of the activity's
 * fileInfos, then redraws the whole adapter once, after the loop.
 */
package com.zaldevio.global;

import android.widget.CompoundButton;

import com.zaldevio.bean.MusicFileInformation;

class SelectAllListener implements CompoundButton.OnCheckedChangeListener {

    final MusicTransportActivity activity;

    SelectAllListener(MusicTransportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        for (int i = 0; i < activity.fileInfos.size(); i++) {
            activity.fileInfos.get(i).setSelect(isChecked);
        }
        activity.adapter.notifyDataSetChanged();
    }
}
