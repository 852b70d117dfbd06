/*
 * Creates the cast client f from the context, looper, settings and callbacks, copying three fields
 * of the cast options into it.
 */
package com.google.android.gms.cast;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.a;

final class b extends a.b<com.google.android.gms.cast.internal.f, a_2.c> {
    @Override
    public com.google.android.gms.cast.internal.f zza(Context context, Looper looper, com.google.android.gms.common.internal.ad clientSettings, a_2.c castOptions, com.google.android.gms.common.api.h.b connectionCallbacks, com.google.android.gms.common.api.h.c connectionFailedListener) {
        // e.zzb receives the options along with a message saying they are required, and this
        // happens before any of their fields are read.
        com.google.android.gms.common.internal.e.zzb(castOptions, "Setting the API options is required.");
        return new com.google.android.gms.cast.internal.f(context, looper, clientSettings, castOptions.a_4, castOptions.c_3, castOptions.b, connectionCallbacks, connectionFailedListener);
    }
}
