/*
 * Holds two permission-failure string handles copied from R.string, inside a nested class that
 * cannot be instantiated.
 */
package app.push.config;

@SuppressWarnings("WeakerAccess")
public final class ErrorRes {
    private ErrorRes() {}

    public static final class PermissionErrorRes {
        public static final int bratavik_core_err_permission_failure = R.string.bratavik_core_err_permission_failure;
        public static final int bratavik_core_err_permission_failure_external_storage = R.string.bratavik_core_err_permission_failure_external_storage;

        private PermissionErrorRes() {}
    }
}
