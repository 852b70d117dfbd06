// Stand-in for the sign-in SDK's Base64 codec that AesCipher calls.
package jp.elvivan.android.sdk.crypto;

import android.util.Base64;

final class Base64Codec {
    static String encode(byte[] bytes) {
        return bytes == null ? null : Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    static byte[] decode(String text) {
        return text == null ? null : Base64.decode(text, Base64.NO_WRAP);
    }
}
