/*
 * Type 11 total-step reply: passes the time and the first count, together with the context, to
 * NewBlueToothUtils.setTotalStep; an empty count array throws on indexing.
 */
package com.zaldevio.bluetoothserver;

import android.content.Context;

import com.zaldevio.bean.EmptyCommandListener;
import com.zaldevio.utils.NewBlueToothUtils;

class SportTotalStepCallback extends EmptyCommandListener {
    final BlueFiilSdkHelper helper;
    final Context context;

     SportTotalStepCallback(BlueFiilSdkHelper helper, Context context) {
        super();
        this.helper = helper;
        this.context = context;
    }

    @Override
    public void result(long stepNumberTime, int... stepNumberCount) {
        super.result(stepNumberTime, stepNumberCount);
        // Any counts after the first are ignored.
        NewBlueToothUtils.getInstance().setTotalStep(context, stepNumberTime, stepNumberCount[0]);
    }
}
