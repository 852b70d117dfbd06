package jobs.h;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import jp.elvivan.android.sdk.LineSdk;
import jp.elvivan.android.sdk.api.ApiRequestFuture;
import jp.elvivan.android.sdk.api.FutureStatus;
import jp.elvivan.android.sdk.auth.TokenStore;
import jp.elvivan.android.sdk.auth.request.LineApiClient;
import jp.elvivan.android.sdk.model.AccessToken;
import jp.elvivan.android.sdk.model.Profile;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** H1 sign-in SDK client: token from the API server kept encrypted, authorised calls, multipart upload, logout. */
@RunWith(RobolectricTestRunner.class)
public class LineSdkClientTest {
    /** What the sign-in API server received, by path. */
    private final Map<String, String> received = new ConcurrentHashMap<>();
    private final HttpServer api = apiServer();

    /** The sign-in service's API (not here): the few endpoints the client calls in this test. */
    private HttpServer apiServer() {
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            s.createContext("/", this::answer);
            s.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void answer(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        received.put(path, ex.getRequestHeaders().getFirst("Authorization") + " "
                + ex.getRequestHeaders().getFirst("Content-Type") + " "
                + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String body = path.equals("/oauth/accessToken") ? "{\"accessToken\":\"AT-1\",\"refreshToken\":\"RT-1\",\"expiresIn\":3600}"
                : path.equals("/profile") ? "{\"mid\":\"u1\",\"displayName\":\"Ann\"}" : "{\"result\":\"ok\"}";
        byte[] out = body.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    @After
    public void stop() {
        api.stop(0);
    }

    private static <T> T result(ApiRequestFuture<T> f) throws InterruptedException {
        for (int i = 0; i < 100 && f.getStatus() != FutureStatus.SUCCESS && f.getStatus() != FutureStatus.FAILED; i++) {
            Thread.sleep(50);
        }
        assertEquals(String.valueOf(f.getCause()), FutureStatus.SUCCESS, f.getStatus());
        return f.getResponseObject();
    }

    @Test
    public void h1_signInTokenProfileUploadLogout() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        System.setProperty("linesdk.api.url", "http://127.0.0.1:" + api.getAddress().getPort() + "/");
        LineSdk.init(app);
        LineApiClient client = new LineApiClient();

        AccessToken token = result(client.getAccessToken("cid-9", "code-9", null));
        assertEquals("AT-1", token.accessToken);
        assertEquals("AT-1", TokenStore.getInstance().getToken().accessToken);
        String stored = app.getSharedPreferences("linesdk-2", Context.MODE_PRIVATE).getAll().toString();
        assertFalse(stored, stored.contains("AT-1") || stored.contains("RT-1"));   // kept encrypted

        Profile me = result(client.getMyProfile(null));
        assertEquals("Ann", me.displayName);
        assertTrue(received.get("/profile").startsWith("Bearer AT-1"));

        File picture = new File(app.getCacheDir(), "me.png");
        Files.write(picture.toPath(), "PNGDATA".getBytes(StandardCharsets.UTF_8));
        assertEquals("ok", result(client.uploadProfileImage(picture.getPath(), null)));
        String upload = received.get("/profile/image");
        assertTrue(upload, upload.contains("multipart/form-data") && upload.contains("name=\"Filedata\"; filename=\"me.png\"")
                && upload.contains("PNGDATA"));

        result(client.logout("cid-9", null));
        assertNull(TokenStore.getInstance().getToken());
    }
}
