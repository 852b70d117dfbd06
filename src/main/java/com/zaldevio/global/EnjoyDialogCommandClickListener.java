/*
 * Handles the two buttons of the shared enjoy dialog in the same way, but the confirm button calls
 * the no-argument startSportCommand.
 */
package com.zaldevio.global;

import android.view.View;

import com.zaldevio.utils.DialogHelper;

class EnjoyDialogCommandClickListener implements View.OnClickListener {

    final HeatRateSportActivity activity;

    EnjoyDialogCommandClickListener(HeatRateSportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.set_line_net:
                // The dialog is dismissed before the command starts; clicks on any other id leave
                // it open.
                DialogHelper.getInstance().getEnjoyDialog().dismiss();
                activity.startSportCommand();
                break;
            case R.id.set_tousor:
                DialogHelper.getInstance().getEnjoyDialog().dismiss();
                break;
            default:
                break;
        }
    }
}
