// Stand-in for a Google Maps marker image: a drawable resource, decoded by the map that shows it.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    public final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }
}
