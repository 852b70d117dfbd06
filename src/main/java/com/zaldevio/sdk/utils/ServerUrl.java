/*
 * Rewrites a request address against the server read from the system property at the moment of
 * each call.
 */
package com.zaldevio.sdk.utils;

/**
 * 服务器地址设置：Java 系统属性 app.server（如 http://127.0.0.1:8080）存在时，
 * 请求地址的协议和主机部分换成它，路径和参数不变；未设置时地址原样使用。
 */
public class ServerUrl {
    public static final String PROPERTY = "app.server";

    public static String of(String url) {
        String server = System.getProperty(PROPERTY);
        if (server == null || server.isEmpty() || url == null) {
            return url;
        }
        int scheme = url.indexOf("://");
        if (scheme < 0) {
            return url;
        }
        int path = url.indexOf('/', scheme + 3);
        String base = server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
        return path < 0 ? base : base + url.substring(path);
    }
}
