package com.bratavik.lottery.betting.sports.tradition;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String LIBRARY_PACKAGE_NAME = "com.bratavik.lottery.betting.sports.tradition";
    @Deprecated
    public static final String APPLICATION_ID = "com.bratavik.lottery.betting.sports.tradition";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = -1;
    public static final String VERSION_NAME = "";
}
