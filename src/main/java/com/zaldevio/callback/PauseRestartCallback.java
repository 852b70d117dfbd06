/*
 * Two no-argument callbacks, one for pause and one for restart.
 */
package com.zaldevio.callback;

public interface PauseRestartCallback {
    void pause();
    void restart();
}
