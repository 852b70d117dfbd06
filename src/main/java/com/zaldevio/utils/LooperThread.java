package com.zaldevio.utils;

import android.os.Looper;

 class LooperThread extends Thread{
    final HealthApi healthApi;

    LooperThread(HealthApi healthApi){
        this.healthApi=healthApi;
    }
    @Override
    public void run() {
        // prepare must come before loop. loop blocks this thread until its looper is quit.
        Looper.prepare();

        Looper.loop();
    }
}
