/*
 * Abstract type combining the sync-mode, open-file, file-close and write callback interfaces,
 * adding no members of its own.
 */
package com.talnovel;

import com.zaldevio.callback.FileCloseCallback;
import com.zaldevio.callback.OpenFileCallback;
import com.zaldevio.callback.SyncModeCallback;
import com.zaldevio.callback.WriteCallback;

public abstract class BaseSensorDevice implements SyncModeCallback, OpenFileCallback,
        FileCloseCallback, WriteCallback {
}
