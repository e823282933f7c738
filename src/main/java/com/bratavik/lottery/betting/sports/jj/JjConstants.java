/*
 * Two int mode constants, FIRST_MODE as 0 and SECOND_MODE as 1.
 */
package com.bratavik.lottery.betting.sports.jj;

public class JjConstants {
    public static final int FIRST_MODE = 0;
    public static final int SECOND_MODE = 1;
}
