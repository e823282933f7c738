/*
 * Hosts two refund tabs, a refund form and the refund history, in a ViewPager tied to an
 * indicator. The selected tab is kept in a ValueHolder. It starts from the arguments or the saved
 * state and is updated whenever the pager changes page. It is written out in onSaveInstanceState
 * and handed to child fragments through getUnreadCount, so the history tab can react to being
 * selected.
 */
package com.bratavik.lottery.member.views.refund;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.lottery.core.models.CodeNamePair;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.core.widgets.indicator.FixedIndicatorView;
import com.bratavik.lottery.core.widgets.indicator.IndicatorBinder;
import com.bratavik.lottery.core.widgets.indicator.IndicatorPagerAdapter;
import com.bratavik.lottery.member.R;
import com.bratavik.lottery.member.count.UnreadCountProvider;

import app.core.rx.ValueHolder;

public class RefundMainFragment extends BaseFragment implements LoginRequirement, UnreadCountProvider {

    public static final int TAB_REFUND = 0;
    public static final int TAB_HISTORY = 1;

    private static final String TAB_KEY = "KEY_DRAW_BACK_TAB";

    /**
     * The order of this table sets the pager positions. Each entry's code is the tab constant
     * stored in selectedTab and matched in getItem.
     */
    private static CodeNamePair[] TABS = new CodeNamePair[]{
            new CodeNamePair(TAB_REFUND, "我要退款"),
            new CodeNamePair(TAB_HISTORY, "退款记录"),
    };

    /**
     * Created in onParseArguments, which has to run before onViewCreated, onSaveInstanceState or
     * getUnreadCount read it.
     */
    private ValueHolder<Integer> selectedTab;

    public static RefundMainFragment create(Integer initTab) {
        RefundMainFragment fragment = new RefundMainFragment();
        // With no initial tab no arguments are set, which lets onParseArguments fall back to the
        // saved state.
        if (null != initTab) {
            fragment.setArguments(createArguments(initTab));
        }

        return fragment;
    }

    @Override
    public ValueHolder<Integer> getUnreadCount() {
        // Returns the selected-tab holder, not a count; RefundHistoryFragment compares its values
        // with TAB_HISTORY.
        return selectedTab;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.member_drawing_main, container, false);
    }

    @Override
    protected void onParseArguments(Bundle arguments, Bundle savedInstanceState) {
        super.onParseArguments(arguments, savedInstanceState);
        // Arguments win over saved state when both exist, so a fragment created with an initial
        // tab comes back on that tab. Example: no arguments and a saved bundle holding 1 open the
        // history tab, and when neither is present the fragment opens on TAB_REFUND.
        if (arguments == null) {
            arguments = savedInstanceState;
        }

        selectedTab = ValueHolder.create(arguments != null ? arguments.getInt(TAB_KEY, TAB_REFUND) : TAB_REFUND);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(TAB_KEY, selectedTab.get());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FixedIndicatorView indicator = (FixedIndicatorView) view.findViewById(R.id.member_drawing_indicator);
        ViewPager pager = (ViewPager) view.findViewById(R.id.member_drawing_pager);

        IndicatorBinder binder = new IndicatorBinder(indicator, pager);
        binder.setAdapter(new RefundPagerAdapter(getChildFragmentManager()));
        binder.setCurrentItem(selectedTab.get(), true);
        binder.setOnPageChangeListener(new IndicatorBinder.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int previousPosition, int position) {
                // Positions past the table are ignored, so selectedTab only ever holds a code from
                // the table.
                if (TABS.length <= position) {
                    return;
                }
                selectedTab.set(TABS[position].getCode());
            }
        });
    }


    public static Bundle createArguments(int tab) {
        Bundle bundle = new Bundle();
        bundle.putInt(TAB_KEY, tab);

        return bundle;
    }

    private class RefundPagerAdapter extends IndicatorPagerAdapter {

        private RefundPagerAdapter(FragmentManager fm) {
            super(fm, RefundMainFragment.this.getActivity());
        }

        @Override
        public Fragment getItem(int position) {
            // Each call builds a new child fragment for the tab code at that position. Positions
            // past the table, or codes with no case, return null. Example: position 1 maps to
            // TAB_HISTORY and gives a RefundHistoryFragment; for position 2, 2 < 3 holds and null
            // is returned.
            if (TABS.length < position + 1) {
                return null;
            }
            int tab = TABS[position].getCode();
            switch (tab) {
                case TAB_REFUND:
                    return RefundFragment.create();
                case TAB_HISTORY:
                    return RefundHistoryFragment.create();
            }

            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from the same table, so pages and indicator labels stay in step.
            return TABS.length <= position ? null : TABS[position].getName();
        }

        @Override
        public int getCount() {
            return TABS.length;
        }
    }
}
