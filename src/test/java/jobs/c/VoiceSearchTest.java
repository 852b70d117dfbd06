/*
 * Makes a voice request from the earphone's button and checks that the spoken title starts on the
 * earphone's own player. The spoken text comes from a system property that is set before the
 * button press and cleared after each test.
 */
package jobs.c;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.zaldevio.sdk.config.DeviceInfo;
import com.zaldevio.sdk.manager.FiilManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.EarphonePairing;
import standin.earphone.StandInEarphone;
import standin.start.Phone;

/** C10 voice search: the song said to the earphone's voice button plays on the earphone. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EarphonePairing.class)
public class VoiceSearchTest {

    @After
    public void quiet() {
        // Cleared after every test, so the phrase cannot carry over into later tests in the same
        // JVM.
        System.clearProperty("stub.speech.text");
    }

    @Test
    public void c10_spokenTitlePlaysOnTheEarphone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        Phone phone = Earphone.phone();
        StandInEarphone earphone = Earphone.connect(phone, 7, "Alpha", "Ann", "Beta", "Bob", "Gamma", "Gil");
        System.setProperty("stub.speech.text", "Beta");
        earphone.voiceAssistant();
        DeviceInfo info = FiilManager.getInstance().getDeviceInfo();
        // Index 1 is Beta, the second title given to connect, and ear mode 2 is the earphone's
        // local player.
        assertTrue(phone.until(() -> info.isPlaying() && info.getPlayIndex() == 1 && info.getEarMode() == 2, 10000));
    }
}
