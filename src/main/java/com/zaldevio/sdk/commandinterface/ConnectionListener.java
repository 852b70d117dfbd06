package com.zaldevio.sdk.commandinterface;

/**
 * 连接耳机接口
 */
public interface ConnectionListener {
    /**
     * 成功连接耳机
     */
    void onConnectionSuccess();

    /**
     * 连接耳机失败
     * @param error 错误码
     */
    void onConnectionError(int error);

    /**
     * 断开连接成功
     */
    void onDisconnectionSuccess();

    /**
     * 断开连接失败
     * @param error 错误码
     */
    void onDisonnectionError(int error);
}
