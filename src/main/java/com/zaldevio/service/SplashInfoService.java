/*
 * On each start command, resets the image and video indexes and path lists, then calls start on a
 * new SplashDataThread built with this service. The package-private lists, name arrays, indexes
 * and handler can be reached by same-package classes such as SplashHandler and SplashDataThread,
 * which receive this service. Binding only records the "path" extra.
 */
package com.zaldevio.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import com.zaldevio.bean.UrlImageVideo;
import com.zaldevio.utils.FileUtils;
import com.zaldevio.utils.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SplashInfoService extends BaseServer {

   List<String> imagePaths = new ArrayList<>();
   List<String> videoPaths = new ArrayList<>();
    String[] imageNames = null;
    String[] videoNames = null;
   List<String> imageNameList = new ArrayList<>();
    List<String> videoNameList = new ArrayList<>();
    private String filePath;
    private String[] imageFiles = null;
    private String[] videoFiles = null;
    List<UrlImageVideo> imageList;
    private List<UrlImageVideo> videoList;
    /**
     * Both folders sit under FileUtils.getFileRoot() and end with a separator, so file names can
     * be appended directly.
     */
    final String imageDir = FileUtils.getFileRoot() + "image" + File.separator;
    final String videoDir = FileUtils.getFileRoot() + "video" + File.separator;
    int imageIndex = 0;
    int videoIndex = 0;
    boolean scanning = false;
    Handler handler = new SplashHandler(this);
    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        imageIndex = 0;
        videoIndex = 0;
        imagePaths.clear();
        imageNameList.clear();
        videoPaths.clear();
        videoNameList.clear();
       new SplashDataThread(this).start();

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {

        // Requires extras on the binding intent. Returning null means a binding client gets no
        // interface back.
        Bundle bundle=intent.getExtras();
        filePath = bundle.getString("path");
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.v("on destroy");
    }
}
