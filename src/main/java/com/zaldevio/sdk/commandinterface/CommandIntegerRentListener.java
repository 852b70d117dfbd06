/*
 * Adds an int array result callback alongside the inherited success and error callbacks.
 */
package com.zaldevio.sdk.commandinterface;

//基础int[]结果获取标准接口
public interface CommandIntegerRentListener extends BaseCommandListener {
    void onResult(int[] result);
}
