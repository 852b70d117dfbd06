package jobs.e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionMenu;
import com.zaldevio.global.HeartShareActivity;
import com.zaldevio.global.HeatRateSportActivity;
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

import jobs.d.HealthTest;
import standin.EarphonePairing;
import standin.Host;
import standin.earphone.StandInEarphone;
import standin.start.Phone;

/** Jobs E1 and E5: a heart-rate workout started and ended, and its report. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EarphonePairing.class)
public class SportTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Phone phone;
    private StandInEarphone earphone;

    @Before
    public void connected() {
        Host.server();
        PrefsUtils.setInt(app, "userIDforEAR", 4202);
        earphone = Host.earphone(7);
        phone = new Phone(new File("target/jobs/e"));
        HealthTest.connect(phone, earphone);
    }

    @After
    public void switchedOff() {
        HealthTest.off(phone, earphone);
    }

    @Test
    public void e1_e5_indoorRunStartsOnTheEarphoneAndItsEndOpensTheReport() throws Exception {
        PrefsUtils.setBoolean(app, "sportheartdoor", true);
        // the app has read the earphone's sport mode and given it the profile, as after a connection
        assertTrue(phone.until(() -> earphone.toString().contains("19="), 10000));
        phone.start(new Intent(app, HeatRateSportActivity.class), -1);
        phone.idle(500);
        pickFourthMode();   // from running, the earphone's mode, to walking
        assertEquals(0, PrefsUtils.getInt(app, "SPORT_MODEL_MENU"));
        pickFourthMode();   // from walking to running
        assertEquals(1, PrefsUtils.getInt(app, "SPORT_MODEL_MENU"));
        phone.touch(phone.find(R.id.tv_sport_start));
        assertTrue(phone.until(() -> earphone.toString().contains("in sport"), 5000));
        assertTrue(phone.visible(R.id.ll_sport_stop));
        earphone.setHeartRate(128);
        earphone.addSteps(300);
        phone.idle(5000);   // the app counts the workout's seconds from 3 s after its start
        phone.show("running");
        // the running workout's metrics show on the screen: heart rate, distance and time
        assertEquals("128 Heart rate", shown(R.id.tv_parmas) + " " + shown(R.id.tv_parmas_little));
        assertTrue((shown(R.id.tv_parmas_left) + " " + shown(R.id.tv_parmasleft_little)).matches("[\\d.]+ Distance"));
        assertTrue((shown(R.id.tv_parmas_right) + " " + shown(R.id.tv_parmasright_little)).matches("\\d\\d:\\d\\d Duration"));
        earphone.setSport(false);   // ended with the earphone's button
        assertTrue(phone.until(() -> phone.at(HeartShareActivity.class), 10000));
        assertTrue(phone.until(() -> !phone.visible(R.id.fl_share_loading), 10000));   // the workout read from the earphone
        phone.show("report");
        assertFalse(earphone.toString().contains("in sport"));
    }

    /** The user opens the sport-mode menu and picks its fourth entry. */
    private void pickFourthMode() {
        FloatingActionMenu modes = (FloatingActionMenu) phone.find(R.id.sport_menu_model);
        phone.tap(modes.getChildAt(modes.getChildCount() - 1));   // the menu's own button opens it
        phone.tap(R.id.fab4);
    }

    /** The text of the view of this id, which shows on the screen (not 0 px, not off it). */
    private String shown(int id) {
        View v = phone.find(id);
        assertTrue(v != null && v.isShown() && v.getGlobalVisibleRect(new Rect()));
        return ((TextView) v).getText().toString();
    }
}
