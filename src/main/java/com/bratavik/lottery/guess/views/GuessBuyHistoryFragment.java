/*
 * Hosts a tabbed purchase history in which a ViewPager and a TabLayout share one adapter with
 * three pages. The lottery type comes from the arguments set by newInstance, or from saved state
 * when it holds the key, and it is read in onCreate before any page exists. Each page is a
 * GuessBuyHistoryPagerFragment built with that type and its tab index, and the index serves as the
 * page's status filter. Page titles come from tabTitles by position.
 */
package com.bratavik.lottery.guess.views;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.guess.R;

public class GuessBuyHistoryFragment extends BaseFragment {
    private static final String TYPE_ARG_KEY = "GuessBuyHistoryFragment_TYPE";
    /**
     * Default type, used when neither the saved state nor the arguments hold TYPE_ARG_KEY.
     */
    private int lotteryType = 10011;

    /**
     * Tab order matters: each index becomes the status passed to the page fragment, so reordering
     * these titles changes which filter sits under which title.
     */
    private String[] tabTitles = {"全部", "待开奖", "已猜中"};
    /**
     * Derived from tabTitles, so the page count, the offscreen limit and the titles stay in step
     * (3 here).
     */
    private final int tabCount = tabTitles.length;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On first creation there is no saved state, so the arguments from newInstance are read.
        // On recreation the arguments are read too unless the saved bundle holds the type.
        if (savedInstanceState == null || !savedInstanceState.containsKey(TYPE_ARG_KEY)) {
            savedInstanceState = getArguments();
        }

        if (savedInstanceState != null && savedInstanceState.containsKey(TYPE_ARG_KEY)) {
            this.lotteryType = savedInstanceState.getInt(TYPE_ARG_KEY, 10011);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lottery_guess_buy_history_content, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.lottery_guess_buy_history_pager);
        viewPager.setAdapter(new HistoryPagerAdapter(getChildFragmentManager()));

        TabLayout tabs = (TabLayout) view.findViewById(R.id.lottery_guess_buy_history_tab);
        tabs.setupWithViewPager(viewPager);

        // With a limit equal to the page count (3), every page stays attached while the user moves
        // between tabs, so no page is torn down and rebuilt.
        viewPager.setOffscreenPageLimit(tabCount);
    }

    public static GuessBuyHistoryFragment newInstance(int type) {
        GuessBuyHistoryFragment fragment = new GuessBuyHistoryFragment();
        fragment.setArguments(createArguments(type));
        return fragment;
    }

    protected static Bundle createArguments(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE_ARG_KEY, type);
        return bundle;
    }

    /**
     * Uses the child fragment manager and reads lotteryType from the outer fragment each time a
     * page is built, so pages take whatever type onCreate settled on.
     */
    private class HistoryPagerAdapter extends FragmentPagerAdapter {

        private HistoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabCount;
        }

        @Override
        public Fragment getItem(int position) {
            return GuessBuyHistoryPagerFragment.newInstance(lotteryType, position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }
}
