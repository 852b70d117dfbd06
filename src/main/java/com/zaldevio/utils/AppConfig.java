/*
 * Holds fixed build settings as public static final constants: build type, version code and name,
 * two debug flags, a timeout in milliseconds, a package name and a path.
 */
package com.zaldevio.utils;

public class AppConfig {

  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final boolean DEBUG_ENABLED = false;
  public static final boolean DEBUG_PARSED = Boolean.parseBoolean("true");
  public static final int TIMEOUT_MS = 1000; 
  public static final String PACKAGE_NAME = "com.v7lin.skin.demo";
  public static final String SKIN_PATH = "/v7lin";
}
