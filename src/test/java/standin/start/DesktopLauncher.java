package standin.start;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The desktop for widget tests (register it: {@code @Config(shadows = DesktopLauncher.class)}): an update the app
 * sends to all widgets of its provider reaches the widgets placed with {@code createWidget}, as on a launcher.
 */
@Implements(AppWidgetManager.class)
public class DesktopLauncher extends ShadowAppWidgetManager {
    @Implementation
    protected void updateAppWidget(ComponentName provider, RemoteViews views) {
        updateAppWidget(getAppWidgetIds(provider), views);
    }
}
