package com.bratavik.lottery.member;

/**
 * Variable ids of the member bindings. 0 and 1 agree with BindableNameMap in
 * DataBinderMapperImpl ("_all" and "viewModel"); {@code all} is the same id as {@code _all}.
 */
public class BR {
    public static final int _all = 0;
    public static final int all = _all;
    public static final int viewModel = 1;
    public static final int item = 2;
    public static final int model = 3;
    public static final int user = 4;
    public static final int userInfo = 5;
}
