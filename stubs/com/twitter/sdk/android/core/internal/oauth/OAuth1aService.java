// Stand-in for the Twitter kit's OAuth 1.0a request signing (HMAC-SHA1 Authorization header).
package com.twitter.sdk.android.core.internal.oauth;

import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import android.util.Base64;

public class OAuth1aService {

    public static void signRequest(TwitterAuthConfig config, TwitterAuthToken token,
                                   HttpURLConnection connection, Map<String, String> params) {
        String url = connection.getURL().toString();
        int query = url.indexOf('?');
        connection.setRequestProperty("Authorization", authorizationHeader(config, token,
                connection.getRequestMethod(), query < 0 ? url : url.substring(0, query), params));
    }

    public static String authorizationHeader(TwitterAuthConfig config, TwitterAuthToken token,
                                             String method, String url, Map<String, String> params) {
        TreeMap<String, String> oauth = new TreeMap<>();
        oauth.put("oauth_consumer_key", config.getConsumerKey());
        oauth.put("oauth_nonce", Long.toHexString(new SecureRandom().nextLong()));
        oauth.put("oauth_signature_method", "HMAC-SHA1");
        oauth.put("oauth_timestamp", Long.toString(System.currentTimeMillis() / 1000));
        if (token != null) {
            oauth.put("oauth_token", token.token);
        }
        oauth.put("oauth_version", "1.0");
        TreeMap<String, String> all = new TreeMap<>();
        for (Map.Entry<String, String> e : params.entrySet()) {
            all.put(encode(e.getKey()), encode(e.getValue()));
        }
        for (Map.Entry<String, String> e : oauth.entrySet()) {
            all.put(encode(e.getKey()), encode(e.getValue()));
        }
        StringBuilder joined = new StringBuilder();
        for (Map.Entry<String, String> e : all.entrySet()) {
            joined.append(joined.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        String base = method.toUpperCase() + "&" + encode(url) + "&" + encode(joined.toString());
        String key = encode(config.getConsumerSecret()) + "&" + (token == null ? "" : encode(token.secret));
        oauth.put("oauth_signature", sign(key, base));
        StringBuilder header = new StringBuilder("OAuth ");
        for (Map.Entry<String, String> e : oauth.entrySet()) {
            header.append(header.length() == 6 ? "" : ", ").append(encode(e.getKey()))
                    .append("=\"").append(encode(e.getValue())).append('"');
        }
        return header.toString();
    }

    private static String sign(String key, String base) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1"));
            return Base64.encodeToString(mac.doFinal(base.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (GeneralSecurityException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(String value) {
        try {
            return value == null ? "" : URLEncoder.encode(value, "UTF-8")
                    .replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
