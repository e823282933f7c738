/*
 * Build-time constants for the pay module: a release, non-debug build with its application ID,
 * empty flavor and version fields.
 */
package app.pay;

public final class PayBuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.bratavik.android.pay";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 3;
    public static final String VERSION_NAME = "1.1.0";
}
