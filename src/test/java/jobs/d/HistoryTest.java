package jobs.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.zaldevio.global.HeartHistoryActivity;
import com.zaldevio.global.R;
import com.zaldevio.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import standin.Host;
import standin.start.Phone;

/** Job D8: the workout history, a page at a time. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    private static final int UID = 4103;
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void d8_historyShowsTwentyWorkoutsThenLoadsTheRestAtTheEnd() throws Exception {
        Host.server();
        StringBuilder list = new StringBuilder("[");
        // Each start time is one day (86400000 ms) later than the one before, so all 23 workouts
        // are distinct and kept in order.
        for (int i = 0; i < 23; i++) {   // workouts the app uploaded before
            list.append(i == 0 ? "" : ",").append("{\"uid\":").append(UID).append(",\"excode\":\"w").append(i)
                    .append("\",\"mode\":1,\"startdate\":\"").append(1760000000000L + i * 86400000L)
                    .append("\",\"duration\":\"1800\",\"totalsteps\":3000,\"totaldistance\":4000,\"avgheartrate\":130,\"detaillist\":[]}");
        }
        HealthTest.ask("opcode=131&uid=" + UID + "&exerciselist=" + URLEncoder.encode(list + "]", StandardCharsets.UTF_8.name()));
        PrefsUtils.setInt(app, "userIDforEAR", UID);
        Phone phone = new Phone(new File("target/jobs/d"));
        phone.start(new Intent(app, HeartHistoryActivity.class), -1);
        RecyclerView rows = (RecyclerView) phone.find(R.id.rv_heart_history);
        // 20 is the first page's size; the other 3 must not be there yet.
        assertTrue(phone.until(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 20, 5000));
        phone.show(null);

        // Scrolling to the last row and then one pixel further reaches the list's end, which makes
        // it load the next page: 20 + 3 = 23 rows.
        rows.scrollToPosition(19);
        rows.scrollBy(0, 1);
        assertTrue(phone.until(() -> rows.getAdapter().getItemCount() == 23, 5000));
    }
}
