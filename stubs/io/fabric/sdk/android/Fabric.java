// Stand-in for Fabric's kit start-up: starts each kit it is handed.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    private static Fabric instance;

    private final Kit[] kits;

    private Fabric(Kit[] kits) {
        this.kits = kits;
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (instance == null) {
            instance = new Fabric(kits);
            for (Kit kit : kits) {
                kit.onStart(context.getApplicationContext());
            }
        }
        return instance;
    }
}
