/*
 * Tabbed results screen with one ResultListFragment page per ResultFilterType, in enum order.
 * onViewCreated attaches FilterPagerAdapter to the pager and links the tab layout to it. It then
 * replaces each tab with a custom title view and opens on the HOT filter.
 */
package com.bratavik.lottery.results.views;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.core.widgets.pager.TabPagerAdapter;
import com.bratavik.lottery.results.R;
import com.bratavik.lottery.results.binding.ResultListMainBinding;
import com.bratavik.lottery.results.defines.ResultFilterType;

import java.util.ArrayList;
import java.util.List;

public class ResultTabsFragment extends BaseFragment {

    /**
     * Used through its ordinal as the starting page index, which matches because the adapter lists
     * filters in values() order.
     */
    private final ResultFilterType defaultFilter = ResultFilterType.HOT;
    private ResultListMainBinding binding;

    public static Fragment create() {
        return new ResultTabsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.result_list_main, container, false);

        // Kept for onViewCreated, which reads pager and tabLayout from it.
        binding = ResultListMainBinding.bind(rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        FilterPagerAdapter pagerAdapter = new FilterPagerAdapter(getChildFragmentManager());

        binding.pager.setAdapter(pagerAdapter);

        binding.tabLayout.setupWithViewPager(binding.pager);

        // Must follow setupWithViewPager, which creates the tabs customised here from the
        // adapter's page count and titles.
        for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {

            TabLayout.Tab tab = binding.tabLayout.getTabAt(i);

            if (tab != null) {
                tab.setCustomView(pagerAdapter.createTabView(i));
            }
        }

        // false switches to the page without a scroll animation.
        binding.pager.setCurrentItem(defaultFilter.ordinal(), false);
    }

    public class FilterPagerAdapter extends TabPagerAdapter {

        /**
         * Filled once from ResultFilterType.values(), so position i maps to the constant with
         * ordinal i.
         */
        private final List<ResultFilterType> filterTypes;

        public FilterPagerAdapter(FragmentManager fm) {
            super(fm);

            filterTypes = new ArrayList<>();

            for (ResultFilterType filter : ResultFilterType.values()) {

                filterTypes.add(filter);

            }
        }

        public ResultFilterType getFilterType(int position) {

            // Out-of-range positions give null, which createTabView, getItem and getPageTitle
            // return as null.
            if (position < 0 || position >= filterTypes.size()) {
                return null;
            }

            return filterTypes.get(position);
        }

        public View createTabView(int position) {

            ResultFilterType filterType = getFilterType(position);

            if (filterType == null) {
                return null;
            }

            View view = LayoutInflater.from(getActivity()).inflate(R.layout.core_tab_layout_item_tab, null);
            TextView textView = (TextView) view.findViewById(R.id.core_tab_layout_item_tab_title);
            textView.setText(getPageTitle(position));
            return view;
        }

        @Override
        public int getCount() {
            return filterTypes.size();
        }

        @Override
        public Fragment getItem(int position) {

            ResultFilterType filterType = getFilterType(position);

            if (filterType == null) {
                return null;
            }

            // Each page gets a new list fragment for the filter's type id, which that fragment
            // reads back as its TYPE argument.
            return ResultListFragment.newInstance(filterType.getType());
        }

        @Override
        public CharSequence getPageTitle(int position) {

            ResultFilterType filterType = getFilterType(position);

            return filterType != null ? filterType.getName() : null;
        }

    }

}
