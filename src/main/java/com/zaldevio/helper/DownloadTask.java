/*
 * Copies one bundled asset into the app's private files directory under skinlib/skin, keeping its
 * file name, by streaming it through a 1 KB buffer on whatever thread runs it. The open output
 * stream is kept in slot 0 of an array the caller supplies, so the finally block can reach it.
 */
package com.zaldevio.helper;

import android.content.Context;

import com.zaldevio.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

class DownloadTask implements Runnable {
    final WelcomeHelper helper;
    final Context context;
    final String filename;
    /**
     * One-element holder: run() stores the output stream in slot 0 and closes it through that same
     * slot.
     */
    final FileOutputStream[] streams;

    DownloadTask(final WelcomeHelper helper, final Context context, final String filename, final FileOutputStream[] streams) {
        this.helper = helper;
        this.context = context;
        this.filename = filename;
        this.streams = streams;
    }

    @Override
    public void run() {
        InputStream open = null;
        try {
            open = this.context.getResources().getAssets().open(this.filename);
            // The directory and its parents are created on first use. An existing file with the
            // same name is overwritten.
            final File file = new File(this.context.getFilesDir().getAbsolutePath() + File.separator + "skinlib" + File.separator + "skin");
            if (!file.exists()) {
                file.mkdirs();
            }
            final File file2 = new File(file, this.filename);
            this.streams[0] = new FileOutputStream(file2);
            final byte[] array = new byte[1024];
            while (true) {
                final int read = open.read(array);
                if (read == -1) {
                    break;
                }
                this.streams[0].write(array, 0, read);
            }
            open.close();
            this.streams[0].close();
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtils.e( "下载出错");
        } finally {
            try {
                if (this.streams[0] != null) {
                    this.streams[0].close();
                }
                if (open != null) {
                    open.close();
                }
            } catch (IOException ex2) {
                ex2.printStackTrace();
            }
        }
    }
}
