// Stand-in for the AMap location client (AMap's location service is not here). Once started it
// reports, every interval (or once), the newest fix that the phone's LocationManager holds for
// the providers the mode allows, with its address from the phone's Geocoder when asked for; with
// no permission or no fix it reports AMap's error codes. Callbacks come on the main thread.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

public class AMapLocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            AMapLocation location = locate();
            if (listener != null) {
                listener.onLocationChanged(location);
            }
            if (option.onceLocation) {
                started = false;
            } else {
                handler.postDelayed(this, Math.max(option.interval, 1000));
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        if (!started) {
            started = true;
            handler.post(tick);
        }
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(tick);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation locate() {
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return new AMapLocation("lbs", AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "no location permission");
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            if (option.mode == AMapLocationClientOption.AMapLocationMode.Device_Sensors && !LocationManager.GPS_PROVIDER.equals(provider)
                    || option.mode == AMapLocationClientOption.AMapLocationMode.Battery_Saving && LocationManager.GPS_PROVIDER.equals(provider)) {
                continue;
            }
            // Only cached fixes are read and no provider is asked for a new one, so a device with
            // no cached fix keeps getting error 14 each tick; AMap's client actively locates
            // instead.
            Location fix = manager.getLastKnownLocation(provider);
            if (fix != null && (best == null || fix.getTime() > best.getTime())) {
                best = fix;
            }
        }
        if (best == null) {
            return new AMapLocation("lbs", AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES, "no location fix");
        }
        AMapLocation location = new AMapLocation(best);
        if (option.needAddress && Geocoder.isPresent()) {
            try {
                // Here the address comes from the phone's Geocoder, so it needs a geocoder on the
                // device; AMap's client gets its address from its own location service.
                List<Address> found = new Geocoder(context).getFromLocation(best.getLatitude(), best.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    Address a = found.get(0);
                    location.setAddress(a.getAdminArea(), a.getLocality(), a.getSubLocality());
                }
            } catch (IOException e) {
                // the fix stands without its address, as when the address service can't be reached
            }
        }
        return location;
    }
}
