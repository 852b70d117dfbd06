/*
 * Closes the dialog, then passes 12321 and null to the manager's addAddressList, as action 1 of
 * BlueConnectActionListener also does.
 */
package com.zaldevio.utils;

import android.view.View;

import com.zaldevio.sdk.manager.FiilManager;

class ClearAddressListener implements View.OnClickListener {
    private final DialogHelper dialog;

    ClearAddressListener(DialogHelper dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.alertDialog.dismiss();
        FiilManager.getInstance().addAddressList(12321, null);
    }
}
