/*
 * Receives the user profile after third-party authorization and hands the data to the activity's
 * register method for that platform.
 */
package com.zaldevio.global;

import com.zaldevio.utils.LogUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

class ShareLoginListener implements UMAuthListener {
    final LoginActivity activity;

    ShareLoginListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        LogUtils.i("数值++" + platform + "+获取获得拿到的信息userInfoAuthListener的值" + data);
        // SINA, WEIXIN and FACEBOOK each go to their own register call; a null map or any other
        // platform is ignored.
        if (data != null) {
            if (platform == SHARE_MEDIA.SINA) {
                activity.registerWeiboUser(data);
            } else if (platform == SHARE_MEDIA.WEIXIN) {
                activity.registerQqUser(data);
            } else if (platform == SHARE_MEDIA.FACEBOOK) {
                activity.registerFacebookUser(data);
            }
        }
    }

    /**
     * Error and cancel are ignored, so a failed profile request gives the user no feedback here.
     */
    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
    }
}
