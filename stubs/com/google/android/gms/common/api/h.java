// Stand-in for Google Play services' client base type under its obfuscated name h, as the first
// commit's cast internals call it; GoogleApiClient is one. b and c are its connection callbacks.
package com.google.android.gms.common.api;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public abstract class h {
    public interface b {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface c {
        void onConnectionFailed(ConnectionResult result);
    }
}
