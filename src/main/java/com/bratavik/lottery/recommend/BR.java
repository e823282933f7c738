package com.bratavik.lottery.recommend;

/**
 * Variable ids of the recommend bindings. 0 and 1 agree with BindingNameLookup in
 * DataBinderMapperImpl ("_all" and "viewModel"). {@code all} and {@code changed} are the same id
 * as {@code _all} (the id notifyChange reports); every binding here has one variable, which the
 * lists set with {@code viewModel}, so {@code item}, {@code model}, {@code userProfile} and
 * {@code variableId} are that same id.
 */
public class BR {
    public static final int _all = 0;
    public static final int all = _all;
    public static final int changed = _all;
    public static final int viewModel = 1;
    public static final int item = viewModel;
    public static final int model = viewModel;
    public static final int userProfile = viewModel;
    public static final int variableId = viewModel;
}
