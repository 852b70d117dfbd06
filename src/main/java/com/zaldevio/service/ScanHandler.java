/*
 * Passes the service's current scanning flag to its scan listener whenever any message arrives,
 * ignoring the message contents, and does nothing if no listener is set.
 */
package com.zaldevio.service;

import android.os.Handler;
import android.os.Message;

class ScanHandler extends Handler {
    final ScanSDcardService service;

    ScanHandler(ScanSDcardService scanSDcardService) {
        service = scanSDcardService;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (service.scanListener != null) {
            service.scanListener.onScanState(service.scanning);
        }
    }
}
