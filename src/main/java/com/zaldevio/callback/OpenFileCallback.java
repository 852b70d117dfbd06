/*
 * Reports an open result: a maximum size on success, an error code otherwise.
 */
package com.zaldevio.callback;

public interface OpenFileCallback {
    void openFileSuccess(int MaxSize);
    void openFileError(int ErrorCode);
}
