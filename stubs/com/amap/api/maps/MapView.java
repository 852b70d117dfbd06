// Stand-in for AMap's MapView: a plain view that draws its AMap (see AMap) and keeps the camera
// across a saved instance state.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        BitmapDescriptorFactory.init(context);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey("amap_camera")) {
            double[] c = savedInstanceState.getDoubleArray("amap_camera");
            map.camera = new CameraPosition(new LatLng(c[0], c[1]), (float) c[2], 0, 0);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition c = map.camera;
        outState.putDoubleArray("amap_camera", new double[]{c.target.latitude, c.target.longitude, c.zoom});
    }

    public void onResume() {
        invalidate();
    }

    /**
     * Does nothing here; AMap's MapView pauses its map rendering.
     */
    public void onPause() {
    }

    /**
     * Only turns the location source off; AMap's also releases the map and its resources.
     */
    public void onDestroy() {
        map.setMyLocationOff();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        map.draw(canvas);
    }
}
