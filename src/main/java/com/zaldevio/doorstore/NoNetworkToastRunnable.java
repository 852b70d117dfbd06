/*
 * Shows a short no-network toast using the download thread's context; it is posted through the
 * Handler, so it runs off the download thread.
 */
package com.zaldevio.doorstore;

import android.widget.Toast;

class NoNetworkToastRunnable implements Runnable {

    final AddressDownloadThread thread;

    NoNetworkToastRunnable(AddressDownloadThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        Toast.makeText(this.thread.context, "当前无网络...", Toast.LENGTH_SHORT).show();
    }
}
