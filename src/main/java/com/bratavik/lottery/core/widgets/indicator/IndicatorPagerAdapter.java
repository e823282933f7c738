package com.bratavik.lottery.core.widgets.indicator;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The pages of a tab indicator: subclasses give the page count, each page's fragment (getItem)
 * and its tab title (getPageTitle); {@link FixedIndicatorView} shows one tab per page.
 */
public abstract class IndicatorPagerAdapter extends FragmentPagerAdapter {
    private final Context context;

    public IndicatorPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
