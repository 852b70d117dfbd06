/*
 * A click closes DialogHelper's shared update dialog and then finishes the owning heart activity.
 */
package com.zaldevio.global;

import android.view.View;

import com.zaldevio.utils.DialogHelper;

class UpdateDialogFinishClickListener implements View.OnClickListener {

    final HeartFragmentActivity.OneWayHandler owner;

    UpdateDialogFinishClickListener(HeartFragmentActivity.OneWayHandler owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before the activity finishes, so it isn't left attached to a
        // closing window.
        DialogHelper.getInstance().getUpdateDialog().dismiss();
        owner.activity.finish();
    }
}
