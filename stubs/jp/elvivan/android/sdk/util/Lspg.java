// Stand-in for the sign-in SDK's key source that AesCipher calls: a 128-bit AES key for a key
// position, derived (SHA-256) from the app's package, the phone's ANDROID_ID and the position, so
// that it is the same each run on one phone and differs between phones and positions.
package jp.elvivan.android.sdk.util;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public final class Lspg {
    public static byte[] gk(Context context, int position) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = context.getPackageName() + "\n" + androidId + "\n" + position;
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(seed.getBytes(StandardCharsets.UTF_8));
            return Arrays.copyOf(digest, 16);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
