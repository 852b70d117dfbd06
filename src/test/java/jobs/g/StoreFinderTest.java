package jobs.g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.zaldevio.doorstore.DoorStoreActivityFill;
import com.zaldevio.doorstore.DoorStoreMapActivityFill;
import com.zaldevio.doorstore.ProvinceBean;
import com.zaldevio.global.MainActivity;
import com.zaldevio.global.R;
import com.zaldevio.global.WelcomeActivity;
import com.zaldevio.utils.PrefsUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import standin.EarphonePairing;
import standin.Host;
import standin.start.Phone;

/** G1-G3 store finder: stores by area with distance, stores on the map, the offline store list fetched at start. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {EarphonePairing.class, StoreFinderTest.PhoneGeocoder.class})
public class StoreFinderTest {
    /** The phone's address lookup: the place the phone is in. */
    @Implements(Geocoder.class)
    public static class PhoneGeocoder {
        /**
         * A shared static that start() sets before launch; every lookup returns it.
         */
        static Address here;

        @Implementation
        protected static boolean isPresent() {
            // Reports a geocoder as present, so callers that check isPresent go on to look up
            // addresses.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            // Ignores the coordinates and max, always returning the single address start() set.
            return Collections.singletonList(here);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private Phone phone;

    @After
    public void leave() {
        // Finishes the top screen one at a time, idling 100 ms so that each finish is processed.
        // This lets g3 call it between two starts.
        while (phone != null && phone.top() != null) {
            phone.top().finish();
            phone.idle(100);
        }
    }

    /** A returning user starts the app; the phone is in Beijing's Chaoyang district. */
    private void start() {
        Host.server();
        PrefsUtils.setBoolean(app, "isFirstApp", true);
        PrefsUtils.setString(app, "third_acc", "store-g");
        PrefsUtils.setString(app, "third_acctype", "1");
        PrefsUtils.setInt(app, "RECENTLY_EAR", 2);
        // The fix is stamped with the current time, and the GPS provider is enabled before the
        // location is simulated on it.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.93);
        here.setLongitude(116.47);
        here.setTime(System.currentTimeMillis());
        LocationManager lm = app.getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(here);
        // Set before launch, so the app's first address lookup already gets Chaoyang.
        PhoneGeocoder.here = new Address(Locale.CHINA);
        PhoneGeocoder.here.setAdminArea("Beijing");
        PhoneGeocoder.here.setLocality("Beijing");
        PhoneGeocoder.here.setSubLocality("Chaoyang");
        phone = new Phone(new File("target/jobs-g"));
        phone.launch();
        // The permission page may or may not appear, so the code waits for either outcome and taps
        // next only when the page shows.
        phone.until(() -> phone.visible(R.id.welcome_permission_ll) || !phone.at(WelcomeActivity.class), 5000);
        if (phone.visible(R.id.welcome_permission_ll)) phone.tap(R.id.welcome_next_btn);
        phone.until(() -> phone.at(MainActivity.class), 10000);
        phone.idle(1000);   // the main page shows
    }

    /** From the Me page's store row to the store list, once the stores have come in. */
    private ListView stores() throws IOException {
        start();
        phone.tap(R.id.iv_main_menu);
        phone.tap(R.id.tv_me);
        phone.tap(R.id.rl_me_store);
        assertTrue(phone.at(DoorStoreActivityFill.class));
        ListView list = (ListView) phone.find(R.id.lv_door_store_detail);
        // The list is ready once it has a row and the province button has left its initial label,
        // meaning the located area has been applied. until's result is ignored, so the assertions
        // that follow catch a timeout.
        phone.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0
                && !"全国".equals(((TextView) phone.find(R.id.btn_door_store_provice)).getText().toString()), 8000);
        phone.show("stores");
        return list;
    }

    @Test
    public void g1_storesOfTheLocatedDistrictWithDistance() throws IOException {
        ListView list = stores();
        assertEquals("Beijing", ((TextView) phone.find(R.id.btn_door_store_provice)).getText().toString());
        assertEquals("Chaoyang", ((TextView) phone.find(R.id.btn_door_store_xian)).getText().toString());
        View row = list.getChildAt(0);
        assertEquals("Chaoyang store", ((TextView) row.findViewById(R.id.tv_door_name)).getText().toString());
        TextView distance = row.findViewById(R.id.tv_door_location);
        assertTrue(distance.isShown());
        // The distance must be a number followed by m or km, with an optional space, for example
        // "3.2 km" or "850m".
        assertTrue(distance.getText().toString(), distance.getText().toString().matches("[0-9.]+ ?k?m"));

        phone.tap(R.id.btn_door_store_provice);   // the whole country: every store, each opening its own
        ListView picks = (ListView) phone.find(R.id.lv_door_store_down_push);
        phone.tap(picks.getChildAt(0));
        phone.idle(500);
        assertEquals(3, list.getAdapter().getCount());
        List<String> opened = new ArrayList<>();
        // Each row is tapped, the store name is read from the "stoteBean" extra of the screen it
        // opens, and that screen is finished before the next tap. The names therefore show, in
        // list order, that each row opens its own store.
        for (int i = 0; i < 3; i++) {
            phone.tap(list.getChildAt(i));
            phone.idle(300);
            opened.add(((ProvinceBean.StoreBean) phone.top().getIntent().getParcelableExtra("stoteBean")).name);
            phone.top().finish();
            phone.idle(300);
        }
        assertEquals(Arrays.asList("Chaoyang store", "Haidian store", "Pudong store"), opened);
    }

    @Test
    public void g2_storesOnTheMap() throws IOException {
        stores();
        phone.tap(R.id.iv_door_map);
        assertTrue(phone.at(DoorStoreMapActivityFill.class));
        phone.idle(2500);
        phone.show("map");
        List<String> titles = new ArrayList<>();
        // Collects the titles of the markers the map reports on its screen, so the Chaoyang store
        // must be placed and in view.
        for (Marker m : ((MapView) phone.find(R.id.mv_door_store_map)).getMap().getMapScreenMarkers()) titles.add(m.getTitle());
        assertTrue(titles.toString(), titles.contains("Chaoyang store"));
    }

    @Test
    public void g3_offlineStoreListDownloadedAtStart() throws IOException {
        start();          // the first start learns the list's address from the app's config
        // Calling the @After method directly closes every screen, so the second start() launches
        // the app again with the prefs kept.
        leave();
        start();          // a later start fetches the list for offline use
        File plist = new File(app.getFilesDir(), "door_address.plist");
        // until's result is ignored: if the file never appears, reading it throws
        // NoSuchFileException and the test fails there.
        phone.until(plist::exists, 3000);
        assertTrue(new String(Files.readAllBytes(plist.toPath()), "UTF-8").contains("Pudong store"));
    }
}
