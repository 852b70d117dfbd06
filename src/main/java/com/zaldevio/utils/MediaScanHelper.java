/*
 * Asks the system media scanner to index a single file. The constructor stores the file and
 * connects, the connected callback starts the scan, and the completion callback disconnects, so
 * each instance handles exactly one scan.
 */
package com.zaldevio.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

public class MediaScanHelper
        implements MediaScannerConnection.MediaScannerConnectionClient{

    private MediaScannerConnection scanner;
    private File file;

    public MediaScanHelper(Context context, File file) {
        this.file = file;
        scanner = new MediaScannerConnection(context, this);
        scanner.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        if(scanner.isConnected()) {
            // A null MIME type lets the scanner infer the type from the file extension.
            scanner.scanFile(file.getAbsolutePath(), null);
            AppLogger.e("path" +file.getAbsolutePath());
        }
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        AppLogger.e("URi" +uri);
        scanner.disconnect();
    }
}
