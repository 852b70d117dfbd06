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

import java.util.Collections;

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
        phone.tap(Earphone.row(phone, 2).findViewById(R.id.btn_music_like));   // Gamma a favourite (C5)
        assertTrue(phone.until(() -> earphone.favourites().size() == 1, 10000));
        phone.tap(R.id.list_manager);
        phone.tap(Earphone.row(phone, 1));
        phone.tap(R.id.ll_musiclist_option1);
        phone.tap(R.id.set_name);
        assertTrue(phone.until(() -> earphone.toString().contains("songs 3,"), 10000));
        RecyclerView list = (RecyclerView) phone.find(R.id.rv_music_house);
        assertTrue(phone.until(() -> list.getAdapter().getItemCount() == 3, 5000));

        Earphone.open(phone, EnjoyMusiclistActivity.class);   // Gamma deleted from the favourites list
        phone.tap(R.id.list_manager);
        phone.tap(Earphone.row(phone, 0));
        phone.tap(R.id.ll_musiclist_option1);
        phone.tap(R.id.set_name);
        assertTrue(phone.until(() -> earphone.toString().contains("songs 2,"), 10000));
        assertEquals(Collections.emptyList(), earphone.favourites());   // Gamma gone, not Delta after it
    }
}
