/*
 * Handles a click that switches the app to tourist fill mode through AppStateAccessor, closes the
 * dialog, then refreshes MainActivity in place or moves from LoginActivity to MainActivity.
 */
package com.zaldevio.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zaldevio.application.FiilApplication;
import com.zaldevio.global.LoginActivity;
import com.zaldevio.global.MainActivity;

class TouristModeClickListener implements View.OnClickListener {
    final DialogHelper dialogManager;
    final Context context;

    TouristModeClickListener(DialogHelper dialogManager, Context context) {
        this.dialogManager = dialogManager;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (context instanceof MainActivity) {
            AppStateAccessor.getInstance().setFillMode((MainActivity) context, FiilApplication.FillMode.TOURISTS);
        }else if (context instanceof LoginActivity){
            AppStateAccessor.getInstance().setFillMode((LoginActivity) context, FiilApplication.FillMode.TOURISTS);
        }

        // The dialog is dismissed for every context, even one that is neither activity, so the
        // mode change above is skipped for those.
        dialogManager. alertDialog.dismiss();
        // An existing MainActivity reloads with a null argument rather than restarting.
        if (context instanceof MainActivity) {
            ((MainActivity) context).initData(null);
        }else if (context instanceof LoginActivity){
            // From login, MainActivity is started and the login screen finished, so Back does not
            // return to it.
            Intent intent = new Intent(context, MainActivity.class);
            context.startActivity(intent);
            ((LoginActivity) context).finish();
        }
    }
}
