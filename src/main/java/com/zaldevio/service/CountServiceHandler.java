/*
 * Turns messages from a firmware upgrade download into broadcasts with the action
 * "com.ljq.activity.CountService", each carrying a "count" extra. What 1 reports progress as a
 * percent. What 2 marks completion, unpacks a zip package for two ear types and adds the resulting
 * file path. What 3 reports failure as -1. The owning CountService supplies the context for the
 * broadcasts, the strings and the toast.
 */
package com.zaldevio.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zaldevio.bluetoothserver.DeviceState;
import com.zaldevio.global.R;
import com.zaldevio.sdk.config.DeviceInfo;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.utils.ZipUtils;

import java.io.File;
import java.io.IOException;

class CountServiceHandler extends Handler {
    final CountService service;

    CountServiceHandler(CountService service){
        this.service=service;
    }
    @Override
    public void handleMessage(Message msg) {
        // Messages are dropped while the thread running this handler is flagged as interrupted.
        if (!Thread.currentThread().isInterrupted()) {
            switch (msg.what) {
                case 1:
                    // Integer percent of arg1 over arg2: 512 of 1024 gives 50. A full 1024 of 1024
                    // gives 100, which the cap below turns into 99, so only the completion message
                    // reports 100.
                    int count = msg.arg1 * 100 / msg.arg2;
                    if(count>99){
                        count = 99;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("count", count);
                    intent.setAction("com.ljq.activity.CountService");
                    service.sendBroadcast(intent);
                    break;
                case 2:
                    Toast.makeText(service.getApplicationContext(), service.getString(R.string.download_completed), Toast.LENGTH_LONG).show();
                    // Stays empty when up.zip is missing or unpacking throws, so receivers then
                    // get an empty path together with count 100.
                    String upiFilePath = "";
                    DeviceInfo deviceInfo=FiilManager.getInstance().getDeviceInfo();
                    // 这两种耳机的升级包为zip，需要解压
                    if(deviceInfo.getEarType() == 5
                            || deviceInfo.getEarType() == 7 ) {
                        File upUpdateFile = new File(DeviceState.getUpFileDirPath() + File.separator + "up.zip");
                        if (upUpdateFile.exists()) {
                            try {
                                upiFilePath = ZipUtils.upZipFile(upUpdateFile, DeviceState.getUpFileDirPath());
                                // The downloaded zip is deleted on both the success and the
                                // failure path; only the unpacked content is left in the
                                // directory.
                                upUpdateFile.delete();
                            } catch (IOException e) {
                                e.printStackTrace();
                                upUpdateFile.delete();
                            }
                        }
                    }else{
                        upiFilePath = DeviceState.getUpFilePath();
                    }
                    Intent intent2 = new Intent();
                    intent2.putExtra("count", 100);
                    intent2.putExtra("path", upiFilePath);
                    intent2.setAction("com.ljq.activity.CountService");
                    service.sendBroadcast(intent2);
                    break;
                case 3:
                    Intent intent3 = new Intent();
                    intent3.putExtra("count", -1);
                    intent3.setAction("com.ljq.activity.CountService");
                    service.sendBroadcast(intent3);
                    break;
            }
        }
    }
}
