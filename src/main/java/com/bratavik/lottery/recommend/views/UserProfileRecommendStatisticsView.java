/*
 * Shows a user's recommendation statistics: a row of verification badges plus win data in one of
 * two modes. With no pass number, win data goes into a ViewPager of fragments holding three items
 * each, with a tab strip of blank spacer tabs and a type selector row. With a pass number, each
 * entry becomes a row of title, hit rate and profit rate, and the pager, tabs and selector are
 * hidden. update is the entry point and needs the views found by initViews, which each constructor
 * runs after the superclass constructor.
 */
package com.bratavik.lottery.recommend.views;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.rx.StateObservable;
import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.models.CodeNamePair;
import com.bratavik.lottery.core.models.TagInfo;
import com.bratavik.lottery.core.widgets.pager.TabPagerAdapter;
import com.bratavik.lottery.recommend.RecommendResources;
import com.bratavik.lottery.recommend.models.WinData;
import com.bratavik.lottery.recommend.pay.CategoryTabs;
import com.bratavik.lottery.recommend.utils.TagsUtils;

import java.util.ArrayList;
import java.util.List;

public class UserProfileRecommendStatisticsView extends RelativeLayout {

    View badgesContainer;

    /**
     * Holds the badge labels; TagsUtils clears it on each update.
     */
    LinearLayout badgesView;

    View passContainer;

    LinearLayout passView;

    /**
     * Wraps the whole win data section; it is hidden when there is no win data.
     */
    View container;

    ViewPager mainPager;

    TabLayout mainTabLayout;

    LinearLayout pagerTypeView;

    public UserProfileRecommendStatisticsView(Context context) {
        super(context);
        initViews(context);
    }

    public UserProfileRecommendStatisticsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public UserProfileRecommendStatisticsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflates the layout with this view as parent, so the views found below are children of
        // this RelativeLayout.
        LayoutInflater.from(context).inflate(RecommendResources.layout.recommend_user_profile_recommend_statistics, this);
        badgesContainer = findViewById(RecommendResources.Id.recommend_user_profile_recommend_statistics_badges_container);
        badgesView = (LinearLayout) findViewById(RecommendResources.Id.recommend_user_profile_recommend_statistics_badges_view);
        container = findViewById(RecommendResources.Id.recommend_user_profile_recommend_statistics_container);
        mainPager = (ViewPager) findViewById(RecommendResources.Id.recommend_user_profile_recommend_statistics_main_pager);
        mainTabLayout = (TabLayout) findViewById(RecommendResources.Id.recommend_user_profile_recommend_statistics_main_tab_layout);
        passContainer = findViewById(RecommendResources.Id.recommend_user_profile_recommend_statistics_pass_container);
        passView = (LinearLayout) findViewById(RecommendResources.Id.recommend_user_profile_recommend_statistics_pass);
        pagerTypeView = (LinearLayout) findViewById(RecommendResources.Id.recommend_user_profile_recommend_statistics_pager_type);
    }

    /**
     * Builds selector tabs from the chart types, with the current value of selectedTypeState
     * preselected. Tapping a tab writes the chosen pair back into the state, so callers observe
     * the state rather than the tabs.
     */
    public void bindTypeSelector(Activity activity, List<CodeNamePair> recommendStatisticChartTypes, StateObservable<CodeNamePair> selectedTypeState) {
        CategoryTabs.setupTabs(activity,
                pagerTypeView,
                recommendStatisticChartTypes,
                selectedTypeState.get(),
                CodeNamePair::getName,
                (v, city) -> selectedTypeState.set(city),
                null
        );
    }

    public void update(FragmentManager fragmentManager, Integer passNumber, ItemList<TagInfo> verifyStatusTags, ItemList<WinData> winData) {
        // Badges are refreshed on every call, even when the win data section ends up hidden.
        TagsUtils.setTagContainer(getContext(), badgesView, verifyStatusTags);
        // A null or empty winData only hides the section and leaves the pager and pass rows as
        // they were.
        if (ItemList.isNullOrEmpty(winData)) {
            container.setVisibility(View.GONE);
        } else {
            if (passNumber == null) {
                setupPager(fragmentManager, winData);
            } else {
                setPassStatisticsData(winData);
            }
            container.setVisibility(View.VISIBLE);
            pagerTypeView.setVisibility(passNumber != null ? View.GONE : View.VISIBLE);
        }
    }

    private void setupPager(FragmentManager fragmentManager, ItemList<WinData> winData) {

        // This is the ceiling of size / 3, matching WinDataPagerAdapter.getCount: 7 entries give 2
        // + 1 = 3 pages, and 6 entries give 2.
        int pages = winData.size() / 3 + (winData.size() % 3 == 0 ? 0 : 1);
        WinDataPagerAdapter pagerAdapter = new WinDataPagerAdapter(fragmentManager, winData.toList());
        mainPager.setAdapter(pagerAdapter);
        mainTabLayout.setupWithViewPager(mainPager);
        mainTabLayout.setVisibility(pages > 1 ? VISIBLE : GONE);
        // setupWithViewPager creates one tab per adapter page, so this loop replaces each default
        // tab with a 40dp-wide empty view. getPageTitle returns null, so the tabs carry no text.
        for (int i = 0; i < mainTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mainTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(pagerAdapter.createSeparator());
            }
        }
        // Jumps to the first page without animation each time new data arrives.
        mainPager.setCurrentItem(0, false);
        mainPager.setVisibility(VISIBLE);
        passContainer.setVisibility(View.GONE);
    }

    public class WinDataPagerAdapter extends TabPagerAdapter {

        private final ArrayList<WinData> items = new ArrayList<>();

        public WinDataPagerAdapter(FragmentManager fm, ArrayList<WinData> winDatas) {
            super(fm);
            if (!ListUtil.isEmpty(winDatas)) {
                items.addAll(winDatas);
            }
        }

        /**
         * Slices out the block of three entries for one page. For 7 items at position 2, end
         * starts at 9 and is clamped to 7, so the page gets index 6 only. Returns null for a null
         * or empty list.
         */
        private ArrayList<WinData> getPageItems(ArrayList<WinData> items, int position) {
            if (items == null || items.isEmpty()) {
                return null;
            }
            ArrayList<WinData> pageItems = new ArrayList<>();
            int count = items.size();
            int end = (position + 1) * 3;
            if (count < end) {
                end = items.size();
            }

            for (int i = position * 3; i < end; i++) {
                pageItems.add(items.get(i));
            }
            return pageItems;
        }

        @Override
        public int getCount() {
            return items.size() / 3 + (items.size() % 3 == 0 ? 0 : 1);
        }

        @Override
        public Fragment getItem(int position) {
            // The local items shadows the field of the same name.
            final ArrayList<WinData> items = getPageItems(this.items, position);
            if (ListUtil.isEmpty(items)) {
                return null;
            }
            return UserDataFragment.newInstance(items, position);
        }

        View createSeparator() {
            View view = new View(UserProfileRecommendStatisticsView.this.getContext());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DensityUtil.dip2px(UserProfileRecommendStatisticsView.this.getContext(), 40), ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
            return view;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }
    }

    /**
     * Rebuilds the pass rows from scratch. Each row gets zero width and weight 1, so all entries
     * share the row's width equally.
     */
    private void setPassStatisticsData(ItemList<WinData> winData) {
        passView.removeAllViews();
        for (WinData data : winData) {
            View view = LayoutInflater.from(getContext()).inflate(RecommendResources.layout.recommend_user_profile_recommend_statistics_pass_item, passView, false);
            TextView titleView = (TextView) view.findViewById(RecommendResources.Id.range_title);
            TextView hitRateView = (TextView) view.findViewById(RecommendResources.Id.hit_rate);
            TextView profitRateView = (TextView) view.findViewById(RecommendResources.Id.profit_rate);
            titleView.setText(data.getRangeTitle());
            profitRateView.setText(data.getProfitRateText());
            hitRateView.setText(data.getHitRateText());
            passView.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        mainPager.setVisibility(View.GONE);
        mainTabLayout.setVisibility(View.GONE);
        passContainer.setVisibility(View.VISIBLE);
    }
}
