/*
 * A background thread that takes splash data from Constants and caches its images (type 1) and
 * videos (type 2) on disk. Files not yet cached are downloaded to imageDir or videoDir, named by
 * the MD5 of their URL, with videos getting an extra .mp4 suffix. Each download started increments
 * imageIndex and sets scanning. SplashHandler counts the finished downloads in videoIndex and
 * stops the service once the two counts match. After a full parse, cached files that are no longer
 * listed are deleted and the JSON is saved under "splashData". If no download was started, the
 * service stops at once.
 */
package com.zaldevio.service;

import com.alibaba.fastjson.JSON;
import com.zaldevio.bean.Constants;
import com.zaldevio.bean.UrlImageVideo;
import com.zaldevio.utils.HttpRequestManager;
import com.zaldevio.utils.LogUtils;
import com.zaldevio.utils.Md5Util;
import com.zaldevio.utils.NetworkUtils;
import com.zaldevio.utils.PrefsUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

class SplashDataThread extends Thread {
    final SplashInfoService service;

    SplashDataThread(SplashInfoService splashInfoService) {
        service = splashInfoService;
    }

    @Override
    public void run() {
        PrefsUtils.getString(service.getApplicationContext(), "splashData");
        Object splashData = Constants.getSplashData();
        if (splashData != null) {
            LogUtils.i("图片视频++获取启动了服务，获取到了数据，开始进行操作");
            JSONObject jb;
            boolean parsed = false;
            try {
                jb = new JSONObject(splashData.toString());
                LogUtils.i("图片视频++获取启动了服务，向里走");
                jb.getJSONArray("data");
                // A JSONException stops the loop partway through, and cleanup and saving
                // splashData below are then skipped.
                service.imageList = JSON.parseArray(jb.getJSONArray("data").toString(), UrlImageVideo.class);
                for (UrlImageVideo picture : service.imageList) {
                    LogUtils.i("图片视频++VideoUrlList的数量开始FOR循环***********" + picture.getType());
                    if (picture.getType() == 1) {
                        // URLs are comma-separated, and empty entries are skipped; for example,
                        // "a.jpg,,b.jpg" yields two candidates.
                        service.imageNames = picture.getImageURLs().split(",");
                        for (int j = 0; j < service.imageNames.length; j++) {
                            if (!"".equals(service.imageNames[j])) {
                                // Every listed URL is recorded, cached or not, so deleteStaleFiles
                                // keeps its file.
                                service.imagePaths.add(service.imageNames[j]);
                                String pathPicture = PrefsUtils.getString(service.getApplicationContext(), service
                                        .imageNames[j]);
                                // The cache file name is the MD5 of the URL with no extension, and
                                // deleteStaleFiles rebuilds it the same way.
                                String targetName = Md5Util.getMD5Str(service.imageNames[j]);
                                String savePath = service.imageDir + targetName;
                                boolean exitsPath = new File(savePath).exists();
                                // A download is needed when prefs have no entry for the URL or
                                // when the cached file is missing.
                                if (pathPicture == null || !exitsPath) {
                                    // With onlyWifiDownload set to 1 and no Wi-Fi, the URL's prefs
                                    // entry is cleared instead of downloading, so the file is
                                    // checked again on a later run.
                                    if (picture.getOnlyWifiDownload() == 1) {
                                        // 仅限wifi下载时，判断当前是否是wifi
                                        if (NetworkUtils.isWifi(service.getApplicationContext())) {
                                            // The service handler is passed along with did and
                                            // type 1 to the download.
                                            HttpRequestManager.getInstance().downloadFile(service, service
                                                    .imageNames[j], savePath, service.handler, picture.getDid(), 1);
                                            LogUtils.i("图片视频++下载图片");
                                            // imageIndex counts downloads started, both images and
                                            // videos, and is the target that SplashHandler
                                            // compares against.
                                            service.imageIndex++;
                                            service.scanning = true;
                                        } else {
                                            // 不是无线网络，就直接重置
                                            PrefsUtils.setString(service.getApplicationContext(), service.imageNames[j],
                                                    null);
                                        }
                                    } else {
                                        HttpRequestManager.getInstance().downloadFile(service, service.imageNames[j],
                                                savePath, service.handler, picture.getDid(), 1);
                                        service.imageIndex++;
                                        service.scanning = true;
                                        LogUtils.i("图片视频++下载图片");
                                    }

                                }
                            }
                        }
                    } else if (picture.getType() == 2) {
                        service.videoNames = picture.getVedioURL().split(",");
                        for (int j = 0; j < service.videoNames.length; j++) {
                            if (!"".equals(service.videoNames[j])) {
                                service.videoPaths.add(service.videoNames[j]);
                                String videoPath = PrefsUtils.getString(service.getApplicationContext(), service
                                        .videoNames[j]);
                                String targetName = Md5Util.getMD5Str(service.videoNames[j]);
                                // The .mp4 suffix must match the path built in deleteStaleFiles,
                                // or stale videos would not be found.
                                String savePath = service.videoDir + targetName + ".mp4";
                                boolean exitsPath = new File(savePath).exists();
                                if (videoPath == null || !exitsPath) {
                                    if (picture.getOnlyWifiDownload() == 1) {
                                        // 仅限wifi下载时，判断当前是否是wifi
                                        if (NetworkUtils.isWifi(service.getApplicationContext())) {
                                            HttpRequestManager.getInstance().downloadFile(service, service
                                                    .videoNames[j], savePath, service.handler, picture.getDid(), 2);
                                            // Video downloads also raise imageIndex, not
                                            // videoIndex, because videoIndex counts completions in
                                            // SplashHandler.
                                            service.imageIndex++;
                                            service.scanning = true;
                                            LogUtils.i("图片视频++下载视频");
                                        } else {
                                            // 不是无线网络，就直接重置
                                            PrefsUtils.setString(service.getApplicationContext(), service.videoNames[j],
                                                    null);
                                        }
                                    } else {
                                        HttpRequestManager.getInstance().downloadFile(service, service.videoNames[j],
                                                savePath, service.handler, picture.getDid(), 2);
                                        service.imageIndex++;
                                        service.scanning = true;
                                        LogUtils.i("图片视频++下载视频");
                                    }
                                }
                            }
                        }
                    }
                }
                // parsed is set only once the whole list has been processed without a
                // JSONException.
                parsed = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogUtils.i("图片视频++imageUrlList的数量++" + service.imagePaths.size());
            LogUtils.i("图片视频++VideoUrlList的数量++" + service.videoPaths.size());
            // Cleanup waits for a full parse, because a partial imagePaths or videoPaths list
            // would cause cached files that are still listed to be deleted.
            if (parsed) {
                deleteStaleFiles();//清理失效的图片和视频
                PrefsUtils.setString(service.getApplicationContext(), "splashData", splashData.toString());
            }
        }
        LogUtils.i("图片视频++列表循环完成++开始的值+" + service.imageIndex + "+结束+" + service.videoIndex);
        // Zero means no download was started because everything was cached, no data existed or
        // parsing failed, so nothing will ever reach SplashHandler to stop the service.
        if (service.imageIndex == 0) {
            LogUtils.i("图片视频++startDown是00000,让服务停止！！！！！");
            service.stopSelf();  //服务停止
        }
    }

    /**
     * Deletes each cached file whose URL is in imageNameList or videoNameList but was not
     * collected into imagePaths or videoPaths during this run. Each name is compared with the
     * whole current list, a quadratic scan.
     */
    private void deleteStaleFiles() {
        //清理文件夹删除 图片
        for (int i = 0; i < service.imageNameList.size(); i++) {
            Boolean isRead = false;
            for (int j = 0; j < service.imagePaths.size(); j++) {
                if (service.imageNameList.get(i).equals(service.imagePaths.get(j))) {
                    isRead = true;
                }
            }
            if (!isRead) {
                // Rebuilds the cache path exactly as it was built at download time, using the MD5
                // of the URL under imageDir.
                String targetName = Md5Util.getMD5Str(service.imageNameList.get(i));
                String savePath = service.imageDir + targetName;
                File file = new File(savePath);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
        //清理视频
        for (int i = 0; i < service.videoNameList.size(); i++) {
            Boolean isRead = false;
            for (int j = 0; j < service.videoPaths.size(); j++) {
                if (service.videoNameList.get(i).equals(service.videoPaths.get(j))) {
                    isRead = true;
                }
            }
            if (!isRead) {
                String targetName = Md5Util.getMD5Str(service.videoNameList.get(i));
                // Video paths use the MD5 of the URL under videoDir with the .mp4 suffix, matching
                // the download path.
                String savePath = service.videoDir + targetName + ".mp4";
                File file = new File(savePath);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }
}
