/*
 * Hosts a tabbed pager of ranking lists for one lottery type and ranking type, read from the
 * arguments or the saved state the same way the list fragment reads them. onViewCreated builds a
 * RankingPagerAdapter, binds it to the ViewPager and TabLayout, then gives each tab a custom title
 * view. Pages follow the RankingMainType values. Only the first value is used, and the tab strip
 * is hidden, unless the ranking type maps to HIT or PROFIT. Each page is a
 * RecommendRankingListFragment whose ranking type depends on that page.
 */
package com.bratavik.lottery.recommend.views;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratavik.lottery.core.defines.RecommendLotteryType;
import com.bratavik.lottery.core.defines.RecommendRankingType;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.core.widgets.pager.TabPagerAdapter;
import com.bratavik.lottery.recommend.RecommendResources;
import com.bratavik.lottery.recommend.defines.RankingMainType;
import com.bratavik.lottery.recommend.databinding.RankingMainBinding;

import java.util.ArrayList;
import java.util.List;

public class RecommendRankingMainFragment extends BaseFragment {
    private static final String lotteryTypeKey = "KEY_RECOMMEND_LOTTERY_TYPE";
    private RecommendLotteryType lotteryType;
    private RankingPagerAdapter pagerAdapter;
    private RankingMainBinding binding;
    /**
     * -1 marks an unset ranking type; with a bundle present, an absent key yields 0 instead.
     */
    private int rankingType = -1;

    @Override
    public View onCreateView(
        LayoutInflater inflater,
        @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState
    ) {
        View view = inflater.inflate(RecommendResources.layout.recommend_ranking_main, container, false);
        binding = RankingMainBinding.bind(view);
        return view;
    }

    @Override
    protected void onParseArguments(Bundle arguments, Bundle savedInstanceState) {
        super.onParseArguments(arguments, savedInstanceState);

        Bundle args = arguments != null ? arguments : savedInstanceState;
        if (args != null) {
            lotteryType = args.getParcelable(lotteryTypeKey);
            rankingType = args.getInt("TYPE");
        }

        if (lotteryType == null || rankingType == -1) {
            showMessage("参数错误");
            finish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(lotteryTypeKey, lotteryType);
        outState.putInt("TYPE", rankingType);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Repeats the argument check so pager setup is skipped after finish() was called.
        if (lotteryType == null || rankingType == -1) {
            return;
        }

        // The adapter reads rankingType in its constructor, so it is built only after the
        // arguments pass the check above.
        pagerAdapter = new RankingPagerAdapter(getChildFragmentManager());

        binding.pager.setAdapter(pagerAdapter);
        binding.tabLayout.setupWithViewPager(binding.pager);
        // Custom views are set after setupWithViewPager because that call rebuilds the tabs from
        // the adapter and would discard views set earlier.
        for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(pagerAdapter.createTabView(i));
            }
        }

        // With a single page the tab strip would show one tab, so it is shown only for hit or
        // profit rankings.
        binding.tabLayout.setVisibility(isHitOrProfit() ? View.VISIBLE : View.GONE);
    }

    /**
     * Maps the int separately for each comparison; true only for HIT and PROFIT, the types that
     * get every page.
     */
    private boolean isHitOrProfit() {
        return RecommendRankingType.getRecommendRankingType(rankingType).equals(RecommendRankingType.HIT) ||
            RecommendRankingType.getRecommendRankingType(rankingType).equals(RecommendRankingType.PROFIT);
    }

    public static Bundle createArguments(RecommendLotteryType lotteryType, int rankingType) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(lotteryTypeKey, lotteryType);
        bundle.putInt("TYPE", rankingType);
        return bundle;
    }

    public class RankingPagerAdapter extends TabPagerAdapter {
        /**
         * Pages in RankingMainType order: every value for hit or profit rankings, otherwise just
         * the first.
         */
        private final List<RankingMainType> mainTypes = new ArrayList<>();

        public RankingPagerAdapter(FragmentManager fm) {
            super(fm);

            // only the first page is shown unless the ranking is by hit or profit
            for (RankingMainType type : RankingMainType.values()) {
                mainTypes.add(type);
                if (!isHitOrProfit()) {
                    break;
                }
            }
        }

        /**
         * Out-of-range positions give null, which createTabView and getItem pass on as null.
         */
        public RankingMainType getMainType(int position) {
            if (position < 0 || position >= mainTypes.size()) {
                return null;
            }

            return mainTypes.get(position);
        }

        public View createTabView(int position) {
            final RankingMainType mainType = getMainType(position);
            if (mainType == null) {
                return null;
            }

            LayoutInflater inflater = LayoutInflater.from(RecommendRankingMainFragment.this.getActivity());
            // Inflated without a parent; the TabLayout attaches it when it becomes the tab's
            // custom view.
            View tabView = inflater.inflate(RecommendResources.layout.core_tab_layout_item_tab, null);
            TextView nameTextView = tabView.findViewById(RecommendResources.Id.core_tab_layout_item_tab_title);
            nameTextView.setText(getPageTitle(position));
            return tabView;
        }

        @Override
        public int getCount() {
            return mainTypes.size();
        }

        @Override
        public Fragment getItem(int position) {
            final RankingMainType mainType = getMainType(position);
            if (mainType == null) {
                return null;
            }

            // Holds the ranking type id for the page. The NEWLY page keeps the host's type, while
            // every other page switches to a monthly variant: PROFIT becomes MONTH_PROFIT, and any
            // other type, HIT included, becomes MONTH_HIT.
            int month = 0;
            if (mainType.equals(RankingMainType.NEWLY)) {
                month = rankingType;
            } else {
                RecommendRankingType type = RecommendRankingType.getRecommendRankingType(rankingType);
                if (RecommendRankingType.PROFIT.equals(type)) {
                    type = RecommendRankingType.MONTH_PROFIT;
                } else {
                    type = RecommendRankingType.MONTH_HIT;
                }
                month = type.getId();
            }

            return RecommendRankingListFragment.newInstance(lotteryType, month);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            final RankingMainType mainType = getMainType(position);
            return mainType != null ? mainType.getName() : null;
        }
    }
}
