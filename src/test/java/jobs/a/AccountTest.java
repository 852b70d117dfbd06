package jobs.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zaldevio.bluetoothserver.BlueToothService;
import com.zaldevio.global.CaptureActivity;
import com.zaldevio.global.ChooseEarphoneActivity;
import com.zaldevio.global.HeatSetDetailActivty;
import com.zaldevio.global.MainActivity;
import com.zaldevio.global.R;
import com.zaldevio.global.SuccessRegistActivity;
import com.zaldevio.global.VerifyActivity;
import com.zaldevio.global.WebActivity;
import com.zaldevio.main.MePagerFragment;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.utils.PrefsUtils;
import com.zaldevio.view.RecentsList;
import com.zxing.camera.CameraManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.EarphonePairing;
import standin.Host;
import standin.earphone.StandInEarphone;
import standin.server.StandInServer;
import standin.start.Phone;

/** A8–A11: log out, the model chooser and shop page, verify/scan/bind a serial, the Me page with view and unbind. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EarphonePairing.class)
public class AccountTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Phone phone = new Phone(new File("target/jobs-a"));
    private StandInServer server;
    private StandInEarphone earphone;

    @Before
    public void setUp() {
        server = Host.server();
        MePagerFragment.clean();   // a new app process: no page left over from the last test's main screen
    }

    @After
    public void switchOff() {
        if (earphone != null) EarphonePairing.unpair(app, earphone);
    }

    @Test
    public void a8_logOutFromTheMePageClearsTheAccount() {
        signedIn("oA8out", "Out User");
        openMePage();
        assertEquals("Out User", text(R.id.tv_me_name));
        phone.tap(R.id.tv_me_logout);
        phone.tap(R.id.set_tousor);               // "OK" in the log-out dialog
        assertEquals(null, PrefsUtils.getString(app, "third_acc"));
        assertEquals(0, PrefsUtils.getInt(app, "userIDforEAR"));
        assertEquals(-1, PrefsUtils.getInt(app, "RECENTLY_EAR"));
        assertEquals(app.getString(R.string.me_not_login), text(R.id.tv_me_name));
        assertFalse(phone.visible(R.id.tv_me_logout));
    }

    @Test
    public void a9_chooserOffersTheConnectedEarphoneAndTheShop() {
        PrefsUtils.setString(app, "fiilshop", server.baseUrl() + "/shop.html");   // from the start's config
        earphone = Host.earphone(7);
        app.startService(new Intent(app, BlueToothService.class));
        assertTrue(phone.until(() -> FiilManager.getInstance().getDeviceInfo().getEarType() == 7, 15000));
        phone.start(new Intent(app, ChooseEarphoneActivity.class).putExtra("enterChoose", 4), -1);
        assertTrue(phone.until(() -> phone.visible(R.id.btn_connected_ele_ok), 5000));
        phone.idle(300);
        assertEquals(app.getString(R.string.dialog_conneted_f007), text(R.id.tv_connected_ele));
        phone.tap(R.id.btn_connected_ele_cancel);
        ViewGroup cards = (ViewGroup) phone.find(R.id.recents);
        View shop = cards.getChildAt(cards.getChildCount() - 1);
        long now = SystemClock.uptimeMillis();
        shop.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shop.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        assertTrue(phone.until(() -> phone.at(WebActivity.class), 3000));
        phone.idle(300);
        assertEquals(server.baseUrl() + "/shop.html", shadowOf((WebView) phone.find(R.id.wv_web)).getLastLoadedUrl());
        phone.tap(R.id.iv_main_menu);              // back to the chooser: pick the model
        assertTrue(phone.until(() -> phone.at(ChooseEarphoneActivity.class), 3000));
        pick(6);
        assertTrue(phone.until(() -> phone.at(MainActivity.class), 5000));
        assertEquals(6, phone.top().getIntent().getIntExtra("choose_main", 0));
        assertEquals(6, PrefsUtils.getInt(app, "RECENTLY_EAR"));
    }

    @Test
    public void a10_scannedSerialIsVerifiedAndBound() throws Exception {
        signedIn("oA10bind", "Bind User");
        openMePage();
        phone.tap(R.id.rl_me_add);                 // bind a new earphone: its model first
        assertTrue(phone.until(() -> phone.at(ChooseEarphoneActivity.class), 3000));
        pick(6);
        assertTrue(phone.until(() -> phone.at(VerifyActivity.class), 3000));
        phone.tap(R.id.iv_verify_scan);
        assertTrue(phone.until(() -> phone.at(CaptureActivity.class), 3000));
        CaptureActivity capture = (CaptureActivity) phone.top();
        SurfaceView preview = capture.findViewById(R.id.capture_preview);
        SurfaceHolder holder = preview.getHolder();
        for (SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) c.surfaceCreated(holder);
        phone.idle(300);
        // the camera sees the earphone box's QR code
        CameraManager cameraManager = capture.getCameraManager();
        Field field = CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        int w = cameraManager.getCameraResolution().x, h = cameraManager.getCameraResolution().y;
        shadowOf((Camera) field.get(cameraManager)).invokePreviewCallback(frame("SN06000001", w, h));
        assertTrue(phone.until(() -> phone.at(SuccessRegistActivity.class), 10000));
        assertTrue(text(R.id.tv_regist_success_number).contains("SN06000001"));
        assertTrue(PrefsUtils.getString(app, "bind_heatset_info").contains("SN06000001"));
    }

    @Test
    public void a10_serialThatIsNotGenuineIsRefusedAndNotBound() {
        signedIn("oA10fake", "Fake User");
        phone.start(new Intent(app, VerifyActivity.class).putExtra("flag", 1).putExtra("index", 7)
                .putExtra("enterBound", 1), -1);
        phone.idle(300);
        ((TextView) phone.find(R.id.et_verify_serial)).setText("SN99999999");
        phone.tap(R.id.btn_verify);
        assertTrue(phone.until(() -> phone.visible(R.id.tv_verify_result), 5000));
        assertEquals("not a genuine serial", text(R.id.tv_verify_result));
        assertTrue(phone.at(VerifyActivity.class));
        assertEquals(null, PrefsUtils.getString(app, "bind_heatset_info"));
    }

    @Test
    public void a11_mePageListsBoundEarphonesAndUnbindsOne() throws Exception {
        signedIn("oA11me", "Me User");
        PrefsUtils.setString(app, "bind_heatset_info", bind("oA11me", "SN07000002"));
        openMePage();
        assertEquals("Me User", text(R.id.tv_me_name));
        assertEquals("SN:SN07000002", text(R.id.tv_me_bound_sn));
        phone.tap(((ListView) phone.find(R.id.lv_me_bound)).getChildAt(0));      // the user taps the row
        assertTrue(phone.until(() -> phone.at(HeatSetDetailActivty.class), 3000));
        phone.idle(300);
        assertEquals("SN:SN07000002", text(R.id.tv_heatset_detail_serial_number));
        phone.tap(R.id.btn_unbind_delete);
        phone.tap(R.id.set_line_net);              // "OK" in the unbind dialog
        assertTrue(phone.until(() -> phone.at(MainActivity.class), 5000));
        assertTrue(phone.visible(R.id.tv_me_empty));
        assertFalse(PrefsUtils.getString(app, "bind_heatset_info").contains("SN07000002"));
    }

    private void signedIn(String account, String name) {
        PrefsUtils.setBoolean(app, "isFirstApp", true);
        PrefsUtils.setString(app, "third_acc", account);
        PrefsUtils.setString(app, "third_name", name);
        PrefsUtils.setString(app, "third_acctype", "2");
        PrefsUtils.setInt(app, "userIDforEAR", 1);
        PrefsUtils.setBoolean(app, "spodifyfridt", true);
    }

    /** The main page of a model without start-up prompts, then the menu's "Me". */
    private void openMePage() {
        phone.start(new Intent(app, MainActivity.class).putExtra("choose_main", 2), -1);
        phone.idle(1000);
        phone.tap(R.id.iv_main_menu);
        phone.tap(R.id.tv_me);
        assertTrue(phone.visible(R.id.tv_me_name));
    }

    /** In the chooser: tap the model's card, then "enter". */
    private void pick(int earType) {
        RecentsList list = (RecentsList) phone.find(R.id.recents);
        for (int i = 0; i < list.getAdapter().getCount() - 1; i++) {
            if (list.getAdapter().getType(i) == earType) phone.tap(list.getChildAt(i));
        }
        phone.tap(R.id.btn_head_next);
    }

    private String text(int id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    /** Binds a serial to the account on the server, as an earlier bind from the app did; returns the reply. */
    private String bind(String account, String serial) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/core.fill").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("opcode", "119");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("oper=0&uid=" + account + "&seqcode=" + serial).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A camera preview frame (NV21, sensor orientation) showing the QR code of text on white. */
    private static byte[] frame(String text, int width, int height) throws Exception {
        int size = Math.min(width, height) * 3 / 4;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        byte[] nv21 = new byte[width * height * 3 / 2];
        java.util.Arrays.fill(nv21, (byte) 0xFF);
        int left = (width - size) / 2, top = (height - size) / 2;
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                if (code.get(x, y)) nv21[(top + y) * width + left + x] = 0;
            }
        }
        return nv21;
    }
}
