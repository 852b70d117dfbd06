/*
 * Confirms a newly detected ear type from the connected-device dialog, optionally applying and
 * saving it, then closes the dialog and advances the dialog manager's order.
 */
package com.zaldevio.global;

import android.view.View;

import com.zaldevio.dialog.DialogManager;
import com.zaldevio.utils.PrefsUtils;

class EarSelectConfirmListener implements View.OnClickListener {
    final MainActivity activity;
    final boolean skipSave;
    final int earType;

    EarSelectConfirmListener(MainActivity activity, boolean skipSave, int earType) {
        this.activity = activity;
        this.skipSave = skipSave;
        this.earType = earType;
    }

    @Override
    public void onClick(View v) {
        // With skipSave false the type is applied, saved under "RECENTLY_EAR" and logged; the
        // logged value is activity.pendingEarType, which MainMessageHandler sets just before
        // showing this dialog.
        if (!skipSave) {
            activity.applyEarType(earType);
            PrefsUtils.setInt(activity, "RECENTLY_EAR", earType);
            activity.saveLog("20213", String.valueOf(activity.pendingEarType));
        }
        // Dismissal and the order update run in both branches, so the dialog closes even when
        // nothing is saved.
        activity.connectedDialog.dismiss();
        DialogManager.getDialogManager().setOrderShow(0, 2);
    }
}
