/*
 * Wraps an HttpsURLConnection, forwards its overridden methods to it, and records one
 * TransactionState per wrapper for network reporting. The state is created lazily by
 * getTransactionState on the first call that touches request or response data, and it captures the
 * URL and method at that moment. Request and response bodies pass through counting streams whose
 * listeners store sizes, bodies and status when a stream completes or fails. Header and content
 * getters call fillTransactionIfIncomplete, failures go through error, and finishTransaction
 * attaches response headers and sends the report through NetworkReporter.
 */
package com.alibaba.apmplus.agent.android.instrumentation.net.urlconnection;

import com.alibaba.apmplus.agent.android.logging.AgentLogger;
import com.alibaba.apmplus.agent.android.logging.LogFactory;
import com.alibaba.apmplus.agent.android.instrumentation.io.CountingInputStream;
import com.alibaba.apmplus.agent.android.instrumentation.io.CountingOutputStream;
import com.alibaba.apmplus.agent.android.instrumentation.io.StreamEvent;
import com.alibaba.apmplus.agent.android.instrumentation.io.StreamListener;
import com.alibaba.apmplus.agent.android.instrumentation.net.TransactionState;
import com.alibaba.apmplus.agent.android.instrumentation.net.TransactionStateUtil;
import com.alibaba.apmplus.agent.android.netreport.NetworkReporter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ProtocolException;
import java.net.URL;
import java.security.Permission;
import java.security.Principal;
import java.security.cert.Certificate;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocketFactory;

public class InstrumentedHttpsURLConnection extends HttpsURLConnection {
    private static final AgentLogger log = LogFactory.getLogger();

    /**
     * Set only by a successful getInputStream; while it is null, the input listener records
     * nothing.
     */
    CountingInputStream responseStream = null;
    /**
     * Set only by a successful getOutputStream; the output listener reads its count and buffer, so
     * it is used only after that call.
     */
    CountingOutputStream requestStream = null;

    /**
     * Records request size and body once the request stream ends or fails, but only while the
     * transaction is not yet marked sent.
     */
    private final StreamListener outputListener = new StreamListener() {
        @Override
        public void streamError(StreamEvent emptyEvent) {
            if (!transactionState.isSent()
            ) {
                recordRequestSize();
            }

            // A stream failure is also recorded as a transaction error, which may apply the
            // response and report the transaction.
            error(emptyEvent.getException());
        }

        @Override
        public void streamComplete(StreamEvent emptyEvent) {
            if (!transactionState.isSent()
            ) {
                recordRequestSize();
            }
        }

        // Prefers the declared Content-Length over the counted bytes. For a header of "1024" and
        // 900 counted bytes, 1024 is recorded; a missing or unparsable header keeps 900.
        private void recordRequestSize() {
            String contentLengthString = wrappedConnection.getRequestProperty("Content-Length");
            long bytesOut = requestStream.getCount();

            if (contentLengthString != null) {
                try {
                    bytesOut = Long.parseLong(contentLengthString);
                } catch (NumberFormatException e) {
                }
            }

            // The body text comes from the counting stream's buffer; whether it holds anything
            // depends on the body-capture flag given when the stream was created.
            transactionState.setRequestBody(requestStream.getBufferAsString());
            transactionState.setBytesSent(bytesOut);
        }
    };

    /**
     * Completes the transaction when the response body stream ends or fails, unless it is already
     * complete.
     */
    private final StreamListener inputListener = new StreamListener() {
        @Override
        public void streamError(StreamEvent emptyEvent) {
            if (!transactionState.isComplete()) {
                recordResponse();
            }

            error(emptyEvent.getException());
        }

        @Override
        public void streamComplete(StreamEvent emptyEvent) {
            if (!transactionState.isComplete()) {
                recordResponse();
            }
        }

        // Does nothing until getInputStream has set responseStream. A positive Content-Length wins
        // over the counted bytes: a length of 2048 with 1500 bytes read records 2048, while 0 or
        // -1 (unknown length) keeps 1500. Status, size and body are stored before the report is
        // sent.
        private void recordResponse() {
            if (responseStream != null) {
                long bytesIn = responseStream.getCount();
                long contentLength = wrappedConnection.getContentLength();

                if (contentLength > 0) {
                    bytesIn = contentLength;
                }

                transactionState.setStatusCode(getResponseCodeSafely());
                transactionState.setBytesReceived(bytesIn);
                transactionState.setResponseBody(responseStream.getBufferAsString());

                finishTransaction(transactionState);
            }
        }
    };

    /**
     * The real connection; I/O, configuration and response data are all read from it rather than
     * from this object's inherited state.
     */
    HttpsURLConnection wrappedConnection;
    /**
     * Null until getTransactionState first runs; disconnect checks for null so that it does not
     * create a state just to close the connection.
     */
    TransactionState transactionState;

