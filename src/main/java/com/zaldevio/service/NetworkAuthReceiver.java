/*
 * Reacts to two broadcasts for the player service. A connectivity change pushes the current
 * connection type into the shared Spotify player. "about_spotify_logout" marks Spotify as not
 * logged in and logs the player out. Both branches skip the player call while the static player is
 * null.
 */
package com.zaldevio.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.zaldevio.utils.LogUtils;
import com.zaldevio.utils.PhoneMusicManager;
import com.spotify.sdk.android.player.Connectivity;

/**
 * 网络变化及Spotify登出监听
 */
class NetworkAuthReceiver extends BroadcastReceiver {
    final PlayerServer server;

    NetworkAuthReceiver(PlayerServer server) {
        this.server = server;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        switch (action) {
            case ConnectivityManager.CONNECTIVITY_ACTION:
                if (PlayerServer.spotifyPlayer != null) {
                    // The connection type is read from the server's base context, not from the
                    // context passed to this receiver.
                    Connectivity connectivityStatus = server.getConnectionType(server.getBaseContext());
                    LogUtils.i("Network state changed: " + connectivityStatus.toString());
                    PlayerServer.spotifyPlayer.setConnectivityStatus(connectivityStatus);
                }
                break;
            case "about_spotify_logout":
                LogUtils.e("SpotifySdkDemo+Auth about_spotify_logout退出退出。。: ");
                PhoneMusicManager.getInstance().setSpotiSuc(false);
                if (PlayerServer.spotifyPlayer != null) {
                    PlayerServer.spotifyPlayer.logout();
                }
                break;

        }
    }


}
