/*
 * Switches the app into tourist mode and continues from the hosting screen: a MainActivity reloads
 * its data, while a LoginActivity opens ChooseEarphoneActivity and finishes itself. The mode is
 * set before the dialog closes and before either navigation step.
 */
package com.zaldevio.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zaldevio.application.FiilApplication;
import com.zaldevio.global.ChooseEarphoneActivity;
import com.zaldevio.global.LoginActivity;
import com.zaldevio.global.MainActivity;

class TouristLoginListener implements View.OnClickListener {
    private final DialogHelper dialog;
    private final Context context;

    TouristLoginListener(DialogHelper dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Any other context type only closes the dialog, and the mode is not changed.
        if (context instanceof MainActivity) {
            AppStateAccessor.getInstance().setFillMode((MainActivity) context, FiilApplication.FillMode.TOURISTS);
        } else if (context instanceof LoginActivity) {
            AppStateAccessor.getInstance().setFillMode((LoginActivity) context, FiilApplication.FillMode.TOURISTS);
        }
        dialog.alertDialog.dismiss();
        if (context instanceof MainActivity) {
            ((MainActivity) context).initData(null);
        } else if (context instanceof LoginActivity) {
            Intent intent = new Intent(context, ChooseEarphoneActivity.class);
            intent.putExtra("enterChoose", 7);
            context.startActivity(intent);
            ((LoginActivity) context).finish();
        }
    }
}
