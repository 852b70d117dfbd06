/*
 * Receives the result of Spotify player initialization. On success it sets the "spodifypreium"
 * preference and spotiSuc to true, stores the player in PlayerServer.spotifyPlayer, sets its
 * connectivity from the server's connection type and registers the server for player notifications
 * and connection state. On failure it sets both flags to false.
 */
package com.zaldevio.service;

import com.zaldevio.utils.LogUtils;
import com.zaldevio.utils.PhoneMusicManager;
import com.zaldevio.utils.PrefsUtils;
import com.spotify.sdk.android.player.Player;

class SpotifyInitCallback implements Player.InitializationObserver {
    final PlayerServer server;

    SpotifyInitCallback(PlayerServer playerServer) {
        server = playerServer;
    }

    @Override
    public void onInitialized(Player player) {
        LogUtils.e("SpotifySdkDemo+-- Player initialized --");
        PrefsUtils.setBoolean(PlayerServer.serviceContext, "spodifypreium", true);
        PhoneMusicManager.getInstance().setSpotiSuc(true);
        // Once this is set, AudioFocusListener stops returning early and uses the phone-source
        // flag to choose which player to control.
        PlayerServer.spotifyPlayer = player;
        PlayerServer.spotifyPlayer.setConnectivityStatus(server.getConnectionType(server));
        // The server receives both callbacks, so it must implement both callback interfaces.
        PlayerServer.spotifyPlayer.addPlayerNotificationCallback(server);
        PlayerServer.spotifyPlayer.addConnectionStateCallback(server);
    }

    @Override
    public void onError(Throwable throwable) {
        LogUtils.e("SpotifySdkDemo+Error得到mPlayer错误 in initialization: " + throwable.getMessage());
        PhoneMusicManager.getInstance().setSpotiSuc(false);
        PrefsUtils.setBoolean(PlayerServer.serviceContext, "spodifypreium", false);
    }
}
