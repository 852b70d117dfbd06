/*
 * Sends a TextTrackStyle through k.zza under the api's j monitor, with the caller's client passed
 * to l.zzc before the call and null after it. An IOException completes the operation with a Status
 * of code 2100.
 */
package com.google.android.gms.cast;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import java.io.IOException;

class as extends ab.g {
    final ab c;
    final com.google.android.gms.common.api.h a;
    final TextTrackStyle b;

    as(ab api, com.google.android.gms.common.api.h connectedClient, com.google.android.gms.common.api.h client, TextTrackStyle trackStyle) {
        super(connectedClient);
        this.c = api;
        this.a = client;
        this.b = trackStyle;
    }

    @Override
    protected void a(com.google.android.gms.cast.internal.f service) {
        synchronized (c.j) {
            c.l.zzc(a);
            try {
                c.k.zza(this.h, b);
            } catch (IOException e) {
                zzc((ab.a) zzc(new Status(2100)));
            } finally {
                // This runs in finally, so null reaches l.zzc on success and on failure alike.
                c.l.zzc(null);
            }
        }
    }

    @Override
    protected void zza(com.google.android.gms.common.api.a.c client) throws RemoteException {
        a((com.google.android.gms.cast.internal.f) client);
    }
}
