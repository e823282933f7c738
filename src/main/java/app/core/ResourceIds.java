/*
 * Holds the int resource ids of the permission failure messages, assigned once in a static block.
 * PermissionHelper passes them to getString or to showMessage.
 */
package app.core;

@SuppressWarnings({"PointlessBooleanExpression", "ConstantConditions", "UnusedDeclaration"})
public final class ResourceIds {

    public static final class ErrorIds {

        private ErrorIds() {
        }

        public static final int bratavik_core_err_permission_failure;
        public static final int bratavik_core_err_permission_failure_external_storage;

        static {
            bratavik_core_err_permission_failure = 2131624097;
            bratavik_core_err_permission_failure_external_storage = 2131624098;
        }
    }

    private ResourceIds() {
    }
}
