/*
 * Playlist switch results: success with an integer tag, an error, and a playlist code.
 */
package com.zaldevio.callback;

public interface PlaylistSwitchCallback {
    void switchPlaylistSuccess(int tag);
    void switchPlaylistError();
    void playlist(int ErrorCode);
}
