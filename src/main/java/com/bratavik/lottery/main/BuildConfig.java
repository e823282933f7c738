package com.bratavik.lottery.main;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.bratavik.lottery.main";
  /**
   * @deprecated APPLICATION_ID is the unique identifier for this app.
   */
  @Deprecated
  public static final String PACKAGE_NAME = "com.bratavik.lottery.main";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
}
