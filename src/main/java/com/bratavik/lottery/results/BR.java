package com.bratavik.lottery.results;

/**
 * Variable ids of the results bindings; they agree with the names in its DataBinderMapperImpl
 * (0 "_all", 1 "viewModel").
 */
public class BR {
    public static final int _all = 0;
    public static final int viewModel = 1;
}
