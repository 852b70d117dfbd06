/*
 * A timer task that checks through FileUtils whether BlueToothService is running and starts it
 * again with startService if it is not.
 */
package com.zaldevio.service;

import android.content.Intent;

import com.zaldevio.bluetoothserver.BlueToothService;
import com.zaldevio.utils.FileUtils;

import java.util.TimerTask;

class ServiceCheckTask extends TimerTask {
    final ProtectServer server;

    ServiceCheckTask(ProtectServer saveServer) {
        server = saveServer;
    }

    @Override
    public void run() {
        boolean isRun = FileUtils
                .isServiceRunning(BlueToothService.class.getName(), server);
        if (!isRun) {
            Intent intent = new Intent(server, BlueToothService.class);
            server.startService(intent);
        }
    }
}
