/*
 * Checks on a Robolectric phone that a user id stored in preferences ends up on model 7's earphone
 * once it connects, read back through the MainPage helper's text.
 */
package jobs.b;

import static org.junit.Assert.assertTrue;

import com.zaldevio.utils.PrefsUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.EarphonePairing;

/** Job B12: the signed-in account's user id is written to the earphone when it connects. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EarphonePairing.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class UserIdTest {
    private final MainPage main = new MainPage();

    @After
    public void close() {
        main.close();
    }

    @Test
    public void b12_accountUserIdIsWrittenToTheEarphone() {
        // Stored before the earphone is switched on, so the id is in place when it connects; the
        // check looks for the same 4711.
        PrefsUtils.setInt(main.app, "userIDforEAR", 4711);
        main.open(7);
        main.switchOn(7, true);
        assertTrue(main.holds("user 4711"));
    }
}
