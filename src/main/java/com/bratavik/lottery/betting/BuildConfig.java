package com.bratavik.lottery.betting;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.bratavik.lottery.betting";
  @Deprecated
  public static final String APPLICATION_ID_LEGACY = "com.bratavik.lottery.betting";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
}
