/*
 * Sends a long position, an int resume state and customData through k.zza, under the api's j
 * monitor. The caller's client is passed to l.zzc first and null in finally. An IOException
 * completes the operation with a Status of code 2100.
 */
package com.google.android.gms.cast;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import java.io.IOException;

import org.json.JSONObject;

class ao extends ab.g {
    final ab e;
    final com.google.android.gms.common.api.h a;
    final JSONObject d;
    final long b;
    final int c;

    ao(ab api, com.google.android.gms.common.api.h connectedClient, com.google.android.gms.common.api.h client, long position, int resumeState, JSONObject customData) {
        super(connectedClient);
        this.e = api;
        this.a = client;
        this.b = position;
        this.c = resumeState;
        this.d = customData;
    }

    @Override
    protected void a(com.google.android.gms.cast.internal.f service) {
        synchronized (this.e.j) {
            this.e.l.zzc(a);
            try {
                // Inside the catch block below, the name e refers to the IOException, so code
                // added there must use this.e to reach the api.
                this.e.k.zza(this.h, b, c, d);
            } catch (IOException e) {
                zzc((ab.a) zzc(new Status(2100)));
            } finally {
                this.e.l.zzc(null);
            }
        }
    }

    @Override
    protected void zza(com.google.android.gms.common.api.a.c client) throws RemoteException {
        a((com.google.android.gms.cast.internal.f) client);
    }
}
