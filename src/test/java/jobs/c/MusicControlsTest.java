/*
 * Opens the main page for device type 7, enters its music section and works each player control.
 * After every tap it waits until the shared DeviceInfo or the earphone's text form shows the
 * effect. Ear mode 2 is the local player, where the song controls act. Switching back to mode 1 is
 * expected to disable Next.
 */
package jobs.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.zaldevio.global.MainActivity;
import com.zaldevio.global.R;
import com.zaldevio.sdk.config.DeviceInfo;
import com.zaldevio.sdk.manager.FiilManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.EarphonePairing;
import standin.earphone.StandInEarphone;
import standin.start.Phone;

/** C3 play, pause, next, previous, play mode and local/Bluetooth mode on the earphone from its device page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EarphonePairing.class)
public class MusicControlsTest {

    @Test
    public void c3_devicePageControlsTheEarphonePlayer() {
        Phone phone = Earphone.phone();
        StandInEarphone earphone = Earphone.connect(phone, 7, "Alpha", "Ann", "Beta", "Bob", "Gamma", "Gil");
        Application app = RuntimeEnvironment.getApplication();
        app.startActivity(new Intent(app, MainActivity.class).putExtra("choose_main", 7).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        phone.idle(2000);
        phone.tap(R.id.ll_set_zao);   // the music section of the Carat Pro page
        DeviceInfo info = FiilManager.getInstance().getDeviceInfo();
        phone.tap(R.id.slide_btn_music);   // local: the earphone plays its own songs
        // The phone-side DeviceInfo and the earphone must both report mode 2 before any control is
        // used.
        assertTrue(phone.until(() -> info.getEarMode() == 2 && earphone.toString().contains("EARMODE 2"), 5000));
        phone.tap(R.id.btn_music_start);
        assertTrue(phone.until(info::isPlaying, 5000));
        phone.tap(R.id.btn_music_next);
        // Next from Alpha should land on Beta, the second title passed to connect, and Previous
        // should return to Alpha.
        assertTrue(phone.until(() -> "Beta".equals(text(phone, R.id.tv_music_song)), 5000));
        phone.tap(R.id.btn_music_last);
        assertTrue(phone.until(() -> "Alpha".equals(text(phone, R.id.tv_music_song)), 5000));
        phone.tap(R.id.btn_music_pause);
        assertTrue(phone.until(() -> !info.isPlaying(), 5000));
        // The mode is read before the tap. From mode 0 the earphone should receive PLAY_MODE 1,
        // and from mode 1 or higher it should receive PLAY_MODE 0.
        int mode = info.getPlayMode();
        phone.tap(R.id.btn_music_mode);
        assertTrue(phone.until(() -> earphone.toString().contains("PLAY_MODE " + (mode < 1 ? 1 : 0)), 5000));
        phone.tap(R.id.slide_btn_music);   // back to Bluetooth
        assertTrue(phone.until(() -> info.getEarMode() == 1, 5000));
        // This is checked at once, without polling, because the wait above already saw mode 1.
        assertEquals(false, phone.find(R.id.btn_music_next).isEnabled());
    }

    private static String text(Phone phone, int id) {
        return ((TextView) phone.find(id)).getText().toString();
    }
}
