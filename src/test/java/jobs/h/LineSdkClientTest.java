package jobs.h;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import jp.elvivan.android.sdk.LineSdk;
import jp.elvivan.android.sdk.api.ApiRequestFuture;
import jp.elvivan.android.sdk.api.FutureStatus;
import jp.elvivan.android.sdk.auth.TokenStore;
import jp.elvivan.android.sdk.auth.request.LineApiClient;
import jp.elvivan.android.sdk.model.AccessToken;
import jp.elvivan.android.sdk.model.Profile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.Host;
import standin.server.SignInApi;

/** H1 sign-in SDK client: token from the API server kept encrypted, authorised calls, multipart upload, logout. */
@RunWith(RobolectricTestRunner.class)
public class LineSdkClientTest {

    private static <T> T result(ApiRequestFuture<T> f) throws InterruptedException {
        // Polls every 50 ms, up to 100 times (about 5 s), until the future succeeds or fails. A
        // future still pending after that fails the assertion below, with its cause as the
        // message.
        for (int i = 0; i < 100 && f.getStatus() != FutureStatus.SUCCESS && f.getStatus() != FutureStatus.FAILED; i++) {
            Thread.sleep(50);
        }
        assertEquals(String.valueOf(f.getCause()), FutureStatus.SUCCESS, f.getStatus());
        return f.getResponseObject();
    }

    @Test
    public void h1_signInTokenProfileUploadLogout() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SignInApi api = Host.server().signIn();
        Host.account("h1-user", "Ann");
        LineSdk.init(app);
        LineApiClient client = new LineApiClient();

        AccessToken token = result(client.getAccessToken("cid-9", "code-9", null));
        assertEquals(token.accessToken, TokenStore.getInstance().getToken().accessToken);
        String stored = app.getSharedPreferences("linesdk-2", Context.MODE_PRIVATE).getAll().toString();
        assertFalse(stored, stored.contains(token.accessToken) || stored.contains(token.refreshToken));   // kept encrypted

        Profile me = result(client.getMyProfile(null));   // the server knows the account by the bearer token alone
        assertEquals("h1-user Ann", me.mid + " " + me.displayName);

        File picture = new File(app.getCacheDir(), "me.png");
        Files.write(picture.toPath(), "PNGDATA".getBytes(StandardCharsets.UTF_8));
        assertEquals("ok", result(client.uploadProfileImage(picture.getPath(), null)));
        // The expected value joins the uploaded file's name and the bytes written to it above.
        assertEquals("me.png:PNGDATA", api.picture("h1-user"));

        result(client.logout("cid-9", null));
        assertNull(TokenStore.getInstance().getToken());
        // After logout the store is empty and the server no longer maps the old token to an
        // account.
        assertNull(api.account(token.accessToken));
    }
}
