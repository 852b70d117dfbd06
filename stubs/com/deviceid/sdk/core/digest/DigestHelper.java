// Stand-in for the device-id SDK's digest helper that the first commit's com.a.a.a.identity files
// call: hex text and MD5 of bytes.
package com.deviceid.sdk.core.digest;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DigestHelper {
    public static String toHexString(byte[] bytes, String separator, boolean isLowCase) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0 && separator != null) {
                sb.append(separator);
            }
            sb.append(String.format(isLowCase ? "%02x" : "%02X", bytes[i] & 0xff));
        }
        return sb.toString();
    }

    public static String toMd5(byte[] bytes, boolean isLowCase) {
        try {
            return toHexString(MessageDigest.getInstance("MD5").digest(bytes), "", isLowCase);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
