/*
 * Plays a song stored on the phone through the app's player service and checks the notification,
 * the main page's music bar and its stop button. The test writes a file of 4096 zero bytes and
 * gives Robolectric's media player a length for its path. It also registers a MediaStore provider
 * whose one row points at that file through the static song field, and the phone-songs page lists
 * the song from that provider. After a tap starts playback, the test gets the service through
 * phone.service and matches the notification by its title. Stopping from the bar is expected both
 * to hide the bar and to end playback.
 */
package jobs.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import com.zaldevio.global.MainActivity;
import com.zaldevio.global.R;
import com.zaldevio.service.PlayerServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

import standin.EarphonePairing;
import standin.start.Phone;

/** C9 the phone-side player: a phone song plays, the main page's music bar and the notification show it, stop ends it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EarphonePairing.class)
public class PhonePlayerTest {
    /**
     * MediaIndex reads this path on each query, and null makes the index empty. PhoneSongsTest
     * sets it to null for that reason.
     */
    static String song;

    @Test
    public void c9_phoneSongPlaysWithMusicBarAndStops() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(Environment.getExternalStorageDirectory(), "Music/river.mp3");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[4096]);
        }
        song = file.getPath();
        // Registers a length of 180000 ms with no preparation delay for this path, the same
        // duration the index row reports, so the shadowed player can prepare the file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song), new ShadowMediaPlayer.MediaInfo(180000, 0));
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        // the phone: its media index knows the song
        Robolectric.setupContentProvider(MediaIndex.class, MediaStore.AUTHORITY);

        Phone phone = Earphone.phone();
        Earphone.connect(phone, 7, "Alpha", "Ann");
        app.startActivity(new Intent(app, MainActivity.class).putExtra("choose_main", 7).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        phone.idle(2000);
        phone.tap(R.id.ll_set_zao);          // music section
        phone.tap(R.id.btn_music_list);      // playlist hub
        phone.tap(R.id.ll_add_music);        // the phone's songs
        assertTrue(phone.until(() -> Earphone.row(phone, 0) != null, 5000));
        phone.tap(Earphone.row(phone, 0));   // heard on the phone
        assertTrue(phone.until(() -> phone.service(PlayerServer.class) != null && phone.service(PlayerServer.class).isPlaying(), 5000));
        PlayerServer player = phone.service(PlayerServer.class);
        // Picks the notification titled River, which is the title from the index row rather than
        // the file name river.mp3.
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()
                .stream().filter(n -> "River".equals(n.extras.getString(Notification.EXTRA_TITLE))).findFirst().orElse(null);
        assertTrue(shown != null);

        // Two taps on the menu icon are expected to step back through the hub to MainActivity.
        phone.tap(R.id.iv_main_menu);
        phone.tap(R.id.iv_main_menu);
        assertTrue(phone.at(MainActivity.class));
        assertTrue(phone.visible(R.id.rl_bottom_music));
        assertEquals("River", ((TextView) phone.find(R.id.tv_netmusic_song)).getText().toString());
        phone.tap(R.id.btn_webmusic_stop);
        assertFalse(phone.visible(R.id.rl_bottom_music));
        // The bar is checked at once, but the service's playing flag is polled for up to three
        // seconds.
        assertTrue(phone.until(() -> !player.isPlaying(), 3000));
    }

    /** The phone's media index: the song when one is set, else none. */
    public static class MediaIndex extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DATA,
                    MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DATE_ADDED});
            // Every query returns this one row, whatever its selection, arguments or order. With
            // song null it returns the columns and no rows.
            if (song != null) c.addRow(new Object[]{1, "River", "Water", "Rae", song, 180000, 4000000, 1700000000});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Insert, delete and update change nothing, so the index is always exactly what query
         * builds from song.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
