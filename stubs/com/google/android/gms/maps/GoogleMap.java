// Stand-in for a Google map (Google's renderer and tiles are not here). It keeps the camera,
// markers and lines and draws them plainly, in Web Mercator around the camera target, into its
// MapView; a camera animation ends at once; a snapshot is the view's bitmap.
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final View view;
    private final List<MarkerOptions> markers = new ArrayList<>();
    private final List<PolylineOptions> lines = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2, 0, 0);

    GoogleMap(View view) {
        this.view = view;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.apply(camera);
        view.invalidate();
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    public Marker addMarker(MarkerOptions options) {
        markers.add(options);
        view.invalidate();
        return new Marker(options);
    }

    public Polyline addPolyline(PolylineOptions options) {
        lines.add(options);
        view.invalidate();
        return new Polyline(options);
    }

    public void clear() {
        markers.clear();
        lines.clear();
        view.invalidate();
    }

    public void snapshot(final SnapshotReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Bitmap shot = null;
                if (view.getWidth() > 0 && view.getHeight() > 0) {
                    shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                    view.draw(new Canvas(shot));
                }
                callback.onSnapshotReady(shot);
            }
        });
    }

    private PointF toScreen(LatLng p) {
        // Tilt and bearing are ignored here: points are placed flat and north-up around the camera
        // target.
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
        canvas.drawColor(0xffe5e3df);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        for (PolylineOptions line : lines) {
            List<LatLng> points = line.getPoints();
            paint.setStrokeWidth(line.getWidth());
            paint.setColor(line.getColor());
            for (int i = 1; i < points.size(); i++) {
                PointF a = toScreen(points.get(i - 1));
                PointF b = toScreen(points.get(i));
                canvas.drawLine(a.x, a.y, b.x, b.y, paint);
            }
        }
        paint.setStyle(Paint.Style.FILL);
        for (MarkerOptions marker : markers) {
            if (marker.getPosition() == null) {
                continue;
            }
            PointF s = toScreen(marker.getPosition());
            // The icon resource is decoded again on every draw, and a marker with no icon is drawn
            // as a plain red dot.
            Bitmap icon = marker.getIcon() == null ? null
                    : BitmapFactory.decodeResource(view.getResources(), marker.getIcon().resId);
            if (icon != null) {
                canvas.drawBitmap(icon, s.x - icon.getWidth() / 2f, s.y - icon.getHeight(), paint);
            } else {
                paint.setColor(0xffe53935);
                canvas.drawCircle(s.x, s.y, 12, paint);
            }
        }
    }
}
