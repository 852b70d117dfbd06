/*
 * Covers app start and sign-in under Robolectric against a local test server from Host, with the
 * Phone helper acting as the user. Each test sets preferences, permissions, installed packages or
 * network state before anything launches. It then waits with phone.until for the expected activity
 * and checks what was stored. a1 also relaunches the app through startAgain and checks the splash
 * video's sound with sound; a3 to a7 enter through openLogin.
 */
package jobs.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.zaldevio.application.FiilApplication;
import com.zaldevio.global.ChooseEarphoneActivity;
import com.zaldevio.global.GuideActivity;
import com.zaldevio.global.LoginActivity;
import com.zaldevio.global.MainActivity;
import com.zaldevio.global.R;
import com.zaldevio.global.XieyiActivity;
import com.zaldevio.utils.AppStateAccessor;
import com.zaldevio.utils.PrefsUtils;
import com.zaldevio.view.RecentsList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import standin.EarphonePairing;
import standin.Host;
import standin.server.StandInServer;
import standin.start.Phone;

/** A1–A7: app start (splash, server settings, routing), first-run guide, WeChat and Twitter sign-in, guest, agreement, offline notice. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EarphonePairing.class)
public class SignInTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Phone phone = new Phone(new File("target/jobs-a"));
    private StandInServer server;

    @Before
    public void setUp() {
        server = Host.server();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // the chooser places its cards as it is drawn
    public void a1_laterStartsPlayTheDownloadedSplashThenRouteTheSignedInUser() throws Exception {
        // a user who signed in before and granted the permissions on that start
        PrefsUtils.setBoolean(app, "isFirstApp", true);
        // Account type "2" is also what the social sign-in of a3 stores.
        PrefsUtils.setString(app, "third_acc", "oA1start");
        PrefsUtils.setString(app, "third_acctype", "2");
        // Granting both permissions up front keeps the welcome screen from stopping at its
        // permission panel, which a2 shows on a first start.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        phone.launch();
        assertTrue(phone.until(() -> phone.at(ChooseEarphoneActivity.class), 10000));
        assertEquals(4, phone.top().getIntent().getIntExtra("enterChoose", -1));   // no earphone bound yet
        // The bracketed numbers are the opcodes of the server requests these values came from.
        assertTrue(PrefsUtils.getInt(app, "userIDforEAR") > 0);                      // registered [104]
        assertTrue(PrefsUtils.getString(app, "getearmodel").contains("Model 7"));    // ear models [121]
        assertEquals(server.baseUrl() + "/shop.html", PrefsUtils.getString(app, "fiilshop"));   // config [127]
        RecentsList cards = (RecentsList) phone.find(R.id.recents);   // model 1, the eighth of 12 cards, lies below the screen
        View model1 = cards.getChildAt(7);
        // The card must be laid out (height above 0) yet off screen, where getGlobalVisibleRect
        // returns false. Only then do the drags test scrolling.
        assertTrue(phone.until(() -> model1.getHeight() > 0 && !model1.getGlobalVisibleRect(new Rect()), 1000));
        // Seven upward drags of 200 pixels each scroll the list far enough to show the eighth
        // card.
        for (int i = 0; i < 7; i++) phone.drag(cards, 0, -200);       // the user drags it into sight and picks it
        phone.tap(model1);
        phone.tap(R.id.btn_head_next);
        assertTrue(phone.at(MainActivity.class));
        assertEquals(app.getString(R.string.fill), ((TextView) phone.find(R.id.tv_title)).getText().toString());
        assertTrue(phone.visible(R.id.lv_heatset_fill));                             // its button guide
        String video = server.baseUrl() + "/files/splash2.mp4";                       // the main page downloads the splash [116]
        // The preference keyed by the video's URL reads "100" once the main page has fetched the
        // file; the wait allows 10 s.
        assertTrue(phone.until(() -> "100".equals(PrefsUtils.getString(app, video)), 10000));

        startAgain();                              // with Sound, which the user switches off, on and off; it plays to its end
        assertEquals(app.getString(R.string.welcom_closevoice), ((TextView) phone.find(R.id.iv_splash_voice)).getText().toString());
        phone.tap(R.id.iv_splash_voice);
        // The first tap mutes the video, so the label offers to turn sound on, and the volume is
        // 0.
        sound(R.string.welcom_openvoice, 0f);
        phone.tap(R.id.iv_splash_voice);
        sound(R.string.welcom_closevoice, 1f);
        phone.tap(R.id.iv_splash_voice);
        // With no skip, the video runs to its end and the app moves on to MainActivity by itself.
        assertTrue(phone.until(() -> phone.at(MainActivity.class), 10000));
        startAgain();                              // this time the sound starts off and the user skips the video
        sound(R.string.welcom_openvoice, 0f);
        phone.tap(R.id.iv_splash_skip);
        assertTrue(phone.until(() -> phone.at(MainActivity.class), 3000));
        String heldBackUntil = PrefsUtils.getString(app, video);
        // After a skip, the same key holds a timestamp. With the "yyyy-MM-dd HH:mm:ss" layout,
        // text order equals time order, so compareTo above 0 means a moment later than now. The
        // assertion message prints the stored value.
        assertTrue(heldBackUntil, heldBackUntil.compareTo(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())) > 0);
    }

    /** The splash video's Sound button shows this label, and the video plays at this volume. */
    private void sound(int label, float volume) {
        assertEquals(app.getString(label), ((TextView) phone.find(R.id.iv_splash_voice)).getText().toString());
        // The activity's private mediaPlayer is read by reflection. Its shadow reports the last
        // left volume set, compared exactly with a delta of 0.
        assertEquals(volume, shadowOf((MediaPlayer) ReflectionHelpers.getField(phone.top(), "mediaPlayer")).getLeftVolume(), 0);
    }

    /** The user leaves the app and taps its icon again: the splash image shows, then the video with Skip. */
    private void startAgain() {
        // Finishing the top activity and idling until none remain empties the back stack, as
        // leaving the app does.
        while (phone.top() != null) {
            phone.top().finish();
            phone.idle(100);
        }
        phone.launch();
        // The splash image must be laid out before the video's Skip button appears, which may take
        // up to 6 s.
        assertTrue(phone.until(() -> phone.find(R.id.iv_splash_image2).getHeight() > 0, 3000));
        assertTrue(phone.until(() -> phone.visible(R.id.iv_splash_skip), 6000));
    }

    @Test
    public void a2_firstStartAsksPermissionsThenTheGuideNeedsTheTick() {
        // No preferences are seeded, so this is a first start and the permission panel shows.
        phone.launch();
        assertTrue(phone.until(() -> phone.visible(R.id.welcome_permission_ll), 5000));
        phone.tap(R.id.welcome_next_btn);
        assertTrue(phone.until(() -> phone.at(GuideActivity.class), 5000));
        ((ViewPager) phone.find(R.id.vp_activity_guide)).setCurrentItem(1, false);   // the user swipes to the second page
        phone.idle(300);
        phone.tap(R.id.rl_guide_check);          // untick the agreement
        phone.tap(R.id.ib_guide_start);
        // With the agreement unticked, start does nothing and the guide stays. After ticking again
        // it opens LoginActivity and has set isFirstApp.
        assertTrue(phone.at(GuideActivity.class));
        phone.tap(R.id.rl_guide_check);
        phone.tap(R.id.ib_guide_start);
        assertTrue(phone.until(() -> phone.at(LoginActivity.class), 3000));
        assertTrue(PrefsUtils.getBoolean(app, "isFirstApp"));
    }

    @Test
    public void a3_weChatSignInRegistersAndOpensTheChooser() {
        // Installing a package under the messaging app's package name makes it look present, so
        // btn_wx proceeds. Host.account registers the account the server hands back.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        Host.account("oA3wechat", "Wx User");
        openLogin();
        phone.tap(R.id.btn_wx);
        assertTrue(phone.until(() -> phone.at(ChooseEarphoneActivity.class), 10000));
        // enterChoose 0 marks the chooser reached from a fresh sign-in, unlike 4 at a start with
        // nothing bound and 6 for a guest.
        assertEquals(0, phone.top().getIntent().getIntExtra("enterChoose", -1));
        assertEquals("oA3wechat", PrefsUtils.getString(app, "third_acc"));
        assertEquals("Wx User", PrefsUtils.getString(app, "third_name"));
        assertEquals("2", PrefsUtils.getString(app, "third_acctype"));
        assertTrue(PrefsUtils.getInt(app, "userIDforEAR") > 0);
        // The stored bound list comes from the server's reply and contains "901".
        assertTrue(PrefsUtils.getString(app, "bind_heatset_info").contains("901"));   // bound ears asked [119]
    }

    @Test
    public void a4_twitterSignInFetchesTheProfileAndRegisters() throws InterruptedException {
        Host.account("4400001", "twuser");
        openLogin();
        phone.tap(R.id.btn_login_twitter);
        // the profile fetch runs on its own thread; give it real time before the 2.5 s fallback is due
        for (int i = 0; i < 100 && shadowOf(Looper.getMainLooper()).isIdle(); i++) Thread.sleep(50);
        assertTrue(phone.until(() -> phone.at(ChooseEarphoneActivity.class), 10000));
        assertEquals("4400001", PrefsUtils.getString(app, "third_acc"));
        // This sign-in stores account type "5" and keeps the token and the avatar URL from the
        // server's profile.
        assertEquals("5", PrefsUtils.getString(app, "third_acctype"));
        assertEquals("token-4400001", PrefsUtils.getString(app, "third_token"));
        assertEquals(server.baseUrl() + "/files/avatar_4400001.png", PrefsUtils.getString(app, "third_photo"));
    }

    @Test
    public void a5_guestNeedsTheAgreementTickThenOpensTheChooser() {
        openLogin();
        phone.tap(R.id.iv_login_frame);          // untick
        phone.tap(R.id.tv_login_no);
        assertTrue(phone.at(LoginActivity.class));
        // The refusal is shown as a toast with the login_toast text while LoginActivity stays.
        assertEquals(app.getString(R.string.login_toast), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        phone.tap(R.id.iv_login_frame);
        phone.tap(R.id.tv_login_no);
        assertTrue(phone.until(() -> phone.at(ChooseEarphoneActivity.class), 3000));
        assertEquals(6, phone.top().getIntent().getIntExtra("enterChoose", -1));
        // A guest reaches the chooser with enterChoose 6, and the app state is in the TOURISTS
        // mode.
        assertEquals(FiilApplication.FillMode.TOURISTS, AppStateAccessor.getInstance().getFillMode(phone.top()));
    }

    @Test
    public void a6_agreementOpensFromLoginWithTheRawText() {
        openLogin();
        phone.tap(R.id.tv_login_agree);
        assertTrue(phone.until(() -> phone.at(XieyiActivity.class), 3000));
        String text = ((TextView) phone.find(R.id.tv_xieyi_content)).getText().toString();
        // The agreement text comes from a raw resource; the message prints it if the phrase is
        // missing.
        assertTrue(text, text.contains("placeholder text of the user agreement"));
        phone.tap(R.id.iv_xieyi_close);
        assertTrue(phone.until(() -> phone.at(LoginActivity.class), 3000));
    }

    @Test
    public void a7_offlineLoginShowsTheNoticeAndRetriesOnceOnline() {
        ConnectivityManager net = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored at the second retry; clearing it makes
        // the app see no connection.
        android.net.NetworkInfo online = net.getActiveNetworkInfo();
        shadowOf(net).setActiveNetworkInfo(null);
        openLogin();
        assertTrue(phone.visible(R.id.set_line_net));          // the offline notice
        phone.tap(R.id.set_line_net);                          // retry, still offline
        // A retry while still offline shows the link_fail toast and keeps the notice.
        assertEquals(app.getString(R.string.link_fail), ShadowToast.getTextOfLatestToast());
        assertTrue(phone.visible(R.id.set_line_net));
        shadowOf(net).setActiveNetworkInfo(online);
        phone.tap(R.id.set_line_net);
        // Once online, a retry moves the mode to LOGIN_NORMAL, and the notice closes.
        assertTrue(phone.until(() -> AppStateAccessor.getInstance().getFillMode(phone.top())
                == FiilApplication.FillMode.LOGIN_NORMAL, 5000));
        assertFalse(phone.visible(R.id.set_line_net));
    }

    /** The login screen as the guide leaves it (it sets isFirstApp; the welcome screen set the mode offline). */
    private void openLogin() {
        // Starting LoginActivity directly skips the guide and the welcome screen. This sets the
        // flag the guide would set and, with no active network, the LOGIN_NO_NET mode the welcome
        // screen would set.
        PrefsUtils.setBoolean(app, "isFirstApp", true);
        if (app.getSystemService(ConnectivityManager.class).getActiveNetworkInfo() == null) {
            ((FiilApplication) app).loginMode = FiilApplication.FillMode.LOGIN_NO_NET;
        }
        phone.start(new Intent(app, LoginActivity.class), -1);
        // A short idle lets the screen finish its first layout before a test taps it.
        phone.idle(300);
    }
}
