package jobs.b;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldevio.bluetoothserver.BlueToothService;
import com.zaldevio.global.MainActivity;
import com.zaldevio.sdk.config.DeviceInfo;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.utils.PrefsUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import standin.EarphonePairing;
import standin.Host;
import standin.earphone.StandInEarphone;
import standin.start.Phone;

/**
 * Test helper for section B: the phone as the start leaves it before the main page (the app's Bluetooth
 * service running, the Spotify offer already answered), a stand-in earphone switched on, and the main page.
 */
final class MainPage {
    final Application app = RuntimeEnvironment.getApplication();
    final Phone phone = new Phone(new File("target/jobs-b"));
    private ServiceController<BlueToothService> service;
    StandInEarphone ear;

    /**
     * The earphone of this model is paired and on, with the app's service (started at the app's start) running:
     * linked to it at once, or (link false) running before the earphone came, left for the user to connect.
     */
    StandInEarphone switchOn(int earType, boolean link) {
        Host.server();
        PrefsUtils.setBoolean(app, "spodifyfridt", true);
        if (!link) service = Robolectric.buildService(BlueToothService.class).create().startCommand(0, 1);
        ear = Host.earphone(earType);
        if (link) {
            service = Robolectric.buildService(BlueToothService.class).create().startCommand(0, 1);
            phone.until(() -> linked(earType), 15000);
        }
        return ear;
    }

    static boolean linked(int earType) {
        DeviceInfo d = FiilManager.getInstance().getDeviceInfo();
        return d.isGaiaConnect() && d.getEarType() == earType;
    }

    /** The main page for this ear type, as the chooser or the connect screen opens it. */
    MainActivity open(int earType) {
        phone.start(new Intent(app, MainActivity.class).putExtra("choose_main", earType), -1);
        phone.idle(1000);
        return (MainActivity) phone.top();
    }

    /** The earphone holds this setting, as its state reads (e.g. "EQ 2", "user 42"). */
    boolean holds(String setting) {
        boolean held = phone.until(() -> (ear + ",").contains(", " + setting + ","), 10000);
        if (!held) System.out.println("not " + setting + ": " + ear);
        return held;
    }

    String text(int id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    /** The user taps the row of the dialog in front that shows this text. */
    void tapText(String text) {
        View row = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        if (row == null) System.out.println("no row " + text + " in " + texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        while (!row.isClickable() && row.getParent() instanceof View) row = (View) row.getParent();
        phone.tap(row);
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The phone draws this view: it and each view around it shows, or is still animating away (a page sliding out). */
    boolean drawn(int id) {
        for (View v = phone.find(id); v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getVisibility() != View.VISIBLE && v.getAnimation() == null) return false;
        }
        return true;
    }

    /** The view can be seen in the screen's picture: its place there is not one plain colour (nothing drawn over it). */
    boolean seen(int id) {
        View v = phone.find(id), screen = v.getRootView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        Rect r = new Rect();
        v.getGlobalVisibleRect(r);
        for (int x = r.left; x < r.right; x++) {
            for (int y = r.top; y < r.bottom; y++) if (picture.getPixel(x, y) != picture.getPixel(r.left, r.top)) return true;
        }
        return false;
    }

    /** The texts of the views under this one. */
    static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    /** The screens close, the earphone goes off and the service ends, so the next test starts clean. */
    void close() {
        for (Activity a; (a = phone.top()) != null && !a.isFinishing(); ) {
            a.finish();
            phone.idle(100);
        }
        if (ear != null) EarphonePairing.unpair(app, ear);
        FiilManager.getInstance().disConnected();
        phone.until(() -> !FiilManager.getInstance().getDeviceInfo().isGaiaConnect(), 5000);
        if (service != null) service.destroy();
    }
}
