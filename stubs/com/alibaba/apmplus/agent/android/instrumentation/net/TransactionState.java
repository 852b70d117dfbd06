// Stand-in for the APM agent's record of one HTTP exchange: request, response, sizes, bodies and
// error, from ready through sent (the request size is in) to complete (reported).
package com.alibaba.apmplus.agent.android.instrumentation.net;

import com.alibaba.apmplus.agent.android.AgentConfig;

import java.io.File;
import java.io.FileWriter;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class TransactionState {
    private static final AtomicInteger SEQUENCE = new AtomicInteger();

    private final long startTime = System.currentTimeMillis();
    private String url;
    private String httpMethod;
    private int statusCode;
    private int errorCode;
    private long bytesSent;
    private long bytesReceived;
    private String requestBody;
    private String responseBody;
    private Map<String, List<String>> responseHeaders = Collections.emptyMap();
    private Throwable throwable;
    private boolean sent;
    private boolean complete;

    void setUrl(String url) {
        this.url = url;
    }

    void setHttpMethod(String httpMethod) {
        this.httpMethod = httpMethod;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    void setThrowable(Throwable throwable) {
        this.throwable = throwable;
        errorCode = -1;
    }

    public void setBytesSent(long bytesSent) {
        this.bytesSent = bytesSent;
        sent = true;
    }

    public void setBytesReceived(long bytesReceived) {
        this.bytesReceived = bytesReceived;
    }

    public void setRequestBody(String requestBody) {
        this.requestBody = requestBody;
    }

    public void setResponseBody(String responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseHeaders(Map<String, List<String>> headers) {
        responseHeaders = headers == null ? Collections.<String, List<String>>emptyMap() : headers;
    }

    public boolean isSent() {
        return sent;
    }

    public boolean isComplete() {
        return complete;
    }

    /** Bodies are kept only while there is a directory to put them in. */
    public boolean isBodyCaptureEnabled() {
        return AgentConfig.getDebugDir() != null;
    }

    /** Completes the exchange and gives its report; captured bodies go to files beside the log. */
    public HttpTransaction buildReport() {
        complete = true;
        long now = System.currentTimeMillis();
        String prefix = "txn-" + startTime + "-" + SEQUENCE.incrementAndGet();
        return new HttpTransaction(url, httpMethod, statusCode, errorCode, bytesSent, bytesReceived, startTime, now,
                Collections.<String, List<String>>emptyMap(), responseHeaders, throwable,
                toFile(prefix + "-request.txt", requestBody), toFile(prefix + "-response.txt", responseBody), prefix);
    }

    private static String toFile(String name, String body) {
        String dir = AgentConfig.getDebugDir();
        if (dir == null || body == null || body.isEmpty()) {
            return null;
        }
        File file = new File(dir, name);
        try {
            FileWriter out = new FileWriter(file);
            try {
                out.write(body);
            } finally {
                out.close();
            }
            return file.getPath();
        } catch (Exception e) {
            return null;
        }
    }
}
