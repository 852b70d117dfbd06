/*
 * Handles a successful Twitter sign-in from the login screen by building the login params and
 * starting the profile fetch that completes registration.
 */
package com.zaldevio.global;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.zaldevio.utils.AppStateAccessor;
import com.zaldevio.utils.LogUtils;

class TwitterAuthCallback extends Callback<TwitterSession> {
    final LoginActivity.ClickListener holder;

    TwitterAuthCallback(LoginActivity.ClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void success(Result<TwitterSession> result) {
        String name = result.data.getUserName();
        long userId = result.data.getUserId();
        long id = result.data.getId();
        TwitterAuthToken authToken = result.data.getAuthToken();
        String strToken = authToken.token;
        // Params are cleared and refilled before fetchTwitterUser, because the fetcher adds
        // headimgurl to this same map and passes it to registerTwitterUser.
        holder.activity.thirdPartyInfo = AppStateAccessor.getInstance().getThreeInfo(holder.activity);
        holder.activity.params.clear();
        // loginEnabled must be false here; TwitterUserInfoFetcher registers only while it stays
        // false.
        holder.activity.loginEnabled = false;

        // String.valueOf turns a null user name into the text "null" rather than failing.
        holder.activity.params.put("usid", String.valueOf(userId));
        holder.activity.params.put("username", String.valueOf(name));
        holder.activity.params.put("access_token", strToken);

        // Message 1 is queued 2500 ms ahead and the fetcher removes it once the profile arrives,
        // so it only fires if the fetch is slow or fails.
        holder.activity.uiHandler.sendEmptyMessageDelayed(1, 2500);
        LogUtils.i("数值+++获取获得拿到的信自定义的值" + "name++" + name + "++" + "userId++" + userId + "++" + "id++" + id + "头像");

        holder.activity.fetchTwitterUser(authToken, name, String.valueOf(userId));
    }

    /**
     * Failure is only logged; params and flags stay as they were.
     */
    @Override
    public void failure(TwitterException exception) {
        LogUtils.i("数值+++获取获得拿到的信自定义的值" + "name++" + "failurefailure" + "的原因" + exception.getMessage());
    }
}
