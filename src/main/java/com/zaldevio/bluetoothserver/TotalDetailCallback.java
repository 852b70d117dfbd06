/*
 * Type 11 hourly-step reply: unlike the total-step listeners, it forwards the time and the whole
 * count array, with the context, to NewBlueToothUtils.getTotalDetailData.
 */
package com.zaldevio.bluetoothserver;

import android.content.Context;

import com.zaldevio.bean.EmptyCommandListener;
import com.zaldevio.utils.NewBlueToothUtils;

class TotalDetailCallback extends EmptyCommandListener {
    final BlueFiilSdkHelper helper;
    final Context context;

     TotalDetailCallback(BlueFiilSdkHelper helper, Context context) {
        super();
        this.helper = helper;
        this.context = context;
    }

    @Override
    public void result(long stepNumberTime, int... stepNumberCount) {
        super.result(stepNumberTime, stepNumberCount);
        // An empty array is passed through as it is, with no indexing here.
        NewBlueToothUtils.getInstance().getTotalDetailData(context, stepNumberTime, stepNumberCount);
    }
}
