/*
 * Shows a toast for each share outcome: success, failure or cancel. Only on success does it log
 * the platform name, under one of two codes chosen by whether the activity came from saved data.
 */
package com.zaldevio.global;

import com.zaldevio.utils.ToastUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareResultListener implements UMShareListener {

    final HeartShareActivity activity;

    ShareResultListener(HeartShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        ToastUtils.showToast(activity, "分享成功");
        if (activity.fromSaved){
            activity.saveLog("22421",share_media.toString());
        }else {
            activity.saveLog("22415",share_media.toString());
        }
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        ToastUtils.showToast(activity, "分享失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        ToastUtils.showToast(activity, "分享取消");
    }
}
