package com.bratavik.lottery.betting.sports;

/**
 * Variable ids of the sports bindings; they agree with the names in its DataBinderMapperImpl
 * (0 "_all", 1 "viewModel", 2 "item").
 */
public class BR {
    public static final int _all = 0;
    public static final int viewModel = 1;
    public static final int item = 2;
}
