// Stand-in for the fused location provider (Play services are not here): it reports the newest
// fix that the phone's LocationManager holds, each time it changes, at the request's interval,
// on the main thread.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Map;

public final class FusedLocationProviderApi {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<LocationListener, Runnable> polls = new HashMap<>();

    FusedLocationProviderApi() {
    }

    /**
     * Only the fixes that LocationManager already caches on enabled providers are read, and no new
     * fix is ever requested.
     */
    public Location getLastLocation(GoogleApiClient client) {
        LocationManager manager = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location fix = manager.getLastKnownLocation(provider);
            if (fix != null && (best == null || fix.getTime() > best.getTime())) {
                best = fix;
            }
        }
        return best;
    }

    public PendingResult<Status> requestLocationUpdates(final GoogleApiClient client, final LocationRequest request,
                                                        final LocationListener listener) {
        if (!client.isConnected()) {
            return new PendingResult<>(new Status(CommonStatusCodes.NOT_CONNECTED));
        }
        removeLocationUpdates(client, listener);
        Runnable poll = new Runnable() {
            private long lastTime = -1;

            @Override
            public void run() {
                Location fix = getLastLocation(client);
                if (fix != null && fix.getTime() != lastTime) {
                    lastTime = fix.getTime();
                    listener.onLocationChanged(fix);
                }
                // Polls once per request interval, never under one second, and the request's
                // fastest interval and priority play no part, unlike the fused provider, which
                // honours both.
                handler.postDelayed(this, Math.max(request.interval, 1000));
            }
        };
        polls.put(listener, poll);
        handler.post(poll);
        return new PendingResult<>(new Status(CommonStatusCodes.SUCCESS));
    }

    public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        Runnable poll = polls.remove(listener);
        if (poll != null) {
            handler.removeCallbacks(poll);
        }
        return new PendingResult<>(new Status(CommonStatusCodes.SUCCESS));
    }
}
