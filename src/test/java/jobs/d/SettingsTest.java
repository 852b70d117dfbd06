/*
 * Checks that the body-test list opens the resting heart-rate measurement. Tapping the
 * resting-rate row on the list page must bring HeartFragmentActivity to the front. The page it
 * reaches is then saved as an image under the name "resting".
 */
package jobs.d;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.zaldevio.global.AllFragmentActivity;
import com.zaldevio.global.HeartFragmentActivity;
import com.zaldevio.global.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import standin.start.Phone;

/** Job D9: the body-test list (the sport voice-prompt settings: BodyVoiceTest). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Phone phone = new Phone(new File("target/jobs/d"));

    @Test
    public void d9_bodyTestOpensItsMeasurement() throws Exception {
        // The "isAllFra" value 2 selects the list that holds the resting-rate row.
        phone.start(new Intent(app, AllFragmentActivity.class).putExtra("isAllFra", 2), -1);
        phone.tap(R.id.rl_resting_rate);
        assertTrue(phone.at(HeartFragmentActivity.class));
        phone.show("resting");
    }
}
