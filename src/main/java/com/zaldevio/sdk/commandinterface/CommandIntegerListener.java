/*
 * Adds a single int result callback alongside the inherited success and error callbacks.
 */
package com.zaldevio.sdk.commandinterface;

//基础integer结果获取标准接口
public interface CommandIntegerListener extends BaseCommandListener{
    void onResult(int result);
}
