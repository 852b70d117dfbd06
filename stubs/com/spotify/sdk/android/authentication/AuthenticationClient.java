// Stand-in for the Spotify SDK's sign-in. Spotify is not here: the sign-in answers as the account
// that the start sets up in system properties stub.account.id and stub.account.token;
// stub.account.result=cancel or =error answers as a cancelled or refused sign-in. As the SDK's
// login screen would, the answer reaches the activity's onActivityResult under the request code,
// on the main thread after this call returns.
package com.spotify.sdk.android.authentication;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class AuthenticationClient {
    private static final String EXTRA_TYPE = "response_type";
    private static final String EXTRA_TOKEN = "access_token";
    private static final String EXTRA_ERROR = "error";
    private static final String EXTRA_EXPIRES = "expires_in";

    public static void openLoginActivity(final Activity activity, final int requestCode, AuthenticationRequest request) {
        String id = System.getProperty("stub.account.id");
        String token = System.getProperty("stub.account.token");
        String result = System.getProperty("stub.account.result", "");
        final Intent data = new Intent();
        final int resultCode;
        if ("cancel".equals(result)) {
            resultCode = Activity.RESULT_CANCELED;
        } else {
            resultCode = Activity.RESULT_OK;
            if ("error".equals(result) || id == null || token == null) {
                data.putExtra(EXTRA_TYPE, AuthenticationResponse.Type.ERROR.name());
                data.putExtra(EXTRA_ERROR, id == null ? "no account signed in" : "access_denied");
            } else {
                data.putExtra(EXTRA_TYPE, request.responseType.name());
                data.putExtra(EXTRA_TOKEN, token);
                data.putExtra(EXTRA_EXPIRES, 3600);
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliver(activity, requestCode, resultCode, data);
            }
        });
    }

    public static AuthenticationResponse getResponse(int resultCode, Intent intent) {
        if (resultCode != Activity.RESULT_OK || intent == null || intent.getStringExtra(EXTRA_TYPE) == null) {
            return new AuthenticationResponse(AuthenticationResponse.Type.EMPTY, null, null, 0);
        }
        return new AuthenticationResponse(AuthenticationResponse.Type.valueOf(intent.getStringExtra(EXTRA_TYPE)),
                intent.getStringExtra(EXTRA_TOKEN), intent.getStringExtra(EXTRA_ERROR),
                intent.getIntExtra(EXTRA_EXPIRES, 0));
    }

    private static void deliver(Activity activity, int requestCode, int resultCode, Intent data) {
        for (Class<?> c = activity.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                m.setAccessible(true);
                m.invoke(activity, requestCode, resultCode, data);
                return;
            } catch (NoSuchMethodException e) {
                // declared higher up
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
