/*
 * Type 6 LED colour reply: colorId goes only to the base listener, then
 * NewBlueToothUtils.uploadSportLed runs with a null second argument, and CommandInfo(39) is posted
 * on the default EventBus.
 */
package com.zaldevio.bluetoothserver;

import android.content.Context;

import com.zaldevio.bean.CommandInfo;
import com.zaldevio.bean.EmptyCommandListener;
import com.zaldevio.utils.NewBlueToothUtils;

import org.greenrobot.eventbus.EventBus;

class LedColorCallback extends EmptyCommandListener {
    final BlueFiilSdkHelper helper;
    final Context context;

     LedColorCallback(BlueFiilSdkHelper helper, Context context) {
        super();
        this.helper = helper;
        this.context = context;
    }

    @Override
    public void onResult(int colorId) {
        super.onResult(colorId);
        NewBlueToothUtils.getInstance().uploadSportLed(context, null);
        // Posted only after the upload call returns.
        EventBus.getDefault().post(new CommandInfo(39));
    }
}
