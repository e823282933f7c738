package com.bratavik.lottery.match;

/**
 * Variable ids of the match bindings; they agree with the names in its DataBinderMapperImpl
 * (0 "_all", 1 "viewModel").
 */
public class BR {
    public static final int _all = 0;
    public static final int viewModel = 1;
}
