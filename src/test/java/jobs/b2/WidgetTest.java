package jobs.b2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.view.View;
import android.widget.TextView;

import com.zaldevio.global.DesktopWidgetActivity1;
import com.zaldevio.global.DesktopWidgetActivity2;
import com.zaldevio.global.R;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.widget.Widget1Receiver;
import com.zaldevio.widget.Widget2Receiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;

import standin.EarphonePairing;
import standin.earphone.StandInEarphone;
import standin.start.DesktopLauncher;
import standin.start.Phone;

/**
 * B13: the widgets show the earphone's state, a tap cycles the EQ, 3D or ANC on the earphone, skipping the items
 * unchecked on their arrangement screens; a battery report redraws the battery alone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {EarphonePairing.class, DesktopLauncher.class})
public class WidgetTest {

    @Test
    public void b13_widgetTapCyclesTheEqSkippingItemsUncheckedInItsSettings() {
        Application app = RuntimeEnvironment.getApplication();
        Phone phone = Connected.phone();
        StandInEarphone earphone = Connected.earphone(phone, 2);
        assertTrue(phone.until(() -> FiilManager.getInstance().getDeviceInfo().getElectricity() > 0, 5000));   // battery known
        ShadowAppWidgetManager launcher = shadowOf(AppWidgetManager.getInstance(app));
        String natural = app.getString(R.string.ziran), low = app.getString(R.string.low), high = app.getString(R.string.high);

        // the 4x2 alone, "High" unchecked on its own arrangement screen: a tap goes to "Low", the next back to "Natural"
        View widget2 = launcher.getViewFor(launcher.createWidget(Widget2Receiver.class, R.layout.desktop_widget2));
        TextView eq2 = widget2.findViewById(R.id.tv_widget2_desktor_style_detail);
        assertTrue(phone.until(() -> natural.contentEquals(eq2.getText()), 5000));
        widget2.findViewById(R.id.iv_widget_setting2).performClick();
        toggle(phone, DesktopWidgetActivity2.class, high);
        phone.tap(R.id.iv_widget_back2);
        widget2.findViewById(R.id.ll_desktor_widget2_style).performClick();
        assertTrue(phone.until(() -> low.contentEquals(eq2.getText()) && earphone.toString().contains(" EQ 1,"), 30000));
        widget2.findViewById(R.id.ll_desktor_widget2_style).performClick();
        assertTrue(phone.until(() -> natural.contentEquals(eq2.getText()) && earphone.toString().contains(" EQ 0,"), 30000));

        int id = launcher.createWidget(Widget1Receiver.class, R.layout.desktop_widget1);   // the 4x1 placed beside it
        View widget = launcher.getViewFor(id);
        TextView eq = widget.findViewById(R.id.tv_widget1_desktor_style_detail);
        assertTrue(phone.until(() -> natural.contentEquals(eq.getText()), 5000));
        TextView battery = widget.findViewById(R.id.tv_widget1_desktor_barrary_detail);
        assertTrue(phone.until(() -> (app.getString(R.string.widget_soc) + "70%").contentEquals(battery.getText()), 5000));

        // 3D and ANC set from the 4x1 (each tap asks the battery again); a battery report leaves both slots as they are
        for (int i = 0; i < 2; i++) {
            widget.findViewById(R.id.ll_desktor_widget1_video).performClick();
            widget.findViewById(R.id.ll_desktor_widget_jiangzao).performClick();
        }
        assertTrue(phone.until(() -> earphone.toString().contains(" 3D 2,") && earphone.toString().contains(" ANC 3,"), 30000));
        earphone.setBattery(3);   // the earphone's battery runs down
        assertTrue(phone.until(() -> (app.getString(R.string.widget_soc) + "20%").contentEquals(battery.getText()), 5000));
        String small = app.getString(R.string.small), ambient = app.getString(R.string.jianting);
        assertEquals(small, text(widget, R.id.tv_widget1_desktor_video_detail));
        assertEquals(ambient, text(widget, R.id.tv_widget1_desktor_jiangzao_detail));
        assertEquals(small, text(widget2, R.id.tv_widget2_desktor_video_detail));
        assertEquals(ambient, text(widget2, R.id.tv_widget2_desktor_jiangzao_detail));

        widget.findViewById(R.id.ll_desktor_widget1_style).performClick();
        assertTrue(phone.until(() -> low.contentEquals(eq.getText()), 5000));
        assertTrue(phone.until(() -> earphone.toString().contains(" EQ 1,"), 30000));

        // its settings: "Low" unchecked and "High" checked again, so a tap goes from "Natural" on to "High"
        widget.findViewById(R.id.iv_widget_setting).performClick();
        toggle(phone, DesktopWidgetActivity1.class, low);
        toggle(phone, DesktopWidgetActivity1.class, high);
        phone.tap(R.id.iv_widget_back);
        assertTrue(phone.until(() -> natural.contentEquals(eq.getText()), 5000));

        widget.findViewById(R.id.ll_desktor_widget1_style).performClick();
        assertTrue(phone.until(() -> high.contentEquals(eq.getText()), 5000));
        assertTrue(phone.until(() -> earphone.toString().contains(" EQ 2,"), 30000));
        earphone.change("FFCOMMAND_GET_ANC", 2);   // set with the earphone's own button: the 4x2 follows
        String normal = app.getString(R.string.putong);
        assertTrue(phone.until(() -> normal.equals(text(widget2, R.id.tv_widget2_desktor_jiangzao_detail)), 5000));
        assertEquals(high, eq2.getText().toString());
    }

    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    /** The user taps this item in a row of the widget's arrangement screen, checking or unchecking it. */
    private static void toggle(Phone phone, Class<? extends Activity> screen, String item) {
        assertTrue(phone.until(() -> phone.at(screen) && Connected.text(phone.top().getWindow().getDecorView(), item) != null, 5000));
        phone.tap((View) Connected.text(phone.top().getWindow().getDecorView(), item).getParent());
    }
}
