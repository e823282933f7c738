package com.bratavik.lottery.betting.sports.jj;

public final class BuildConfig {
   public static final String FLAVOR = "";
   public static final boolean DEBUG = false;
   public static final String APPLICATION_ID = "com.bratavik.lottery.betting.sports.jj";
   @Deprecated
   public static final String PACKAGE_NAME = "com.bratavik.lottery.betting.sports.jj";
   public static final String BUILD_TYPE = "release";
   public static final int VERSION_CODE = -1;
   public static final String VERSION_NAME = "";
}
