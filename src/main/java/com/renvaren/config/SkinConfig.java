/*
 * Fixed values: the library package name, a release build with debugging off, an empty flavor, and
 * its version code and name.
 */
package com.renvaren.config;

// Build constants of the skin loader library.
public final class SkinConfig {
    public static final String LIBRARY_PACKAGE_NAME = "com.example.android_skin_loader_lib";
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 8;
    public static final String VERSION_NAME = "2.0.8";
}
