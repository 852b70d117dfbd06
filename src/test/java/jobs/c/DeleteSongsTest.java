package jobs.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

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

/** C4 delete songs on the earphone; C6 delete one from the favourites list. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EarphonePairing.class)
public class DeleteSongsTest {

    @Test
    public void c4_c6_deleteSelectedSongsFromTheEarphone() {
        Phone phone = Earphone.phone();
        StandInEarphone earphone = Earphone.connect(phone, 5, "Alpha", "Ann", "Beta", "Bob", "Gamma", "Gil", "Delta", "Dan");
        Earphone.open(phone, AllMusicListActivity.class);
        for (int row = 0; row < 3; row++) {   // Alpha, Beta and Gamma favourites (C5)
            int liked = row + 1;
            phone.tap(Earphone.row(phone, row).findViewById(R.id.btn_music_like));
            assertTrue(phone.until(() -> earphone.favourites().size() == liked, 10000));
            phone.idle(300);   // the phone's write ends just after the earphone takes it
        }
        phone.tap(R.id.list_manager);
        assertTrue(phone.find(R.id.tv_list_cancel).getLeft() > phone.find(R.id.cb_music_whole_select).getRight());   // "Select all", then "Done" apart
        phone.tap(Earphone.row(phone, 1));   // Beta, a favourite, deleted
        phone.tap(R.id.ll_musiclist_option1);
        phone.tap(R.id.set_name);
        assertTrue(phone.until(() -> earphone.toString().contains("songs 3,"), 10000));
        RecyclerView list = (RecyclerView) phone.find(R.id.rv_music_house);
        assertTrue(phone.until(() -> list.getAdapter().getItemCount() == 3, 5000));
        phone.idle(1000);   // the favourites the phone writes back name Gamma at its new place
        assertEquals(Arrays.asList("Alpha", "Gamma"), earphone.favourites());

        Earphone.open(phone, EnjoyMusiclistActivity.class);   // Gamma deleted from the favourites list
        phone.tap(R.id.list_manager);
        phone.tap(Earphone.row(phone, 1));
        phone.tap(R.id.ll_musiclist_option1);
        phone.tap(R.id.set_name);
        assertTrue(phone.until(() -> earphone.toString().contains("songs 2,"), 10000));
        assertEquals(Arrays.asList("Alpha"), earphone.favourites());   // Gamma gone, not Delta after it
    }
}
