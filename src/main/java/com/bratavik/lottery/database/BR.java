/*
 * Variable ids 0 and 1, which DataBinderMapperImpl names "_all" and "viewModel".
 */
package com.bratavik.lottery.database;

public class BR {
    public static final int ALL = 0;
    public static final int viewModel = 1;
}
