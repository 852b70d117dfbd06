/*
 * On any broadcast it receives, logs the context and calls ActivityStack.finishAll(); the intent's
 * action and extras are not read.
 */
package com.zaldevio.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zaldevio.utils.ActivityStack;
import com.zaldevio.utils.LogUtils;

public class SwitchLanagerReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.e("切换语言宝宝" + context.toString());
        ActivityStack.finishAll();
    }
}
