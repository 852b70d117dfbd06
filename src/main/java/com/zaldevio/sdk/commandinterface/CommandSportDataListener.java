/*
 * Adds a callback delivering a long time value plus zero or more int values.
 */
package com.zaldevio.sdk.commandinterface;

//基础计步结果获取标准接口
public interface CommandSportDataListener extends BaseCommandListener {
    void result(long time,int... data);
}
