/*
 * Starts a background download when the service is created, picking the task from the connected
 * device's ear type. Types 5 and 7 run ZipDownloadRunnable and any other type runs
 * FileDownloadRunnable, both on the executor from AppStateAccessor. On destroy, the handler's
 * pending work is dropped before the handler is released.
 */
package com.zaldevio.service;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;

import com.zaldevio.bluetoothserver.DeviceState;
import com.zaldevio.sdk.config.DeviceInfo;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.utils.AppStateAccessor;
import com.zaldevio.utils.LogUtils;

/**
 * 下载文件服务
 */
public class CountService extends BaseServer {

    String upFileUrl;
    @SuppressLint("HandlerLeak")
    Handler handler = new CountServiceHandler(this);

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending callbacks and messages are removed first, so none run after the handler is set
        // to null.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        LogUtils.e("on destroy");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.e("下载服务开启");
        upFileUrl = DeviceState.getUpFileURL();
        DeviceInfo deviceInfo = FiilManager.getInstance().getDeviceInfo();
        // getDeviceInfo is called with no null check, so a device info must already be available
        // when the service starts.
        if (deviceInfo.getEarType() == 5 || deviceInfo.getEarType() == 7) {
            AppStateAccessor.getInstance().getExecutorServe(CountService.this)
                    .execute(new ZipDownloadRunnable(CountService.this));
        } else {
                AppStateAccessor.getInstance().getExecutorServe(CountService.this)
                        .execute(new FileDownloadRunnable(CountService.this));
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
}
