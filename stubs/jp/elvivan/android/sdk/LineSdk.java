// Stand-in for the sign-in SDK's entry class (jp.elvivan.android.sdk.LineSdk, missing from the first
// commit's bundled SDK sources): holds the context the SDK was started with.
package jp.elvivan.android.sdk;

import android.content.Context;

public final class LineSdk {
    private static Context sdkContext;

    public static synchronized void init(Context context) {
        sdkContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized Context getSdkContext() {
        if (sdkContext == null) {
            throw new IllegalStateException("LineSdk.init() has not been called");
        }
        return sdkContext;
    }
}
