/*
 * Holds off (0) and on (1) flag values; VALUE_ON is set in a static block, so it is not a
 * compile-time constant.
 */
package com.bratavik.lottery.core;

public class StatusFlags {
    public static final int VALUE_OFF = 0;
    public static final int VALUE_ON;

    static {
        VALUE_ON = 1;
    }
}
