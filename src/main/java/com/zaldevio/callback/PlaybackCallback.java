/*
 * Playback callbacks: play with file information, then stop, pause, restart, and error with an
 * integer code.
 */
package com.zaldevio.callback;

import com.zaldevio.bean.MusicFileInformation;

public interface PlaybackCallback {
    void play(MusicFileInformation musicFileInformation);
    void stop();
    void pause();
    void restart();
    void error(int ErrorCode);
}
