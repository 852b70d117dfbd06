/*
 * Handles the two buttons of the dialog from DialogHelper's getEnjoyDialog. set_line_net shows the
 * loading layer and POSTs the user id and the sport record's excode with request code 133.
 * set_tousor only dismisses the dialog.
 */
package com.zaldevio.global;

import android.view.View;

import com.zaldevio.utils.DialogHelper;
import com.zaldevio.utils.HttpRequestManager;
import com.zaldevio.utils.PrefsUtils;

import java.util.HashMap;
import java.util.Map;

class EnjoyDialogClickListener implements View.OnClickListener {

    final HeartShareActivity activity;

    EnjoyDialogClickListener(HeartShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_line_net:
                activity.shareLoadingLayout.setVisibility(View.VISIBLE);
                Map<String, String> params = new HashMap<>();
                // The uid comes from the "userIDforEAR" preference. The reply goes to
                // EnjoyRequestCallback, which closes the dialog whether the request succeeds or
                // fails.
                int userID = PrefsUtils.getInt(activity, "userIDforEAR");
                params.put("uid", String.valueOf(userID));
                params.put("excode", activity.sportData.getExcode());
                HttpRequestManager.getInstance().requestByPost("https://sapp-intl.example/core.fill", params, 133, new EnjoyRequestCallback(this));
                break;
            case R.id.set_tousor:
                DialogHelper.getInstance().getEnjoyDialog().dismiss();
                break;
        }
    }
}
