// Stand-in for AMap's map controls settings: kept; the plain map view draws no controls and
// takes no gestures.
package com.amap.api.maps;

public final class UiSettings {
    boolean scrollGestures = true;
    boolean zoomGestures = true;
    boolean scaleControls;
    boolean zoomControls = true;
    boolean myLocationButton;
    int logoPosition;

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGestures = enabled;
    }

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControls = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }

    public void setLogoPosition(int position) {
        logoPosition = position;
    }
}
