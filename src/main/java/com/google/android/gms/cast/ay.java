/*
 * Sends an int array of item ids, an insert-before index and customData through k.zza, under the
 * api's j monitor. The client is passed to l.zzc around the call. An IOException completes the
 * operation with a Status of code 2100.
 */
package com.google.android.gms.cast;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import java.io.IOException;

import org.json.JSONObject;

class ay extends ab.g {
    final ab e;
    final com.google.android.gms.common.api.h a;
    final JSONObject d;
    final int[] b;
    final int c;

    ay(ab api, com.google.android.gms.common.api.h connectedClient, com.google.android.gms.common.api.h client, int[] itemIds, int insertBeforeIndex, JSONObject customData) {
        super(connectedClient);
        this.e = api;
        this.a = client;
        this.b = itemIds;
        this.c = insertBeforeIndex;
        this.d = customData;
    }

    @Override
    protected void a(com.google.android.gms.cast.internal.f service) {
        synchronized (this.e.j) {
            this.e.l.zzc(a);
            try {
                // Within the catch block below, e names the IOException, so the api must be
                // reached there as this.e.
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
