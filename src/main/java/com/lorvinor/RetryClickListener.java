/*
 * On click, closes profitDialog, clears the wireless image's selected state and then calls
 * resetSelected on the activity.
 */
package com.lorvinor;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final CreateEarphoneActivity activity;

    RetryClickListener(CreateEarphoneActivity ceactivity) {
        activity = ceactivity;
    }

    @Override
    public void onClick(View v) {
        activity.profitDialog.dismiss();
        activity.wirelessImage.setSelected(false);
        activity.resetSelected();
    }
}
