package com.zaldevio.callback;

/**
 * @params order 命令
 * @params result  结果码
 */
public interface ResultCallback {
    /**
     * 返回命令和结果
     * @param order   命令
     * @param result  结果
     */
    void result(int order, int result);
}
