package jobs.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zaldevio.global.AllFragmentActivity;
import com.zaldevio.global.HeartFragmentActivity;
import com.zaldevio.global.MainActivity;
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

/** Job D9: the main page asks for a resting heart rate that was never measured; sport voice prompts reach the earphone (body tests: SettingsTest). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EarphonePairing.class)
public class BodyVoiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Phone phone;
    private StandInEarphone earphone;

    @Before
    public void connected() {
        Host.server();
        PrefsUtils.setInt(app, "userIDforEAR", 4105);
        PrefsUtils.setBoolean(app, "spodifyfridt", true);   // the Spotify offer answered at the start
        earphone = Host.earphone(7);
        phone = new Phone(new File("target/jobs/d"));
        HealthTest.connect(phone, earphone);
    }

    @After
    public void switchedOff() {
        HealthTest.off(phone, earphone);
    }

    @Test
    public void d9_mainPageAsksForTheRestingHeartRateOnceAndOpensItsMeasurement() throws Exception {
        phone.start(new Intent(app, MainActivity.class).putExtra("choose_main", 7), -1);
        assertTrue(phone.until(() -> phone.visible(R.id.btn_reset_ok), 10000));
        phone.show("resting-prompt");
        assertEquals(app.getString(R.string.test_static_hr_dialog), ((TextView) phone.find(R.id.tv_info)).getText().toString());
        assertTrue(PrefsUtils.getBoolean(app, "DIALOG_FIRST_HEART"));   // asked once
        phone.tap(R.id.btn_reset_ok);   // "measure now"
        assertTrue(phone.until(() -> phone.at(HeartFragmentActivity.class), 3000));
    }

    @Test
    public void d9_voicePromptsAreKeptOnTheEarphone() throws Exception {
        phone.start(new Intent(app, AllFragmentActivity.class).putExtra("isAllFra", 1).putExtra("isCanBroad", 1), -1);
        phone.tap(R.id.fl_current_heart);   // the current-heart-rate prompt
        phone.tap(R.id.rl_sport_distances);
        pick(2);   // the third distance
        assertEquals("3 km", ((TextView) phone.find(R.id.tv_sport_distances)).getText().toString());
        phone.tap(R.id.iv_main_menu);
        assertEquals("10011100000110", PrefsUtils.getString(app, "sport-voice_me"));   // the factory set, one switched
        // switch 10 on, eight others packed (4 and 5 off: 12), a prompt every 3 km (no time)
        assertTrue(earphone.toString(), phone.until(() -> earphone.toString().contains("sport voice [0, 12, 3, 0]"), 5000));

        phone.start(new Intent(app, AllFragmentActivity.class).putExtra("isAllFra", 1).putExtra("isCanBroad", 1), -1);
        phone.tap(R.id.rl_voice_frequency);
        pick(1);   // by time
        phone.tap(R.id.rl_sport_time);
        pick(2);   // the third time
        assertEquals("10 minutes", ((TextView) phone.find(R.id.tv_sport_time)).getText().toString());
        phone.tap(R.id.iv_main_menu);
        assertTrue(earphone.toString(), phone.until(() -> earphone.toString().contains("sport voice [0, 12, 0, 10]"), 5000));
    }

    /** The user taps this row of the list dialog in front. */
    private void pick(int row) {
        RecyclerView list = (RecyclerView) phone.find(R.id.rl_item_dialog).getParent();
        phone.tap(list.getChildAt(row));
    }
}
