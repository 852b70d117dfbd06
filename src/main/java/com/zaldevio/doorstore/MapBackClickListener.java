/*
 * Back button handler for the map screen: it finishes the activity, then sets a slide animation,
 * which must come right after finish to apply to this exit.
 */
package com.zaldevio.doorstore;

import android.view.View;

import com.zaldevio.global.R;

class MapBackClickListener implements View.OnClickListener {

    final DoorStoreMapActivityFill activity;

    MapBackClickListener(DoorStoreMapActivityFill activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
        this.activity.overridePendingTransition(R.anim.fragment_slide_left_in,
                R.anim.fragment_slide_right_out);
    }
}
