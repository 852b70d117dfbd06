/*
 * Confirm-button handler for ChooseEarphoneActivity's dialog. When the user is not logged in, it
 * logs an event with the earphone type, sets the fill mode to LOGIN_NORMAL, saves earIndex as
 * RECENTLY_EAR, opens MainActivity with that index and finishes. The dialog is dismissed in both
 * cases.
 */
package com.zaldevio.global;

import android.content.Intent;
import android.view.View;

import com.zaldevio.application.FiilApplication;
import com.zaldevio.utils.AppStateAccessor;
import com.zaldevio.utils.PrefsUtils;

class EarphoneConfirmClickListener implements View.OnClickListener {
    final ChooseEarphoneActivity activity;
    final boolean loggedIn;
    final int earIndex;

    EarphoneConfirmClickListener(ChooseEarphoneActivity activity, boolean loggedIn, int earIndex) {
        this.activity = activity;
        this.loggedIn = loggedIn;
        this.earIndex = earIndex;
    }

    @Override
    public void onClick(View view) {
        // loggedIn and earIndex are fixed when the listener is constructed; they are not read
        // again at click time.
        if (!this.loggedIn) {
            activity.saveLog("20213", String.valueOf(activity.earType));
            AppStateAccessor.getInstance().setFillMode(activity, FiilApplication.FillMode.LOGIN_NORMAL);
            Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra("choose_main", earIndex);
            PrefsUtils.setInt(activity, "RECENTLY_EAR", earIndex);
            activity.startActivity(intent);
            activity.finish();
        }
        // Runs after finish() as well, so the dialog is closed on both paths.
        activity.dialog.dismiss();
    }
}
