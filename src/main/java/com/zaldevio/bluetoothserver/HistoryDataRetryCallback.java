/*
 * Behaves exactly like HistoryDataCallback: each record is saved and the next is requested with
 * this same instance, until an error posts CommandInfo 57.
 */
package com.zaldevio.bluetoothserver;

import com.zaldevio.bean.EmptyCommandListener;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.utils.NewBlueToothUtils;
import com.zaldevio.bean.CommandInfo;

import org.greenrobot.eventbus.EventBus;

class HistoryDataRetryCallback extends EmptyCommandListener {
    final BlueToothService service;

    HistoryDataRetryCallback(BlueToothService service) {
        this.service = service;
    }

    @Override
    public void result(long time, int... msg) {
        super.result(time, msg);
        NewBlueToothUtils.getInstance().setHorstalData(this.service, time, msg);
        // Reusing this instance means every later record in the chain is also handled here.
        FiilManager.getInstance().getHistoryData(this);
    }

    @Override
    public void onError(int error) {
        super.onError(error);
        EventBus.getDefault().post(new CommandInfo(57));
    }
}
