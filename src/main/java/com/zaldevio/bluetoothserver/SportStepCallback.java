/*
 * Type 6 step-chart reply, handled the same way as the type 11 one: time and first count go to
 * NewBlueToothUtils, time times 60 is stored on the BlueToothService that context must be, and
 * message 15 is queued after one second.
 */
package com.zaldevio.bluetoothserver;

import android.content.Context;

import com.zaldevio.bean.EmptyCommandListener;
import com.zaldevio.utils.LogUtils;
import com.zaldevio.utils.NewBlueToothUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

class SportStepCallback extends EmptyCommandListener {
    final BlueFiilSdkHelper helper;
    final Context context;

    SportStepCallback(BlueFiilSdkHelper helper, Context context) {
        super();
        this.helper = helper;
        this.context = context;
    }

    @Override
    public void result(long stepNumberTime, int... stepNumberCount) {
        super.result(stepNumberTime, stepNumberCount);
        // stepNumberCount must hold at least one value, or indexing [0] throws; the long time is
        // narrowed to int.
        NewBlueToothUtils.getInstance().getOneWayStep(context, (int) stepNumberTime, stepNumberCount[0]);
        ((BlueToothService) context).setOneWayTime(stepNumberTime * 60l);
        LogUtils.i("柱状图丢失时间dddddd" + stepNumberTime * 60l);
        ((BlueToothService) context).handler.sendEmptyMessageDelayed(15, 1000);
        Map<String, String> map = new HashMap<String, String>();
        map.put("isLog", "1");
        // Events 22051 (time) and 22052 (first count) each go to Umeng with isLog set to 1 and
        // also to the service log.
        MobclickAgent.onEventValue(context, "22051", map, (int) stepNumberTime);
        ((BlueToothService) context).saveLog("22051", stepNumberTime + "");
        MobclickAgent.onEventValue(context, "22052", map, stepNumberCount[0]);
        ((BlueToothService) context).saveLog("22052", stepNumberCount[0] + "");
    }
}
