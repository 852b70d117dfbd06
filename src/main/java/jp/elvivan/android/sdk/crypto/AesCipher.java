/*
 * Encrypts and decrypts byte arrays and UTF-8 strings with the platform "AES" cipher, using key
 * bytes from Lspg.gk that are fetched once per integer position and then cached. The string
 * methods wrap the byte methods, passing ciphertext through Base64Codec. Every method returns null
 * on null input or on any Throwable.
 */
package jp.elvivan.android.sdk.crypto;

import android.content.Context;
import android.util.SparseArray;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import jp.elvivan.android.sdk.encryption.CryptoCipher;
import jp.elvivan.android.sdk.util.Lspg;

public final class AesCipher implements CryptoCipher {
	private final SparseArray<byte[]> keyCache = new SparseArray<byte[]>();

	/**
	 * The lock guards only the SparseArray, which is not thread-safe on its own. The Lspg.gk fetch
	 * runs unlocked, so two threads that miss at the same time can both fetch, and the later put
	 * wins.
	 */
	private final byte[] loadKey(final Context context, int position) {
		byte[] result = null;
		synchronized (this) {
			result = keyCache.get(position);
		}
		if (result != null) {
			return result;
		}
		result = Lspg.gk(context, position);
		synchronized (this) {
			keyCache.put(position, result);
		}
		return result;
	}

	@Override
	public final String decrypt(Context context, int position, String b64MessageBody) {
		if (b64MessageBody == null) {
			return null;
		}
		try {
			// If the byte decrypt returns null, new String throws, and the catch turns that into
			// null as well.
			return new String(decrypt(context, position, Base64Codec.decode(b64MessageBody)), "UTF-8");
		} catch (final Throwable e) {
			return null;
		}
	}

	@Override
	public final byte[] decrypt(Context context, int position, byte[] bytes) {
		if (bytes == null) {
			return null;
		}
		try {
			// A new Cipher is built on each call, so no cipher state is shared between threads.
			final Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(loadKey(context, position), "AES"));
			return cipher.doFinal(bytes);
		} catch (final Throwable e) {
			return null;
		}
	}

	@Override
	public final String encrypt(Context context, int position, String messageBody) {
		if (messageBody == null) {
			return null;
		}
		try {
			return Base64Codec.encode(encrypt(context, position, messageBody.getBytes("UTF-8")));
		} catch (final Throwable e) {
			return null;
		}
	}

	@Override
	public final byte[] encrypt(Context context, int position, byte[] bytes) {
		if (bytes == null) {
			return null;
		}
		try {
			final Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(loadKey(context, position), "AES"));
			return cipher.doFinal(bytes);
		} catch (final Throwable e) {
			return null;
		}
	}
}
