// Stand-in for the AMap map (AMap's renderer and tiles are not here). It keeps the camera,
// markers, lines and polygons and draws them plainly, in Web Mercator around the camera target,
// into its MapView; the location source is activated while "my location" is on and its fixes
// show as a dot and, by the location type, move the camera. A screen shot is the view's bitmap.
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.location.Location;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {
    public static final int LOCATION_TYPE_LOCATE = 1;
    public static final int LOCATION_TYPE_MAP_FOLLOW = 2;
    public static final int LOCATION_TYPE_MAP_ROTATE = 3;

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        void onMapScreenShot(Bitmap bitmap, int status);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private final View view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<PolylineOptions> lines = new ArrayList<>();
    private final List<PolygonOptions> polygons = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private int myLocationType = LOCATION_TYPE_LOCATE;
    private Location myLocation;
    private boolean located;

    private final LocationSource.OnLocationChangedListener locationListener = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
            myLocation = location;
            // Both follow types only move the camera to each fix here; AMap's rotate type also
            // turns the map with the device's heading, which this stub never does.
            if (location != null && (myLocationType != LOCATION_TYPE_LOCATE || !located)) {
                located = true;
                moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
            }
            view.invalidate();
        }
    };

    AMap(View view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.apply(camera);
        view.invalidate();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    /** The markers on the map. */
    public List<Marker> getMapScreenMarkers() {
        // Returns every marker added, off-screen ones too, unlike AMap, which gives only the
        // markers in the visible area.
        return new ArrayList<>(markers);
    }

    /**
     * Returns nothing here, while AMap's addPolyline and addPolygon return the Polyline or Polygon
     * they add.
     */
    public void addPolyline(PolylineOptions options) {
        lines.add(options);
        view.invalidate();
    }

    public void addPolygon(PolygonOptions options) {
        polygons.add(options);
        view.invalidate();
    }

    public void clear() {
        markers.clear();
        lines.clear();
        polygons.clear();
        view.invalidate();
    }

    public void setLocationSource(LocationSource source) {
        if (locationSource != null && myLocationEnabled) {
            locationSource.deactivate();
        }
        locationSource = source;
        if (source != null && myLocationEnabled) {
            source.activate(locationListener);
        }
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled != myLocationEnabled && locationSource != null) {
            if (enabled) {
                locationSource.activate(locationListener);
            } else {
                locationSource.deactivate();
            }
        }
        myLocationEnabled = enabled;
    }

    public void setMyLocationType(int type) {
        myLocationType = type;
    }

    public void getMapScreenShot(OnMapScreenShotListener listener) {
        Bitmap shot = null;
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(shot));
        }
        listener.onMapScreenShot(shot);
        listener.onMapScreenShot(shot, shot == null ? 0 : 1);
    }

    void setMyLocationOff() {
        if (myLocationEnabled && locationSource != null) {
            locationSource.deactivate();
        }
    }

    /** Screen point of a coordinate, in Web Mercator at the camera's zoom around its target. */
    private PointF toScreen(LatLng p) {
        // The camera's tilt and bearing are not applied here, unlike AMap, which tilts and rotates
        // the map by them.
        double scale = 256 * Math.pow(2, camera.zoom);
        return new PointF((float) ((x(p.longitude) - x(camera.target.longitude)) * scale + view.getWidth() / 2.0),
                (float) ((y(p.latitude) - y(camera.target.latitude)) * scale + view.getHeight() / 2.0));
    }

    private static double x(double lon) {
        return (lon + 180) / 360;
    }

    private static double y(double lat) {
        double s = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, lat))));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    void draw(Canvas canvas) {
        canvas.drawColor(0xffeae6dc);
        for (PolygonOptions polygon : polygons) {
            Path path = new Path();
            for (LatLng p : polygon.getPoints()) {
                PointF s = toScreen(p);
                if (path.isEmpty()) {
                    path.moveTo(s.x, s.y);
                } else {
                    path.lineTo(s.x, s.y);
                }
            }
            path.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(polygon.getFillColor());
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(polygon.getStrokeWidth());
            paint.setColor(polygon.getStrokeColor());
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        for (PolylineOptions line : lines) {
            List<LatLng> points = line.getPoints();
            paint.setStrokeWidth(line.getWidth());
            for (int i = 1; i < points.size(); i++) {
                PointF a = toScreen(points.get(i - 1));
                PointF b = toScreen(points.get(i));
                // Each segment is drawn in one solid colour and the gradient flag is never read,
                // unlike AMap, which blends the colours when it is set.
                paint.setColor(line.getColor(i - 1));
                canvas.drawLine(a.x, a.y, b.x, b.y, paint);
            }
        }
        paint.setStyle(Paint.Style.FILL);
        for (Marker marker : markers) {
            MarkerOptions o = marker.getOptions();
            if (o.getPosition() == null) {
                continue;
            }
            PointF s = toScreen(o.getPosition());
            Bitmap icon = o.getIcon() == null ? null : o.getIcon().getBitmap();
            if (icon != null) {
                canvas.drawBitmap(icon, s.x - icon.getWidth() * o.getAnchorU(), s.y - icon.getHeight() * o.getAnchorV(), paint);
            } else {
                paint.setColor(0xffe53935);
                canvas.drawCircle(s.x, s.y, 12, paint);
            }
        }
        if (myLocationEnabled && myLocation != null) {
            PointF s = toScreen(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()));
            paint.setColor(0xff1e88e5);
            canvas.drawCircle(s.x, s.y, 10, paint);
        }
    }
}
