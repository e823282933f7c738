/*
 * Status codes; logout resets AppRuntime's status code to CODE_DEFAULT.
 */
package com.bratavik.lottery.main;

public class MainConstants {
    public static final int CODE_DEFAULT = 0;
    public static final int CODE_ENABLED;

    static {
        CODE_ENABLED = 1;
    }
}
