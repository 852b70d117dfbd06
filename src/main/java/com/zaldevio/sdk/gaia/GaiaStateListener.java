/*
 * Callback reporting a GAIA state change and whether it succeeded.
 */
package com.zaldevio.sdk.gaia;

public interface GaiaStateListener {
    /**
     * GAIA的监听器。
     */
    void onStateChanged(boolean success);
}
