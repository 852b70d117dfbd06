/*
 * Sends one queue item, an insertion index, a long play position and customData through the
 * seven-argument k.zza, under the api's j monitor. The client is passed to l.zzc around the call.
 * An IOException completes the operation with a Status of code 2100.
 */
package com.google.android.gms.cast;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import java.io.IOException;

import org.json.JSONObject;

class av extends ab.g {
    final ab f;
    final com.google.android.gms.common.api.h a;
    final JSONObject e;
    final MediaQueueItem b;
    final int c;
    final long d;

    av(ab api, com.google.android.gms.common.api.h connectedClient, com.google.android.gms.common.api.h client, MediaQueueItem item, int insertBeforeIndex, long playPosition, JSONObject customData) {
        super(connectedClient);
        this.f = api;
        this.a = client;
        this.b = item;
        this.c = insertBeforeIndex;
        this.d = playPosition;
        this.e = customData;
    }

    @Override
    protected void a(com.google.android.gms.cast.internal.f service) {
        synchronized (f.j) {
            f.l.zzc(a);
            try {
                // The single item is wrapped in a new one-element array, and 0, 0 fill the two
                // middle int slots; with insertBeforeIndex 3 and playPosition 5000 the call is
                // zza(h, [item], 3, 0, 0, 5000, customData).
                f.k.zza(this.h, new MediaQueueItem[]{this.b}, this.c, 0, 0, this.d, this.e);
            } catch (IOException e) {
                zzc((ab.a) zzc(new Status(2100)));
            } finally {
                f.l.zzc(null);
            }
        }
    }

    @Override
    protected void zza(com.google.android.gms.common.api.a.c client) throws RemoteException {
        a((com.google.android.gms.cast.internal.f) client);
    }
}
