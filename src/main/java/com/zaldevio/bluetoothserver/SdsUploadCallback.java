/*
 * After a boolean result, posts CommandInfo(38) on the default EventBus and then starts
 * NewBlueToothUtils' SDS upload with the stored context, whatever the result was.
 */
package com.zaldevio.bluetoothserver;

import android.content.Context;

import com.zaldevio.bean.CommandInfo;
import com.zaldevio.bean.EmptyCommandListener;
import com.zaldevio.utils.NewBlueToothUtils;

import org.greenrobot.eventbus.EventBus;

class SdsUploadCallback extends EmptyCommandListener {

    final BlueFiilSdkHelper owner;
    final Context context;
    SdsUploadCallback(BlueFiilSdkHelper owner,Context context) {this.owner = owner;this.context = context;}

    @Override
    public void onResult(boolean result) {
        super.onResult(result);
        EventBus.getDefault().post(new CommandInfo(38));
        NewBlueToothUtils.getInstance().uploadSDS(context);
    }
}
