/*
 * Callback pair that receives either a response string or an error string.
 */
package com.zaldevio.sdk.http.util.callback;

public interface LogCallback {
    void onSuccess(String response);

    void onFailure(String error);
}
