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

/** Job B7: the SDS switch on the Carat (type 6) reaches the earphone. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EarphonePairing.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class SdsTest {
    private final MainPage main = new MainPage();

    @After
    public void close() {
        main.close();
    }

    @Test
    public void b7_sdsSwitchOnTheCarat() {
        main.switchOn(6, true);
        main.open(6);
        main.phone.tap(R.id.ll_set_style);
        assertEquals(main.app.getString(R.string.sds_close), main.text(R.id.tv_sds));
        main.phone.tap(R.id.fl_sds);
        assertTrue(main.holds("CONFIG_SDS 1"));
        // The label is read only after the earphone has taken the change, so by then it must show
        // sds_open.
        assertEquals(main.app.getString(R.string.sds_open), main.text(R.id.tv_sds));
    }
}
