/*
 * Loads and saves cookies per request URI through the inherited cookie store, and parses each
 * Set-Cookie header of a response.
 */
package com.zaldevio.sdk.http.util;

import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Keeps cookies in the CookieManager's in-memory store, per URI.
 */
public class DefaultCookieJar extends CookieJar {

    @Override
    List<HttpCookie> loadCookies(String uri) {
        try {
            // A malformed URI yields an empty list rather than null, so callers can always iterate
            // the result.
            return getCookieStore().get(new URI(uri));
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Stores every Set-Cookie of the response.
     */
    @Override
    void storeCookies(String uri, HttpURLConnection connection) {
        try {
            URI key = new URI(uri);
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                // HttpURLConnection reports the status line under a null key, so that entry is
                // skipped before the name check.
                if (header.getKey() == null || !"Set-Cookie".equalsIgnoreCase(header.getKey())) {
                    continue;
                }
                for (String value : header.getValue()) {
                    // One header may hold several cookies; a value that HttpCookie.parse rejects
                    // throws IllegalArgumentException, and the rest of the response's cookies are
                    // then not stored.
                    for (HttpCookie cookie : HttpCookie.parse(value)) {
                        getCookieStore().add(key, cookie);
                    }
                }
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
