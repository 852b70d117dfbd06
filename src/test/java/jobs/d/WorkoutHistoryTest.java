/*
 * Checks that a workout saved only on the phone goes up to the server when the user pulls the
 * history list down. The workout is written straight into the app's local database, so the server
 * does not have it yet. The list must first show it as not uploaded. A pull-to-refresh gesture is
 * then played as touch events, and the spinner's end is called by reflection. After that, the
 * server must hold exactly one workout, the row must show it as uploaded, and the local store must
 * have nothing left to upload.
 */
package jobs.d;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.zaldevio.bean.CaratProDataBean;
import com.zaldevio.database.AppDatabaseManager;
import com.zaldevio.global.HeartHistoryActivity;
import com.zaldevio.global.R;
import com.zaldevio.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

import standin.Host;
import standin.start.Phone;

/** Job D8, upload: a workout kept on the phone while offline goes up when the user pulls the history down (list and paging: HistoryTest). */
@RunWith(RobolectricTestRunner.class)
public class WorkoutHistoryTest {
    private static final int UID = 4106;
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void d8_pullingTheHistoryUploadsTheUnsyncedWorkout() throws Exception {
        Host.server();
        PrefsUtils.setInt(app, "userIDforEAR", UID);
        CaratProDataBean run = new CaratProDataBean();   // read from the earphone while the phone was offline
        run.setUid(UID);
        run.setMode(1);
        run.setStartDate("1760500000000");
        run.setDuration("1800000");
        run.setTotalDistance(4000);
        run.setAvgHeartRate(130);
        run.setHrs(new ArrayList<>(Arrays.asList(120, 130, 140)));
        run.setCalr(new ArrayList<>(Arrays.asList(100, 200)));
        // Writes only to the local database, as the app does for a run read from the earphone
        // while offline.
        new AppDatabaseManager(app).insertHeartRateData(run);
        Phone phone = new Phone(new File("target/jobs/d"));
        phone.start(new Intent(app, HeartHistoryActivity.class), -1);
        RecyclerView rows = (RecyclerView) phone.find(R.id.rv_heart_history);
        assertTrue(phone.until(() -> rows.getChildCount() == 1, 5000));
        // The sync mark shown on the row is what tells the user the workout is not on the server
        // yet.
        assertTrue(rows.getChildAt(0).findViewById(R.id.ll_sync_data).isShown());   // not yet uploaded

        View list = phone.find(R.id.srl_data);
        long t = SystemClock.uptimeMillis();
        // The pull starts 10 px below the top of the refresh layout; a downward drag that begins
        // there is taken as a refresh.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // Moves down in 30 px steps from y=40 to y=640, with each event's time following its y, so
        // the layout sees a steady drag.
        for (int y = 40; y <= 640; y += 30) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        // Releases at y=640, 700 ms after the press, well past the distance that starts a refresh.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 640, 0));
        phone.idle(500);   // the spinner moves to its place; Robolectric draws no frames, so its end is called here
        Field spinner = SwipeRefreshLayout.class.getDeclaredField("mCircleView");
        spinner.setAccessible(true);
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        // Calls the spinner view's onAnimationEnd, the step that lets the refresh go ahead once
        // the spinner has reached its place.
        end.invoke(spinner.get(list));
        // The server's workout list for this user must now hold exactly the one uploaded run.
        assertTrue(phone.until(() -> HealthTest.ask("opcode=132&uid=" + UID).getJSONArray("data").size() == 1, 5000));
        // All three must hold together: one row still shown, its sync mark gone, and no row left
        // unuploaded in the local database.
        assertTrue(phone.until(() -> rows.getChildCount() == 1 && !rows.getChildAt(0).findViewById(R.id.ll_sync_data).isShown()
                && new AppDatabaseManager(app).getNotUploadData(UID, -1).isEmpty(), 5000));
    }
}
