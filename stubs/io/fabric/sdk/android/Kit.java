// Stand-in for a Fabric kit (the Fabric SDK is not served): something Fabric.with starts.
package io.fabric.sdk.android;

import android.content.Context;

public abstract class Kit {
    protected abstract void onStart(Context context);
}
