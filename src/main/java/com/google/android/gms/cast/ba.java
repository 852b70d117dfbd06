/*
 * A result with the Status given at construction and no custom data: getCustomData always returns
 * null.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;

import org.json.JSONObject;

class ba implements ab.a {
    final ab.g b;
    final Status a;

    ba(ab.g operation, Status status) {
        this.b = operation;
        this.a = status;
    }

    @Override
    public JSONObject getCustomData() {
        return null;
    }

    @Override
    public Status getStatus() {
        return a;
    }
}
