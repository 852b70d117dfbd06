package jobs.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zaldevio.global.MoreSettingActivity;
import com.zaldevio.global.QAActivity;
import com.zaldevio.global.R;
import com.zaldevio.sdk.manager.FiilManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.EarphonePairing;

/** Job B9: more settings: a switch, auto power-off, voice language, restore defaults (the page shows them), the Q&A page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EarphonePairing.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class MoreSettingsTest {
    private final MainPage main = new MainPage();

    @After
    public void close() {
        main.close();
    }

    @Test
    public void b9_moreSettingsSwitchAutoOffRestoreAndQa() {
        main.switchOn(2, true);
        main.open(2);
        // the earphone's settings have been read (its light is on)
        main.phone.until(() -> FiilManager.getInstance().getDeviceInfo().isBright(), 8000);
        // The wait above is not asserted: it only gives the settings up to 8 seconds to arrive
        // before the settings page opens.
        main.phone.tap(R.id.iv_more_setting);
        assertTrue(main.phone.at(MoreSettingActivity.class));
        assertFalse(main.phone.visible(R.id.fl_moreset_wear));   // type 2 has no wear detection row

        main.phone.tap(R.id.fl_moreset_light);
        assertTrue(main.holds("BRIGHT 2"));

        main.phone.tap(R.id.rl_moreset_auto);
        // The first entry of the timing array is picked by its shown text, and the earphone is
        // expected to store it as SHUTDOWNTIME 15.
        String quarter = main.app.getResources().getStringArray(R.array.timing)[0];
        main.tapText(quarter);
        assertTrue(main.holds("SHUTDOWNTIME 15"));
        assertEquals(quarter, main.text(R.id.tv_moreset_auto));

        main.phone.tap(R.id.rl_moreset_language);
        main.tapText("English");
        assertTrue(main.holds("LANGUAGE 4"));

        main.phone.tap(R.id.rl_moreset_reset);
        // Restore takes effect only through the confirm button of the dialog that the reset row
        // opens.
        main.phone.tap(R.id.btn_reset_ok);
        assertTrue(main.holds("BRIGHT 1"));
        assertTrue(main.holds("SHUTDOWNTIME 30"));
        // the page shows the earphone's defaults: Chinese, light on
        assertTrue(main.phone.until(() -> "中文".equals(main.text(R.id.tv_moreset_language))
                && !main.phone.find(R.id.iv_moreset_light).isEnabled(), 8000));

        main.phone.tap(R.id.rl_moreset_guide);
        assertTrue(main.phone.at(QAActivity.class));
        // The Q&A page for this model must show the f002_QA text.
        assertEquals(main.app.getString(R.string.f002_QA), main.text(R.id.tv_fqa_content));
    }
}
