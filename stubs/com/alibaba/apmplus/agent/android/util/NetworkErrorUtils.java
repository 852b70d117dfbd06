// Stand-in for the APM agent's network error helpers.
package com.alibaba.apmplus.agent.android.util;

public final class NetworkErrorUtils {
    /** A failed exchange: no answer (an error code) or an HTTP error status. */
    public static boolean isNetworkError(int statusCode, int errorCode) {
        return errorCode != 0 || statusCode >= 400 || statusCode <= 0;
    }

    public static String getErrorDesc(Throwable error) {
        return error.getMessage() == null ? error.getClass().getSimpleName()
                : error.getClass().getSimpleName() + ": " + error.getMessage();
    }
}
