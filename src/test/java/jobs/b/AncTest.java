package jobs.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zaldevio.global.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.EarphonePairing;

/** Job B6 on the Wireless (type 2): the ANC mode chosen on the page reaches the earphone. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EarphonePairing.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class AncTest {
    private final MainPage main = new MainPage();

    @After
    public void close() {
        main.close();
    }

    @Test
    public void b6_ancModeOnTheWireless() {
        noiseControlOfTheWireless();
        ambientListeningReachesTheEarphone();
        assertFalse(main.phone.find(R.id.btn_set_jigting).isEnabled());
    }

    @Test
    public void b6_ancModeChosenAfterThePhoneTurns() {
        noiseControlOfTheWireless();
        main.phone.rotate();
        String page = MainPage.texts(main.phone.top().getWindow().getDecorView());
        String noiseControl = main.app.getString(R.string.zao_set) + "|";
        assertEquals("one page", page.indexOf(noiseControl), page.lastIndexOf(noiseControl));
        ambientListeningReachesTheEarphone();
    }

    @Test
    public void b6_ancModeChosenAfterAVisitToTheMePage() {
        noiseControlOfTheWireless();
        main.phone.tap(R.id.iv_main_menu);
        main.phone.idle(1000);
        main.phone.tap(R.id.tv_me);
        main.phone.tap(R.id.iv_main_menu);
        main.phone.idle(1000);
        main.phone.tap(R.id.tv_ear_type);   // back to the earphone's page, on its battery tab
        main.phone.idle(1000);
        main.phone.tap(R.id.ll_set_zao);
        ambientListeningReachesTheEarphone();
    }

    /** The Wireless's page, on its Noise control tab. */
    private void noiseControlOfTheWireless() {
        main.switchOn(2, true);
        main.open(2);
        main.phone.tap(R.id.ll_set_zao);
    }

    /** The user picks Ambient listening, and the earphone takes it. */
    private void ambientListeningReachesTheEarphone() {
        main.phone.tap(R.id.btn_set_jigting);
        assertTrue(main.holds("ANC 3"));
    }
}
