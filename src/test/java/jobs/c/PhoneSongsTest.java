/*
 * Builds two tagged mp3 files on a mounted removable volume, scans that volume from the song
 * warehouse, and checks the list, the drawing of the A-Z bar, the Select all tick and the transfer
 * queue. The volume is a folder beside the external storage directory, registered with the
 * StorageManager shadow. The MediaStore provider is kept empty, so only the app's own scan can
 * find the songs. Select all queues both songs, the queue page then shows them waiting, and
 * deleting one is checked in the adapter and in the app database. Native graphics mode is needed
 * because the test reads the pixels the views really draw.
 */
package jobs.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.mpatric.mp3agic.ID3v24Tag;
import com.mpatric.mp3agic.Mp3File;
import com.zaldevio.database.AppDatabaseManager;
import com.zaldevio.global.MusicTransportActivity;
import com.zaldevio.global.MusicWarehouseActivity;
import com.zaldevio.global.PlaylistActivity;
import com.zaldevio.global.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.io.FileOutputStream;

import standin.EarphonePairing;
import standin.start.Phone;

/** C7 scan the phone's storage for songs and list them, C8 queue them for the earphone and manage the queue. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EarphonePairing.class)
public class PhoneSongsTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // the phone draws Select all's tick
    public void c7c8_scannedSongsAreListedAndQueuedForTheEarphone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the phone's SD card (the media index covers the built-in storage, the app's scan the other volumes)
        File card = new File(Environment.getExternalStorageDirectory().getParentFile(), "card1");
        File music = new File(card, "Music");
        music.mkdirs();
        StorageManager storage = app.getSystemService(StorageManager.class);
        shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("card1", card, "SD card",
                android.os.Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsRemovable(true).build());
        song(new File(music, "one.mp3"), "Morning", "Ann");
        song(new File(music, "two.mp3"), "Evening", "Bob");
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        // the phone's media index knows no songs yet
        PhonePlayerTest.song = null;
        Robolectric.setupContentProvider(PhonePlayerTest.MediaIndex.class, MediaStore.AUTHORITY);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        Phone phone = Earphone.phone();
        Earphone.connect(phone, 7, "Alpha", "Ann");
        app.startActivity(new Intent(app, PlaylistActivity.class).putExtra("type", 7).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        phone.idle(300);
        phone.tap(R.id.ll_add_music);
        assertTrue(phone.at(MusicWarehouseActivity.class));
        phone.tap(R.id.btn_scan_whole);
        RecyclerView list = (RecyclerView) phone.find(R.id.rv_music_house);
        // Polls until the scan fills the adapter with exactly the two files.
        assertTrue(phone.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2, 10000));
        phone.idle(300);
        // Row 0 is expected to be Evening, although two.mp3 was written second, which matches an
        // A-Z order of titles.
        assertEquals("Evening", ((TextView) list.getChildAt(0).findViewById(R.id.tv_music_name)).getText().toString());
        assertFalse(list.getChildAt(0).findViewById(R.id.btn_music_like).isShown());   // no Favourites button under the A-Z bar
        View bar = phone.find(R.id.qlf);   // the A-Z bar: its letters as far from its top as from its bottom, none cut off
        Bitmap letters = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(letters));
        // If nothing is drawn, top and bottom stay -1, so the assertion compares -1 with the full
        // height and fails.
        int top = -1, bottom = -1;
        // Scans every pixel row by row and records the first and last rows that hold any
        // non-transparent pixel.
        for (int y = 0; y < bar.getHeight(); y++) {
            for (int x = 0; x < bar.getWidth(); x++) {
                if (Color.alpha(letters.getPixel(x, y)) > 0) {
                    if (top < 0) top = y;
                    bottom = y;
                }
            }
        }
        // The gap above the letters must equal the gap below within height/27/4 pixels. For a 540
        // px bar the tolerance is 5 px: top 20 with bottom 517 gives a gap of 22 below and passes,
        // while a gap of 26 below would fail.
        assertEquals(top, bar.getHeight() - 1 - bottom, bar.getHeight() / 27f / 4);

        phone.tap(R.id.cb_music_whole_select);   // all songs queued for the earphone: the box shows its tick (filled)
        CompoundButton all = (CompoundButton) phone.find(R.id.cb_music_whole_select);
        Bitmap seen = Bitmap.createBitmap(all.getWidth(), all.getHeight(), Bitmap.Config.ARGB_8888);
        all.draw(new Canvas(seen));
        Rect box = all.getButtonDrawable().getBounds();
        // Samples one pixel 35% into the drawable's bounds on both axes. For a 48 px box that is
        // 16 px in, from integer division of 1680 by 100, and any opacity there counts as the
        // drawn tick.
        assertTrue(Color.alpha(seen.getPixel(box.left + box.width() * 35 / 100, box.top + box.height() * 35 / 100)) > 0);
        phone.tap(R.id.fl_transport_number);
        assertTrue(phone.at(MusicTransportActivity.class));
        RecyclerView queue = (RecyclerView) phone.find(R.id.rv_music_house);
        assertEquals(2, queue.getAdapter().getItemCount());
        // A freshly queued song shows the music_wait string in its status line.
        assertEquals(app.getString(R.string.music_wait),
                ((TextView) queue.getChildAt(0).findViewById(R.id.tv_profit_message)).getText().toString());
        phone.tap(queue.getChildAt(0).findViewById(R.id.cb_item_music_option));
        phone.tap(R.id.ll_musiclist_option1);    // the selected song leaves the queue
        assertEquals(1, queue.getAdapter().getItemCount());
        // The database count confirms that the delete reached storage and not only the adapter.
        assertEquals(1, new AppDatabaseManager(app).selectTransportCount());
    }

    /** An mp3 file of silent frames with an ID3v2 tag. */
    static void song(File file, String title, String artist) throws Exception {
        // The frames go to a side file first because Mp3File reads an existing file, and save then
        // writes the tagged copy under the target name. The side file is deleted afterwards.
        File raw = new File(file.getPath() + ".raw");
        try (FileOutputStream out = new FileOutputStream(raw)) {
            byte[] frame = new byte[417];   // MPEG-1 layer III, 128 kbit/s, 44.1 kHz
            frame[0] = (byte) 0xFF;
            frame[1] = (byte) 0xFB;
            frame[2] = (byte) 0x90;
            frame[3] = (byte) 0x64;
            // Twenty identical frames, with only the four header bytes set and the rest zero, give
            // Mp3File frames to parse.
            for (int i = 0; i < 20; i++) out.write(frame);
        }
        Mp3File mp3 = new Mp3File(raw);
        ID3v24Tag tag = new ID3v24Tag();
        tag.setTitle(title);
        tag.setArtist(artist);
        tag.setAlbum("Days");
        mp3.setId3v2Tag(tag);
        mp3.save(file.getPath());
        raw.delete();
    }
}
