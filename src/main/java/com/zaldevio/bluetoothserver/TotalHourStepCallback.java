/*
 * Type 6 hourly-step reply, matching the type 11 one: after the base handling, the time and the
 * full count array go with the context to NewBlueToothUtils.getTotalDetailData.
 */
package com.zaldevio.bluetoothserver;

import android.content.Context;

import com.zaldevio.bean.EmptyCommandListener;
import com.zaldevio.utils.NewBlueToothUtils;

class TotalHourStepCallback extends EmptyCommandListener {
    final BlueFiilSdkHelper helper;
    final Context context;

    TotalHourStepCallback(BlueFiilSdkHelper helper, Context context) {
        super();
        this.helper = helper;
        this.context = context;
    }

    @Override
    public void result(long stepNumberTime, int... stepNumberCount) {
        super.result(stepNumberTime, stepNumberCount);
        NewBlueToothUtils.getInstance().getTotalDetailData(context, stepNumberTime, stepNumberCount);
    }
}
