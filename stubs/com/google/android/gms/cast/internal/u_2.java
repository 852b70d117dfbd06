// Stand-in for the Cast SDK's request tracker callback (obfuscated u_2): a request's answer or
// its time-out.
package com.google.android.gms.cast.internal;

public interface u_2 {
    void zza(long requestId, int statusCode, Object customData);

    void zzaa(long requestId);
}
