// Stand-in for the Spotify player's network state type.
package com.spotify.sdk.android.player;

public interface Connectivity {
    boolean isOnline();
}
