/*
 * Button handler for the failure dialog that DataLoadRunnable shows. It dismisses DialogHelper's
 * update dialog, then finishes the activity reached through that runnable's loader.
 */
package com.zaldevio.global;

import android.view.View;

import com.zaldevio.utils.DialogHelper;

class RetryExitClickListener implements View.OnClickListener {

    final DataLoadRunnable parentTask;

    RetryExitClickListener(DataLoadRunnable runnable) {
        this.parentTask = runnable;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.getInstance().getUpdateDialog().dismiss();
        parentTask.loader.activity.finish();
    }
}
