// Stand-in for the Spotify player's network states (a = offline), from Android's network type.
package com.spotify.sdk.android.player;

import android.net.ConnectivityManager;

public enum q implements Connectivity {
    a, WIRELESS, MOBILE;

    public static q fromNetworkType(int networkType) {
        switch (networkType) {
            case ConnectivityManager.TYPE_WIFI:
            case ConnectivityManager.TYPE_ETHERNET:
                return WIRELESS;
            case ConnectivityManager.TYPE_MOBILE:
                return MOBILE;
            default:
                return a;
        }
    }

    @Override
    public boolean isOnline() {
        return this != a;
    }
}
