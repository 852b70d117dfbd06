/*
 * Checks the live route map of an outdoor run with both map kinds: AMap first and Google Maps
 * second. Each test connects earphone 7 and grants location permissions. It places the phone at a
 * first GPS fix, starts a run and opens the map; only then does the phone move to a second fix.
 * The AMap tests expect two markers, the second at the new fix, and check that a sudden jump after
 * a lost fix is not drawn. The Google test checks that the locate button centres the camera on the
 * runner.
 */
package jobs.e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.google.android.gms.maps.GoogleMap;
import com.zaldevio.global.HeatRateSportActivity;
import com.zaldevio.global.R;
import com.zaldevio.utils.LocationManager;
import com.zaldevio.utils.PrefsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import jobs.d.HealthTest;
import standin.EarphonePairing;
import standin.Host;
import standin.earphone.StandInEarphone;
import standin.start.Phone;

/** Job E2: the live route map of an outdoor run (AMap, or Google Maps), from the phone's location fixes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EarphonePairing.class)
public class MapTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The platform location service, fed through Robolectric's shadow; the app's own class of the
     * same name only chooses the map.
     */
    private final android.location.LocationManager gps = app.getSystemService(android.location.LocationManager.class);
    private Phone phone;
    private StandInEarphone earphone;

    @Before
    public void connected() {
        Host.server();
        PrefsUtils.setInt(app, "userIDforEAR", 4204);
        earphone = Host.earphone(7);
        phone = new Phone(new File("target/jobs/e-map"));
        HealthTest.connect(phone, earphone);
    }

    @After
    public void switchedOff() {
        // Puts the map choice back to the first kind, since it is static and would otherwise carry
        // into later tests.
        LocationManager.setUseMap(LocationManager.MAP_TYPE_FIRST);
        HealthTest.off(phone, earphone);
    }

    /** The phone's GPS gets a fix with satellites in view. */
    private void at(double latitude, double longitude) {
        Location fix = new Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setSpeed(3f);
        fix.setTime(System.currentTimeMillis());
        Bundle extras = new Bundle();
        // Adds a satellite count to the fix's extras, so the fix comes with satellites in view.
        extras.putInt("satellites", 8);
        fix.setExtras(extras);
        shadowOf(gps).simulateLocation(fix);
    }

    /** An outdoor run is started with the phone at its first fix; the user opens the map, then moves on. */
    private void runWithMapOpen(int map) {
        LocationManager.setUseMap(map);   // as the start picks it for the phone's language
        // Without these permissions and an enabled GPS provider, the run would get no fixes.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(gps).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        at(39.9000, 116.4000);
        PrefsUtils.setBoolean(app, "sportheartdoor", false);
        // the app has read the earphone's sport mode and given it the profile, as after a connection
        assertTrue(phone.until(() -> earphone.toString().contains("19="), 10000));
        phone.start(new Intent(app, HeatRateSportActivity.class), -1);
        phone.idle(500);   // running, the earphone's mode
        phone.touch(phone.find(R.id.tv_sport_start));
        // The earphone's state text says "in sport" once the app has put it into sport mode.
        assertTrue(phone.until(() -> earphone.toString().contains("in sport"), 5000));
        assertTrue(phone.until(() -> phone.visible(R.id.heart_map), 3000));
        // Gives the run time to take its first fix, so the map has a start point before the user
        // moves.
        phone.idle(1000);   // the run's first fix
        phone.touch(phone.find(R.id.heart_map));
        assertTrue(phone.visible(R.id.rl_heartmap));
        // About 110 m north-east of the start, which the map should draw as the route's next
        // point.
        at(39.9010, 116.4010);
    }

    @Test
    public void e2_outdoorRunShowsItsRouteOnTheMap() throws Exception {
        runWithMapOpen(LocationManager.MAP_TYPE_FIRST);
        AMap map = ((MapView) phone.find(R.id.sport_map)).getMap();
        // The second marker must reach the new latitude 39.9010; 15 s allows for the map's update
        // interval.
        assertTrue(phone.until(() -> map.getMapScreenMarkers().size() == 2
                && map.getMapScreenMarkers().get(1).getOptions().getPosition().latitude == 39.9010, 15000));
        phone.show("map");
        phone.tap(R.id.iv_map_location);
        // The locate button must move the camera onto the latest fix.
        assertEquals(39.9010, map.getCameraPosition().target.latitude, 1e-6);
    }

    @Test
    public void e2_aJumpAfterALostFixIsNotDrawn() {
        runWithMapOpen(LocationManager.MAP_TYPE_FIRST);
        AMap map = ((MapView) phone.find(R.id.sport_map)).getMap();
        assertTrue(phone.until(() -> map.getMapScreenMarkers().size() == 2
                && map.getMapScreenMarkers().get(1).getOptions().getPosition().latitude == 39.9010, 15000));
        // Turning location off, then idling 11 s, leaves the run long enough without a fix for it
        // to count as lost.
        shadowOf(gps).setLocationEnabled(false);   // the fix is lost
        phone.idle(11000);
        shadowOf(gps).setLocationEnabled(true);
        // 39.9100 is 0.009° of latitude, about 1 km, past the last drawn point, arriving right
        // after the fix returns.
        at(39.9100, 116.4010);   // 1 km off at once: drift
        phone.idle(11000);
        // The second marker stays at 39.9010, showing that the jump was left out of the route.
        assertEquals(39.9010, map.getMapScreenMarkers().get(1).getOptions().getPosition().latitude, 1e-6);
    }

    @Test
    public void e2_googleMapCentresOnTheRunnerWhenAsked() {
        runWithMapOpen(LocationManager.MAP_TYPE_SECOND);
        // A one-item array lets the async callback hand the map out of the lambda, which can only
        // capture an effectively final variable.
        GoogleMap[] map = new GoogleMap[1];
        ((com.google.android.gms.maps.MapView) phone.find(R.id.google_map_sport)).getMapAsync(m -> map[0] = m);
        // 12 s waits for the map's callback and the run's next fix.
        phone.idle(12000);   // the next fix
        phone.tap(R.id.iv_map_location);
        assertEquals(39.9010, map[0].getCameraPosition().target.latitude, 1e-6);
    }
}
