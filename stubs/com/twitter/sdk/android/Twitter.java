// Stand-in for the Twitter kit: starting it sets up TwitterCore with the app's consumer keys.
package com.twitter.sdk.android;

import android.content.Context;

import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterCore;

import io.fabric.sdk.android.Kit;

public class Twitter extends Kit {
    private final TwitterAuthConfig authConfig;

    public Twitter(TwitterAuthConfig authConfig) {
        this.authConfig = authConfig;
    }

    @Override
    protected void onStart(Context context) {
        TwitterCore.start(authConfig);
    }
}
