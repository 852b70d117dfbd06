package com.zaldevio.global;

import android.os.Handler;

/**
 * After a scanned web address, leaves the error text up for a moment, then asks the screen to
 * scan again (message 1 to CaptureMessageHandler).
 */
class ScanUrlThread extends Thread {
    /** How long the "not a serial" text stays before scanning resumes. */
    private static final long ERROR_SHOW_MS = 2000;
    final CaptureActivity activity;

    ScanUrlThread(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(ERROR_SHOW_MS);
        } catch (InterruptedException e) {
            return;
        }
        // Null once the screen is destroyed.
        Handler handler = activity.messageHandler;
        if (handler != null) {
            handler.sendEmptyMessage(1);
        }
    }
}
