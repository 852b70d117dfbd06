// Stand-in for the Spotify SDK's player factory: builds a player, reports it initialised and
// logs it in with the configuration's token, on the main thread.
package com.spotify.sdk.android.player;

import android.os.Handler;
import android.os.Looper;

public class bf {
    public static Player getPlayer(final f config, Object owner, final Player.InitializationObserver observer) {
        final Player player = new Player();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                observer.onInitialized(player);
                player.login(config.accessToken);
            }
        });
        return player;
    }
}
