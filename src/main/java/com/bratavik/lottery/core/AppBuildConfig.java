/*
 * Build-time constants for a release build: debugging off, a fixed application id and package
 * name, an empty flavor and version name, and version code -1.
 */
package com.bratavik.lottery.core;

public final class AppBuildConfig {

  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.bratavik.lottery.core";

  @Deprecated
  public static final String PACKAGE_NAME = "com.bratavik.lottery.core";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "";

  public static final int VERSION_CODE = -1;

  public static final String VERSION_NAME = "";
}
