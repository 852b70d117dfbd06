/*
 * Opens VerifyActivity for a bound device when type is 1, passing flag 1 and the device's type as
 * index. The dialog closes in every case.
 */
package com.zaldevio.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zaldevio.bean.BoundSingle;
import com.zaldevio.global.VerifyActivity;

class VerifyNavListener implements View.OnClickListener {
    private final DialogHelper dialog;
    private final int type;
    private final Context context;
    private final BoundSingle boundDevice;

    VerifyNavListener(DialogHelper dialog, int type, Context context, BoundSingle boundDevice) {
        this.dialog = dialog;
        this.type = type;
        this.context = context;
        this.boundDevice = boundDevice;
    }

    @Override
    public void onClick(View v) {
        // Any type other than 1 leaves the intent null, so the click only dismisses the dialog.
        Intent intent = type == 1 ? new Intent(context, VerifyActivity.class) : null;
        if (intent != null) {
            intent.putExtra("flag", 1);
            intent.putExtra("index", boundDevice.getType());
            context.startActivity(intent);
        }
        dialog.alertDialog.dismiss();
    }
}
