package jobs.b2;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldevio.bluetoothserver.BlueToothService;
import com.zaldevio.global.MainActivity;
import com.zaldevio.global.R;
import com.zaldevio.sdk.manager.FiilManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import standin.Host;
import standin.earphone.StandInEarphone;
import standin.start.Phone;

/** The phone as these jobs find it: the server up, an earphone of the given model paired and connected. */
final class Connected {
    private Connected() {
    }

    static Phone phone() {
        return new Phone(new File("target/jobs-b2"));
    }

    /** Pairs the model, starts the app's Bluetooth service as the app's start does, waits for its versions. */
    static StandInEarphone earphone(Phone phone, int earType) {
        Application app = RuntimeEnvironment.getApplication();
        Host.server();
        StandInEarphone earphone = Host.earphone(earType);
        app.startService(new Intent(app, BlueToothService.class));
        phone.until(() -> FiilManager.getInstance().getDeviceInfo().isGaiaConnect()
                && FiilManager.getInstance().getDeviceInfo().getHardVersion() != null, 20000);
        return earphone;
    }

    /** The main page for the model, as the chooser opens it. */
    static void mainPage(Phone phone, int earType) {
        Application app = RuntimeEnvironment.getApplication();
        app.startActivity(new Intent(app, MainActivity.class).putExtra("choose_main", earType)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        phone.until(() -> phone.at(MainActivity.class), 5000);
    }

    /** The user picks this option of the list dialog in front, scrolling to it first. */
    static void choose(Phone phone, String option) {
        RecyclerView list = list(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        for (int i = 0; text(list, option) == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            phone.idle(100);
        }
        phone.tap(((View) text(list, option).getParent()).findViewById(R.id.rl_item_dialog));
    }

    private static RecyclerView list(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView r = list(((ViewGroup) v).getChildAt(i));
            if (r != null) return r;
        }
        return null;
    }

    /** The text view showing this text under v (a row of a list or dialog), or null. */
    static TextView text(View v, String s) {
        if (v instanceof TextView && s.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = text(((ViewGroup) v).getChildAt(i), s);
                if (t != null) return t;
            }
        }
        return null;
    }
}
