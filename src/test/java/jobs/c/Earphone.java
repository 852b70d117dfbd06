package jobs.c;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zaldevio.bluetoothserver.BlueToothService;
import com.zaldevio.global.R;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.utils.MusicInfoCache;
import com.zaldevio.utils.PrefsUtils;

import org.robolectric.RuntimeEnvironment;

import java.io.File;

import standin.Host;
import standin.earphone.StandInEarphone;
import standin.start.Phone;

/** The phone as the music jobs find it: a signed-in user bound to a music earphone that is connected, its songs read. */
final class Earphone {
    static final int USER = 7301;

    private Earphone() {
    }

    /** Pairs a model with these songs (title, artist), starts the app's Bluetooth service and waits for the song list. */
    static StandInEarphone connect(Phone phone, int earType, String... songs) {
        Application app = RuntimeEnvironment.getApplication();
        Host.server();
        StandInEarphone earphone = Host.earphone(earType);
        for (int i = 0; i + 1 < songs.length; i += 2) earphone.addSong(songs[i], songs[i + 1], "Album", (i + 3) * 1048576L);
        PrefsUtils.setInt(app, "userIDforEAR", USER);
        app.startService(new Intent(app, BlueToothService.class));
        assertTrue(phone.until(() -> FiilManager.getInstance().getDeviceInfo().isGaiaConnect(), 20000));
        // the earphone already carries the signed-in user's id (bound on an earlier visit, job B12)
        FiilManager.getInstance().setUserId(USER, null);
        assertTrue(phone.until(() -> FiilManager.getInstance().getDeviceInfo().getUserid() == USER, 10000));
        assertTrue(phone.until(() -> MusicInfoCache.getInstanse().setContext(app).getAllMusicInfo(USER).size() == songs.length / 2, 20000));
        return earphone;
    }

    static Phone phone() {
        return new Phone(new File("target/jobs-c"));
    }

    /** The screen the user opens next (from the screen before it, as the job's first test shows). */
    static void open(Phone phone, Class<?> screen) {
        Application app = RuntimeEnvironment.getApplication();
        app.startActivity(new Intent(app, screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        phone.idle(500);
    }

    static View row(Phone phone, int i) {
        return ((RecyclerView) phone.find(R.id.rv_music_house)).getChildAt(i);
    }
}
