/*
 * On an int result, calls NewBlueToothUtils.uploadSportLed with the stored context and a null
 * second argument, then posts CommandInfo(39) on the default EventBus; the result value itself is
 * never checked.
 */
package com.zaldevio.bluetoothserver;

import android.content.Context;

import com.zaldevio.bean.CommandInfo;
import com.zaldevio.bean.EmptyCommandListener;
import com.zaldevio.utils.NewBlueToothUtils;

import org.greenrobot.eventbus.EventBus;

class SportLedUploadCallback extends EmptyCommandListener {

    final BlueFiilSdkHelper owner;
    final Context context;
    SportLedUploadCallback(BlueFiilSdkHelper owner,Context context) {this.owner = owner;this.context = context;}

    @Override
    public void onResult(int result) {
        super.onResult(result);
        NewBlueToothUtils.getInstance().uploadSportLed(context, null);
        EventBus.getDefault().post(new CommandInfo(39));
    }
}
