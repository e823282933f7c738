package app.pay.weixin.miniprogram;

/**
 * String resource IDs for this module. The shared bratavik names carry the same values as
 * PayResources.Strings, so both must change together.
 */
public final class WeiXinMiniProgramResources {
    private WeiXinMiniProgramResources() { 
    }

    public static final class Strings {
        private Strings() { 
        }

        public static final int app_name = 2131623966;
        public static final int bratavik_pay_confirming = 2131624099;
        public static final int bratavik_pay_err_pay_failed = 2131624101;
        public static final int bratavik_pay_successed = 2131624103;
        public static final int bratavik_core_err_permission_failure = 2131624097;
        public static final int bratavik_core_err_permission_failure_external_storage = 2131624098;
        public static final int bratavik_pay_err_operation_failed = 2131624100;
        public static final int bratavik_pay_not_completed = 2131624102;
    }
}
