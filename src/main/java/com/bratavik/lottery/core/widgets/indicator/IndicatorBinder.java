/*
 * Keeps a tab row and a ViewPager on the same page. Taps go to the pager, and the pager's
 * onPageSelected calls select, which marks the tab, updates currentPosition and notifies the
 * listener. Tabs exist only once setAdapter has built them from the adapter's titles.
 */
package com.bratavik.lottery.core.widgets.indicator;

import android.support.v4.view.ViewPager;

/**
 * Joins a {@link FixedIndicatorView} and a ViewPager: the tabs come from the adapter's page
 * titles, a tapped tab turns the pager, a turned page selects its tab and is reported to the
 * listener with the page it left.
 */
public class IndicatorBinder {

    public interface OnItemSelectedListener {
        void onItemSelected(int previousPosition, int position);
    }

    private final FixedIndicatorView indicator;
    private final ViewPager pager;
    private OnItemSelectedListener listener;
    private int currentPosition;

    public IndicatorBinder(FixedIndicatorView indicator, ViewPager pager) {
        this.indicator = indicator;
        this.pager = pager;
        // A tap only scrolls the pager; the tab is marked later, when the pager reports the page
        // through onPageSelected.
        indicator.setOnTabClickListener(position -> pager.setCurrentItem(position, true));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    public void setAdapter(IndicatorPagerAdapter adapter) {
        pager.setAdapter(adapter);
        CharSequence[] titles = new CharSequence[adapter.getCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = adapter.getPageTitle(i);
        }
        indicator.setTabs(titles);
        // Set directly rather than through select, so the starting page is never reported to the
        // listener.
        currentPosition = pager.getCurrentItem();
        indicator.setCurrentItem(currentPosition);
    }

    public void setCurrentItem(int position, boolean smoothScroll) {
        pager.setCurrentItem(position, smoothScroll);
        // The pager may already have reported the page and run select, in which case this call
        // finds no change and stays silent. Reading getCurrentItem marks the index the pager
        // actually settled on, which may be a clamped one.
        select(pager.getCurrentItem());
    }

    public int getCurrentItem() {
        return currentPosition;
    }

    public void setOnPageChangeListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private void select(int position) {
        indicator.setCurrentItem(position);
        int previous = currentPosition;
        currentPosition = position;
        // Compared before notifying, so selecting the page already shown calls no listener.
        if (previous != position && listener != null) {
            listener.onItemSelected(previous, position);
        }
    }
}
