/*
 * Compile-time constants for the app.belnolia package: a release build with debug off, an
 * application id, an empty flavor and version name, and version code -1.
 */
package app.belnolia;

public final class BelnoLiaBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.bratavik.lottery.belnolia";
  @Deprecated
  public static final String LEGACY_APPLICATION_ID = "com.bratavik.lottery.belnolia";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
}
