/*
 * Sends an array of queue items and customData through a k.zza overload that takes the array
 * fourth, under the api's j monitor. The client is passed to l.zzc around the call. An IOException
 * completes the operation with a Status of code 2100.
 */
package com.google.android.gms.cast;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import java.io.IOException;

import org.json.JSONObject;

class aw extends ab.g {
    final ab d;
    final com.google.android.gms.common.api.h a;
    final JSONObject c;
    final MediaQueueItem[] b;

    aw(ab api, com.google.android.gms.common.api.h connectedClient, com.google.android.gms.common.api.h client, MediaQueueItem[] items, JSONObject customData) {
        super(connectedClient);
        this.d = api;
        this.a = client;
        this.b = items;
        this.c = customData;
    }

    @Override
    protected void a(com.google.android.gms.cast.internal.f service) {
        synchronized (d.j) {
            d.l.zzc(a);
            try {
                // Before the array go the fixed values 0 and -1L, and after it go 0 and null; only
                // items and customData come from the caller.
                d.k.zza(this.h, 0, -1L, this.b, 0, null, this.c);
            } catch (IOException e) {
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
