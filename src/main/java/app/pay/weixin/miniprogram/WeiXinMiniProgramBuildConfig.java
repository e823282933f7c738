/*
 * Build constants for the WeChat mini-program pay module: a release, non-debug build with no
 * flavor, its own application ID and version.
 */
package app.pay.weixin.miniprogram;

public final class WeiXinMiniProgramBuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.bratavik.android.pay.weixin.minprogram";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 3;
    public static final String VERSION_NAME = "1.0.2";
}
