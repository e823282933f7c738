package app.push.config;

public final class BuildConfig {
    
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.example.android.push.core";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int MIN_SDK_VERSION = 8;
    public static final String VERSION_NAME = "1.0.7";
}
