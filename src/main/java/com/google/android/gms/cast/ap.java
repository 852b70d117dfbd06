/*
 * Sends a double volume and customData through k.zza under the api's j monitor, placing the call
 * between l.zzc(client) and l.zzc(null). IllegalStateException, IOException and
 * IllegalArgumentException all complete the operation with a Status of code 2100.
 */
package com.google.android.gms.cast;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import java.io.IOException;

import org.json.JSONObject;

class ap extends ab.g {
    final ab d;
    final com.google.android.gms.common.api.h a;
    final JSONObject c;
    final double b;

    ap(ab api, com.google.android.gms.common.api.h connectedClient, com.google.android.gms.common.api.h client, double volume, JSONObject customData) {
        super(connectedClient);
        this.d = api;
        this.a = client;
        this.b = volume;
        this.c = customData;
    }

    @Override
    protected void a(com.google.android.gms.cast.internal.f service) {
        synchronized (d.j) {
            d.l.zzc(a);
            try {
                d.k.zza(this.h, b, c);
            } catch (IllegalStateException | IOException | IllegalArgumentException e) {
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
