/*
 * Adds a String result callback to the inherited success and error callbacks.
 */
package com.zaldevio.sdk.commandinterface;

//基础string结果获取标准接口
public interface CommandStringListener extends BaseCommandListener{
    void onResult(String result);
}
