package jobs.b;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zaldevio.global.R;
import com.zaldevio.utils.PrefsUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.EarphonePairing;

/** Job B8: the button guide of a model whose page shows only that (the Diva wired, type 4), and of the VOX (type 9). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EarphonePairing.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class ButtonGuideTest {
    private final MainPage main = new MainPage();

    @After
    public void close() {
        main.close();
    }

    @Test
    public void b8_buttonGuideOfAWiredAndAWirelessModel() {
        main.open(4);
        String guide = MainPage.texts(main.phone.find(R.id.lv_heatset_fill));
        assertTrue(guide, guide.contains(main.app.getString(R.string.fill_common_operation)));
        assertTrue(guide, guide.contains(main.app.getString(R.string.diva_power_control)));
        main.close();
        PrefsUtils.setBoolean(main.app, "spodifyfridt", true);   // the Spotify offer already answered
        main.open(9);
        View lastRow = MainPage.find(main.phone.find(R.id.expandablelist), main.app.getString(R.string.music_chage));
        assertNotNull("the guide's last row is not there", lastRow);
        main.phone.tap(lastRow);   // in sight once the page scrolls to it
    }

    @Test
    public void b8_eachTapOfTheFiilGuideKeepsItsOwnName() {
        main.open(1);
        String guide = MainPage.texts(main.phone.find(R.id.lv_heatset_fill));
        assertTrue(guide, guide.contains(main.app.getString(R.string.fast_forward) + "|"));
    }
}
