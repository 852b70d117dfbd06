/*
 * Request outcome: an error with no detail, or success carrying a data string.
 */
package com.zaldevio.callback;

public interface RequestCallback {

    void requestError();

    void requestSuccess(String data);

}
