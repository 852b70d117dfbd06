/*
 * Runs a ServiceCheckTask on a Timer from creation until destruction, starting at once and
 * repeating every 100 ms, and refuses binding.
 */
package com.zaldevio.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.Timer;

public class ProtectServer extends Service {

    private Timer timer;

    public ProtectServer() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        timer = new Timer();
        startTimer();
    }

    @Override
    public void onDestroy() {
        // Cancelling stops further runs and ends the timer's thread.
        timer.cancel();
        super.onDestroy();
    }

    private void startTimer() {
        // Timer.schedule uses fixed-delay timing, so a slow run pushes back the runs that follow
        // it.
        timer.schedule(new ServiceCheckTask(this), 0, 100);
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    public class Protect2 extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }
}
