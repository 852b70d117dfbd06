/*
 * Drives app screens on a Robolectric phone and checks what each changes. Picking skins in a grid
 * rewrites the "skin" preference and the title bar's colour. The About screen shows the version
 * and the voice-search language, and toggles a music-service sign-in that the main page's offer
 * can repeat. The main screen finishes only on a second back press within a short window. Each
 * test builds its own Phone from the Connected helper and opens screens through open, which idles
 * the phone before views are looked up.
 */
package jobs.b2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.zaldevio.bluetoothserver.BlueToothService;
import com.zaldevio.global.AboutActivity;
import com.zaldevio.global.ChangeSkinActivity;
import com.zaldevio.global.MainActivity;
import com.zaldevio.global.R;
import com.zaldevio.helper.WelcomeHelper;
import com.zaldevio.service.PlayerServer;
import com.zaldevio.utils.PhoneMusicManager;
import com.zaldevio.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import standin.Host;
import standin.start.Phone;

/** B14 change skin, B15 About page, voice-search settings and Spotify log in/out, B17 exit with a double back press. */
@RunWith(RobolectricTestRunner.class)
public class AppPagesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The platform requires FLAG_ACTIVITY_NEW_TASK to start an activity from the application
     * context. The 500 ms idle lets the activity come to the front before the test searches its
     * views.
     */
    private void open(Phone phone, Intent intent) {
        app.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        phone.idle(500);
    }

    @Test
    public void b14_redSkinRecoloursTheScreenAndBlueRestoresIt() {
        Phone phone = Connected.phone();
        // the welcome screen copies the shipped skins out of the assets
        WelcomeHelper.getWelcomeHelp().downloadAssetsFile(app, "RedFantacy.skin");
        // The path where the copied skin should land; the wait below passes as soon as the file
        // has any bytes, polling for up to 5000 ms.
        File red = new File(app.getFilesDir(), "skinlib/skin/RedFantacy.skin");
        assertTrue(phone.until(() -> red.length() > 0, 5000));
        open(phone, new Intent(app, ChangeSkinActivity.class));
        GridView skins = (GridView) phone.find(R.id.gv_chang_skin);
        View bar = (View) phone.find(R.id.tv_title).getParent();
        // The bar's starting colour is kept as the blue reference: the red pick must differ from
        // it and the blue pick must restore it exactly.
        int blue = ((ColorDrawable) bar.getBackground()).getColor();

        // Grid child 1 is the red skin and child 0 the blue one, as the preference checks after
        // each tap show.
        phone.tap(skins.getChildAt(1));
        assertEquals("red", PrefsUtils.getString(app, "skin"));
        assertNotEquals(blue, ((ColorDrawable) bar.getBackground()).getColor());
        phone.tap(skins.getChildAt(0));
        assertEquals("blue", PrefsUtils.getString(app, "skin"));
        assertEquals(blue, ((ColorDrawable) bar.getBackground()).getColor());
    }

    @Test
    public void b15_aboutVoiceSearchAndSpotifyLogInOut() {
        Phone phone = Connected.phone();
        Host.account("b2-spotify", "Spotify User");
        open(phone, new Intent(app, AboutActivity.class).putExtra("wheretoAbout", 1));   // from the Me page
        // The wheretoAbout extra picks the panel: 1 is expected to show the about block, and 2
        // with whatthe 7 the voice-search block.
        assertTrue(phone.visible(R.id.ll_about_about));
        assertEquals(app.getString(R.string.about_fill), ((TextView) phone.find(R.id.tv_title)).getText().toString());
        // The version text is compared with a fixed string, so this check changes whenever the
        // app's version name does.
        assertEquals("1.1.0", ((TextView) phone.find(R.id.tv_version_code)).getText().toString());
        phone.tap(R.id.iv_main_menu);

        // from More settings: the voice-search rows, then Spotify
        open(phone, new Intent(app, AboutActivity.class).putExtra("wheretoAbout", 2).putExtra("whatthe", 7));
        assertTrue(phone.at(AboutActivity.class) && phone.visible(R.id.ll_about_searchset));
        phone.tap(R.id.rl_about_language);
        // Connected.choose scrolls the front dialog's list until a row reads English, then taps
        // that row's rl_item_dialog view.
        Connected.choose(phone, "English");
        assertEquals("English", ((TextView) phone.find(R.id.tv_about_language)).getText().toString());
        // The choice is stored as a number under "searchlanguage", English as 1.
        assertEquals(1, PrefsUtils.getIntforSearch(app, "searchlanguage"));

        app.startService(new Intent(app, BlueToothService.class));   // the app's service, running since its start
        phone.idle(300);
        // The label view is fetched once and checked after each tap, so it must update in place.
        TextView spotify = (TextView) phone.find(R.id.tv_about_spotify);
        assertEquals(app.getString(R.string.spotify_log_in), spotify.getText().toString());
        // Log in and log out are the same row tapped twice; the manager's isSpotiSuc flag must
        // follow the label each time.
        phone.tap(R.id.rl_about_spotify);
        assertEquals(app.getString(R.string.spotify_log_out), spotify.getText().toString());
        assertTrue(PhoneMusicManager.getInstance().isSpotiSuc());
        phone.tap(R.id.rl_about_spotify);
        assertEquals(app.getString(R.string.spotify_log_in), spotify.getText().toString());
        assertFalse(PhoneMusicManager.getInstance().isSpotiSuc());
        // The log-out also sends a broadcast with action about_spotify_logout, found among every
        // intent the shadow application recorded.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "about_spotify_logout".equals(i.getAction())));

        // the main page's offer, accepted: signed in, the app's service runs its phone-side player
        Connected.mainPage(phone, 7);
        phone.tap(R.id.burn_creat_ok);
        // Both conditions must hold together; they are polled for up to 5 s after the tap.
        assertTrue(phone.until(() -> PhoneMusicManager.getInstance().isSpotiSuc() && phone.service(PlayerServer.class) != null, 5000));
    }

    @Test
    public void b17_secondBackPressWithinThreeSecondsExits() {
        Phone phone = Connected.phone();
        Host.server();
        Connected.mainPage(phone, 2);
        // The top activity is cast to MainActivity so back presses can be sent straight to
        // dispatchKeyEvent.
        MainActivity main = (MainActivity) phone.top();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press only shows the double_exit toast and leaves the activity running.
        main.dispatchKeyEvent(back);
        assertEquals(app.getString(R.string.double_exit), ShadowToast.getTextOfLatestToast());
        phone.idle(3500);   // too late: the first press no longer counts
        main.dispatchKeyEvent(back);
        // After the 3.5 s pause this press counts as a new first press, so the activity stays.
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(back);
        // Sent at once after the previous press, well within three seconds, so this one finishes
        // the activity.
        assertTrue(main.isFinishing());
    }
}
