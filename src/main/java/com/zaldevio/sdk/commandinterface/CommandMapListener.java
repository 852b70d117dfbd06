/*
 * Adds a raw, untyped Map result callback to the base success and error pair.
 */
package com.zaldevio.sdk.commandinterface;

import java.util.Map;

//基础Map结果获取标准接口
public interface CommandMapListener extends BaseCommandListener{
    void result(Map maps);
}
