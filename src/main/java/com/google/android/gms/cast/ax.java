/*
 * Sends an int array of item ids and customData through k.zza, under the api's j monitor. The
 * caller's client is passed to l.zzc before the call and null after it. An IOException completes
 * the operation with a Status of code 2100.
 */
package com.google.android.gms.cast;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import java.io.IOException;

import org.json.JSONObject;

class ax extends ab.g {
    final ab d;
    final com.google.android.gms.common.api.h a;
    final JSONObject c;
    final int[] b;

    ax(ab api, com.google.android.gms.common.api.h connectedClient, com.google.android.gms.common.api.h client, int[] itemIds, JSONObject customData) {
        super(connectedClient);
        this.d = api;
        this.a = client;
        this.b = itemIds;
        this.c = customData;
    }

    @Override
    protected void a(com.google.android.gms.cast.internal.f service) {
        synchronized (d.j) {
            d.l.zzc(a);
            try {
                d.k.zza(this.h, b, c);
            } catch (IOException e) {
                // Only IOException is caught; other exceptions leave the method once the finally
                // block has run.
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
