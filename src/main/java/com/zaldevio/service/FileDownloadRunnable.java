/*
 * Downloads the service's upgrade URL to the device-state upgrade file path on whatever thread
 * runs it, passing the service handler so the download can post messages to it.
 */
package com.zaldevio.service;

import com.zaldevio.bluetoothserver.DeviceState;
import com.zaldevio.utils.HttpRequestManager;

class FileDownloadRunnable implements Runnable {
    final CountService service;

    FileDownloadRunnable(CountService service){
        this.service=service;
    }
    @Override
    public void run() {
        String filePath = DeviceState.getUpFilePath();
        HttpRequestManager.getInstance().downFile(service.upFileUrl, filePath, service.handler);
    }
}
