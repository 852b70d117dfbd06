/*
 * Drives the history-data sync by saving each record through NewBlueToothUtils and reusing this
 * same callback for the next request.
 */
package com.zaldevio.bluetoothserver;

import com.zaldevio.bean.EmptyCommandListener;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.utils.NewBlueToothUtils;
import com.zaldevio.bean.CommandInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * Stores each history record and requests the next one until an error ends the sync.
 */
class HistoryDataCallback extends EmptyCommandListener {
    final BlueToothService service;

    HistoryDataCallback(BlueToothService service) {
        this.service = service;
    }

    @Override
    public void result(long time, int... msg) {
        super.result(time, msg);
        NewBlueToothUtils.getInstance().setHorstalData(this.service, time, msg);
        // Passing this instance again keeps the chain going; there is no record count or limit, so
        // only an error ends it.
        FiilManager.getInstance().getHistoryData(this);
    }

    @Override
    public void onError(int error) {
        super.onError(error);
        // Every error code, including a failure in the middle of a sync, ends it the same way,
        // with CommandInfo 57.
        EventBus.getDefault().post(new CommandInfo(57));
    }
}
