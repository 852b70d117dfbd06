package jobs.f;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lorvinor.BurnStartActivity;
import com.lorvinor.BurnTimeActivity;
import com.lorvinor.burn.BurnManager;
import com.lorvinor.burn.BurnSigle;
import com.lorvinor.burn.BurnState;
import com.zaldevio.global.MainActivity;
import com.zaldevio.global.R;
import com.zaldevio.global.WelcomeActivity;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.utils.PrefsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import standin.EarphonePairing;
import standin.Host;
import standin.earphone.StandInEarphone;
import standin.server.StandInServer;
import standin.start.Phone;

/** F1-F6 burn-in: create, browse, run, rename/delete, weekly reminders and account backup/merge of plans. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EarphonePairing.class)
public class BurnInTest {
    /** The signed-in account: one per test, as the stand-in server keeps each account's backup for the run. */
    @Rule
    public final TestName test = new TestName();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept in a field as well as returned by burnPage, so that leave can close whatever screens
     * the test left open.
     */
    private Phone phone;

    /** A fresh start of the app's process: no plans or burn in memory; the phone can play the burn sound. */
    @Before
    public void freshProcess() {
        // Plans in the manager's map, the current burn id and the burn state are singleton or
        // static values, so they are reset here. Without this, a plan or a running burn from an
        // earlier test could show up in the next one.
        BurnManager.getInstance().getBurnMap().clear();
        BurnState.setId("");
        BurnState.init();
        // Every media source reports a 60 000 ms duration, so the shadow MediaPlayer can prepare
        // and play the burn sound instead of failing on a source it knows nothing about.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /** The user leaves the app: its screens close. */
    @After
    public void leave() {
        // Finishes the top screen one at a time, idling 100 ms after each so that the finish is
        // processed and the next screen becomes top. The loop stops when no screen is left, or at
        // once if no phone was ever created.
        while (phone != null && phone.top() != null) {
            phone.top().finish();
            phone.idle(100);
        }
    }

    /** A returning user (signed in, earphone type 2 last used) starts the app and opens the burn page from the menu. */
    private Phone burnPage(StandInEarphone earphone) throws IOException {
        Host.server();
        // These prefs make the launch look like a later start by a signed-in account. acc() gives
        // each test its own account, and the earphone's own type is recorded as the last one used.
        PrefsUtils.setBoolean(app, "isFirstApp", true);
        PrefsUtils.setString(app, "third_acc", acc());
        PrefsUtils.setString(app, "third_acctype", "1");
        PrefsUtils.setString(app, "third_token", "token-" + acc());
        PrefsUtils.setInt(app, "RECENTLY_EAR", earphone.earType);
        phone = new Phone(new File("target/jobs-f"));
        phone.launch();
        // The permission page may or may not appear, so the code waits for either that page or a
        // move off the welcome screen, and taps next only when the page shows.
        phone.until(() -> phone.visible(R.id.welcome_permission_ll) || !phone.at(WelcomeActivity.class), 5000);
        if (phone.visible(R.id.welcome_permission_ll)) phone.tap(R.id.welcome_next_btn);
        phone.until(() -> phone.at(MainActivity.class), 10000);
        // Waits up to 5 s for the device info to report the earphone connection; the result is not
        // asserted, so a slow connection shows up later as failing earphone checks.
        phone.until(() -> FiilManager.getInstance().getDeviceInfo().isGaiaConnect(), 5000);
        phone.idle(1000);
        phone.tap(R.id.iv_main_menu);
        phone.tap(R.id.tv_burn_heat);
        return phone;
    }

    private String acc() {
        // Takes the first two characters of the test method name, so "f1_createPlan..." gives
        // "burn-f1"; every test method name here has at least two characters.
        return "burn-" + test.getMethodName().substring(0, 2);
    }

    /** A plan that an earlier session of the app left in its prefs ("burn", as BurnManager.commitLocal writes it). */
    private BurnSigle stored(String name, long burnt) {
        // The map is keyed by plan.getId(), which is the same key f3 and f6 use to read the plan
        // back. Writing the pref overwrites any earlier "burn" value, so the app starts with
        // exactly this one plan.
        BurnSigle plan = new BurnSigle(1, "uuid", name, "", 1, 2);
        plan.setTotalTime(burnt);
        PrefsUtils.setString(app, "burn", JSON.toJSONString(Collections.singletonMap(plan.getId(), plan)));
        return plan;
    }

    /** The card of the plan with this name on the burn page. */
    private static View card(Phone phone, String name) {
        // Only cards currently laid out as children of the RecyclerView are searched, so a plan
        // scrolled off screen yields null. Children without a title view are skipped.
        RecyclerView list = (RecyclerView) phone.find(R.id.rv_burn);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_burn_name);
            if (title != null && name.equals(title.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    /** The user's finger drags the card up from the middle of what shows of it, past half its height. */
    private static void swipeUp(Phone phone, View card) {
        // The touch starts at the centre of the card's visible part, not of its whole bounds, so
        // it lands on screen even when the card is partly hidden. Events go to the root view so
        // the list and the card both see them as a real touch.
        phone.idle(500);   // the list's changes have settled
        Rect seen = new Rect();
        card.getGlobalVisibleRect(seen);
        float x = seen.exactCenterX(), y = seen.exactCenterY();
        long t = SystemClock.uptimeMillis();
        card.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Moves in 4 px steps with event times 1 ms per px, so the gesture reads as a slow drag.
        // For example, a 200 px card gets moves at dy 4 to 100, and the UP lands 100 px above the
        // start.
        for (int dy = 4; dy <= card.getHeight() / 2; dy += 4) {
            card.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + dy, MotionEvent.ACTION_MOVE, x, y - dy, 0));
        }
        card.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + card.getHeight(), MotionEvent.ACTION_UP, x, y - card.getHeight() / 2, 0));
        phone.idle(500);
    }

    private static String post(StandInServer server, int opcode, String form) throws IOException {
        // The form goes in the POST body with the opcode as a request header. The whole response
        // comes back as UTF-8 text, and a status of 400 or above makes getInputStream throw
        // IOException.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/core.fill").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("opcode", String.valueOf(opcode));
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void f1_createPlanShowsItsCardAndBacksItUp() throws IOException {
        Phone phone = burnPage(Host.earphone(2));
        // The create dialog is reached through the more-settings menu. After confirming, the new
        // plan must appear in three places: on a card, in the local pref, and in the account's
        // server backup.
        phone.tap(R.id.iv_more_setting);
        phone.tap(R.id.ll_create_wireless);
        ((EditText) phone.find(R.id.et_create)).setText("Living room");
        phone.tap(R.id.burn_creat_ok);
        phone.idle(1000);
        phone.show("created");
        assertTrue(phone.at(MainActivity.class));
        assertNotNull(card(phone, "Living room"));
        assertTrue(PrefsUtils.getString(app, "burn").contains("Living room"));
        // Opcode 106 returns the backup the server keeps for this account, so the plan must have
        // been uploaded when it was created.
        assertTrue(post(Host.server(), 106, "acc=" + acc() + "&acctype=1").contains("Living room"));
    }

    @Test
    public void f2_browsePlansShowsTheirProgress() throws IOException {
        // BURN_TOTAL_MS is one 150-minute session, so ten sessions is 1500 minutes, or 25 hours,
        // which is half of a plan.
        stored("Half done", BurnState.BURN_TOTAL_MS * 10);   // 25 of 50 hours
        Phone phone = burnPage(Host.earphone(2));
        phone.show("plans");
        View progress = card(phone, "Half done").findViewById(R.id.eac_progress);
        StringBuilder drawn = new StringBuilder();   // the texts of the progress circle as the phone draws it
        // The canvas subclass records each drawText call instead of painting, so the assertion
        // sees the circle's texts in drawing order, each followed by a space.
        progress.draw(new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.append(text).append(' ');
            }
        });
        // 1500 burnt minutes out of a 3000-minute plan: the percentage is drawn first, then the
        // minutes.
        assertEquals("50% 1500min ", drawn.toString());
    }

    @Test
    public void f3_startPauseResumeStopSession() throws IOException {
        StandInEarphone earphone = Host.earphone(2);
        stored("Session", 0);
        Phone phone = burnPage(earphone);
        // Before the burn the earphone reports ANC 1. Starting must switch it to EQ 0 and ANC 2,
        // and stopping must restore ANC 1.
        assertTrue(earphone.toString(), earphone.toString().contains("ANC 1"));
        phone.tap(card(phone, "Session").findViewById(R.id.btn_start_burn_heatset));
        assertTrue(phone.at(BurnStartActivity.class));
        // Gives the session 1.5 s to get through its start before burning and playing are checked.
        phone.idle(1500);
        phone.show("burning");
        assertTrue(BurnState.isBurning() && BurnState.isPlaying());
        assertTrue(earphone.toString(), earphone.toString().contains("EQ 0") && earphone.toString().contains("ANC 2"));

        phone.tap(R.id.btn_bstart_pause);
        assertFalse(BurnState.isPlaying());
        assertTrue(phone.visible(R.id.btn_bstart_start));
        phone.tap(R.id.btn_bstart_start);
        assertTrue(BurnState.isPlaying());

        // Stop opens a confirmation, and burn_creat_ok is that dialog's confirm button.
        phone.tap(R.id.btn_bstart_stop);
        phone.tap(R.id.burn_creat_ok);
        phone.idle(1000);
        assertFalse(BurnState.isBurning());
        // Stopping clears the current burn id to the empty string, the same value the @Before
        // sets.
        assertEquals("", BurnState.getId());
        assertTrue(phone.until(() -> earphone.toString().contains("ANC 1"), 5000));   // back at its own ANC
    }

    /** F3 finish: the burn classes read the phone's clock (instrumented), so a session's 150 minutes pass at once. */
    @Test
    @Config(instrumentedPackages = "com.lorvinor")
    public void f3_sessionFinishesAfterItsBurnTime() throws IOException {
        StandInEarphone earphone = Host.earphone(2);
        BurnSigle plan = stored("Finishing", 0);
        Phone phone = burnPage(earphone);
        // The earphone's EQ is set to 3 first, so the end of the burn can be checked to restore
        // this EQ rather than some default.
        earphone.change("FFCOMMAND_GET_EQ", 3);
        phone.idle(300);
        phone.tap(card(phone, "Finishing").findViewById(R.id.btn_start_burn_heatset));
        phone.idle(1500);
        assertTrue(earphone.toString(), earphone.toString().contains("EQ 0") && earphone.toString().contains("ANC 2"));

        // Robolectric's clock jumps by the start delay plus one full session at once. Because the
        // burn classes read that clock, their timers see the jump on their next ticks.
        ShadowSystemClock.advanceBy(Duration.ofMillis(BurnState.READY_DELAY_MS + BurnState.BURN_TOTAL_MS));
        phone.until(() -> phone.at(MainActivity.class), 20000);   // the next ticks of its timers count the time
        phone.idle(1500);
        phone.show("finished");
        assertTrue(phone.at(MainActivity.class));
        assertEquals(app.getString(R.string.burn_compleat), ShadowToast.getTextOfLatestToast());
        assertFalse(BurnState.isBurning());
        assertTrue(earphone.toString(), earphone.toString().contains("EQ 3") && earphone.toString().contains("ANC 1"));
        // totalTime is read from this plan's entry in the burn pref. It started at 0, so at least
        // one whole session must have been added.
        long burnt = JSON.parseObject(PrefsUtils.getString(app, "burn")).getJSONObject(plan.getId()).getLongValue("totalTime");
        assertTrue(String.valueOf(burnt), burnt >= BurnState.BURN_TOTAL_MS);
    }

    @Test
    public void f4_renameAndDeletePlan() throws IOException {
        stored("Old name", 0);
        Phone phone = burnPage(Host.earphone(2));
        phone.tap(card(phone, "Old name").findViewById(R.id.iv_burn_edit_name));
        ((EditText) phone.find(R.id.et_fix)).setText("New name");
        phone.tap(R.id.set_name);
        assertNotNull(card(phone, "New name"));
        assertTrue(PrefsUtils.getString(app, "burn").contains("New name"));

        // The delete button only shows once the card has been dragged up, so the swipe must come
        // before the tap.
        swipeUp(phone, card(phone, "New name"));   // the card slides up and bares its delete button
        phone.tap(card(phone, "New name").findViewById(R.id.tv_burn_delete));
        // Deleting asks for confirmation; btn_reset_ok confirms it.
        phone.tap(R.id.btn_reset_ok);
        phone.idle(500);
        assertTrue(phone.visible(R.id.rl_pager_bg));   // no plans left: the empty page
        assertFalse(PrefsUtils.getString(app, "burn").contains("New name"));
    }

    @Test
    public void f5_weeklyReminderPostsNotification() throws IOException {
        BurnSigle plan = stored("Reminded", 0);
        Phone phone = burnPage(Host.earphone(2));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(android.content.Context.ALARM_SERVICE));
        // Turning the reminder on schedules one alarm per chosen weekday. With the default days
        // that is five alarms, and adding Sunday makes six.
        phone.tap(card(phone, "Reminded").findViewById(R.id.cb_show_tishi));
        phone.idle(300);
        assertEquals(5, alarms.getScheduledAlarms().size());   // 21:00 on weekdays

        phone.tap(card(phone, "Reminded").findViewById(R.id.rl_burn_prompt_time_more));
        assertTrue(phone.at(BurnTimeActivity.class));
        phone.tap(R.id.cb_burn_week_0);                      // and Sundays
        phone.tap(R.id.btn_burn_time_save);
        phone.idle(300);
        assertTrue(phone.at(MainActivity.class));
        List<ShadowAlarmManager.ScheduledAlarm> set = alarms.getScheduledAlarms();
        assertEquals(6, set.size());

        // The first alarm's PendingIntent is unwrapped to its saved intent and handed straight to
        // the receiver, since the shadow alarm manager never fires alarms by itself.
        Intent fired = shadowOf(set.get(0).operation).getSavedIntent();
        new com.lorvinor.burn.AlarmReceiver().onReceive(app, fired);
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // Any notification whose title contains the plan name counts. String.valueOf turns a
        // missing title into "null" rather than throwing.
        boolean shown = false;
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            shown |= String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)).contains("Reminded");
        }
        assertTrue(shown);
        // The alarm's "id" extra must carry this plan's id, which ties the reminder to the plan it
        // was set on.
        assertEquals(plan.getId(), fired.getStringExtra("id"));
    }

    @Test
    public void f6_mergeBackedUpProgressFromAccount() throws IOException {
        BurnSigle local = stored("Synced", BurnState.BURN_TOTAL_MS);
        // The backup is a JSON round-trip copy of the local plan with the same id, raised from one
        // session to ten. It is posted with opcode 105 under this test's account before the app
        // starts.
        BurnSigle backedUp = JSON.parseObject(JSON.toJSONString(local), BurnSigle.class);
        backedUp.setTotalTime(BurnState.BURN_TOTAL_MS * 10);  // burnt further on another phone
        String pro = JSON.toJSONString(Collections.singletonMap(local.getId(), backedUp));
        post(Host.server(), 105, "acc=" + acc() + "&acctype=1&pro=" + URLEncoder.encode(pro, "UTF-8"));
        Phone phone = burnPage(Host.earphone(2));
        phone.show("merged");
        // After sign-in, the stored plan must carry the backup's ten-session total in place of its
        // local single session.
        assertTrue(PrefsUtils.getString(app, "burn"), PrefsUtils.getString(app, "burn").contains("\"totalTime\":" + BurnState.BURN_TOTAL_MS * 10));
    }
}
