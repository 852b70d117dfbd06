/*
 * Shared completion callback: onSuccess with no data, or onError carrying an int code.
 */
package com.zaldevio.sdk.commandinterface;

/**
 * 基础接口
 * */
public interface BaseCommandListener {
    void onSuccess();
    void onError(int error);
}
