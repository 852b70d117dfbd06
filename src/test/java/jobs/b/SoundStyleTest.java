package jobs.b;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import com.zaldevio.global.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.EarphonePairing;

/** Job B4: the sound style (EQ) chosen on the page reaches the earphone. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EarphonePairing.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class SoundStyleTest {
    private final MainPage main = new MainPage();

    @After
    public void close() {
        main.close();
    }

    @Test
    public void b4_soundStyleReachesTheEarphone() {
        main.switchOn(2, true);
        main.open(2);
        Rect seen = new Rect();   // the battery ring whole on the screen, before any scroll
        assertTrue(main.phone.find(R.id.av_elc).getGlobalVisibleRect(seen) && seen.height() == main.phone.find(R.id.av_elc).getHeight());
        main.phone.tap(R.id.ll_set_style);
        assertTrue(main.phone.find(R.id.btn_high).getGlobalVisibleRect(seen));   // the chosen tab's content with the tabs, unscrolled
        assertFalse(main.drawn(R.id.av_elc));   // the battery ring has slid away
        main.phone.tap(R.id.btn_high);
        assertTrue(main.holds("EQ 2"));
        assertFalse(main.phone.find(R.id.tv_high).isEnabled());
    }
}
