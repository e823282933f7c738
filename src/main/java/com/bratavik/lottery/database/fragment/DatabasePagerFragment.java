/*
 * Shows the statistics categories for one sport as tabbed pages. onParseArguments resolves the
 * lottery type, picks the basketball or football category config from the shared BasicData, and
 * records the default category code. onViewCreated then builds one DatabaseCategoryFragment page
 * per category with four grid columns and selects the default tab. Only the lottery type is saved;
 * the config is looked up again from BaseDataManager on each parse.
 */
package com.bratavik.lottery.database.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.core.rx.StateObservable;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.ui.views.BaseFragment;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.defines.RecommendLotteryType;
import com.bratavik.lottery.core.defines.SportType;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.models.CodeNamePair;
import com.bratavik.lottery.core.widgets.pager.TabPagerAdapter;
import com.bratavik.lottery.database.R2;
import com.bratavik.lottery.database.binding.DatabaseFragmentBinding;

public class DatabasePagerFragment extends BaseFragment {
    public static final String LOTTERY_TYPE_KEY = "KEY_RECOMMEND_LOTTERY_TYPE";
    private RecommendLotteryType lotteryType;
    private BasicData.DatabaseCategoryConfig categoryConfig;
    /**
     * Holds the default category's code, not a tab position; getIndex converts it in
     * onViewCreated.
     */
    private StateObservable<Integer> defaultIndexSubject = StateObservable.create();
    private DatabaseFragmentBinding binding;

    /**
     * True when the config has no category list; the pager then shows one page built with a null
     * config, which DatabaseCategoryFragment reports with a message and an empty grid. Called only
     * after categoryConfig has been checked for null.
     */
    private boolean isSingleCategory() {
        return ItemList.isNullOrEmpty(categoryConfig.getCategories());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R2.Layouts.database_fragment, container, false);
        binding = DatabaseFragmentBinding.bind(view);
        return view;
    }

    @Override
    protected void onParseArguments(Bundle fragmentArgs, Bundle savedInstanceState) {
        super.onParseArguments(fragmentArgs, savedInstanceState);
        Bundle bundle = fragmentArgs == null ? savedInstanceState : fragmentArgs;
        if (bundle != null) {
            lotteryType = bundle.getParcelable(LOTTERY_TYPE_KEY);
        }
        if (this.lotteryType == null) {
            lotteryType = RecommendLotteryType.Jczq;
        }

        // Null basic data or a null database section leaves categoryConfig null; otherwise the
        // sport of lotteryType picks the basketball or the football config.
        categoryConfig = BaseDataManager.getInstance().getBasicData() == null || BaseDataManager.getInstance().getBasicData().getDatabase() == null ? null : (lotteryType.getSportsType() == SportType.Basketball ? BaseDataManager.getInstance().getBasicData().getDatabase().getBasketballCategory() : BaseDataManager.getInstance().getBasicData().getDatabase().getFootballCategory());
        if (categoryConfig == null) {
            showMessage("未找到配置项");
            // Returning here leaves defaultIndexSubject empty, and onViewCreated leaves the pager
            // without an adapter.
            return;
        }
        CodeNamePair defaultCategory = categoryConfig.getDefaultCategory();
        if (defaultCategory != null) {
            defaultIndexSubject.set(defaultCategory.getCode());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(LOTTERY_TYPE_KEY, lotteryType);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (categoryConfig == null) {
            return;
        }
        CategoryPagerAdapter pagerAdapter = new CategoryPagerAdapter(getChildFragmentManager());
        this.binding.viewPager.setAdapter(pagerAdapter);
        this.binding.tabLayout.setupWithViewPager(this.binding.viewPager);

        // The tab bar is hidden when there is no default category or at most one category; a
        // single football category gives one page and no tabs. Otherwise the default tab is
        // selected.
        if (defaultIndexSubject.get() == null || isSingleCategory() || this.categoryConfig.getCategories().size() == 1) {
            this.binding.tabLayout.setVisibility(View.GONE);
        } else {
            Integer index = categoryConfig.getIndex(defaultIndexSubject.get());
            // getTabAt gives null for an index outside the tabs, and then no tab is selected here.
            TabLayout.Tab tab = this.binding.tabLayout.getTabAt(index);
            if (tab != null) {
                tab.select();
            }
            this.binding.tabLayout.setVisibility(View.VISIBLE);

        }
    }

    public static DatabasePagerFragment newInstance(RecommendLotteryType lotteryType) {
        DatabasePagerFragment fragment = new DatabasePagerFragment();
        Bundle args = createArguments(lotteryType);
        fragment.setArguments(args);
        return fragment;
    }

    protected static Bundle createArguments(RecommendLotteryType lotteryType) {
        Bundle args = new Bundle();
        // Puts the type even when it is null; onParseArguments then falls back to Jczq.
        args.putParcelable(LOTTERY_TYPE_KEY, lotteryType);
        return args;
    }

    public class CategoryPagerAdapter extends TabPagerAdapter {

        public CategoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // One page in the single-category case and one per category otherwise, matching the
            // positions getItem and getPageTitle use.
            return isSingleCategory() ? 1 : categoryConfig.getCategories().size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets one category node and shows its children in a grid of 4 columns.
            return DatabaseCategoryFragment.newInstance(lotteryType, isSingleCategory() ? null : categoryConfig.getCategories().get(position), 4);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return isSingleCategory() ? null : categoryConfig.getCategories().get(position).getName();
        }
    }
}
