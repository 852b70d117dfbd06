// Stand-in for the Twitter kit's core: holds the consumer keys the kit was started with.
package com.twitter.sdk.android.core;

public class TwitterCore {
    private static TwitterCore instance;

    private final TwitterAuthConfig authConfig;

    private TwitterCore(TwitterAuthConfig authConfig) {
        this.authConfig = authConfig;
    }

    public static synchronized void start(TwitterAuthConfig authConfig) {
        instance = new TwitterCore(authConfig);
    }

    public static synchronized TwitterCore getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Must start the Twitter kit with Fabric.with() first");
        }
        return instance;
    }

    public TwitterAuthConfig getAuthConfig() {
        return authConfig;
    }
}
