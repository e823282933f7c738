/*
 * Holds one permission-name constant inside a nested Permission class.
 */
package com.bratavik.lottery.classic.phone.app;

public final class PushPermissions {
    public static final class Permission {
        public static final String PUSH_RECEIVE_PERMISSION = "com.bratavik.android.lottery.permission.MIPUSH_RECEIVE";
    }
}