    public InstrumentedHttpsURLConnection(HttpsURLConnection connection) {
        // The superclass constructor requires a URL; the overrides below read from
        // wrappedConnection instead of the inherited fields.
        super(connection.getURL());
        this.wrappedConnection = connection;
    }

    @Override
    public String getCipherSuite() {
        return wrappedConnection.getCipherSuite();
    }

    @Override
    public Certificate[] getLocalCertificates() {
        return wrappedConnection.getLocalCertificates();
    }

    @Override
    public Certificate[] getServerCertificates()
        throws SSLPeerUnverifiedException {
        // A certificate failure is recorded on the transaction before it is rethrown to the
        // caller.
        try {
            return wrappedConnection.getServerCertificates();
        } catch (SSLPeerUnverifiedException e) {
            error(e);
            throw e;
        }
    }

    @Override
    public void addRequestProperty(String field, String newValue) {
        wrappedConnection.addRequestProperty(field, newValue);
    }

    @Override
    public void disconnect() {
        // Sends the report for a transaction that is still open before the underlying connection
        // is closed, since finishTransaction reads header fields from it.
        if (transactionState != null && !transactionState.isComplete()) {
            finishTransaction(transactionState);
        }

        wrappedConnection.disconnect();
    }

    @Override
    public boolean usingProxy() {
        return wrappedConnection.usingProxy();
    }

    @Override
    public void connect() throws IOException {
        // Creating the state before connecting records the URL and method, so a connect failure is
        // reported against them.
        getTransactionState();

        try {
            wrappedConnection.connect();
        } catch (IOException e) {
            error(e);
            throw e;
        }
    }

    @Override
    public boolean getAllowUserInteraction() {
        return wrappedConnection.getAllowUserInteraction();
    }

    @Override
    public int getConnectTimeout() {
        return wrappedConnection.getConnectTimeout();
    }

    @Override
    public Object getContent() throws IOException {
        getTransactionState();

        Object obj;

        try {
            obj = wrappedConnection.getContent();
        } catch (IOException e) {
            error(e);
            throw e;
        }

        // A non-negative length, including 0, is taken as the received size and the transaction is
        // finished directly, without recordResponse, so no status code is applied on this path. A
        // length of -1 leaves the transaction open.
        int contentLength = wrappedConnection.getContentLength();

        if (contentLength >= 0) {
            TransactionState state = getTransactionState();

            if (!state.isComplete()) {
                state.setBytesReceived(contentLength);
                finishTransaction(state);
            }
        }
        return obj;
    }

    @Override
    public Object getContent(Class[] types) throws IOException {
        getTransactionState();

        Object obj;

        try {
            obj = wrappedConnection.getContent(types);
        } catch (IOException e) {
            error(e);
            throw e;
        }

        // Unlike getContent(), this overload applies status and length through recordResponse but
        // does not finish the transaction.
        fillTransactionIfIncomplete();
        return obj;
    }

    @Override
    public String getContentEncoding() {
        // Same pattern as the other response getters: create the state, delegate, then apply
        // status and length if the transaction is not yet complete.
        getTransactionState();

        String contentEncoding = wrappedConnection.getContentEncoding();

        fillTransactionIfIncomplete();
        return contentEncoding;
    }

    @Override
    public int getContentLength() {
        getTransactionState();

        int contentLength = wrappedConnection.getContentLength();

        fillTransactionIfIncomplete();
        return contentLength;
    }

    @Override
    public String getContentType() {
        getTransactionState();

        String contentType = wrappedConnection.getContentType();

        fillTransactionIfIncomplete();
        return contentType;
    }

    @Override
    public long getDate() {
        getTransactionState();

        long date = wrappedConnection.getDate();

        fillTransactionIfIncomplete();
        return date;
    }

    @Override
    public InputStream getErrorStream() {
        // The error stream gets counting but, unlike getInputStream, no listener and no assignment
        // to responseStream. If wrapping throws, the fallback asks the wrapped connection for the
        // error stream a second time.
        TransactionState state = getTransactionState();
        // Falls back to the unwrapped stream if wrapping fails
        try {
            InputStream wrapped = wrappedConnection.getErrorStream();
            return new CountingInputStream(wrapped, state.isBodyCaptureEnabled());
        } catch (Exception e) {
            log.debug("getErrorStream:" + e.toString());
            return wrappedConnection.getErrorStream();
        }
    }

    @Override
    public long getHeaderFieldDate(String field, long defaultValue) {
        getTransactionState();

        long headerFieldDate = wrappedConnection.getHeaderFieldDate(field, defaultValue);

        fillTransactionIfIncomplete();
        return headerFieldDate;
    }

