package jobs.b;

import static org.junit.Assert.assertTrue;

import com.zaldevio.global.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.EarphonePairing;

/** Job B8: the button guide of a model whose page shows only that (the Diva wired, type 4). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EarphonePairing.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class ButtonGuideTest {
    private final MainPage main = new MainPage();

    @After
    public void close() {
        main.close();
    }

    @Test
    public void b8_buttonGuideForAWiredModel() {
        main.open(4);
        String guide = MainPage.texts(main.phone.find(R.id.lv_heatset_fill));
        assertTrue(guide, guide.contains(main.app.getString(R.string.fill_common_operation)));
        assertTrue(guide, guide.contains(main.app.getString(R.string.diva_power_control)));
    }
}
