package jobs.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zaldevio.bluetoothserver.BlueToothService;
import com.zaldevio.global.ChooseEarphoneActivity;
import com.zaldevio.global.HealthyActivity;
import com.zaldevio.global.HeartWearActivity;
import com.zaldevio.global.MainActivity;
import com.zaldevio.global.R;
import com.zaldevio.sdk.config.DeviceInfo;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.sdk.queue.CommandQueue;
import com.zaldevio.utils.PrefsUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Map;

import standin.EarphonePairing;
import standin.Host;
import standin.earphone.StandInEarphone;
import standin.start.Phone;

/** Jobs D1-D2: the health profile, connecting the heart-rate earphone during onboarding. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // the height and weight scales report their values as they are drawn
@Config(shadows = EarphonePairing.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class HealthTest {
    static final int UID = 4101;
    private final Application app = RuntimeEnvironment.getApplication();
    private Phone phone;
    private StandInEarphone earphone;

    @Before
    public void signedIn() {
        Host.server();
        PrefsUtils.setInt(app, "userIDforEAR", UID);
        earphone = Host.earphone(7);
        phone = new Phone(new File("target/jobs/d"));
    }

    @After
    public void switchedOff() {
        off(phone, earphone);
    }

    private void connect() {
        connect(phone, earphone);
    }

    /** The Bluetooth service starts and the app connects to the paired earphone (not to one of an earlier test). */
    public static void connect(Phone phone, StandInEarphone earphone) {
        Application app = RuntimeEnvironment.getApplication();
        try {   // a fresh app process on a phone; under Robolectric the SDK's static queue outlives a test, its timeouts don't
            Field queue = FiilManager.class.getDeclaredField("mCommandQueue");
            queue.setAccessible(true);
            ((CommandQueue) queue.get(FiilManager.getInstance())).reset();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        app.startService(new Intent(app, BlueToothService.class));
        DeviceInfo device = FiilManager.getInstance().getDeviceInfo();
        assertTrue("connected " + device.isGaiaConnect() + " " + device.getBlueAddress() + " " + device.getEarType(),
                phone.until(() -> device.isGaiaConnect() && earphone.address.equals(device.getBlueAddress())
                && device.getEarType() == earphone.earType, 20000));
    }

    /** The earphone is switched off after a test: the app's link to it ends. */
    public static void off(Phone phone, StandInEarphone earphone) {
        EarphonePairing.unpair(RuntimeEnvironment.getApplication(), earphone);
        phone.until(() -> !FiilManager.getInstance().getDeviceInfo().isGaiaConnect(), 5000);
        phone.idle(6000);   // the app's reconnect timer runs out
        // the app ends with the test; Robolectric would leave its Bluetooth service polling through the next tests
        try {
            Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
            subscribers.setAccessible(true);
            for (Object s : new ArrayList<>(((Map<?, ?>) subscribers.get(EventBus.getDefault())).keySet())) {
                if (s instanceof BlueToothService) ((BlueToothService) s).onDestroy();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void d1_profileIsSavedToServerAndEarphone() throws Exception {
        connect();
        phone.start(new Intent(app, HealthyActivity.class).putExtra("comHearthy", 1), -1);
        phone.tap(R.id.rl_health_wm);
        phone.tap(R.id.btn_heart_next1);
        phone.tap(R.id.btn_metric);
        phone.tap(R.id.btn_heart_next2);
        phone.tap(R.id.btn_heart_next3);
        phone.until(() -> !phone.at(HealthyActivity.class), 2000);

        assertTrue(phone.until(() -> "2".equals(profile().getString("sex")), 5000));
        JSONObject profile = profile();
        assertEquals("8000", profile.getString("stepgoal"));
        assertTrue(phone.until(() -> earphone.toString().contains("19=" + profile.getString("height")), 5000));
        // the earphone takes the age in months and the weight in tenths of a kg
        String[] birth = profile.getString("birth").split("-");
        int age = Period.between(LocalDate.of(Integer.parseInt(birth[0]), Integer.parseInt(birth[1]), 1), LocalDate.now()).getYears();
        assertTrue(earphone.toString(), earphone.toString().contains("16=" + age * 12 + ",")
                && earphone.toString().contains("18=" + profile.getIntValue("weight") * 10 + ","));

        // reopened from More settings and saved untouched, in metric and then in imperial: the values stay
        phone.start(new Intent(app, HealthyActivity.class).putExtra("comHearthy", 2), -1);
        phone.tap(R.id.btn_heart_next1);
        phone.tap(R.id.btn_imperial);
        phone.tap(R.id.btn_heart_next2);
        phone.until(() -> !phone.at(HealthyActivity.class), 2000);
        phone.idle(2000);
        for (String key : new String[] {"height", "weight", "heightbs", "weightbs"})
            assertEquals(key, profile.getString(key), profile().getString(key));
    }

    @Test
    public void d2_onboardingShowsTheEarphoneConnectedAndLeadsToTheWearCheck() {
        connect();   // the earphone switched on as the page asks: a signed-in user's main page opens onboarding
        PrefsUtils.setString(app, "third_acc", "oD2start");
        PrefsUtils.setBoolean(app, "spodifyfridt", true);
        phone.start(new Intent(app, ChooseEarphoneActivity.class).putExtra("enterChoose", 4), -1);
        phone.tap(R.id.btn_connected_ele_ok);   // the chooser's "earphone 7 is connected": its main page, then onboarding
        assertTrue(phone.until(() -> phone.at(HealthyActivity.class), 3000));
        phone.tap(R.id.btn_heart_next1);
        phone.tap(R.id.btn_heart_next2);
        assertTrue(phone.visible(R.id.rl_carat_conned));
        phone.tap(R.id.btn_carat_connection);
        assertTrue(phone.at(HeartWearActivity.class));
        phone.tap(R.id.btn_head_back);   // the wear check left: the earphone's measuring ends
        assertTrue(phone.until(() -> phone.at(MainActivity.class), 1000));
        for (int id : new int[] {R.id.iv_main_menu, R.id.iv_more_setting}) {   // its bar shows MENU and INFO
            View v = phone.find(id);
            assertTrue(v.getHeight() > v.getPaddingTop() + v.getPaddingBottom());
        }
    }

    private static JSONObject profile() {
        return ask("opcode=129&oper=2&uid=" + UID).getJSONObject("data");
    }

    /** What the stand-in server answers this request (core.fill, the query's opcode). */
    public static JSONObject ask(String query) {
        try (InputStream in = new URL(Host.server().baseUrl() + "/core.fill?" + query).openStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
