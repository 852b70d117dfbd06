package jobs.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.AnimationDrawable;

import com.zaldevio.global.MainActivity;
import com.zaldevio.global.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTextToSpeech;

import standin.EarphonePairing;

/** Job B11: events the earphone sends (battery, ear mode, sport start/end, wear hint) reach the screen or the ear. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EarphonePairing.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class EarphoneEventsTest {
    private final MainPage main = new MainPage();

    @After
    public void close() {
        main.close();
    }

    @Test
    public void b11_earphoneEventsReachTheScreen() {
        main.switchOn(7, true);
        MainActivity activity = main.open(7);
        main.ear.setBattery(5);
        assertTrue(main.phone.until(() -> "50".equals(main.text(R.id.tv_ele_power)), 8000));
        assertEquals("3.0" + main.app.getString(R.string.hour), main.text(R.id.tv_ele_music));
        // With the battery still at level 5, ear mode 2 is expected to move the music estimate
        // from 3.0 to 4.5 hours.
        main.ear.setEarMode(2);
        assertTrue(main.phone.until(() -> ("4.5" + main.app.getString(R.string.hour)).equals(main.text(R.id.tv_ele_music)), 8000));
        main.ear.setSport(true);
        assertTrue(main.phone.until(() -> main.phone.find(R.id.iv_one_way_center).getBackground() instanceof AnimationDrawable, 8000));
        main.ear.setSport(false);
        assertTrue(main.phone.until(() -> !(main.phone.find(R.id.iv_one_way_center).getBackground() instanceof AnimationDrawable), 8000));
        main.ear.setWorn(false);   // taken off: the phone speaks the hint
        String hint = main.app.getString(R.string.headphones_not_wear);
        // No TextToSpeech instance may exist until something is spoken, so the poll checks for
        // null before reading the last spoken text.
        assertTrue(main.phone.until(() -> ShadowTextToSpeech.getLastTextToSpeechInstance() != null
                && hint.equals(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText()), 8000));
    }
}
