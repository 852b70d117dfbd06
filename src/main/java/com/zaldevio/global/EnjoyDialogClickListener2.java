/*
 * Handles the two buttons of DialogHelper's shared enjoy dialog. Both buttons close the dialog,
 * and only set_line_net then starts the sport command.
 */
package com.zaldevio.global;

import android.view.View;

import com.zaldevio.utils.DialogHelper;

class EnjoyDialogClickListener2 implements View.OnClickListener {

    final HeatRateSportActivity activity;

    /**
     * This view is captured at construction, and it is what startSportCommand receives, not the
     * button that was clicked.
     */
    final View view;

    EnjoyDialogClickListener2(HeatRateSportActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        // The parameter shadows the field, so getId here is the id of the clicked button.
        switch (view.getId()) {
            case R.id.set_line_net:
                DialogHelper.getInstance().getEnjoyDialog().dismiss();
                activity.startSportCommand(this.view);
                break;
            case R.id.set_tousor:
                DialogHelper.getInstance().getEnjoyDialog().dismiss();
                break;
            default:
                break;
        }
    }
}
