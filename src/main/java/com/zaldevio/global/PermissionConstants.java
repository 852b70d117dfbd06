package com.zaldevio.global;

/**
 * Permission names declared by the app.
 */
public final class PermissionConstants {

    /**
     * Full permission names, each under the com.zaldevio.global package prefix.
     */
    public static final class Permissions {

        public static final String mipushReceivePermission = "com.zaldevio.global.permission.MIPUSH_RECEIVE";
        public static final String c2dMessagePermission = "com.zaldevio.global.permission.C2D_MESSAGE";
    }
}
