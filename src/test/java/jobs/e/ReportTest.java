package jobs.e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldevio.global.HeartHistoryActivity;
import com.zaldevio.global.HeartShareActivity;
import com.zaldevio.global.R;
import com.zaldevio.utils.FileUtils;
import com.zaldevio.utils.PrefsUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import jobs.d.HealthTest;
import standin.Host;
import standin.start.Phone;

/** Job E5: a past workout's report shared as an image, then the record deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")   // the share entry is offered in Chinese locales
public class ReportTest {
    private static final int UID = 4205;
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void signedOut() {
        // The test sets a system property for the signed-in account, so it is removed again for
        // the tests that follow.
        System.clearProperty("stub.account.id");
    }

    @Test
    public void e5_reportImageIsSharedAndTheRecordDeleted() throws Exception {
        Host.server();
        // Each detail list holds three samples; the location samples are space-separated, each a
        // longitude, latitude, speed and time group.
        String run = "{\"uid\":" + UID + ",\"excode\":\"1760000000000\",\"mode\":1,\"startdate\":\"1760000000000\","
                + "\"duration\":\"1800000\",\"totalsteps\":3000,\"totaldistance\":4000,\"avgheartrate\":130,\"detaillist\":["
                + "{\"type\":\"heartrates\",\"value\":\"120 130 140\"},{\"type\":\"speeds\",\"value\":\"3 3 4\"},"
                + "{\"type\":\"distance\",\"value\":\"0 2000 4000\"},{\"type\":\"speedrate\",\"value\":\"160 170 165\"},"
                + "{\"type\":\"vo2s\",\"value\":\"40 42 41\"},{\"type\":\"calrs\",\"value\":\"100 200 300\"},"
                + "{\"type\":\"calss\",\"value\":\"1 2 3\"},{\"type\":\"signalflagandqualitys\",\"value\":\"1 1 1\"},"
                + "{\"type\":\"location\",\"value\":\"116.4,39.9,3.0,0 116.401,39.901,3.0,10 116.402,39.9015,4.0,20\"}]}";
        HealthTest.ask("opcode=131&uid=" + UID + "&exerciselist=" + URLEncoder.encode("[" + run + "]", StandardCharsets.UTF_8.name()));
        PrefsUtils.setInt(app, "userIDforEAR", UID);
        // The account id is also set as a system property, read by the sharing step.
        System.setProperty("stub.account.id", String.valueOf(UID));
        // The share screenshot is written under this folder, which the test makes first because no
        // earlier start of the app did.
        new File(FileUtils.getFileRoot()).mkdirs();   // the app's folder, made at its first start
        Phone phone = new Phone(new File("target/jobs/e-report"));
        phone.start(new Intent(app, HeartHistoryActivity.class), -1);
        RecyclerView rows = (RecyclerView) phone.find(R.id.rv_heart_history);
        // Both counts are needed: the adapter has the item and the row has been laid out, so it
        // can be tapped.
        assertTrue(phone.until(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1
                && rows.getChildCount() == 1, 5000));
        phone.tap(rows.getChildAt(0));
        assertTrue(phone.at(HeartShareActivity.class));
        // The report is ready once its loading overlay is hidden.
        assertTrue(phone.until(() -> !phone.visible(R.id.fl_share_loading), 5000));   // the averages came in
        // the Speed page compares with the user's history: the server's average speed (m/s), shown in km/h
        phone.tap(R.id.btn_speed);
        int avgSpeed = HealthTest.ask("opcode=140&uid=" + UID + "&mode=1").getJSONObject("data").getIntValue("avg_speed");
        // avg_speed is a whole number of m/s; times 3.6 gives km/h, cut to an int: 2 m/s gives
        // 7.2, shown as 7 after the record label.
        assertEquals(app.getString(R.string.share_record) + (int) (avgSpeed * 3.6f), record(phone, app.getString(R.string.avg_speed)));
        phone.tap(R.id.btn_info);

        phone.tap(R.id.iv_one_way_center);   // share
        assertTrue(phone.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing(), 5000));
        File image = new File(FileUtils.getFileRoot() + "screen" + File.separator + "screen_cast.png");
        // The share step must have written a non-empty image before the board opens.
        assertTrue(image.length() > 0);
        phone.show("board");
        AlertDialog board = (AlertDialog) ShadowDialog.getLatestDialog();
        // The board's second row is the share target the test picks.
        phone.tap(board.getListView().getChildAt(1));   // WEIXIN
        assertTrue(phone.until(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()), 3000));

        phone.tap(R.id.iv_more_setting);   // the menu
        phone.tap(R.id.rl_menu_warehouse_scan);   // delete
        phone.tap(R.id.set_line_net);   // confirmed
        // After deletion the app goes back to the history page, which must show no rows and find
        // none on the server.
        assertTrue(phone.until(() -> phone.at(HeartHistoryActivity.class), 5000));
        assertEquals(0, rows.getAdapter().getItemCount());
        assertEquals(0, HealthTest.ask("opcode=132&uid=" + UID).getJSONArray("data").size());
    }

    /** The history text that the report shows under its item of this name. */
    private static String record(Phone phone, String item) {
        // Each child of the report's container holds a left and a right cell, each with a unit
        // label and a score.
        ViewGroup items = (ViewGroup) phone.find(R.id.fl_share_contain);
        for (int i = 0; i < items.getChildCount(); i++) {
            for (int side : new int[] {R.id.share_left, R.id.share_right}) {
                View cell = items.getChildAt(i).findViewById(side);
                // Matches on the unit label's text, comparing its CharSequence directly without
                // converting it first.
                if (item.contentEquals(((TextView) cell.findViewById(R.id.tv_share_unit)).getText())) {
                    TextView score = cell.findViewById(R.id.tv_share_score);
                    // A hidden score counts as no record, so null is returned just as when no cell
                    // has that name.
                    return score.isShown() ? score.getText().toString() : null;
                }
            }
        }
        return null;
    }
}
