/*
 * Counts finished splash downloads for SplashInfoService and stops the service when all of them
 * are done. Message 2 raises videoIndex and stops the service once it equals imageIndex, the
 * number of downloads started; message 3 stops the service at once, and other messages are
 * ignored.
 */
package com.zaldevio.service;

import android.os.Handler;
import android.os.Message;

import com.zaldevio.utils.LogUtils;

class SplashHandler extends Handler {
    final SplashInfoService service;

    SplashHandler(SplashInfoService splashInfoService) {
        service = splashInfoService;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!Thread.currentThread().isInterrupted()) {
            switch (msg.what) {
                case 2:
                    service.videoIndex++;
                    LogUtils.i("图片视频++停止服务有点意思handeler+开始的+" + service.imageIndex + "+结束+" + service.videoIndex);
                    // For example, with three downloads started, the third message 2 brings
                    // videoIndex to 3 and the service stops.
                    if (service.imageIndex == service.videoIndex) {
                        service.stopSelf();
                    }
                    break;
                case 3:
                    service.stopSelf();
                    break;
                default:
                    break;
            }
        }
    }
}
