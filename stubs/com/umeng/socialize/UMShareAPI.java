// Stand-in for the Umeng social sign-in API (UMShareAPI). The platforms' sign-in services are not
// here: a sign-in completes as the account that the start sets up in system properties
// stub.account.id, stub.account.name, stub.account.token and stub.account.photo (optional);
// stub.account.result=cancel or =error takes the cancel or error path instead. With no account
// set up, sign-in fails. Callbacks come on the main thread, as the platform's would.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UMShareAPI {

    public static final int ACTION_AUTHORIZE = 0;
    public static final int ACTION_DELETE = 1;
    public static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Set<SHARE_MEDIA> authorized = EnumSet.noneOf(SHARE_MEDIA.class);

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** Signs in on the platform and hands back its token. */
    public void doOauthVerify(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        answer(platform, ACTION_AUTHORIZE, listener);
    }

    /** The profile of the signed-in account, keyed as each platform names its fields. */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        // Asked without a sign-in first, the platform signs in on the way, as it would.
        answer(platform, ACTION_GET_PROFILE, listener);
    }

    /** Forgets the platform's authorization. */
    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        authorized.remove(platform);
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, ACTION_DELETE, null);
            }
        });
    }

    /** The stand-in signs in without a platform screen, so no result comes back to route. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void answer(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        final String id = System.getProperty("stub.account.id");
        final String result = System.getProperty("stub.account.result", "");
        if (id != null && !"cancel".equals(result) && !"error".equals(result)) {
            authorized.add(platform);
        }
        final Map<String, String> data = new HashMap<>();
        if (action == ACTION_AUTHORIZE) {
            data.put("uid", id);
            data.put("access_token", System.getProperty("stub.account.token"));
        } else {
            String name = System.getProperty("stub.account.name");
            String photo = System.getProperty("stub.account.photo");
            data.put("openid", id);
            data.put("id", id);
            data.put("screen_name", name);
            data.put("name", name);
            data.put("profile_image_url", photo);
            data.put("profilePictureUri", photo);
            data.put("avatar_hd", photo);
            data.put("gender", System.getProperty("stub.account.gender"));
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if ("cancel".equals(result)) {
                    listener.onCancel(platform, action);
                } else if ("error".equals(result) || id == null) {
                    listener.onError(platform, action, new IllegalStateException(
                            id == null ? "no account signed in" : "sign-in refused"));
                } else {
                    listener.onComplete(platform, action, data);
                }
            }
        });
    }
}
