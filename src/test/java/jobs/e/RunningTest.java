package jobs.e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.zaldevio.global.R;
import com.zaldevio.global.RunningActivity;
import com.zaldevio.helper.HealthyInfoHelper;
import com.zaldevio.utils.PrefsUtils;

import org.junit.After;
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

/** Job E3: a run with the step-counting earphone (type 6). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EarphonePairing.class)
public class RunningTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Phone phone;
    private StandInEarphone earphone;

    @After
    public void switchedOff() {
        // earphone stays null if the test failed before Host.earphone returned, and then there is
        // nothing to switch off.
        if (earphone != null) HealthTest.off(phone, earphone);
    }

    @Test
    public void e3_runCountsDownThenShowsTimeStepsDistanceAndCalories() throws Exception {
        Host.server();
        PrefsUtils.setInt(app, "userIDforEAR", 4201);
        // the health profile the user gave before (imperial units, the app's default)
        PrefsUtils.setString(app, "hearlthyinformation", "{\"sex\":1,\"birth\":\"1990-1\",\"heightbs\":\"69\",\"weightbs\":\"154\"}");
        // Given the context only after the profile is in prefs, so the helper is handed a context
        // that already holds it.
        HealthyInfoHelper.getInstance().setContext(app);
        earphone = Host.earphone(6);
        phone = new Phone(new File("target/jobs/e"));
        HealthTest.connect(phone, earphone);
        // the stride the earphone counts its distance with, in mm (170 cm, the default height, times 4.13)
        assertTrue(earphone.toString(), phone.until(() -> earphone.toString().contains("stride 702 mm"), 20000));
        phone.start(new Intent(app, RunningActivity.class), -1);

        // The countdown begins at "3", so the hint is read straight after the touch, before any
        // idle time lets it tick down.
        phone.touch(phone.find(R.id.tv_running_start));
        assertEquals("3", text(R.id.tv_time_hint));
        assertTrue(earphone.toString(), phone.until(() -> earphone.toString().contains("in sport"), 20000));
        earphone.addSteps(1500);
        assertTrue(phone.until(() -> "1500".equals(text(R.id.tv_running_step)), 15000));
        // Three more seconds pass so that elapsed time, distance and calories have been updated
        // before they are checked against their zero texts.
        phone.idle(3000);
        phone.show("running");
        assertNotEquals("0:00:00", text(R.id.tv_running_time));
        assertNotEquals("0.00", text(R.id.tv_running_km));
        assertNotEquals("0.00", text(R.id.tv_running_calories));
    }

    private String text(int id) {
        return ((TextView) phone.find(id)).getText().toString();
    }
}
