// Stand-in for the Spotify player's configuration: the token and client id it logs in with.
package com.spotify.sdk.android.player;

import android.content.Context;

public class f {
    final Context context;
    final String accessToken;
    final String clientId;

    public f(Context context, String accessToken, String clientId) {
        this.context = context;
        this.accessToken = accessToken;
        this.clientId = clientId;
    }
}
