/*
 * Drives the all-songs page and then the favourites page of a connected earphone, and checks that
 * favourite marks, a song delete and a reordered favourites list reach the earphone. After each
 * tap it polls the earphone's own state with phone.until for up to ten seconds, because the change
 * arrives after the tap returns.
 */
package jobs.c;

import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zaldevio.adapter.BaseRecyclerAdapter;
import com.zaldevio.global.AllMusicListActivity;
import com.zaldevio.global.EnjoyMusiclistActivity;
import com.zaldevio.global.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import standin.EarphonePairing;
import standin.earphone.StandInEarphone;
import standin.start.Phone;

/** C5 mark and unmark favourites, C6 reorder the favourites list on the earphone, also after a delete. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EarphonePairing.class)
public class FavouritesTest {

    @Test
    public void c5c6_favouritesMarkedAndReorderedReachTheEarphone() {
        Phone phone = Earphone.phone();
        StandInEarphone earphone = Earphone.connect(phone, 7, "Omega", "Olga", "Alpha", "Ann", "Beta", "Bob");
        Earphone.open(phone, AllMusicListActivity.class);
        // Row 1 is Alpha, as the next assertion expects. Its like button is tapped again later, so
        // the favourites go from [Alpha] to two songs, then to [Beta], then back to two.
        phone.tap(Earphone.row(phone, 1).findViewById(R.id.btn_music_like));
        assertTrue(phone.until(() -> earphone.favourites().equals(Arrays.asList("Alpha")), 10000));
        phone.tap(Earphone.row(phone, 2).findViewById(R.id.btn_music_like));
        assertTrue(phone.until(() -> earphone.favourites().size() == 2, 10000));
        phone.tap(Earphone.row(phone, 1).findViewById(R.id.btn_music_like));
        assertTrue(phone.until(() -> earphone.favourites().equals(Arrays.asList("Beta")), 10000));
        phone.tap(Earphone.row(phone, 1).findViewById(R.id.btn_music_like));
        assertTrue(phone.until(() -> earphone.favourites().size() == 2, 10000));
        phone.tap(R.id.list_manager);   // the song before both favourites is deleted (C4)
        phone.tap(Earphone.row(phone, 0));
        phone.tap(R.id.ll_musiclist_option1);
        phone.tap(R.id.set_name);
        // Three songs minus the deleted first row leave two, which the earphone's text form
        // reports as "songs 2,".
        assertTrue(phone.until(() -> earphone.toString().contains("songs 2,"), 10000));

        Earphone.open(phone, EnjoyMusiclistActivity.class);
        phone.tap(R.id.list_manager);
        // The titles are read before the move, so the expected order does not depend on what the
        // rows show afterwards.
        String first = title(Earphone.row(phone, 0)), second = title(Earphone.row(phone, 1));
        RecyclerView list = (RecyclerView) phone.find(R.id.rv_music_house);
        ((BaseRecyclerAdapter<?>) list.getAdapter()).onItemMove(0, 1);   // dragged one row down
        // Cancel leaves manage mode, and the earphone is then expected to hold the swapped order:
        // [second, first].
        phone.tap(R.id.tv_list_cancel);
        assertTrue(phone.until(() -> earphone.favourites().equals(Arrays.asList(second, first)), 10000));
    }

    private static String title(android.view.View row) {
        return ((TextView) row.findViewById(R.id.tv_music_name)).getText().toString();
    }
}
