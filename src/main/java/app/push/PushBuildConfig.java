/*
 * Build-time constants for the push module: a release, non-debug build with its application ID,
 * flavor and version.
 */
package app.push;

public final class PushBuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.bratavik.android.push";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 5;
    public static final String VERSION_NAME = "1.1.0";
}
