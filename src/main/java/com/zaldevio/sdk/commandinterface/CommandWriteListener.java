package com.zaldevio.sdk.commandinterface;

/**
 * 基础写入监听
 * */
public interface CommandWriteListener extends BaseCommandListener{
    //开始写入
    void start();
}
