/*
 * Build constants for the UnionPay module, a release non-debug build whose version code is -1 and
 * version name empty; the deprecated legacy ID repeats APPLICATION_ID.
 */
package app.pay.unionpay;

public final class UnionPayBuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.bratavik.android.pay.unionpay";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = -1;
    public static final String VERSION_NAME = "";
    @Deprecated
    public static final String LEGACY_APPLICATION_ID = "com.bratavik.android.pay.unionpay";
}
