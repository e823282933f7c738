package com.bratavik.lottery.betting.digit.general;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.bratavik.lottery.betting.digit.general";
  @Deprecated
  public static final String APPLICATION_ID = "com.bratavik.lottery.betting.digit.general";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
}
