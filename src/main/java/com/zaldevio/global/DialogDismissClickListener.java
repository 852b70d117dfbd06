/*
 * A click closes the dialog and hides the activity's mask view. It then reopens the heart-rate
 * dialog only when applyValue is true.
 */
package com.zaldevio.global;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {

    final HeartFragmentActivity activity;
    final AlertDialog dialog;
    /**
     * Chooses whether the click also shows the heart-rate dialog again, seeded with the activity's
     * current measureIndex.
     */
    final boolean applyValue;
    
    DialogDismissClickListener(HeartFragmentActivity parent, AlertDialog dialog, boolean applyValue){
        this.activity = parent;
        this.dialog = dialog;
        this.applyValue = applyValue;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.maskView.setVisibility(View.GONE);
        if (applyValue) {
            activity.showHeartRateDialog(activity.measureIndex);
        }
    }
}
