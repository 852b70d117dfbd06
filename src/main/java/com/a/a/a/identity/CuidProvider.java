/*
 * Returns the identifier that ThreadPoolManager.getCUID computes for the given context.
 */
package com.a.a.a.identity;

import android.content.Context;

public class CuidProvider {
    private static final String TAG = "a";

    private static final boolean DEBUG = false;

    public static String getCUID(Context ctx) {
        return ThreadPoolManager.getCUID(ctx);
    }
}
