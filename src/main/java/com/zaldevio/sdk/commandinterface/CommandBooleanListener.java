/*
 * Adds a boolean result callback to the inherited success and error callbacks.
 */
package com.zaldevio.sdk.commandinterface;

//基础Boolean结果获取标准接口
public interface CommandBooleanListener extends BaseCommandListener {
    void onResult(boolean result);
}
