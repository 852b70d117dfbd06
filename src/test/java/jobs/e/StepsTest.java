package jobs.e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zaldevio.database.AppDatabaseManager;
import com.zaldevio.global.MainActivity;
import com.zaldevio.global.R;
import com.zaldevio.global.SportDetailActivity;
import com.zaldevio.utils.Md5Util;
import com.zaldevio.utils.PrefsUtils;
import com.zaldevio.utils.SportDataManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.TimeZone;

import cn.seldato.skin.manager.bean.DailySportData;
import cn.seldato.skin.manager.util.DateUtils;
import jobs.d.HealthTest;
import standin.EarphonePairing;
import standin.Host;
import standin.earphone.StandInEarphone;
import standin.start.Phone;

/** Job E4: today's steps on the main page, the daily step history and its sync with the server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EarphonePairing.class)
public class StepsTest {
    private static final int UID = 4203;
    private static final long DAY = 24 * 3600 * 1000L;
    private final Application app = RuntimeEnvironment.getApplication();
    private final TimeZone zone = TimeZone.getDefault();
    private Phone phone;
    private StandInEarphone earphone;
    private String mac;   // as the app and the server key the earphone's days

    @After
    public void switchedOff() {
        if (earphone != null) HealthTest.off(phone, earphone);
        TimeZone.setDefault(zone);
    }

    @Test
    public void e4_stepHistoryShowsTheEarphonesDaysAndSyncsThemWithTheServer() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));   // the phone keeps the earphone's time (UTC+8)
        Host.server();
        PrefsUtils.setInt(app, "userIDforEAR", UID);
        earphone = Host.earphone(6);   // a new earphone without a user id, worn yesterday and today
        earphone.addSteps(System.currentTimeMillis() - DAY, 2345);
        earphone.addSteps(1234);
        mac = Md5Util.getMD5Str(earphone.address);
        long today = DateUtils.getFormatDateTimeToTime(DateUtils.getCurrDate()).getTime();
        // three days ago the app uploaded that day's steps
        HealthTest.ask("opcode=130&oper=1&uid=" + UID + "&steplist=" + URLEncoder.encode("[{\"mac\":\"" + mac + "\",\"timestemp\":" + (today - 3 * DAY)
                + ",\"stepdata\":\"0 0 0 0 0 0 0 0 3000 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0\"}]", StandardCharsets.UTF_8));

        phone = new Phone(new File("target/jobs/e"));
        HealthTest.connect(phone, earphone);
        phone.start(new Intent(app, MainActivity.class).putExtra("choose_main", 6), -1);
        assertTrue(earphone.toString(), phone.until(() -> earphone.toString().contains(", user " + UID + ","), 15000));
        phone.tap(R.id.ll_set_sport);
        assertTrue(phone.until(() -> "1234".equals(text(R.id.tv_step_for_total)), 15000));
        // the phone keeps the earphone's days (it reads today's steps again every 6 s)
        assertTrue(phone.until(() -> stored(today - DAY) == 2345 && stored(today) == 1234, 15000));

        phone.tap(R.id.rl_hexagon);
        assertTrue(phone.at(SportDetailActivity.class));
        assertEquals("1234", text(R.id.tv_sport_top_step));
        shown(R.id.sport_line_chart);   // the week's chart, and the day's date over the day's chart
        assertEquals(DateUtils.getFormatDate(new Date(today), "yyyy-MM-dd"), shown(R.id.tv_sport_date));
        assertTrue(phone.until(() -> day(today) != null, 5000));   // today's steps uploaded
        pull();
        assertTrue(phone.until(() -> day(today - DAY) != null, 10000));   // yesterday's too, on the refresh
        assertEquals(2345, steps(day(today - DAY)));
        assertEquals(1234, steps(day(today)));

        // the phone loses its stored days: the next refresh brings them back from the server
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("fiil.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.delete("sport_table", null, null);
        db.close();
        SportDataManager.getInstance().clean();
        pull();
        assertTrue(phone.until(() -> stored(today - DAY) == 2345, 10000));

        ViewPager days = (ViewPager) phone.find(R.id.viewpager);   // the user turns back a day, then two more
        days.arrowScroll(View.FOCUS_LEFT);
        phone.idle(500);
        phone.show("yesterday");
        assertEquals("2345", text(R.id.tv_sport_top_step));
        assertEquals(DateUtils.getFormatDate(new Date(today - DAY), "yyyy-MM-dd"), shown(R.id.tv_sport_date));
        days.arrowScroll(View.FOCUS_LEFT);
        phone.idle(500);
        days.arrowScroll(View.FOCUS_LEFT);
        phone.idle(500);
        phone.show("three days ago");
        assertEquals("3000", text(R.id.tv_sport_top_step));   // the day the server held
    }

    /** The user pulls the step history down from the top and lets go. */
    private void pull() {
        View header = phone.find(R.id.iv);
        int height = header.getHeight();
        View list = phone.find(R.id.iv_sport);
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 100, 0));
        for (int y = 130; y <= 700; y += 30) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 200, y, 0));
            phone.idle(100);
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 200, 700, 0));
        // the refresh has ended (its days are on the screen) when the header has gone back
        assertTrue(phone.until(() -> header.getHeight() == height && (header.getAnimation() == null || header.getAnimation().hasEnded()), 10000));
    }

    /** The text of the view of this id, which shows on the screen (not 0 px, not off it). */
    private String shown(int id) {
        View v = phone.find(id);
        assertTrue(v != null && v.isShown() && v.getGlobalVisibleRect(new Rect()));
        return v instanceof TextView ? text(id) : "";
    }

    private String text(int id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    /** The day the server serves the app for this account and earphone. */
    private JSONObject day(long time) {
        JSONArray days = HealthTest.ask("opcode=130&oper=2&uid=" + UID + "&mac=" + mac).getJSONArray("data");
        for (int i = 0; i < days.size(); i++) if (days.getJSONObject(i).getLongValue("timestemp") == time) return days.getJSONObject(i);
        return null;
    }

    /** The steps of the day the phone has stored for this account and earphone, -1 if none. */
    private int stored(long time) {
        for (DailySportData d : new AppDatabaseManager(app).getSportData(UID, mac)) {
            if (d.getTimestemp() == time) return (int) d.getStep();
        }
        return -1;
    }

    private static int steps(JSONObject day) {
        int sum = 0;
        for (String s : day.getString("step").split(" ")) sum += Integer.parseInt(s);
        return sum;
    }
}
