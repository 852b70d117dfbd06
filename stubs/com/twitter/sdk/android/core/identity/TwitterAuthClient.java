// Stand-in for the Twitter kit's sign-in. Twitter is not here: a sign-in completes as the account
// that the start sets up in system properties stub.account.id (the numeric user id),
// stub.account.name, stub.account.token and stub.account.secret; stub.account.result=cancel or
// =error fails it as a cancelled or refused sign-in does. The callback comes on the main thread.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {

    public void authorize(Activity activity, final Callback<TwitterSession> callback) {
        final String id = System.getProperty("stub.account.id");
        final String result = System.getProperty("stub.account.result", "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if ("cancel".equals(result)) {
                    callback.failure(new TwitterException("Authorization failed, request was canceled."));
                } else if ("error".equals(result) || id == null) {
                    callback.failure(new TwitterException(id == null ? "No account signed in" : "Authorization refused"));
                } else {
                    long userId;
                    try {
                        userId = Long.parseLong(id);
                    } catch (NumberFormatException e) {
                        callback.failure(new TwitterException("Not a Twitter user id: " + id));
                        return;
                    }
                    TwitterAuthToken token = new TwitterAuthToken(System.getProperty("stub.account.token"),
                            System.getProperty("stub.account.secret", ""));
                    callback.success(new Result<>(new TwitterSession(token, userId,
                            System.getProperty("stub.account.name"))));
                }
            }
        });
    }
}
