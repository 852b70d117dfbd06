// Stand-in for the location settings check: satisfied when the phone's LocationManager has the
// provider the requests need enabled (GPS for high accuracy, else GPS or network).
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class SettingsApi {
    SettingsApi() {
    }

    public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client, LocationSettingsRequest request) {
        LocationManager manager = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        boolean gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        boolean needGps = false;
        for (LocationRequest r : request.requests) {
            needGps |= r.priority == LocationRequest.PRIORITY_HIGH_ACCURACY;
        }
        boolean ok = needGps ? gps : gps || network;
        return new PendingResult<>(new LocationSettingsResult(new Status(
                ok ? LocationSettingsStatusCodes.SUCCESS : LocationSettingsStatusCodes.RESOLUTION_REQUIRED)));
    }
}
