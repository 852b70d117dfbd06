package jobs.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldevio.global.AllMusicListActivity;
import com.zaldevio.global.PlaylistActivity;
import com.zaldevio.global.R;
import com.zaldevio.sdk.config.DeviceInfo;
import com.zaldevio.sdk.manager.FiilManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import standin.EarphonePairing;
import standin.earphone.StandInEarphone;
import standin.start.Phone;

/** C1 playlist hub, C2 songs on the earphone with the storage bar, C3 pause and play from the playing row. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EarphonePairing.class)
public class EarphoneSongsTest {

    @Test
    public void c1c2_playlistHubOpensTheEarphoneSongs() {
        Phone phone = Earphone.phone();
        StandInEarphone earphone = Earphone.connect(phone, 7, "Alpha", "Ann", "Beta", "Bob");
        RuntimeEnvironment.getApplication().startActivity(new Intent(RuntimeEnvironment.getApplication(), PlaylistActivity.class)
                .putExtra("type", 7).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        phone.idle(300);
        assertTrue(phone.at(PlaylistActivity.class));
        assertEquals("Add music", shown(((ViewGroup) phone.find(R.id.ll_add_music)).getChildAt(0)));   // the hub's labelled rows
        assertEquals("Favourites", shown(((ViewGroup) phone.find(R.id.rl_playlist_enjoy_music)).getChildAt(0)));
        assertEquals("All songs", shown(((ViewGroup) phone.find(R.id.rl_playlist_all_music)).getChildAt(0)));
        phone.tap(R.id.rl_playlist_all_music);
        assertTrue(phone.at(AllMusicListActivity.class));
        RecyclerView list = (RecyclerView) phone.find(R.id.rv_music_house);
        assertEquals(2, list.getAdapter().getItemCount());
        View song = list.getChildAt(0);   // its row shows name, artist and size
        assertEquals("Alpha Ann 3.00M", shown(song.findViewById(R.id.tv_music_name)) + " " + shown(song.findViewById(R.id.tv_music_author))
                + " " + shown(song.findViewById(R.id.tv_music_size)));
        // the storage bar: used of total MB (3 + 5 MB of songs on an 8000 MB disk)
        View bar = phone.find(R.id.tstv_music_progress);
        shown(bar);
        assertTrue(phone.until(() -> "8M/8000M".equals(label(bar)), 5000));

        phone.tap(Earphone.row(phone, 1));   // the second song played on the earphone's own player (C3): its row shows pause, then play
        phone.tap(R.id.set_line_net);
        DeviceInfo info = FiilManager.getInstance().getDeviceInfo();
        assertTrue(phone.until(() -> info.isPlaying() && Earphone.row(phone, 1).findViewById(R.id.iv_music_control_pause).isShown(), 5000));
        phone.tap(Earphone.row(phone, 1).findViewById(R.id.iv_music_control_pause));
        assertTrue(phone.until(() -> !info.isPlaying(), 5000));
        phone.tap(Earphone.row(phone, 1).findViewById(R.id.iv_music_control_play));   // plays that row's song again
        assertTrue(phone.until(() -> info.isPlaying() && info.getPlayIndex() == 1, 5000));
        phone.tap(Earphone.row(phone, 1).findViewById(R.id.iv_music_control_pause));
        assertTrue(phone.until(() -> !info.isPlaying(), 5000));
        earphone.setEarMode(1);   // switched back with the earphone's button: Play asks first, then plays that row's song
        phone.tap(Earphone.row(phone, 1).findViewById(R.id.iv_music_control_play));
        phone.tap(R.id.set_line_net);
        assertTrue(phone.until(() -> info.isPlaying() && info.getPlayIndex() == 1, 5000));
    }

    /** The text of a view that shows on the screen (not 0 px, not off it). */
    private static String shown(View v) {
        assertTrue(v != null && v.isShown() && v.getGlobalVisibleRect(new Rect()));
        return v instanceof TextView ? ((TextView) v).getText().toString() : "";
    }

    /** The text the bar draws over itself. */
    private static String label(View bar) {
        try {
            Field text = bar.getClass().getDeclaredField("text");
            text.setAccessible(true);
            return (String) text.get(bar);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
