/*
 * Collects request parameters as two string lists, keys and values, that addParam keeps aligned by
 * index. It also keeps a separate list of typed key/type entries stored as FlaggedPair. An
 * instance comes from Builder.build(), and the constructor takes the builder's own list objects,
 * so the builder and the built params share the same keys and values lists.
 */
package com.zaldevio.sdk.http.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class HttpRequestParams {

    private final List<FlaggedPair> typedParams = new ArrayList();
    private List<String> keys = new ArrayList();
    private List<String> values = new ArrayList();
    private final List<KeyValue> pairs = new ArrayList();

    public HttpRequestParams(HttpRequestParams.Builder builder) {
        this.keys = builder.keys;
        this.values = builder.values;
    }

    public List<String> getKeys() {
        return this.keys;
    }

    public List<String> getValues() {
        return this.values;
    }

    public int getKeyCount() {
        return this.keys.size();
    }

    /**
     * A null key becomes "p", and a null or empty value becomes "". Each call therefore appends
     * exactly one key and one value, so index i of getKeys() pairs with index i of getValues().
     */
    public void addParam(String key, String value) {
        if (key == null) {
            key = "p";
        }

        if (TextUtils.isEmpty(value)) {
            value = "";
        }

        if (key != null && value != null) {
            this.keys.add(key);
            this.values.add(value);
        }

    }

    /**
     * Every entry added here has flagged set to false.
     */
    public void addTypedParam(String typedParam, String type) {
        this.typedParams.add(new FlaggedPair(typedParam, type, false));
    }

    /**
     * Returns a copy, so callers cannot change the stored list through it.
     */
    public List<FlaggedPair> getTypedParams() {
        return new ArrayList(this.typedParams);
    }

    public static final class FlaggedPair extends KeyValue {
        public final boolean flagged;

        public FlaggedPair(String typedParam, String type, boolean flagged) {
            super(typedParam, type);
            this.flagged = flagged;
        }
    }

    public static final class Builder {
        private final List<String> keys = new ArrayList();
        private final List<String> values = new ArrayList();

        public Builder() {
        }

        public HttpRequestParams build() {
            return new HttpRequestParams(this);
        }
    }
}
