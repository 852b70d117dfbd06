/*
 * Downloads the service's upgrade URL as up.zip in the upgrade directory, the archive that
 * CountServiceHandler unpacks on completion for the zip-packaged ear types.
 */
package com.zaldevio.service;

import com.zaldevio.bluetoothserver.DeviceState;
import com.zaldevio.utils.HttpRequestManager;

import java.io.File;

class ZipDownloadRunnable implements Runnable {
    final CountService service;

    ZipDownloadRunnable(CountService service){
        this.service=service;
    }
    @Override
    public void run() {
        String filePath = DeviceState.getUpFileDirPath()+ File.separator+"up.zip";
        HttpRequestManager.getInstance().downFile(service.upFileUrl, filePath, service.handler);
    }
}
