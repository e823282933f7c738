package com.bratavik.lottery.classic.phone.app;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.bratavik.android.lottery";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "channel_examplebrand_classic";
    public static final int VERSION_CODE = 116;
    public static final String VERSION_NAME = "6.2.5";
}
