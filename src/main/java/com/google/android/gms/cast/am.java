/*
 * Sends one request through the api's k.zzc with the stored customData, under the monitor of the
 * api's j object. An IOException completes this operation with a Status of code 2100.
 */
package com.google.android.gms.cast;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import java.io.IOException;

import org.json.JSONObject;

class am extends ab.g {
    final ab c;
    final com.google.android.gms.common.api.h a;
    final JSONObject b;

    am(ab api, com.google.android.gms.common.api.h connectedClient, com.google.android.gms.common.api.h client, JSONObject customData) {
        super(connectedClient);
        this.c = api;
        this.a = client;
        this.b = customData;
    }

    @Override
    protected void a(com.google.android.gms.cast.internal.f service) {
        synchronized (c.j) {
            c.l.zzc(a);
            try {
                c.k.zzc(this.h, b);
            } catch (IOException e) {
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
