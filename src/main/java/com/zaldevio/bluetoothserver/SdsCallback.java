/*
 * Type 6 SDS reply: posts CommandInfo(38) on the default EventBus first, then calls
 * NewBlueToothUtils.uploadSDS with the context; isOpen reaches only the base listener.
 */
package com.zaldevio.bluetoothserver;

import android.content.Context;

import com.zaldevio.bean.CommandInfo;
import com.zaldevio.bean.EmptyCommandListener;
import com.zaldevio.utils.NewBlueToothUtils;

import org.greenrobot.eventbus.EventBus;

class SdsCallback extends EmptyCommandListener {
    final BlueFiilSdkHelper helper;
    final Context context;

     SdsCallback(BlueFiilSdkHelper helper, Context context) {
        super();
        this.helper = helper;
        this.context = context;
    }

    @Override
    public void onResult(boolean isOpen) {
        super.onResult(isOpen);
        EventBus.getDefault().post(new CommandInfo(38));
        NewBlueToothUtils.getInstance().uploadSDS(context);
    }
}
