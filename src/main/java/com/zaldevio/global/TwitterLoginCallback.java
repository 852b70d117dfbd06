/*
 * Twitter sign-in callback that only logs the session's user name and ids on success and shows an
 * "Error" toast on failure.
 */
package com.zaldevio.global;

import android.widget.Toast;

import com.zaldevio.utils.LogUtils;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

class TwitterLoginCallback extends Callback<TwitterSession> {
    final LoginActivity activity;

    TwitterLoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Result<TwitterSession> result) {
        String name = result.data.getUserName();
        long userId = result.data.getUserId();
        long id = result.data.getId();
        LogUtils.i("数值+++获取获得拿到的信息userInfoAuthListener的值" + "name++" + name + "++" + "userId++" + userId + "++" + "id++" + id);

    }

    @Override
    public void failure(TwitterException exception) {
        Toast.makeText(activity, "Error", Toast.LENGTH_LONG).show();
    }
}
