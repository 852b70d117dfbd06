// Stand-in for the Cast SDK's client (obfuscated f): what a Cast connection is opened with. No
// Cast device is here to connect to.
package com.google.android.gms.cast.internal;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.a_2;
import com.google.android.gms.common.api.a;
import com.google.android.gms.common.api.h;
import com.google.android.gms.common.internal.ad;

public class f implements a.c {
    final Context context;
    final Looper looper;
    final ad clientSettings;
    final CastDevice device;
    final long flags;
    final a_2.d listener;
    final h.b connectionCallbacks;
    final h.c connectionFailedListener;

    public f(Context context, Looper looper, ad clientSettings, CastDevice device, long flags, a_2.d listener,
             h.b connectionCallbacks, h.c connectionFailedListener) {
        this.context = context;
        this.looper = looper;
        this.clientSettings = clientSettings;
        this.device = device;
        this.flags = flags;
        this.listener = listener;
        this.connectionCallbacks = connectionCallbacks;
        this.connectionFailedListener = connectionFailedListener;
    }
}
