/*
 * Applies three messages to CreateEarphoneActivity. Message 0 stores the result of
 * burnManager.dealBurnSing for the device address as flag 2 (true) or 1 (false). Message 1 clears
 * the pressed look of the image for pressedEarType, and message 2 releases clickLocked.
 */
package com.lorvinor;

import android.os.Handler;
import android.os.Message;

import com.zaldevio.bluetoothserver.DeviceState;

class CreateEarphoneHandler extends Handler {
    final CreateEarphoneActivity activity;

    CreateEarphoneHandler(CreateEarphoneActivity ceactivity) {
        activity = ceactivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // When DeviceState.fiil is false, flag and stateCode keep their previous values.
                if (DeviceState.fiil) {
                    if (activity.burnManager.dealBurnSing(DeviceState
                            .getIsFiilAddress())) {
                        // stateCode becomes 0 in both outcomes; only flag tells them apart.
                        activity.flag = 2;
                        activity.stateCode = 0;
                    } else {
                        activity.flag = 1;
                        activity.stateCode = 0;
                    }
                }
                break;
            case 1:
                // Types with no image case here, such as 1 and 4, only get resetPressed.
                activity.resetPressed();
                switch (activity.pressedEarType) {
                    case 2:
                        activity.wirelessImage.setSelected(false);
                        activity.wirelessImage.setPressed(false);
                        break;
                    case 3:
                        activity.fiilbImage.setSelected(false);
                        activity.fiilbImage.setPressed(false);
                        break;
                    case 6:
                        activity.caratImage.setSelected(false);
                        activity.caratImage.setPressed(false);
                        break;
                    case 8:
                        activity.divaImage.setSelected(false);
                        activity.divaImage.setPressed(false);
                        break;
                }
                break;
            case 2:
                activity.clickLocked = false;
                break;
            default:
                break;
        }
    }
}
