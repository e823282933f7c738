package com.bratavik.lottery.core.widgets.indicator;

import android.view.View;

/**
 * A pager whose tabs a slide bar follows.
 */
public interface IndicatorPager {
    Object getAdapter();

    int getCurrentItem();

    View getTabView(int position);
}
