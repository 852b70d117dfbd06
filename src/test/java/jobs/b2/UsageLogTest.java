package jobs.b2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.zaldevio.global.AboutActivity;
import com.zaldevio.global.R;
import com.zaldevio.sdk.http.LogFileUtil;
import com.zaldevio.sdk.http.LogUploader;
import com.zaldevio.sdk.utils.LogUtil;
import com.zaldevio.utils.LogUploadState;
import com.zaldevio.utils.LogUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.Collections;

import standin.Host;
import standin.server.StandInServer;
import standin.start.Phone;

/** B16: usage log batches to the server's action log, offline to a file that goes up once; the device SDK's own log. */
@RunWith(RobolectricTestRunner.class)
public class UsageLogTest {

    @Test
    public void b16_usageLogReachesTheServerOrTheFileAndTheFileGoesUp() {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer server = Host.server();
        ConnectivityManager network = app.getSystemService(ConnectivityManager.class);
        NetworkInfo online = network.getActiveNetworkInfo();
        LogUploadState.setUpdate(false);   // a new run of the app: its log file not looked at yet
        Phone phone = Connected.phone();
        app.startActivity(new Intent(app, AboutActivity.class).putExtra("wheretoAbout", 2)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        phone.until(() -> phone.at(AboutActivity.class), 5000);

        // offline: each choice (logged as 21045) is kept in the action-log file
        shadowOf(network).setActiveNetworkInfo(null);
        int logged = Collections.frequency(server.actionLogs(), "21045:英文");
        File file = new File(LogUtils.getActionLogPath());
        for (int i = 0; file.length() <= 2048; i++) {
            assertTrue(i < 40);
            chooseLanguage(phone, i % 2 == 0 ? "English" : "Chinese");
        }
        assertEquals(logged, Collections.frequency(server.actionLogs(), "21045:英文"));

        // online again: the next entry goes to the action log, the large file once to up.fill
        shadowOf(network).setActiveNetworkInfo(online);
        chooseLanguage(phone, "English");
        assertTrue(phone.until(() -> Collections.frequency(server.actionLogs(), "21045:英文") == logged + 1, 5000));
        assertTrue(phone.until(() -> server.logFiles().stream().anyMatch(f -> f.contains("21045")), 5000));
    }

    @Test
    public void b16_deviceSdkLogGoesUpInBatchesOrToItsFile() {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer server = Host.server();
        ConnectivityManager network = app.getSystemService(ConnectivityManager.class);
        NetworkInfo online = network.getActiveNetworkInfo();
        LogFileUtil.setUploading(false);   // a new run of the app
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);   // the phone's storage, where the SDK keeps its file
        LogUploader sdk = LogUploader.getInstance();   // what the earphone played (22501), as the SDK reports it
        Phone phone = Connected.phone();

        // offline: each batch (more than 20 entries) is appended to the SDK's own file
        shadowOf(network).setActiveNetworkInfo(null);
        File file = new File(LogUtil.getActionLogPath());
        for (int i = 0; file.length() <= LogUtil.getFileSizeLimit(); i++) {
            assertTrue(i < 2000);
            sdk.addLog("22501", "Offline song " + i + ",2");
        }
        assertTrue(server.actionLogs().stream().noneMatch(l -> l.startsWith("22501:Offline song")));

        // online: the next batch (the first new entry in it) goes to the action log, the large file with it
        shadowOf(network).setActiveNetworkInfo(online);
        for (int i = 0; i <= 20; i++) {
            sdk.addLog("22501", "Song " + i + ",2");
        }
        assertTrue(phone.until(() -> server.actionLogs().contains("22501:Song 0,2")
                &&  server.logFiles().stream().anyMatch(f -> f.contains("22501:Offline song 0,2")), 10000));
    }

    private static void chooseLanguage(Phone phone, String language) {
        phone.tap(R.id.rl_about_language);
        Connected.choose(phone, language);
    }
}
