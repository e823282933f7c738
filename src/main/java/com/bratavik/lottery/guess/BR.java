package com.bratavik.lottery.guess;

/**
 * The guess part's data-binding variable ids (what the data-binding compiler generates as BR):
 * 0 is every field, 1 the bound view model.
 */
public class BR {
    public static final int _all = 0;
    public static final int viewModel = 1;
}
