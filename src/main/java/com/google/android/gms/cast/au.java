/*
 * Sends an array of queue items, a start index and customData through a seven-argument k.zza,
 * under the api's j monitor. The client is passed to l.zzc around the call. An IOException
 * completes the operation with a Status of code 2100.
 */
package com.google.android.gms.cast;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import java.io.IOException;

import org.json.JSONObject;

class au extends ab.g {
    final ab e;
    final com.google.android.gms.common.api.h a;
    final JSONObject d;
    final MediaQueueItem[] b;
    final int c;

    au(ab api, com.google.android.gms.common.api.h connectedClient, com.google.android.gms.common.api.h client, MediaQueueItem[] items, int startIndex, JSONObject customData) {
        super(connectedClient);
        this.e = api;
        this.a = client;
        this.b = items;
        this.c = startIndex;
        this.d = customData;
    }

    @Override
    protected void a(com.google.android.gms.cast.internal.f service) {
        synchronized (this.e.j) {
            this.e.l.zzc(a);
            try {
                // The fixed values 0, -1 and -1L fill the remaining int, int and long slots; for
                // startIndex 2 the call becomes zza(h, items, 2, 0, -1, -1L, customData).
                this.e.k.zza(this.h, this.b, this.c, 0, -1, -1L, this.d);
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
