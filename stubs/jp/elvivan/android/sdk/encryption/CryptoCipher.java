// Stand-in for the sign-in SDK's cipher interface (the first commit's AesCipher implements it,
// TokenStore uses it).
package jp.elvivan.android.sdk.encryption;

import android.content.Context;

public interface CryptoCipher {
    String decrypt(Context context, int position, String b64MessageBody);

    byte[] decrypt(Context context, int position, byte[] bytes);

    String encrypt(Context context, int position, String messageBody);

    byte[] encrypt(Context context, int position, byte[] bytes);
}
