package app.resources;

public final class BuildConfig {
	public static final boolean DEBUG = false;
	public static final String APPLICATION_ID = "com.bratavik.lottery.resources";
	@Deprecated
	public static final String APPLICATION_ID_LEGACY = "com.bratavik.lottery.resources";
	public static final String BUILD_TYPE = "release";
	public static final String FLAVOR = "";
	public static final int VERSION_CODE = -1;
	public static final String VERSION_NAME = "";
}
