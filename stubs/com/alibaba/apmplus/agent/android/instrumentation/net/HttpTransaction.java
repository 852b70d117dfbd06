// Stand-in for the APM agent's report of one finished HTTP exchange.
package com.alibaba.apmplus.agent.android.instrumentation.net;

import java.util.List;
import java.util.Map;

public final class HttpTransaction {
    private final String url;
    private final String httpMethod;
    private final int statusCode;
    private final int errorCode;
    private final long bytesSent;
    private final long bytesReceived;
    private final long startTime;
    private final long endTime;
    private final Map<String, List<String>> requestHeaders;
    private final Map<String, List<String>> responseHeaders;
    private final Throwable throwable;
    private final String requestFile;
    private final String responseFile;
    private final String logFilePrefix;

    HttpTransaction(String url, String httpMethod, int statusCode, int errorCode, long bytesSent, long bytesReceived,
                    long startTime, long endTime, Map<String, List<String>> requestHeaders,
                    Map<String, List<String>> responseHeaders, Throwable throwable, String requestFile,
                    String responseFile, String logFilePrefix) {
        this.url = url;
        this.httpMethod = httpMethod;
        this.statusCode = statusCode;
        this.errorCode = errorCode;
        this.bytesSent = bytesSent;
        this.bytesReceived = bytesReceived;
        this.startTime = startTime;
        this.endTime = endTime;
        this.requestHeaders = requestHeaders;
        this.responseHeaders = responseHeaders;
        this.throwable = throwable;
        this.requestFile = requestFile;
        this.responseFile = responseFile;
        this.logFilePrefix = logFilePrefix;
    }

    public String getUrl() {
        return url;
    }

    public String getHttpMethod() {
        return httpMethod;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public long getBytesSent() {
        return bytesSent;
    }

    public long getBytesReceived() {
        return bytesReceived;
    }

    public long getStartTime() {
        return startTime;
    }

    /** When the exchange ended. */
    public long getTimestamp() {
        return endTime;
    }

    public long getTotalTime() {
        return endTime - startTime;
    }

    public Map<String, List<String>> getRequestHeaders() {
        return requestHeaders;
    }

    public Map<String, List<String>> getResponseHeaders() {
        return responseHeaders;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public String getRequestFile() {
        return requestFile;
    }

    public String getResponseFile() {
        return responseFile;
    }

    public String getLogFilePrefix() {
        return logFilePrefix;
    }

    @Override
    public String toString() {
        return "HttpTransaction{" + httpMethod + " " + url + " -> " + statusCode + ", sent=" + bytesSent
                + ", received=" + bytesReceived + ", time=" + getTotalTime() + "ms"
                + (throwable != null ? ", error=" + throwable : "") + "}";
    }
}
