package jobs.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.zaldevio.global.HeartFragmentActivity;
import com.zaldevio.global.HeartRateActivity;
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
import java.time.Duration;

import standin.EarphonePairing;
import standin.Host;
import standin.earphone.StandInEarphone;
import standin.start.Phone;

/** Jobs D4-D7: measuring the resting heart rate, entering the maximum one by hand, resetting the step sensor, the measurement history. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EarphonePairing.class)
public class HeartTest {
    static final int UID = 4102;
    private final Application app = RuntimeEnvironment.getApplication();
    private Phone phone;
    private StandInEarphone earphone;

    @Before
    public void connected() {
        Host.server();
        PrefsUtils.setInt(app, "userIDforEAR", UID);
        earphone = Host.earphone(7);
        phone = new Phone(new File("target/jobs/d"));
        // Blocks for up to 20 s until the app reports this earphone connected, so every test
        // begins with a live link.
        HealthTest.connect(phone, earphone);
    }

    @After
    public void switchedOff() {
        // Unpairs the earphone and stops the Bluetooth service, so the next test does not find
        // this one's connection still open.
        HealthTest.off(phone, earphone);
    }

    private void open(int type) {
        // The number given as "isAllFra" picks the page that opens; each test passes its own
        // value.
        phone.start(new Intent(app, HeartFragmentActivity.class).putExtra("isAllFra", type), -1);
    }

    @Test
    public void d4_restingHeartRateIsTheLowestReadingOfAMinute() throws Exception {
        earphone.setHeartRate(66);
        open(1);
        // Starting is only possible once the button exists and is enabled, which waits for the
        // earphone's readings to reach the page.
        assertTrue(phone.until(() -> phone.find(R.id.btn_heart_start) != null && phone.find(R.id.btn_heart_start).isEnabled(), 10000));
        ((ViewPager) phone.find(R.id.viewpager_heart)).arrowScroll(View.FOCUS_RIGHT);   // the user turns to the measuring page
        phone.idle(500);
        phone.show("resting");
        phone.tap(R.id.btn_heart_start);
        // The reading drops from 66 to 58 after the start, so a lowest-of-the-minute rule must
        // give 58, not the first value.
        earphone.setHeartRate(58);
        phone.idle(5000);
        // Advances the main looper's clock by a full minute without real waiting, running the
        // measurement's timers to their end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(phone.until(() -> PrefsUtils.getInt(app, "static_heart_rate") != 0, 3000));
        assertEquals(58, PrefsUtils.getInt(app, "static_heart_rate"));
        // The rate is shown padded to three digits, so 58 reads "058".
        assertEquals("058", ((TextView) phone.find(R.id.tv_heart_number)).getText().toString());
        // Polls the server until the stored resting rate of this user includes the value 58, which
        // shows the upload happened.
        assertTrue(phone.until(() -> HealthTest.ask("opcode=135&type=1&uid=" + UID).toString().contains("\"value\":\"58\""), 3000));
    }

    @Test
    public void d5_maximumHeartRateEnteredByHand() throws Exception {
        open(2);
        phone.tap(R.id.iv_heart_setting);
        phone.tap(R.id.rl_heart_bottom);
        ((EditText) phone.find(R.id.et_dialog_rate)).setText("185");
        phone.tap(R.id.burn_dialog_heart_ok);
        assertEquals(185, PrefsUtils.getInt(app, "max_heart_rate"));
        phone.idle(1500);
        // Takes the newest entry, the last in the array, so measures stored earlier for this user
        // do not change the result.
        JSONArray measures = HealthTest.ask("opcode=135&type=2&uid=" + UID).getJSONArray("data");
        assertEquals("185", measures.getJSONObject(measures.size() - 1).getString("value"));
    }

    @Test
    public void d7_measurementHistoryListsTheRestingRatesWithTheirBand() throws Exception {
        // Stores a resting rate of 61 on the server before the page opens, so the history has a
        // known row to show.
        HealthTest.ask("opcode=134&type=1&value=61&time=" + System.currentTimeMillis() + "&uid=" + UID);
        open(1);
        phone.tap(R.id.iv_heart_record);
        assertTrue(phone.at(HeartRateActivity.class));
        assertTrue(phone.until(() -> phone.visible(R.id.tv_record_heart_rate), 5000));
        phone.show("history");
        RecyclerView list = (RecyclerView) phone.find(R.id.rv_heart_history);
        View last = list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 1);
        assertEquals("61", ((TextView) last.findViewById(R.id.tv_record_heart_rate)).getText().toString());
        // The band's label is read from the app's own string array, so the check follows its
        // translations; 61 is expected at index 1.
        assertEquals(app.getResources().getStringArray(R.array.RestingRate)[1],
                ((TextView) last.findViewById(R.id.tv_record_heart_fitness)).getText().toString());
    }

    @Test
    public void d6_runSensorCalibrationIsResetOnTheEarphone() {
        open(4);
        phone.tap(R.id.iv_heart_setting);
        phone.tap(R.id.rl_heart_bottom);
        // Preferences get a calibration time once the reset has finished, which makes a safe point
        // to inspect the earphone.
        assertTrue(phone.until(() -> PrefsUtils.getString(app, "Calibra_time") != null, 5000));
        assertTrue(earphone.toString(), earphone.toString().contains("35=8192"));
    }
}
