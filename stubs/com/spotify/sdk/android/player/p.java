// Stand-in for the Spotify player's connection-state callback.
package com.spotify.sdk.android.player;

public interface p {
    void onLoggedIn();

    void onLoggedOut();

    void onLoginFailed(Throwable error);

    void onTemporaryError();

    void onConnectionMessage(String message);
}
