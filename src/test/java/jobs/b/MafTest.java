package jobs.b;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lybgo.circularfloatingmenu.CircularFloatingMenu;
import com.zaldevio.global.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.EarphonePairing;

/** Job B6 on the Diva Pro (type 5): the MAF level chosen on the page (menu item or button) reaches the earphone. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EarphonePairing.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class MafTest {
    private final MainPage main = new MainPage();

    @After
    public void close() {
        main.close();
    }

    @Test
    public void b6_mafMenuItemAndWindOnTheDivaPro() {
        main.switchOn(5, true);
        main.open(5);
        main.phone.tap(R.id.ll_set_zao);
        // The menu's round button sits at its bottom centre; its items open on an arc a third of its width above it.
        CircularFloatingMenu menu = (CircularFloatingMenu) main.phone.find(R.id.rl_msf_set);
        float x = menu.getWidth() / 2f, y = menu.getHeight() - Math.min(menu.getWidth(), menu.getHeight()) / 8f;
        main.phone.touch(menu, x, y);
        main.phone.touch(menu, x, y - menu.getWidth() / 3f);
        assertTrue(main.holds("MAF 2"));
        main.phone.tap(R.id.btn_set_wind);
        assertTrue(main.holds("MAF 4"));
        assertFalse(main.phone.find(R.id.btn_set_wind).isEnabled());
    }
}