    @Override
    public boolean getInstanceFollowRedirects() {
        return wrappedConnection.getInstanceFollowRedirects();
    }

    @Override
    public Permission getPermission() throws IOException {
        return wrappedConnection.getPermission();
    }

    @Override
    public String getRequestMethod() {
        return wrappedConnection.getRequestMethod();
    }

    @Override
    public int getResponseCode() throws IOException {
        getTransactionState();

        int responseCode;

        try {
            responseCode = wrappedConnection.getResponseCode();
        } catch (IOException e) {
            error(e);
            throw e;
        }

        fillTransactionIfIncomplete();
        return responseCode;
    }

    @Override
    public String getResponseMessage() throws IOException {
        getTransactionState();

        String responseMessage;

        try {
            responseMessage = wrappedConnection.getResponseMessage();
        } catch (IOException e) {
            error(e);
            throw e;
        }

        fillTransactionIfIncomplete();
        return responseMessage;
    }

    @Override
    public void setChunkedStreamingMode(int chunkLength) {
        wrappedConnection.setChunkedStreamingMode(chunkLength);
    }

    @Override
    public void setFixedLengthStreamingMode(int contentLength) {
        wrappedConnection.setFixedLengthStreamingMode(contentLength);
    }

    @Override
    public void setInstanceFollowRedirects(boolean followRedirects) {
        wrappedConnection.setInstanceFollowRedirects(followRedirects);
    }

    @Override
    public void setRequestMethod(final String method) throws ProtocolException {
        try {
            wrappedConnection.setRequestMethod(method);
        } catch (ProtocolException e) {
            error(e);
            throw e;
        }
    }

    @Override
    public boolean getDefaultUseCaches() {
        return wrappedConnection.getDefaultUseCaches();
    }

    @Override
    public boolean getDoInput() {
        return wrappedConnection.getDoInput();
    }

    @Override
    public boolean getDoOutput() {
        return wrappedConnection.getDoOutput();
    }

    @Override
    public long getExpiration() {
        getTransactionState();

        long expiration = wrappedConnection.getExpiration();

        fillTransactionIfIncomplete();
        return expiration;
    }

    @Override
    public String getHeaderField(int pos) {
        getTransactionState();

        String headerField = wrappedConnection.getHeaderField(pos);

        fillTransactionIfIncomplete();
        return headerField;
    }

    @Override
    public String getHeaderField(String key) {
        getTransactionState();

        String headerField = wrappedConnection.getHeaderField(key);

        fillTransactionIfIncomplete();
        return headerField;
    }

    @Override
    public int getHeaderFieldInt(String name, int default_value) {
        getTransactionState();

        int headerFieldInt = wrappedConnection.getHeaderFieldInt(name, default_value);

        fillTransactionIfIncomplete();
        return headerFieldInt;
    }

    @Override
    public String getHeaderFieldKey(int posn) {
        getTransactionState();

        String headerFieldKey = wrappedConnection.getHeaderFieldKey(posn);

        fillTransactionIfIncomplete();
        return headerFieldKey;
    }

    @Override
    public Map<String, List<String>> getHeaderFields() {
        getTransactionState();

        Map<String, List<String>> headerFields = wrappedConnection.getHeaderFields();

        fillTransactionIfIncomplete();
        return headerFields;
    }

    @Override
    public long getIfModifiedSince() {
        getTransactionState();

        long ifModifiedSince = wrappedConnection.getIfModifiedSince();

        fillTransactionIfIncomplete();
        return ifModifiedSince;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        // Status and length are applied right after the stream opens, so they are present even if
        // the caller never reads the body. The listener later overwrites the size and finishes the
        // transaction when the stream ends.
        TransactionState state = getTransactionState();


        try {
            InputStream wrapped = wrappedConnection.getInputStream();
            responseStream = new CountingInputStream(wrapped, state.isBodyCaptureEnabled());
            HttpUrlConnectionInstrumentation.recordResponse(state, wrappedConnection);
        } catch (IOException e) {
            error(e);
            throw e;
        }
        // Added after the try block because responseStream is assigned only on success; a failure
        // has already been rethrown.
        responseStream.addStreamListener(inputListener);
        return responseStream;
    }

    /**
     * Returns 0 if reading the code throws anything, including runtime errors, so the input
     * listener's callback does not propagate it.
     */
    final int getResponseCodeSafely() {
        int responseCode = 0;
        try {
            responseCode = wrappedConnection.getResponseCode();
        } catch (Throwable t) {
            // Do nothing. Skip this code as we failed to read it.
        }
        return responseCode;
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        // Only the returned counting stream carries the output listener; data written by any other
        // route is not counted.
        TransactionState state = getTransactionState();

        try {
            OutputStream wrapped = wrappedConnection.getOutputStream();
            requestStream = new CountingOutputStream(wrapped, state.isBodyCaptureEnabled());
        } catch (IOException e) {
            error(e);
            throw e;
        }

        requestStream.addStreamListener(outputListener);
        return requestStream;
    }

