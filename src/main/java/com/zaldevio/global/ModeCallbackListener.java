/*
 * Receives a boolean command result and stores it on MoreSettingActivity as fiilSearchType, with
 * true giving 0 and false giving 1; error and bare success callbacks are ignored.
 */
package com.zaldevio.global;

import com.zaldevio.sdk.commandinterface.CommandBooleanListener;

class ModeCallbackListener implements CommandBooleanListener {

    final MoreSettingActivity activity;

    ModeCallbackListener(MoreSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int error) {
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onResult(boolean b) {
        if (b) {
            activity.fiilSearchType = 0;
        } else {
            activity.fiilSearchType = 1;
        }
    }
}
