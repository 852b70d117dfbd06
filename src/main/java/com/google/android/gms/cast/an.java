/*
 * Sends the stored array of long track ids through k.zza, under the api's j monitor. The caller's
 * client is passed to l.zzc for the call, and null is passed afterwards.
 */
package com.google.android.gms.cast;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import java.io.IOException;

class an extends ab.g {
    final ab c;
    final com.google.android.gms.common.api.h a;
    final long[] b;

    an(ab api, com.google.android.gms.common.api.h connectedClient, com.google.android.gms.common.api.h client, long[] trackIds) {
        super(connectedClient);
        this.c = api;
        this.a = client;
        this.b = trackIds;
    }

    @Override
    protected void a(com.google.android.gms.cast.internal.f service) {
        synchronized (c.j) {
            c.l.zzc(a);
            try {
                c.k.zza(this.h, b);
            } catch (IOException e) {
                // Only IOException becomes the 2100 status; any other exception propagates out of
                // a once the finally block has run.
                zzc((ab.a) zzc(new Status(2100)));
            } finally {
                c.l.zzc(null);
            }
        }
    }

    @Override
    protected void zza(com.google.android.gms.common.api.a.c client) throws RemoteException {
        a((com.google.android.gms.cast.internal.f) client);
    }
}
