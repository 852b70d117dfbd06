package standin.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zaldevio.global.BlueConnectActivity;
import com.zaldevio.global.ChooseEarphoneActivity;
import com.zaldevio.global.GuideActivity;
import com.zaldevio.global.HealthyActivity;
import com.zaldevio.global.LoginActivity;
import com.zaldevio.global.MainActivity;
import com.zaldevio.global.R;
import com.zaldevio.global.WelcomeActivity;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.view.RecentsList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;

import standin.EarphonePairing;
import standin.Host;
import standin.earphone.StandInEarphone;
import standin.server.StandInServer;

/**
 * The app's start, not a test: it runs the app under Robolectric as the phone (FiilApplication from the manifest,
 * then the launcher activity), with the stand-in earphone paired and connected through Robolectric's Bluetooth
 * shadows and the stand-in server running on this machine, and goes on as a user would: the permission screen,
 * the guide, WeChat sign-in (stand-in account), the model chooser, the main page, and connecting the earphone.
 * Each screen it reaches is printed and saved (see {@link Phone}) in target/start, or -Dstart.out; -Dstart.ear
 * picks the earphone's model (default 7). It asserts nothing; its name is outside surefire's test patterns, so
 * only the README's start command runs it:
 * mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = EarphonePairing.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class AppStart {

    @Test
    public void start() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer server = Host.server();
        Host.account("oStart0001", "Start User");   // the account that the stand-in sign-in completes as
        // the phone: WeChat installed, the earphone paired and on
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        StandInEarphone earphone = Host.earphone(Integer.getInteger("start.ear", 7));
        System.out.println("server " + server.baseUrl() + ", earphone model " + earphone.earType + " " + earphone.address);

        Phone phone = new Phone(new File(System.getProperty("start.out", "target/start")));
        phone.launch();
        phone.show(null);
        phone.until(() -> phone.visible(R.id.welcome_permission_ll) || !phone.at(WelcomeActivity.class), 5000);
        if (phone.visible(R.id.welcome_permission_ll)) {
            phone.show("permissions");
            phone.tap(R.id.welcome_next_btn);
        }
        phone.until(() -> !phone.at(WelcomeActivity.class), 10000);

        if (phone.at(GuideActivity.class)) {
            phone.show(null);
            ((ViewPager) phone.find(R.id.vp_activity_guide)).setCurrentItem(1, false);   // the user swipes to the second page
            phone.idle(1000);
            phone.show("agreement");
            phone.tap(R.id.ib_guide_start);
        }
        if (phone.at(LoginActivity.class)) {
            phone.show(null);
            phone.tap(R.id.btn_wx);
            phone.until(() -> !phone.at(LoginActivity.class), 20000);
        }
        if (phone.at(ChooseEarphoneActivity.class)) {
            phone.until(() -> phone.visible(R.id.btn_connected_ele_ok), 10000);
            phone.show(null);
            if (!confirmConnected(phone)) {
                RecentsList cards = (RecentsList) phone.find(R.id.recents);
                for (int i = 0; i < cards.getAdapter().getCount() - 1; i++) {
                    if (cards.getAdapter().getType(i) == earphone.earType) {
                        phone.tap(cards.getChildAt(i));
                        phone.show("chosen");
                        phone.tap(R.id.btn_head_next);
                        break;
                    }
                }
            }
            phone.until(() -> !phone.at(ChooseEarphoneActivity.class), 10000);
        }
        if (phone.at(HealthyActivity.class)) {   // the health profile, asked for when the earphone first connects
            phone.show(null);
            phone.tap(R.id.btn_head_next);          // skipped for now
            if (phone.at(HealthyActivity.class)) {
                phone.show("skip");
                phone.tap(R.id.btn_connected_ele_ok);
            }
        }
        if (phone.at(MainActivity.class)) {
            phone.idle(2000);
            phone.show(null);
            if (phone.visible(R.id.burn_creat_ok)) {   // Spotify sign-in offered: the user signs in
                phone.tap(R.id.burn_creat_ok);
                phone.show("Spotify");
            }
            if (!confirmConnected(phone) && !connected()) {
                phone.tap(phone.visible(R.id.btn_link) ? R.id.btn_link : R.id.btn_link2);
                if (phone.at(BlueConnectActivity.class)) {
                    phone.show(null);
                    phone.until(AppStart::connected, 30000);
                    phone.idle(2000);
                    phone.show("connected");
                    phone.tap(R.id.btn_bluecon_register);
                }
            }
            phone.idle(3000);
            phone.show(connected() ? "earphone connected" : null);
        }
    }

    /** The app's "earphone X is connected" prompt: the user takes it. */
    private static boolean confirmConnected(Phone phone) throws IOException {
        View ok = phone.find(R.id.btn_connected_ele_ok);
        if (ok == null || !ok.isShown()) return false;
        phone.tap(ok);
        phone.idle(2000);
        return true;
    }

    private static boolean connected() {
        return FiilManager.getInstance().getDeviceInfo().isGaiaConnect();
    }
}
