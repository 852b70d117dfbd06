/*
 * Completes a stored operation from callbacks. zza wraps the status code in a Status, keeping
 * customData only when it is a JSONObject and using null otherwise; zzaa uses code 2103.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;

import org.json.JSONObject;

class az implements com.google.android.gms.cast.internal.u_2 {
    final ab.g a;

    az(ab.g operation) {
        this.a = operation;
    }

    @Override
    public void zza(long id, int statusCode, Object customData) {
        a.zzc(new ab.h(new Status(statusCode), customData instanceof JSONObject ? (JSONObject) customData : null));
    }

    @Override
    public void zzaa(long id) {
        a.zzc((ab.a) a.zzc(new Status(2103)));
    }
}
