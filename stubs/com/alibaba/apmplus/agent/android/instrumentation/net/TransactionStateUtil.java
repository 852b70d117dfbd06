// Stand-in for the APM agent's transaction helpers that the first commit's
// HttpUrlConnectionInstrumentation extends.
package com.alibaba.apmplus.agent.android.instrumentation.net;

public class TransactionStateUtil {
    public static void applyRequest(TransactionState state, String url, String httpMethod) {
        state.setUrl(url);
        state.setHttpMethod(httpMethod);
    }

    /** A status and declared length; a positive length stands for the bytes received. */
    public static void applyResponse(TransactionState state, int contentLength, int statusCode) {
        state.setStatusCode(statusCode);
        if (contentLength > 0) {
            state.setBytesReceived(contentLength);
        }
    }

    public static void applyError(TransactionState state, Throwable error) {
        state.setThrowable(error);
    }
}
