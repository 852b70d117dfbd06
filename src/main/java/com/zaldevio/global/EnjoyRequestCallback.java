/*
 * Handles the reply to EnjoyDialogClickListener's POST. Both outcomes dismiss the dialog. Only
 * success goes on to FinishWithResultRunnable, which is posted to the UI thread because it changes
 * view visibility and finishes the activity.
 */
package com.zaldevio.global;

import com.zaldevio.callback.RequestCallback;
import com.zaldevio.utils.DialogHelper;

class EnjoyRequestCallback implements RequestCallback {

    final EnjoyDialogClickListener parent;

    EnjoyRequestCallback(EnjoyDialogClickListener listener) {
        this.parent = listener;
    }

    @Override
    public void requestSuccess(String content) {
        DialogHelper.getInstance().getEnjoyDialog().dismiss();
        parent.activity.runOnUiThread(new FinishWithResultRunnable(this));
    }

    @Override
    public void requestError() {
        DialogHelper.getInstance().getEnjoyDialog().dismiss();
    }
}
