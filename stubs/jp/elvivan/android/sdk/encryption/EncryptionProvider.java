// Stand-in for the sign-in SDK's cipher provider: the SDK's one AES cipher.
package jp.elvivan.android.sdk.encryption;

import jp.elvivan.android.sdk.crypto.AesCipher;

public final class EncryptionProvider {
    private static final CryptoCipher CIPHER = new AesCipher();

    public static CryptoCipher getLineSdkEncryption() {
        return CIPHER;
    }
}
