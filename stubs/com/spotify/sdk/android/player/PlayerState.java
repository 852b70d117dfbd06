// Stand-in for the Spotify player's state: a = playing, and the track it is on.
package com.spotify.sdk.android.player;

public class PlayerState {
    public boolean a;
    public String trackUri;
    public int positionInMs;
}
