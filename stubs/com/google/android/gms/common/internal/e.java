// Stand-in for Google Play services' argument checks (obfuscated e).
package com.google.android.gms.common.internal;

public final class e {
    public static <T> T zzb(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
