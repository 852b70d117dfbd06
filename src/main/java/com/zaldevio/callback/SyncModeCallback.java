/*
 * Sync mode callbacks; the success handler may throw any checked exception to its caller.
 */
package com.zaldevio.callback;

import java.io.IOException;

public interface SyncModeCallback {
    void syncModeSuccess() throws IOException, Exception ;
    void syncModeClose();
}
