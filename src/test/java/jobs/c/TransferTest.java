/*
 * Puts two songs straight into the app's transport table, then checks that the song warehouse
 * badge leads to the queue and that the queue can be copied to the earphone or cleared. The copy
 * test polls until both rows show the done text. It then expects the earphone to hold three songs,
 * the app database to hold no queued rows, and the app's song cache and all-songs page to show
 * three. The clear test empties the queue from the page menu and expects the menu to close and the
 * empty view to replace the old count.
 */
package jobs.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldevio.bean.MusicFileInformation;
import com.zaldevio.database.AppDatabaseManager;
import com.zaldevio.global.AllMusicListActivity;
import com.zaldevio.global.MusicTransportActivity;
import com.zaldevio.global.MusicWarehouseActivity;
import com.zaldevio.global.R;
import com.zaldevio.utils.MusicInfoCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;

import standin.EarphonePairing;
import standin.earphone.StandInEarphone;
import standin.start.Phone;

/** C8 copy the queued phone songs to the earphone from the transfer queue. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EarphonePairing.class)
public class TransferTest {

    @Test
    public void c8_queuedSongsAreCopiedToTheEarphone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Phone phone = Earphone.phone();
        StandInEarphone earphone = Earphone.connect(phone, 7, "Alpha", "Ann");
        // the phone's songs the user queued in the song warehouse (select all)
        queueTwoSongs(app);

        Earphone.open(phone, MusicWarehouseActivity.class);   // the badge tells the queued songs and opens them
        ViewGroup badge = (ViewGroup) phone.find(R.id.fl_transport_number);
        assertTrue(badge.isShown());
        // Child 1 of the badge holds the count text, and two queued rows give "2".
        assertEquals("2", ((TextView) badge.getChildAt(1)).getText().toString());
        phone.tap(badge);
        assertTrue(phone.at(MusicTransportActivity.class));
        RecyclerView queue = (RecyclerView) phone.find(R.id.rv_music_house);
        phone.tap(R.id.ll_musiclist_option1);   // start all
        String done = app.getString(R.string.alread_transport);
        // Allows twenty seconds for both copies to finish. The rows are read again on every poll,
        // because their status texts change as the copy goes on.
        assertTrue(phone.until(() -> done.equals(status(queue, 0)) && done.equals(status(queue, 1)), 20000));
        // The earphone started with one song, so two copies make three.
        assertTrue(earphone.toString().contains("songs 3,"));
        assertEquals(0, new AppDatabaseManager(app).selectTransportCount());

        // the app reads the earphone's song list again; the earphone's songs page shows the copies
        assertTrue(phone.until(() -> MusicInfoCache.getInstanse().getAllMusicInfo(Earphone.USER).size() == 3, 10000));
        Earphone.open(phone, AllMusicListActivity.class);
        RecyclerView list = (RecyclerView) phone.find(R.id.rv_music_house);
        assertEquals(3, list.getAdapter().getItemCount());
        // The second copy, Evening, is expected in the last of the three rows.
        assertEquals("Evening", ((TextView) list.getChildAt(2).findViewById(R.id.tv_music_name)).getText().toString());
    }

    @Test
    public void c8_clearingTheQueueShowsItEmpty() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Phone phone = Earphone.phone();
        Earphone.connect(phone, 7, "Alpha", "Ann");
        queueTwoSongs(app);

        Earphone.open(phone, MusicWarehouseActivity.class);
        phone.tap(R.id.fl_transport_number);
        assertTrue(phone.at(MusicTransportActivity.class));
        assertTrue(((TextView) phone.find(R.id.tv_alread_select_music)).getText().toString().contains("2"));
        phone.tap(R.id.iv_more_setting);   // menu: clear the queue
        phone.tap(R.id.rl_menu_warehouse_scan);
        // This is checked right after the tap, without polling, so the clear is expected to have
        // finished by then.
        assertEquals(0, new AppDatabaseManager(app).selectTransportCount());
        assertFalse("the menu stays open", phone.visible(R.id.rl_menu_warehouse_scan));
        // the page shows the queue empty, not the old count over an empty list
        assertFalse("the old count still shows", phone.visible(R.id.tv_alread_select_music));
        assertTrue("the empty view", phone.visible(R.id.ll_music_empty));
        assertEquals(app.getString(R.string.burnpager_empty),
                ((TextView) ((ViewGroup) phone.find(R.id.ll_music_empty)).getChildAt(1)).getText().toString());
    }

    /** Two of the phone's songs that the user queued in the song warehouse. */
    private static void queueTwoSongs(Application app) throws Exception {
        File music = new File(Environment.getExternalStorageDirectory(), "Music");
        music.mkdirs();
        // The rows are added to the database directly instead of through the warehouse UI, which
        // PhoneSongsTest covers.
        ArrayList<MusicFileInformation> queued = new ArrayList<>();
        queued.add(queued(new File(music, "one.mp3"), "Morning", "Ann"));
        queued.add(queued(new File(music, "two.mp3"), "Evening", "Bob"));
        new AppDatabaseManager(app).inserTransportInfo(queued, false);
    }

    private static MusicFileInformation queued(File file, String title, String artist) throws Exception {
        // Writes a real tagged mp3 first, so the path exists and file.length() below gives the
        // file's actual size.
        PhoneSongsTest.song(file, title, artist);
        MusicFileInformation info = new MusicFileInformation();
        info.setTitle(title);
        info.setArtist(artist);
        info.setAlbumName("Days");
        info.setPath(file.getPath());
        info.setSize(file.length());
        info.setTransfer(1);
        info.setTransportType(1);
        return info;
    }

    private static String status(RecyclerView queue, int row) {
        // Reads the status line of a laid-out row. getChildAt returns null for a row that is not
        // laid out, and this line would then throw.
        return ((TextView) queue.getChildAt(row).findViewById(R.id.tv_profit_message)).getText().toString();
    }
}
