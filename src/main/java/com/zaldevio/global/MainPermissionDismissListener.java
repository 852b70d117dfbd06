/*
 * Dismiss button of the same Spotify prompt: it shows the activity's Spotify error dialog instead
 * of logging in, sets spodifyfridt to true and closes the prompt.
 */
package com.zaldevio.global;

import android.app.AlertDialog;
import android.view.View;

import com.zaldevio.utils.PrefsUtils;

class MainPermissionDismissListener implements View.OnClickListener {

    final MainActivity activity;
    final AlertDialog dialog;

    MainPermissionDismissListener(MainActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.showSpotifyErrorDialog();
        PrefsUtils.setBoolean(activity, "spodifyfridt", true);
        dialog.dismiss();
    }
}
