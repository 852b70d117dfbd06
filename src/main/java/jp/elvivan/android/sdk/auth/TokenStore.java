/*
 * Keeps one access token in a private SharedPreferences file and a copy of it in memory. The
 * access token, refresh token and scope are encrypted; the expiry is stored as a plain long. One
 * process-wide instance is shared. saveToken writes all four entries and then sets the cache,
 * getToken returns the cache or rebuilds it from storage, and clearToken empties the file and the
 * cache. All three lock on the instance, and each needs the SDK context to be set up first.
 */
package jp.elvivan.android.sdk.auth;

import android.content.Context;
import android.content.SharedPreferences;

import jp.elvivan.android.sdk.LineSdk;
import jp.elvivan.android.sdk.encryption.CryptoCipher;
import jp.elvivan.android.sdk.encryption.EncryptionProvider;
import jp.elvivan.android.sdk.model.AccessToken;

public final class TokenStore {
    /**
     * トークン格納用プリファレンス名
     */
    private static final String STORE_NAME = "linesdk-2";
    
    /**
     * トークン情報の各項目の格納キー
     */
    private static final String STORE_KEY1 = "1";

    private static final String STORE_KEY2 = "2";

    private static final String STORE_KEY3 = "3";
    
    private static final String STORE_KEY4 = "4";
    
    /**
     * 暗号化・復号に渡す値
     */
    private static final int CIPHER_SEED = 3455546;
    
    /**
     * このクラスの唯一のインスタンス
     */
    private static TokenStore instance;
    
    /**
     * キャッシュしている {@link AccessToken} インスタンス
     */
    private AccessToken cachedToken;

    private TokenStore() {
    }

    /**
     * このクラスのインスタンスを返します。
     * 
     * @return このクラスのインスタンス
     */
    public static final TokenStore getInstance() {
        // Once the instance exists it is returned without taking the class lock; the block below
        // rechecks under the lock so only one instance is created.
        if (instance != null) {
            return instance;
        }

        synchronized (TokenStore.class) {
            // ダブルチェックロックパターン
            if (instance == null) {
                instance = new TokenStore();
                return instance;
            }
        }

        return instance;
    }

    /**
     * 保存したアクセストークンを記録している {@link SharedPreferences} インスタンスを返します。
     * 
     * @return　{@code SharedPreferences}　インスタンス
     */
    private static SharedPreferences getPreferences() {
        // The application context is used, so the preference file is not tied to the lifetime of a
        // shorter-lived context.
        Context context = LineSdk.getSdkContext()
                .getApplicationContext();
        return context.getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * アクセストークンを保存します。
     * 
     * @param token
     *            {@link AccessToken} インスタンス
     * @return 保存に成功した場合は {@code true} 、それ以外は {@code false}
     */
    public final boolean saveToken(AccessToken token) {
        try {
            // A null token falls through to clearToken, and the method then returns false even
            // when the clear succeeded.
            if (null != token) {
                // Preferenceに保存
                synchronized (this) {
                    SharedPreferences pref = getPreferences();
                    CryptoCipher cipher = EncryptionProvider.getLineSdkEncryption();
                    Context context = LineSdk.getSdkContext().getApplicationContext();

                    SharedPreferences.Editor edit = pref.edit();
                    edit.putString(STORE_KEY1, cipher.encrypt(context, CIPHER_SEED, token.accessToken));
                    edit.putString(STORE_KEY2, cipher.encrypt(context, CIPHER_SEED, token.refreshToken));
                    edit.putLong(STORE_KEY3, token.expire);
                    edit.putString(STORE_KEY4, cipher.encrypt(context, CIPHER_SEED, token.scope));
                    // commit writes synchronously and reports failure; on failure the cache is
                    // left unchanged, so getToken keeps returning the previous token.
                    if (!edit.commit()) {
                        return false;
                    }

                    // メモリに保存
                    cachedToken = token;
                }
                return true;
            }

            clearToken();
        } catch (Throwable t) {
            // 握りつぶす
        }
        // Any throwable from encryption or storage ends here and is reported only as false.
        return false;
    }

    /**
     * アクセストークン情報を取得します。
     * 
     * @return {@link AccessToken} インスタンス
     */
    public final AccessToken getToken() {
        // This read takes no lock; the check is repeated inside the lock so that concurrent first
        // calls load from storage once.
        if (cachedToken != null) {
            return cachedToken;
        }

        synchronized (this) {
            if (cachedToken == null) {
                SharedPreferences pref = getPreferences();
                CryptoCipher cipher = EncryptionProvider.getLineSdkEncryption();
                Context context = LineSdk.getSdkContext().getApplicationContext();

                // A missing key yields null from getString. A token is built only when both the
                // access and refresh tokens decrypt to non-null; for example, with only key 1
                // stored the result is null. A missing expiry becomes -1.
                String decryptedValue1 = cipher.decrypt(context, CIPHER_SEED, pref.getString(STORE_KEY1, null));
                AccessToken storedToken = null;
                if (decryptedValue1 != null) {
                    String decryptedValue2 = cipher.decrypt(context, CIPHER_SEED, pref.getString(STORE_KEY2, null));
                    long expire = pref.getLong(STORE_KEY3, -1);
                    String decryptedValue4 = cipher.decrypt(context, CIPHER_SEED, pref.getString(STORE_KEY4, null));
                    if ((decryptedValue1 != null) && (decryptedValue2 != null)) {
                        storedToken = new AccessToken(decryptedValue1, decryptedValue2, expire, decryptedValue4);    
                    }
                }
                // A null result is cached as null, so the next call reads storage again.
                cachedToken = storedToken;
            }
        }
        return cachedToken;
    }

    /**
     * 保存したアクセストークンを削除します。
     * 
     * @return 削除に成功した場合は {@code true} 、それ以外は {@code false}
     */
    public final boolean clearToken() {
        synchronized (this) {
            try {
                SharedPreferences pref = getPreferences();
                // clear removes every entry in this preference file, not only the four token keys.
                if (!pref.edit().clear().commit()) {
                    return false;
                }
                // メモリからも削除
                cachedToken = null;
                return true;
            } catch (Throwable t) {
                // 握りつぶす
            }
            return false;
        }
    }
}
