/*
 * Binding variable ids, named by DataBinderMapperImpl's NameLookup.
 */
package com.bratavik.lottery.classic.phone.app;

public class DataBindingIds {
    public final static int ALL = 0;

    public final static int VIEW_MODEL = 1;
}
