package jobs.b2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaldevio.global.MainActivity;
import com.zaldevio.global.MoreSettingActivity;
import com.zaldevio.global.R;
import com.zaldevio.view.RecentsList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import jobs.d.HealthTest;
import standin.EarphonePairing;
import standin.earphone.StandInEarphone;
import standin.start.Phone;

/** B10: firmware version check and badge, download, flash with progress, the earphone back on the new version: model 2 (a DFU image) and model 7 (a zip of an ST image and a DFU image). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EarphonePairing.class)
public class FirmwareTest {
    private final Phone phone = Connected.phone();
    private StandInEarphone earphone;

    @After
    public void switchedOff() {
        HealthTest.off(phone, earphone);
    }

    @Test
    public void b10_newFirmwareIsBadgedDownloadedAndFlashed() {
        flash(2);
    }

    @Test
    public void b10_model7TakesTheZipOfStAndDfuImages() {
        flash(7);
    }

    @Test
    public void b10_badgeIsForTheEarphoneShown() {
        earphone = Connected.earphone(phone, 2);   // reports 01.02, the server offers 02.00
        Connected.mainPage(phone, 2);
        // Polls for up to 10 s for the update badge to show.
        assertTrue("update badge", phone.until(() -> phone.visible(R.id.iv_moreset_profit), 10000));
        // the user looks at the Diva Pro's page: the Wireless's update is not badged there
        phone.tap(R.id.iv_main_menu);
        phone.idle(1000);
        phone.tap(R.id.tv_heat);
        assertTrue(phone.until(() -> phone.find(R.id.recents) != null, 3000));
        RecentsList cards = (RecentsList) phone.find(R.id.recents);
        // The adapter position doubles as the child index, so the card of type 5 is tapped through
        // the view at the same place in the list.
        for (int i = 0; i < cards.getAdapter().getCount(); i++) {
            if (cards.getAdapter().getType(i) == 5) {
                phone.tap(cards.getChildAt(i));
                break;
            }
        }
        // Confirming with btn_head_next should land on the main page for that card's model, which
        // the title check confirms.
        phone.tap(R.id.btn_head_next);
        assertTrue(phone.until(() -> phone.at(MainActivity.class), 5000));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.diva_pro),
                ((TextView) phone.find(R.id.tv_title)).getText().toString());
        // The badge belongs to the connected earphone's update, so another model's page must not
        // show it.
        assertFalse("no update badge on the Diva Pro's page", phone.visible(R.id.iv_moreset_profit));
    }

    private void flash(int model) {
        Application app = RuntimeEnvironment.getApplication();
        // A sticky broadcast is delivered at once to receivers registered later, so the app sees a
        // phone battery level of 80 whenever it checks.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80));
        earphone = Connected.earphone(phone, model);   // reports 01.02, the server offers 02.00
        Connected.mainPage(phone, model);
        assertTrue("update badge", phone.until(() -> phone.visible(R.id.iv_moreset_profit), 10000));

        phone.tap(R.id.iv_more_setting);
        assertTrue(phone.until(() -> phone.at(MoreSettingActivity.class), 5000));
        TextView state = (TextView) phone.find(R.id.tv_moreset_update);
        // Before any download the update row reads have_updata.
        assertEquals(app.getString(R.string.have_updata), state.getText().toString());
        // The first tap on the row offers the download and tv_profit_ok accepts it; the row's text
        // then signals when the download is done, within 15 s.
        phone.tap(R.id.rl_moreset_update);
        phone.tap(R.id.tv_profit_ok);   // download it
        assertTrue("downloaded", phone.until(() -> state.getText().toString()
                .equals(app.getString(R.string.updata_download_success)), 15000));

        phone.tap(R.id.rl_moreset_update);   // update now
        ProgressBar progress = (ProgressBar) phone.find(R.id.pb_update);
        // Progress above 0 shows that flashing has begun.
        assertTrue("progress shown", phone.until(() -> progress.isShown() && progress.getProgress() > 0, 30000));
        // Slot 1 of the earphone's firmware stays null until an image is received. The expected
        // bytes name the model and 02.00, so models 2 and 7 each get their own image.
        assertTrue("flashed", phone.until(() -> earphone.firmware()[1] != null, 30000));
        assertArrayEquals(("firmware type=" + model + " version=02.00\n").getBytes(StandardCharsets.UTF_8), earphone.firmware()[1]);
        // Progress must reach 100 once the image is on the earphone.
        assertTrue(phone.until(() -> progress.getProgress() == 100, 5000));
        // the earphone restarts on the new firmware: the app connects again and shows its version
        assertTrue("reconnected", phone.until(() -> "02.00".equals(state.getText().toString()), 30000));
        // The success message must be the latest toast shown.
        assertEquals(app.getString(R.string.updata_success), ShadowToast.getTextOfLatestToast());
    }
}
