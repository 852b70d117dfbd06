/*
 * Checks that the wear check shows the earphone's live heart rate and follows the earphone being
 * taken off. The connected earphone reports 84 bpm; the page must show it and then enable the next
 * step. With the earphone off the ear, the rate falls back to dashes and the step is disabled
 * again. Leaving the page must end the earphone's measuring.
 */
package jobs.d;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.zaldevio.global.HeartWearActivity;
import com.zaldevio.global.R;
import com.zaldevio.utils.PrefsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import standin.EarphonePairing;
import standin.Host;
import standin.earphone.StandInEarphone;
import standin.start.Phone;

/** Job D3: the wear check shows the earphone's live heart rate. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EarphonePairing.class)
public class WearCheckTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Phone phone;
    private StandInEarphone earphone;

    @Before
    public void connected() {
        Host.server();
        PrefsUtils.setInt(app, "userIDforEAR", 4104);
        earphone = Host.earphone(7);
        phone = new Phone(new File("target/jobs/d"));
        // Reuses HealthTest's connect, which waits for the link to this earphone before the test
        // goes on.
        HealthTest.connect(phone, earphone);
    }

    @After
    public void switchedOff() {
        HealthTest.off(phone, earphone);
    }

    @Test
    public void d3_wearCheckShowsTheLiveHeartRate() throws Exception {
        PrefsUtils.setString(app, "skin", "red");   // the user's skin: its colours leave the buttons' state to the page
        earphone.setHeartRate(84);
        phone.start(new Intent(app, HeartWearActivity.class), -1);
        phone.tap(R.id.btn_wear_next1);
        TextView rate = (TextView) phone.find(R.id.tv_heart_number);
        // Allows up to 20 s because the reading must travel from the earphone through the app; 84
        // is shown zero-padded as "084".
        assertTrue(rate.getText().toString(), phone.until(() -> "084".equals(rate.getText().toString()), 20000));
        // The next step is enabled only once a live rate is shown.
        assertTrue(phone.find(R.id.btn_wear_next2).isEnabled());
        phone.show("wear");
        earphone.setWorn(false);   // taken off: no signal, the page searches again
        // "---" is what the page shows when no signal comes in.
        assertTrue(phone.until(() -> "---".equals(rate.getText().toString()), 5000));
        assertFalse(phone.find(R.id.btn_wear_next2).isEnabled());
        phone.tap(R.id.btn_head_back);
        // Two back taps, since the first one leaves the wear check's second step.
        phone.tap(R.id.btn_head_back);
        // While it measures, the earphone's state text includes "trial"; that word disappearing
        // shows measuring has stopped.
        assertTrue(phone.until(() -> !earphone.toString().contains("trial"), 5000));   // measuring ends with the page
    }
}
