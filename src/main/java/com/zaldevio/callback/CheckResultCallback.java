/*
 * Declares five no-argument callbacks: check success, check error, reset, success and fail.
 */
package com.zaldevio.callback;

public interface CheckResultCallback {
    void checkSuccess();
    void checkError();
    void reset();
    void success();
    void fail();
}
