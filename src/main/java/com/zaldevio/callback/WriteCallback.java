/*
 * Write results: success with a time value and data, an error code, and finish.
 */
package com.zaldevio.callback;

public interface WriteCallback {
    void writeSuccess(int dataTime, byte[] data);
    void writeError(int ErrorCode);
    void writeFinish();
}
