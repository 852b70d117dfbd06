/*
 * Reports whether a delete succeeded or failed; neither callback carries data.
 */
package com.zaldevio.callback;

public interface DeleteCallback {
    void deleteSuccess();
    void deleteError();
}
