/*
 * Runs a message loop on its own thread: run() prepares a Looper, then blocks in loop() until that
 * Looper quits.
 */
package com.zaldevio.utils;

import android.os.Looper;

import com.zaldevio.response.ApiRequest;

 class LooperThread extends Thread{
    final ApiRequest healthApi;

    LooperThread(ApiRequest healthApi){
        this.healthApi=healthApi;
    }
    @Override
    public void run() {
        Looper.prepare();

        Looper.loop();
    }
}