    @Override
    public long getLastModified() {
        getTransactionState();

        long lastModified = wrappedConnection.getLastModified();

        fillTransactionIfIncomplete();
        return lastModified;
    }

    @Override
    public int getReadTimeout() {
        return wrappedConnection.getReadTimeout();
    }

    @Override
    public Map<String, List<String>> getRequestProperties() {
        return wrappedConnection.getRequestProperties();
    }

    @Override
    public String getRequestProperty(String field) {
        return wrappedConnection.getRequestProperty(field);
    }

    @Override
    public URL getURL() {
        return wrappedConnection.getURL();
    }

    @Override
    public boolean getUseCaches() {
        return wrappedConnection.getUseCaches();
    }

    @Override
    public void setAllowUserInteraction(boolean newValue) {
        wrappedConnection.setAllowUserInteraction(newValue);
    }

    @Override
    public void setConnectTimeout(int timeoutMillis) {
        wrappedConnection.setConnectTimeout(timeoutMillis);
    }

    @Override
    public void setDefaultUseCaches(boolean newValue) {
        wrappedConnection.setDefaultUseCaches(newValue);
    }

    @Override
    public void setDoInput(boolean newValue) {
        wrappedConnection.setDoInput(newValue);
    }

    @Override
    public void setDoOutput(boolean newValue) {
        wrappedConnection.setDoOutput(newValue);
    }

    @Override
    public void setIfModifiedSince(long newValue) {
        wrappedConnection.setIfModifiedSince(newValue);
    }

    @Override
    public void setReadTimeout(int timeoutMillis) {
        wrappedConnection.setReadTimeout(timeoutMillis);
    }

    @Override
    public void setRequestProperty(String field, String newValue) {
        wrappedConnection.setRequestProperty(field, newValue);
    }

    @Override
    public void setUseCaches(boolean newValue) {
        wrappedConnection.setUseCaches(newValue);
    }

    @Override
    public String toString() {
        return wrappedConnection.toString();
    }

    @Override
    public Principal getPeerPrincipal() throws SSLPeerUnverifiedException {
        return wrappedConnection.getPeerPrincipal();
    }

    @Override
    public Principal getLocalPrincipal() {
        return wrappedConnection.getLocalPrincipal();
    }

    @Override
    public void setHostnameVerifier(HostnameVerifier v) {
        wrappedConnection.setHostnameVerifier(v);
    }

    @Override
    public HostnameVerifier getHostnameVerifier() {
        return wrappedConnection.getHostnameVerifier();
    }

    @Override
    public void setSSLSocketFactory(SSLSocketFactory sf) {
        wrappedConnection.setSSLSocketFactory(sf);
    }

    @Override
    public SSLSocketFactory getSSLSocketFactory() {
        return wrappedConnection.getSSLSocketFactory();
    }

    private void fillTransactionIfIncomplete() {
        // Both calls return the same instance, because the state already exists after the first
        // one.
        if (!getTransactionState().isComplete()) {
            HttpUrlConnectionInstrumentation.recordResponse(getTransactionState(), wrappedConnection);
        }
    }

    /**
     * The URL and method are captured only once, on first use; later setRequestMethod or
     * URL-related changes do not update an existing state.
     */
    private TransactionState getTransactionState() {
        if (transactionState == null) {
            transactionState = new TransactionState();
            HttpUrlConnectionInstrumentation.initTransaction(transactionState, wrappedConnection);
        }

        return transactionState;
    }

    /**
     * Creates the state if needed so errors before any other call are still captured. After the
     * throwable is stored, an incomplete transaction gets its status and length and is reported;
     * recordResponse catches I/O and null-pointer failures itself and falls back to 0.
     */
    final void error(Throwable e) {
        TransactionState state = getTransactionState();

        TransactionStateUtil.applyError(state, e);

        if (!state.isComplete()) {
            HttpUrlConnectionInstrumentation.recordResponse(state, wrappedConnection);
            finishTransaction(state);
        }
    }

    /**
     * Response headers are read at report time from the wrapped connection. Each call sends a
     * report, so callers check isComplete before calling it.
     */
    final void finishTransaction(TransactionState state) {
        Map<String, List<String>> headerFields = wrappedConnection.getHeaderFields();
        state.setResponseHeaders(headerFields);
        NetworkReporter.report(state.buildReport());
    }
}
