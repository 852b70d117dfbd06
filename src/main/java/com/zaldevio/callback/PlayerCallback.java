/*
 * Player events: play with file information, pause, an integer error code, and play mode.
 */
package com.zaldevio.callback;

import com.zaldevio.bean.MusicFileInformation;

public interface PlayerCallback {
    void play(MusicFileInformation musicFileInformation);
    void pause();
    void error(int ErrorCode);
    void playmode(int mode);
}
