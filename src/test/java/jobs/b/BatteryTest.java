/*
 * Opens the Carat's page with a linked earphone and compares the ring and both estimates with the
 * earphone's starting state. It then changes the earphone's battery and charging state and polls
 * until the page catches up. The page updates on its own time, so each change is followed by a
 * phone.until wait of up to 8 seconds, and the dependent texts are compared straight after it.
 */
package jobs.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zaldevio.global.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.EarphonePairing;

/** Job B3: the battery ring and the listen/standby/charge estimates follow the earphone. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EarphonePairing.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class BatteryTest {
    private final MainPage main = new MainPage();

    @After
    public void close() {
        main.close();
    }

    @Test
    public void b3_batteryRingAndEstimatesFollowTheEarphone() {
        main.switchOn(6, true);
        main.open(6);
        assertEquals("80", main.text(R.id.tv_ele_power));
        assertEquals("4.8" + main.app.getString(R.string.hour), main.text(R.id.tv_ele_music));
        assertEquals("115" + main.app.getString(R.string.hour), main.text(R.id.tv_ele_step));

        // The earphone is set to level 3, which the ring is expected to read as 30, with the music
        // estimate at 1.8 hours.
        main.ear.setBattery(3);
        assertTrue(main.phone.until(() -> "30".equals(main.text(R.id.tv_ele_power)), 8000));
        assertEquals("1.8" + main.app.getString(R.string.hour), main.text(R.id.tv_ele_music));
        main.ear.setCharging(true);
        assertTrue(main.phone.until(() -> main.app.getString(R.string.charging).equals(main.text(R.id.tv_ele_power2)), 8000));
        // Once the charging label shows on tv_ele_power2, the low-power line must hold the
        // charging_finish format filled with 63.
        assertEquals(String.format(main.app.getString(R.string.charging_finish), "63"), main.text(R.id.tv_power_low));
    }
}
