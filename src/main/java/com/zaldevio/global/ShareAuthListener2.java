/*
 * Handles the result of a third-party authorization on the login screen: records the platform's
 * access token in the shared third-party info, then requests the user's platform profile with the
 * activity's umAuthListener and saves which platform was used.
 */
package com.zaldevio.global;

import android.widget.Toast;

import com.zaldevio.utils.AppStateAccessor;
import com.zaldevio.utils.PrefsUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

class ShareAuthListener2 implements UMAuthListener {
    final LoginActivity activity;

    ShareAuthListener2(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        Toast.makeText(activity.getApplicationContext(), "Authorization successful",
                       Toast.LENGTH_SHORT).show();
        // The success toast shows before the null check, so a null data map still reports success
        // but stops here with nothing stored.
        if (data == null) {
            return;
        }
        // The info map is reloaded from AppStateAccessor each time, and the token is put into that
        // freshly loaded map.
        activity.thirdPartyInfo = AppStateAccessor.getInstance().getThreeInfo(activity);
        if (platform == SHARE_MEDIA.WEIXIN) {
            activity.thirdPartyInfo.put("token", data.get("access_token"));
        } else if (platform == SHARE_MEDIA.FACEBOOK) {
            activity.thirdPartyInfo.put("token", data.get("access_token"));
        } else if (platform == SHARE_MEDIA.SINA) {
            // Only SINA swaps a missing access_token for an empty string; WEIXIN and FACEBOOK
            // store whatever get returns, and other platforms store no token but still go on to
            // the profile request.
            String token = data.get("access_token") == null ? "" : data.get("access_token");
            activity.thirdPartyInfo.put("token",
                    token);
        }
        // The share API is created lazily on first use and kept on the activity for later calls.
        if (activity.shareApi2 == null) {
            activity.shareApi2 = UMShareAPI.get(activity);
        }
        activity.shareApi2.getPlatformInfo(activity, platform, activity.umAuthListener);
        // The platform name is saved under "uer_login_plat" after the profile request is issued.
        PrefsUtils.setString(activity, "uer_login_plat", platform.name());
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        Toast.makeText(activity.getApplicationContext(), "Authorization failed",
                       Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        Toast.makeText(activity.getApplicationContext(), "Authorization canceled",
                       Toast.LENGTH_SHORT).show();
    }
}
