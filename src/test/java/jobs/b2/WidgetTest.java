package jobs.b2;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import standin.start.Phone;

/** B13: the 4x1 widget shows the earphone's state, a tap cycles the EQ on the earphone; both widgets' rows are arranged. */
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
        int id = launcher.createWidget(Widget1Receiver.class, R.layout.desktop_widget1);   // placed on the desktop
        View widget = launcher.getViewFor(id);
        TextView eq = widget.findViewById(R.id.tv_widget1_desktor_style_detail);
        assertTrue(phone.until(() -> app.getString(R.string.ziran).contentEquals(eq.getText()), 5000));
        TextView battery = widget.findViewById(R.id.tv_widget1_desktor_barrary_detail);
        assertTrue(phone.until(() -> (app.getString(R.string.widget_soc) + "70%").contentEquals(battery.getText()), 5000));
        earphone.setBattery(3);   // the earphone's battery runs down
        assertTrue(phone.until(() -> (app.getString(R.string.widget_soc) + "20%").contentEquals(battery.getText()), 5000));

        widget.findViewById(R.id.ll_desktor_widget1_style).performClick();
        assertTrue(phone.until(() -> app.getString(R.string.low).contentEquals(eq.getText()), 5000));
        assertTrue(phone.until(() -> earphone.toString().contains(" EQ 1,"), 30000));

        // its settings: "Low" unchecked in the sound-style row, so a tap goes from "Natural" on to "High"
        widget.findViewById(R.id.iv_widget_setting).performClick();
        String low = app.getString(R.string.low);
        assertTrue(phone.until(() -> phone.at(DesktopWidgetActivity1.class)
                && Connected.text(phone.top().getWindow().getDecorView(), low) != null, 5000));
        phone.tap((View) Connected.text(phone.top().getWindow().getDecorView(), low).getParent());   // its row's item
        phone.tap(R.id.iv_widget_back);
        assertTrue(phone.until(() -> app.getString(R.string.ziran).contentEquals(eq.getText()), 5000));

        widget.findViewById(R.id.ll_desktor_widget1_style).performClick();
        assertTrue(phone.until(() -> app.getString(R.string.high).contentEquals(eq.getText()), 5000));
        assertTrue(phone.until(() -> earphone.toString().contains(" EQ 2,"), 30000));

        // the 4x2 widget's settings open its own arrangement screen, its rows from its service
        View widget2 = launcher.getViewFor(launcher.createWidget(Widget2Receiver.class, R.layout.desktop_widget2));
        TextView eq2 = widget2.findViewById(R.id.tv_widget2_desktor_style_detail);
        assertTrue(phone.until(() -> eq2.length() > 0, 5000));   // filled by its service
        widget2.findViewById(R.id.iv_widget_setting2).performClick();
        assertTrue(phone.until(() -> phone.at(DesktopWidgetActivity2.class)
                && Connected.text(phone.top().getWindow().getDecorView(), low) != null, 5000));
    }

}
