/*
 * Starts the service before a type 2 earphone is paired, opens the type 7 page and taps its link
 * button, so the model that connects is not the page's own. The connect screen is expected to show
 * the dialog_conneting_f002 text while its connecting layout stays visible.
 */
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

/** Job B2, its error path: another model than the page's connects, and the connect screen says so. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EarphonePairing.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class OtherModelTest {
    private final MainPage main = new MainPage();

    @After
    public void close() {
        main.close();
    }

    @Test
    public void b2_anotherModelConnectedShowsTheDialog() {
        main.switchOn(2, false);
        main.open(7);
        main.phone.tap(main.phone.visible(R.id.btn_link2) ? R.id.btn_link2 : R.id.btn_link);
        // Up to 15 seconds are allowed for the link to come up before the message shows.
        assertTrue(main.phone.until(() -> main.phone.visible(R.id.tv_connected_ele), 15000));
        assertEquals(main.app.getString(R.string.dialog_conneting_f002), main.text(R.id.tv_connected_ele));
        assertTrue(main.phone.visible(R.id.rl_blun_conning));
    }
}
