/*
 * Abstract type combining the sync-mode, open-file, read and file-close callback interfaces,
 * adding no members of its own.
 */
package com.talnovel;

import com.zaldevio.callback.FileCloseCallback;
import com.zaldevio.callback.OpenFileCallback;
import com.zaldevio.callback.ReadCallback;
import com.zaldevio.callback.SyncModeCallback;

public abstract class BaseDevice implements SyncModeCallback, OpenFileCallback,
        ReadCallback, FileCloseCallback {

}
