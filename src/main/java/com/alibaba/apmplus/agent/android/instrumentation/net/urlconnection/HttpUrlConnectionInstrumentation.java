/*
 * Fills a TransactionState from an HttpURLConnection: initTransaction records the URL and request
 * method, and recordResponse reads the status code and content length and passes them to the
 * inherited apply helpers.
 */
package com.alibaba.apmplus.agent.android.instrumentation.net.urlconnection;

import com.alibaba.apmplus.agent.android.logging.AgentLogger;
import com.alibaba.apmplus.agent.android.logging.LogFactory;
import com.alibaba.apmplus.agent.android.instrumentation.net.TransactionState;
import com.alibaba.apmplus.agent.android.instrumentation.net.TransactionStateUtil;

import java.io.IOException;
import java.net.HttpURLConnection;

public class HttpUrlConnectionInstrumentation extends TransactionStateUtil {
    private static final AgentLogger log = LogFactory.getLogger();

    public static void initTransaction(TransactionState transactionState, HttpURLConnection connection) {
        applyRequest(transactionState, connection.getURL().toString(), connection.getRequestMethod());
    }

    public static void recordResponse(TransactionState transactionState, HttpURLConnection connection) {
        // Whatever was read before an exception is kept, anything unread stays 0, and the values
        // are applied either way.
        int statusCode = 0;
        int contentLength = 0;
        try {
            statusCode = connection.getResponseCode();
            contentLength = connection.getContentLength();
        } catch (IOException e) {
            log.error("Failed to retrieve response code due to an I/O exception: ", e);
        } catch (NullPointerException e) {
            log.error("Failed to retrieve response code due to underlying (Harmony?) NPE", e);
        }
        applyResponse(transactionState, contentLength, statusCode);
    }
}
