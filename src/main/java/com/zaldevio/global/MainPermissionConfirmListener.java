/*
 * Confirm button of the Spotify prompt on MainActivity: it posts TransportCommand 99, starts the
 * Spotify login, sets the spodifyfridt preference to true and closes the dialog.
 */
package com.zaldevio.global;

import android.app.AlertDialog;
import android.view.View;

import com.zaldevio.bean.TransportCommand;
import com.zaldevio.utils.PrefsUtils;

import org.greenrobot.eventbus.EventBus;

class MainPermissionConfirmListener implements View.OnClickListener {

    final MainActivity activity;
    final AlertDialog dialog;

    MainPermissionConfirmListener(MainActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new TransportCommand(99));
        activity.loginSpotify();
        // The dismiss button sets the same flag, so either answer leaves it true.
        PrefsUtils.setBoolean(activity, "spodifyfridt", true);
        dialog.dismiss();
    }
}
