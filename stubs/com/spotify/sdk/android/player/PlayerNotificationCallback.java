// Stand-in for the Spotify player's playback callback.
package com.spotify.sdk.android.player;

public interface PlayerNotificationCallback {
    /**
     * This stub's Player sends only PLAY, PAUSE and TRACK_CHANGED, never the other event types.
     */
    enum EventType {
        PLAY, PAUSE, TRACK_CHANGED, END_OF_CONTEXT, LOST_PERMISSION
    }

    enum ErrorType {
        ERROR_UNKNOWN, TRACK_UNAVAILABLE, ERROR_PLAYBACK
    }

    void onPlaybackEvent(EventType eventType, PlayerState playerState);

    void onPlaybackError(ErrorType errorType, String message);
}
