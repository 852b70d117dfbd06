// Stand-in for the Cast SDK's entry class (obfuscated a_2): c holds the options a Cast client is
// built with (device, flags, listener); d is the listener of the Cast application.
package com.google.android.gms.cast;

public final class a_2 {
    public interface d {
        void onApplicationDisconnected(int statusCode);
    }

    public static final class c {
        final CastDevice a_4;
        final long c_3;
        final d b;

        public c(CastDevice device, long flags, d listener) {
            this.a_4 = device;
            this.c_3 = flags;
            this.b = listener;
        }
    }
}
