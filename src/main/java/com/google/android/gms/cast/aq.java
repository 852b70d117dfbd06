/*
 * Sends a boolean muted flag and customData through k.zza under the api's j monitor, placing the
 * call between l.zzc(client) and l.zzc(null).
 */
package com.google.android.gms.cast;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import java.io.IOException;

import org.json.JSONObject;

class aq extends ab.g {
    final ab d;
    final com.google.android.gms.common.api.h a;
    final JSONObject c;
    final boolean b;

    aq(ab api, com.google.android.gms.common.api.h connectedClient, com.google.android.gms.common.api.h client, boolean muted, JSONObject customData) {
        super(connectedClient);
        this.d = api;
        this.a = client;
        this.b = muted;
        this.c = customData;
    }

    @Override
    protected void a(com.google.android.gms.cast.internal.f service) {
        synchronized (d.j) {
            d.l.zzc(a);
            try {
                d.k.zza(this.h, b, c);
            } catch (IllegalStateException | IOException e) {
                zzc((ab.a) zzc(new Status(2100)));
            } finally {
                d.l.zzc(null);
            }
        }
    }

    @Override
    protected void zza(com.google.android.gms.common.api.a.c client) throws RemoteException {
        a((com.google.android.gms.cast.internal.f) client);
    }
}
