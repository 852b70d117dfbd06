// Stand-in for Google Play services' API description internals under the obfuscated name a, as
// the first commit's cast internals call them: b builds an API's client (c) for a context.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.internal.ad;

public final class a {
    public interface c {
    }

    public abstract static class b<T extends c, O> {
        public abstract T zza(Context context, Looper looper, ad clientSettings, O options,
                              h.b connectionCallbacks, h.c connectionFailedListener);
    }
}
