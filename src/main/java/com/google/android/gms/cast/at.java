/*
 * Sends an array of queue items, two int indexes, a long play position and customData through a
 * six-argument k.zza, under the api's j monitor. The caller's client is passed to l.zzc around the
 * call. An IOException completes the operation with a Status of code 2100.
 */
package com.google.android.gms.cast;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import java.io.IOException;

import org.json.JSONObject;

class at extends ab.g {
    final ab g;
    final com.google.android.gms.common.api.h a;
    final JSONObject f;
    final int d;
    final int c;
    final MediaQueueItem[] b;
    final long e;

    at(ab api, com.google.android.gms.common.api.h connectedClient, com.google.android.gms.common.api.h client, MediaQueueItem[] items, int insertBeforeIndex, int currentItemIndex, long playPosition, JSONObject customData) {
        super(connectedClient);
        this.g = api;
        this.a = client;
        this.b = items;
        this.c = insertBeforeIndex;
        this.d = currentItemIndex;
        this.e = playPosition;
        this.f = customData;
    }

    @Override
    protected void a(com.google.android.gms.cast.internal.f service) {
        synchronized (g.j) {
            g.l.zzc(a);
            try {
                // Arguments go out in constructor order (items, insertBeforeIndex,
                // currentItemIndex, playPosition, customData) even though the fields are declared
                // in another order; c and d are both int, so swapping them would still compile.
                g.k.zza(this.h, this.b, this.c, this.d, this.e, this.f);
            } catch (IOException e) {
                zzc((ab.a) zzc(new Status(2100)));
            } finally {
                g.l.zzc(null);
            }
        }
    }

    @Override
    protected void zza(com.google.android.gms.common.api.a.c client) throws RemoteException {
        a((com.google.android.gms.cast.internal.f) client);
    }
}
