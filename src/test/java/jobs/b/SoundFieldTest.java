package jobs.b;

import static org.junit.Assert.assertTrue;


import com.zaldevio.global.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.EarphonePairing;

/** Job B5: the 3D sound field chosen on the page reaches the earphone. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EarphonePairing.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class SoundFieldTest {
    private final MainPage main = new MainPage();

    @After
    public void close() {
        main.close();
    }

    /** The user releases a finger on the middle of the view. */
    private void press(int id) {
        main.phone.touch(main.phone.find(id));
    }

    @Test
    public void b5_3dSoundFieldReachesTheEarphone() {
        main.switchOn(2, true);
        main.open(2);
        main.phone.tap(R.id.ll_set_voide);
        press(R.id.fl_voide_big);
        assertTrue(main.holds("3D 3"));
    }
}
