/*
 * Downloads one file over HTTP on whatever thread runs this task, writes it to local storage, and
 * reports progress to an optional Handler. The URL is first resolved through ServerUrl.of. The
 * target file is the given path if a file already exists there; otherwise it is a fixed name in
 * the upgrade directory, picked by the connected device's ear type. The body is then streamed in 4
 * KiB chunks. Handler messages are: what 0 at start, 1 after each chunk, 2 when done, and 3 on any
 * failure. The streams and the connection are released in finally on every path.
 */
package com.zaldevio.utils;

import com.zaldevio.sdk.utils.ServerUrl;
import android.os.Handler;
import android.os.Message;

import com.zaldevio.bluetoothserver.DeviceState;
import com.zaldevio.sdk.config.DeviceInfo;
import com.zaldevio.sdk.manager.FiilManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class DownloadTask implements Runnable {

    final HttpRequestManager manager;
    final String url;
    final String filePath;
    final Handler handler;

    DownloadTask(HttpRequestManager manager , String url , String filePath , Handler handler){
        this.manager = manager;
        this.url = url;
        this.filePath = filePath;
        this.handler = handler;
    }

    @Override
    public void run() {
        InputStream is = null;
        OutputStream os = null;
        HttpURLConnection connection = null;
        try {
            // 使用URL对象类进行连接
            URL httpUrl = new URL(ServerUrl.of(url));

            connection = (HttpURLConnection) httpUrl.openConnection();
            // Both limits are 5000 ms; a connect or read that stalls longer throws, and the catch
            // block turns that into a what=3 message.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);

            // 获取文件存储路径
            File file;
            file = new File(filePath);
            // The device type is read fresh on every run, so the fallback file name follows
            // whichever device is connected at that moment.
            DeviceInfo deviceInfo = FiilManager.getInstance().getDeviceInfo();
            // 耳机类型5和7使用zip升级包，其余使用dfu文件
            if (deviceInfo.getEarType() == 5  ||
                    deviceInfo.getEarType() == 7){

                // filePath is used only when something already exists there, and FileOutputStream
                // then overwrites it; a missing path is replaced by the fixed upgrade file name.
                if(!file.exists()){
                    file = new File(DeviceState.getUpFileDirPath(),"up.zip");
                }

            }else{
                if(!file.exists()){
                    file = new File(DeviceState.getUpFileDirPath(),"f002.dfu");
                }
            }


            connection.connect();

            // Only status 200 counts as success; any other code, including other 2xx codes, sends
            // what=3 and leaves the file untouched.
            if (connection.getResponseCode() == 200) {

                // 读取网络数据，并将数据写入文件中
                is = connection.getInputStream();
                os = new FileOutputStream(file);

                byte[] data = new byte[4 * 1024];

                // getContentLength returns -1 when the server sends no length, and that -1 is then
                // carried in arg2 of every progress message.
                int result = connection.getContentLength();
                if (handler != null) {
                    Message msg = Message.obtain();
                    msg.what = 0;
                    msg.arg1 = 0;
                    msg.arg2 = result;
                    handler.sendMessage(msg);
                }

                int temp = 0;
                int p = 0;
                while ((temp = is.read(data)) != -1) {
                    // p is the running byte count; for a 10000-byte body read in full 4096-byte
                    // chunks, the what=1 messages carry 4096, 8192 and 10000, though read may
                    // return shorter chunks.
                    p += temp;
                    os.write(data, 0, temp);
                    if (handler != null) {
                        Message msg = Message.obtain();
                        msg.what = 1;
                        msg.arg1 = p;
                        msg.arg2 = result;
                        handler.sendMessage(msg);
                    }
                }
                // Closing here flushes the data before file.length() is read for the final
                // message; the close in finally then runs again on the already closed stream.
                os.close();

                if (handler != null) {
                    Message msg = Message.obtain();
                    msg.what = 2;
                    msg.arg1 = p;
                    msg.arg2 = result;
                    // obj is the on-disk size as a boxed Long, so it can be checked against arg1
                    // and arg2.
                    msg.obj = file.length();
                    handler.sendMessage(msg);
                }

            } else {
                if (handler != null) {
                    Message msg = Message.obtain();
                    msg.what = 3;
                    handler.sendMessage(msg);
                }
            }
            connection.disconnect();
        } catch (Exception e) {
            // Any exception, from a malformed URL to a failed write, gives only what=3 with no
            // detail; a partly written file is not deleted.
            if (handler != null) {
                Message msg = Message.obtain();
                msg.what = 3;
                handler.sendMessage(msg);
            }
            e.printStackTrace();
        }finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
