/*
 * Sends one form-encoded POST on its own thread and reports the outcome through a LogCallback. The
 * HttpRequest supplies the opened connection and loads and stores cookies around the exchange.
 * formBody turns the paired key and value lists into the body, and readAll drains the reply. The
 * finally block disconnects whichever way run ends.
 */
package com.zaldevio.sdk.http.util;

import com.zaldevio.sdk.http.util.callback.LogCallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.List;

/**
 * Runs one POST of an HttpRequest: the typed params as headers, the params as a form body, the
 * request's cookies; the body of a 2xx answer goes to onSuccess, anything else to onFailure.
 */
class RequestThread extends Thread {
    private final HttpRequest request;
    private final String url;
    private final HttpRequestParams params;
    private final LogCallback callback;

    RequestThread(HttpRequest request, String url, HttpRequestParams params, LogCallback callback) {
        this.request = request;
        this.url = url;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            connection = request.openConnection2(url, params, "POST");
            request.applyCookies(url, connection);
            // Request headers must be set before getOutputStream opens the connection, because
            // HttpURLConnection rejects them afterwards.
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            byte[] body = formBody().getBytes("UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            int code = connection.getResponseCode();
            // Cookies are stored once the status has been read, so non-2xx answers still update
            // the cookie store.
            request.saveCookies(url, connection);
            if (code >= 200 && code < 300) {
                callback.onSuccess(readAll(connection.getInputStream()));
            } else {
                callback.onFailure("HTTP " + code);
            }
        } catch (Exception e) {
            // Any exception ends up here as its toString text, including one thrown by onSuccess
            // itself.
            callback.onFailure(e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private String formBody() throws java.io.UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        List<String> keys = params.getKeys();
        List<String> values = params.getValues();
        // Keys and values are paired by index. For example, keys [a, b c] with values [1, x&y]
        // give a=1&b+c=x%26y, and no params give an empty body.
        for (int i = 0; i < keys.size(); i++) {
            if (i > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(keys.get(i), "UTF-8")).append('=').append(URLEncoder.encode(values.get(i), "UTF-8"));
        }
        return sb.toString();
    }

    private static String readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int n;
        while ((n = in.read(buf)) > 0) {
            baos.write(buf, 0, n);
        }
        in.close();
        return baos.toString("UTF-8");
    }
}
