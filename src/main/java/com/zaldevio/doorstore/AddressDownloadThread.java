/*
 * Downloads the store address file on a background thread and reports back through its Handler.
 * run opens the URL. On HTTP 200 it saves the reported content length in preferences, then streams
 * the body into door_address.plist under saveDir. Any exception posts a no-network toast to the
 * handler and returns without sending a message. Otherwise, including a non-200 reply, messageWhat
 * is sent as an empty message.
 */
package com.zaldevio.doorstore;

import java.lang.String;
import android.content.Context;
import android.os.Handler;

import com.zaldevio.utils.PrefsUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

// 下载门店的线程
final class AddressDownloadThread extends Thread {
    final String url;
    final Context context;
    final File saveDir;
    final Handler handler;
    final int messageWhat;

    AddressDownloadThread(String url, Context context, File saveDir, Handler handler, int messageWhat) {
        this.url = url;
        this.context = context;
        this.saveDir = saveDir;
        this.handler = handler;
        this.messageWhat = messageWhat;
    }

    @Override
    public void run() {
        HttpURLConnection con = null;
        try {
            URL url = new URL(this.url);
            con = (HttpURLConnection) url.openConnection();
            con.connect();
            if (con.getResponseCode() == 200) {
                int contentLength = con.getContentLength();
                // getContentLength gives -1 when the server sends no length, so -1 can be stored
                // here.
                PrefsUtils.setInt(this.context, "door_store_file_length", contentLength);
                InputStream is = con.getInputStream();
                FileOutputStream os = null;
                try {
                    // FileOutputStream truncates an existing file, so each download replaces the
                    // previous copy.
                    os = new FileOutputStream(this.saveDir.getAbsoluteFile() + "/door_address.plist");
                    byte[] bytes = new byte[1024];
                    int len;
                    while ((len = is.read(bytes)) != -1) {
                        os.write(bytes, 0, len);
                    }
                } finally {
                    if (os != null) {
                        os.close();
                    }
                    is.close();
                }
            }
        } catch (Exception e) {
            e.getStackTrace();
            this.handler.post(new NoNetworkToastRunnable(this));
            return;
        } finally {
            // Runs on success and on failure, so the connection is released even after the early
            // return in the catch.
            if (con != null) {
                con.disconnect();
            }
        }
        if (this.handler != null) {
            this.handler.sendEmptyMessage(this.messageWhat);
        }
    }
}
