/*
 * Sends a request with only the inherited h through k.zza, under the api's j monitor. An
 * IOException completes the operation with a Status of code 2100.
 */
package com.google.android.gms.cast;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import java.io.IOException;

class ar extends ab.g {
    final ab b;
    final com.google.android.gms.common.api.h a;

    ar(ab api, com.google.android.gms.common.api.h connectedClient, com.google.android.gms.common.api.h client) {
        super(connectedClient);
        this.b = api;
        // The client handed to super and the one stored in a are kept apart; only the stored one
        // reaches l.zzc.
        this.a = client;
    }

    @Override
    protected void a(com.google.android.gms.cast.internal.f service) {
        synchronized (b.j) {
            b.l.zzc(a);
            try {
                b.k.zza(this.h);
            } catch (IOException e) {
                zzc((ab.a) zzc(new Status(2100)));
            } finally {
                b.l.zzc(null);
            }
        }
    }

    @Override
    protected void zza(com.google.android.gms.common.api.a.c client) throws RemoteException {
        a((com.google.android.gms.cast.internal.f) client);
    }
}
