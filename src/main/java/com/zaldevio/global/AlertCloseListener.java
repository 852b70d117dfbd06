/*
 * On click, dismisses the dialog held by DialogHelper, finishes the AlertActivity and clears its
 * static instance field.
 */
package com.zaldevio.global;

import android.view.View;

import com.zaldevio.utils.DialogHelper;

class AlertCloseListener implements View.OnClickListener {
    final AlertActivity activity;

    AlertCloseListener(AlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.getInstance().getAlertDialog().dismiss();
        this.activity.finish();
        AlertActivity.instance = null;
    }
}
