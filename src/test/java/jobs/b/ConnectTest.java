/*
 * Drives the connect flow on the type 7 page. In the first test the service runs before the
 * earphone comes, so the user taps a link button and the connect screen reports success. The main
 * page then shows the title and battery, and the more-settings page shows the version. The second
 * test links at once, waits for the update badge and moves to the burn page. It then checks that
 * the earphone going off neither leaves that page nor keeps the badge. Both tests unpair through
 * EarphonePairing and wait for FiilManager to report the link gone.
 */
package jobs.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zaldevio.global.BlueConnectActivity;
import com.zaldevio.global.MainActivity;
import com.zaldevio.global.MoreSettingActivity;
import com.zaldevio.global.R;
import com.zaldevio.sdk.manager.FiilManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.EarphonePairing;

/** Job B2: connecting the earphone from the main page (state, model, battery, version), then its going off. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EarphonePairing.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class ConnectTest {
    private final MainPage main = new MainPage();

    @After
    public void close() {
        main.close();
    }

    @Test
    public void b2_connectShowsModelBatteryAndVersionThenDisconnect() {
        main.switchOn(7, false).softVersion = "02.00";   // the server's latest: no update offered
        main.open(7);
        assertTrue(main.phone.visible(R.id.btn_link2) || main.phone.visible(R.id.btn_link));
        // The page may show either link button: the tap goes to btn_link2 when it is visible, else
        // to btn_link.
        main.phone.tap(main.phone.visible(R.id.btn_link2) ? R.id.btn_link2 : R.id.btn_link);
        assertTrue(main.phone.at(BlueConnectActivity.class));
        assertTrue(main.phone.until(() -> main.phone.visible(R.id.rl_blun_conned), 15000));
        main.phone.tap(R.id.btn_bluecon_register);
        MainActivity activity = (MainActivity) main.phone.top();
        main.phone.idle(1500);
        assertEquals(activity.getString(R.string.fiil_carat_pro), main.text(R.id.tv_title));
        assertEquals("80", main.text(R.id.tv_ele_power));

        main.phone.tap(R.id.iv_more_setting);
        assertTrue(main.phone.at(MoreSettingActivity.class));
        assertEquals("02.00", main.text(R.id.tv_moreset_update));
        // Finishing the settings screen brings the main page back to the front before the earphone
        // goes off.
        main.phone.top().finish();
        main.phone.idle(300);

        // the earphone goes off
        EarphonePairing.unpair(main.app, main.ear);
        // The wait is first on FiilManager's connection flag, then on the link button, so the SDK
        // seeing the loss is checked apart from the page reacting to it.
        assertTrue(main.phone.until(() -> !FiilManager.getInstance().getDeviceInfo().isGaiaConnect(), 5000));
        assertTrue(main.phone.until(() -> main.phone.visible(R.id.btn_link2), 5000));
    }

    @Test
    public void b2_disconnectWhileTheBurnPageShows() {
        main.switchOn(7, true);   // reports 01.02, the server offers 02.00
        MainActivity activity = main.open(7);
        // The badge appears on its own time, so it is polled for up to 10 seconds rather than
        // asserted at once.
        assertTrue("update badge", main.phone.until(() -> main.phone.visible(R.id.iv_moreset_profit), 10000));
        main.phone.tap(R.id.iv_main_menu);
        main.phone.idle(1000);
        main.phone.tap(R.id.tv_burn_heat);
        main.phone.idle(1000);
        assertEquals(activity.getString(R.string.burn_name), main.text(R.id.tv_title));

        // the earphone goes off while the burn page shows: the page stays
        EarphonePairing.unpair(main.app, main.ear);
        assertTrue(main.phone.until(() -> !FiilManager.getInstance().getDeviceInfo().isGaiaConnect(), 5000));
        main.phone.idle(1000);
        // After the link drops, the phone must still be on MainActivity with the burn page's
        // title.
        assertTrue(main.phone.at(MainActivity.class));
        assertEquals(activity.getString(R.string.burn_name), main.text(R.id.tv_title));

        // back on the earphone's page from the menu, it shows the earphone off, with no update badge
        main.phone.tap(R.id.iv_main_menu);
        main.phone.idle(1000);
        main.phone.tap(R.id.tv_ear_type);
        main.phone.idle(1000);
        assertEquals(activity.getString(R.string.fiil_carat_pro), main.text(R.id.tv_title));
        assertTrue(main.phone.until(() -> main.phone.visible(R.id.btn_link2), 5000));
        assertFalse("update badge of the earphone gone off", main.phone.visible(R.id.iv_moreset_profit));
    }
}
