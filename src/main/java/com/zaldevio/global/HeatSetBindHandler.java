/*
 * Handles server replies for the headset detail screen. Every message's obj is read as an
 * HttpResJson and logged, but only what 119 is acted on. Code "200" stores the returned data,
 * posts a CommandInfo(100) event and closes the screen. Any other code shows a failure dialog
 * chosen by the activity's unbindState.
 */
package com.zaldevio.global;

import android.os.Handler;
import android.os.Message;

import com.zaldevio.bean.CommandInfo;
import com.zaldevio.response.HttpResJson;
import com.zaldevio.utils.DialogHelper;
import com.zaldevio.utils.LogUtils;
import com.zaldevio.utils.PrefsUtils;
import com.zaldevio.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 心率耳机绑定结果处理器。
 */
class HeatSetBindHandler extends Handler {

    final HeatSetDetailActivty activity;

    HeatSetBindHandler(HeatSetDetailActivty activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // msg.obj must be a non-null HttpResJson for every message, because it is read and logged
        // before msg.what is checked.
        HttpResJson resJson = (HttpResJson) msg.obj;
        LogUtils.i("[" + msg.what + "]" + resJson.getCode() + "-" + resJson.getDesc());
        if (msg.what == 119) {
            if ("200".equals(resJson.getCode())) {
                // getData must return a String, or this cast throws.
                PrefsUtils.setString(activity, "bind_heatset_info", (String) resJson.getData());
                EventBus.getDefault().post(new CommandInfo(100));
                // The success toast appears only when unbindState is 1, but the screen closes in
                // every success case.
                if (activity.unbindState == 1) {
                    ToastUtils.getInstanse(activity).showToast(activity.getResources().getString(R.string.set_default_success));
                }
                activity.finish();
            } else if ("901".equals(resJson.getCode())) {
                LogUtils.e("没有数据");
                // unbindState 1 picks the set-default failure text and 2 picks the unbind failure
                // text; any other value shows no dialog. The 901 branch and the fallback branch
                // differ only in what they log.
                if (activity.unbindState == 1) {
                    DialogHelper.getInstance().profitAlertDialog(activity, "", activity.getResources().getString(R.string.set_default_fail), 8);
                } else if (activity.unbindState == 2) {
                    DialogHelper.getInstance().profitAlertDialog(activity, "", activity.getResources().getString(R.string.unbound_fail), 8);
                }
            } else {
                // The code is logged as received, whatever its form.
                LogUtils.e("耳机详情" + resJson.getCode());
                if (activity.unbindState == 1) {
                    DialogHelper.getInstance().profitAlertDialog(activity, "", activity.getResources().getString(R.string.set_default_fail), 8);
                } else if (activity.unbindState == 2) {
                    DialogHelper.getInstance().profitAlertDialog(activity, "", activity.getResources().getString(R.string.unbound_fail), 8);
                }
            }
        }
    }
}
