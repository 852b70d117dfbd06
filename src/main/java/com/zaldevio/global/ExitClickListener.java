/*
 * Click handler that dismisses DialogHelper's update dialog, then finishes the activity held by
 * the HeartShareDataListener it was built with.
 */
package com.zaldevio.global;

import android.view.View;

import com.zaldevio.utils.DialogHelper;

class ExitClickListener implements View.OnClickListener {

    final HeartShareDataListener activityHolder;

    ExitClickListener(HeartShareDataListener listener) {
        this.activityHolder = listener;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.getInstance().getUpdateDialog().dismiss();
        activityHolder.activity.finish();
    }
}
