/*
 * Logs the outcome of a UMeng social authorization under event 20409 through the activity's
 * saveLog: success, error with the throwable's message, or cancel. The platform, action and
 * returned data are not used.
 */
package com.zaldevio.global;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

class ShareAuthListener implements UMAuthListener {
    final FillBaseActivity activity;

    ShareAuthListener(FillBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        this.activity.saveLog("20409", "成功");
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        this.activity.saveLog("20409", "错误" + t.getMessage());
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        this.activity.saveLog("20409", "取消");
    }
}
