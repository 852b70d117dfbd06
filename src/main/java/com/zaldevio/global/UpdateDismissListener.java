/*
 * Dismisses the update dialog and hides its background and progress views, without touching the
 * sync state or the dialog order.
 */
package com.zaldevio.global;

import android.view.View;

import com.zaldevio.utils.DialogHelper;

class UpdateDismissListener implements View.OnClickListener {
    final MainActivity activity;

    UpdateDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.getInstance().getUpdateDialog().dismiss();
        activity.updateBgLayout.setVisibility(View.GONE);
        activity.updateProgress.setVisibility(View.GONE);
    }
}
