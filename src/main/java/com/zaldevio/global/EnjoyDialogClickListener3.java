/*
 * Handles two buttons of the shared enjoy dialog held by DialogHelper. set_tousor only closes it;
 * set_line_net first posts TransportCommand 37 on the default EventBus, then closes it.
 */
package com.zaldevio.global;

import android.view.View;

import com.zaldevio.bean.TransportCommand;
import com.zaldevio.utils.DialogHelper;

import org.greenrobot.eventbus.EventBus;

class EnjoyDialogClickListener3 implements View.OnClickListener {

    final MoreSettingActivity activity;

    EnjoyDialogClickListener3(MoreSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clicks on any other view id match no case and do nothing.
        switch (v.getId()){
            case R.id.set_tousor:
                DialogHelper.getInstance().getEnjoyDialog().dismiss();
                break;
            case R.id.set_line_net:
                EventBus.getDefault().post(new TransportCommand(37));
                DialogHelper.getInstance().getEnjoyDialog().dismiss();
                break;
        }
    }
}
