package jobs.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zaldevio.global.ChooseEarphoneActivity;
import com.zaldevio.global.MainActivity;
import com.zaldevio.global.R;
import com.zaldevio.main.HeatSetPagerDivaFragment;
import com.zaldevio.main.HeatSetPagerDivaProFragment;
import com.zaldevio.main.HeatSetPagerWirelessFragment;
import com.zaldevio.view.RecentsList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.EarphonePairing;

/** Job B1: the main page per ear type, switching the type from the menu, following the connected earphone. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = EarphonePairing.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class MainPageTest {
    private final MainPage main = new MainPage();

    @After
    public void close() {
        main.close();
    }

    private Object page(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.contain_fragment);
    }

    @Test
    public void b1_pageFollowsTheChosenTypeAndTheConnectedEarphone() {
        MainActivity activity = main.open(2);
        assertEquals(activity.getString(R.string.fill_wireless), main.text(R.id.tv_title));
        assertTrue(page(activity) instanceof HeatSetPagerWirelessFragment);

        // the menu, opened and closed again, leaves the page in place: the next tab's tap shows its page
        main.phone.tap(R.id.iv_main_menu);
        main.phone.idle(1000);
        assertTrue(main.seen(R.id.tv_heat));
        main.phone.tap(R.id.iv_main_menu);
        main.phone.idle(1000);
        // opened again, a touch on the slid page beside it closes it as well
        main.phone.tap(R.id.iv_main_menu);
        main.phone.idle(1000);
        View page = main.phone.find(R.id.slideMenu);
        main.phone.touch(page, page.getWidth() - 20, page.getHeight() / 2f);
        main.phone.idle(1000);
        main.phone.tap(R.id.ll_set_style);
        assertTrue(main.phone.visible(R.id.btn_high));

        // the menu: "Earphones" opens the chooser, the Diva is taken
        main.phone.tap(R.id.iv_main_menu);
        main.phone.idle(1000);
        main.phone.tap(R.id.tv_heat);
        assertTrue(main.phone.at(ChooseEarphoneActivity.class));
        main.phone.until(() -> main.phone.find(R.id.recents) != null, 3000);
        RecentsList cards = (RecentsList) main.phone.find(R.id.recents);
        for (int i = 0; i < cards.getAdapter().getCount(); i++) {
            if (cards.getAdapter().getType(i) == 8) {
                main.phone.tap(cards.getChildAt(i));
                break;
            }
        }
        main.phone.tap(R.id.btn_head_next);
        assertTrue(main.phone.at(MainActivity.class));
        assertEquals(activity.getString(R.string.fiil_diva), main.text(R.id.tv_title));
        assertTrue(page(activity) instanceof HeatSetPagerDivaFragment);

        // a Diva Pro comes on: the page offers to follow it
        main.switchOn(5, true);
        assertTrue(main.phone.until(() -> main.phone.visible(R.id.btn_connected_ele_ok), 5000));
        main.phone.tap(R.id.btn_connected_ele_ok);
        assertEquals(activity.getString(R.string.diva_pro), main.text(R.id.tv_title));
        assertTrue(page(activity) instanceof HeatSetPagerDivaProFragment);
    }
}
