/*
 * Read results: success with a time value and data, an error with a code and ID, and finish with a
 * byte count.
 */
package com.zaldevio.callback;

public interface ReadCallback {
    void ReadSuccess(int dateTime, byte[] data);
    void ReadError(int ErrorCode, int ID);
    void ReadFinish(int currentByte);
}
