/*
 * Shows a tabbed pager of recommendation lists for one lottery type and default pass number, with
 * one tab per category from the pass sort config in the shared basic data. Arguments built by
 * newArguments are read in onParseArguments, with the saved-state bundle used when no arguments
 * exist, and are written back in onSaveInstanceState. onParseArguments also fixes the first
 * selected category. After the pager and TabLayout are linked, onViewCreated turns that category
 * into a tab index. CategoryPagerAdapter reads the same categoryConfig, so tab count, titles and
 * each page's category code stay in step.
 */
package com.bratavik.lottery.recommend.views.pass;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.core.ServiceLocator;
import app.core.rx.StateObservable;
import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.ui.common.PageMarker;
import com.bratavik.lottery.core.AppConstants;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.defines.RecommendLotteryType;
import com.bratavik.lottery.core.models.CategoryConfig;
import com.bratavik.lottery.core.models.CodeNamePair;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.core.widgets.pager.TabPagerAdapter;
import com.bratavik.lottery.recommend.RecommendResources;
import com.bratavik.lottery.recommend.databinding.RecommendPassMainFragmentBinding;
import com.bratavik.lottery.recommend.defines.RecommendType;
import com.bratavik.lottery.recommend.views.RecommendListFragment2;

/**
 * 让关Fragment
 */
public class RecommendPassMainFragment extends BaseFragment implements PageMarker {

    /**
     * These keys are shared by newArguments, onParseArguments and onSaveInstanceState, so renaming
     * one breaks both passing and restoring that value.
     */
    private static final String RECOMMEND_LOTTERY_TYPE_KEY = "KEY_RECOMMEND_LOTTERY_TYPE";
    private static final String DEFAULT_PASS_NUMBER_KEY = "KEY_DEFAULT_PASS_NUMBER";
    private static final String CATEGORY_CODE_KEY = "KEY_CATEGORY_CODE";

    private RecommendPassMainFragmentBinding binding;

    private RecommendLotteryType lotteryType;
    /**
     * The value 2 is the default here and in onParseArguments, so it holds whether or not an
     * argument bundle exists.
     */
    private int defaultPassNumber = 2;
    /**
     * Resolved once when the fragment is constructed. It is null when the basic data, its
     * recommend section or its pass entry is missing, and hasNoCategories treats that as a single
     * untitled page. Nothing in this class reassigns it.
     */
    private CategoryConfig categoryConfig = BaseDataManager.getInstance().getBasicData() != null && BaseDataManager.getInstance().getBasicData().getRecommend() != null && BaseDataManager.getInstance().getBasicData().getRecommend().getPass() != null ? BaseDataManager.getInstance().getBasicData().getRecommend().getPass().getSort() : null;

    /**
     * Holds the selected category code. onParseArguments sets it only while it still reads null,
     * so a value that is already present is kept.
     */
    private StateObservable<Integer> selectedCategoryCode = StateObservable.create();

    /**
     * Explicit category from the arguments or saved state. When it is null, the config's default
     * category is selected instead.
     */
    private Integer categoryCode;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(RecommendResources.layout.recommend_pass_main_fragment, container, false);
        binding = RecommendPassMainFragmentBinding.bind(view);
        return view;
    }

    @Override
    protected void onParseArguments(Bundle argument, Bundle savedInstanceState) {
        super.onParseArguments(argument, savedInstanceState);
        // Arguments win over saved state. Because onSaveInstanceState writes the same keys, either
        // bundle yields the same fields.
        Bundle bundle = argument != null ? argument : savedInstanceState;
        if (bundle != null) {
            lotteryType = bundle.getParcelable(RECOMMEND_LOTTERY_TYPE_KEY);
            defaultPassNumber = bundle.getInt(DEFAULT_PASS_NUMBER_KEY, 2);
            // Bundle.getInt returns a primitive, so Integer.MIN_VALUE marks an absent key and only
            // other values become categoryCode.
            int categoryCode = bundle.getInt(CATEGORY_CODE_KEY, Integer.MIN_VALUE);
            if (categoryCode != Integer.MIN_VALUE) {
                this.categoryCode = categoryCode;
            }
        }
        if (lotteryType == null) {
            // A missing or null lottery type falls back to Jczq, so later code never sees a null
            // type.
            lotteryType = RecommendLotteryType.Jczq;
        }

        // Priority is the explicit categoryCode, then the config's default category, otherwise
        // nothing. For example, with no argument and a default category whose code is 3, the
        // selection becomes 3. With no config the selection stays null and onViewCreated hides the
        // tabs.
        if (selectedCategoryCode.get() == null) {
            if (categoryConfig != null) {
                if (categoryCode != null) {
                    selectedCategoryCode.set(categoryCode);
                } else {
                    CodeNamePair defaultCategory = categoryConfig.getDefaultCategory();
                    if (defaultCategory != null) {
                        selectedCategoryCode.set(defaultCategory.getCode());
                    }
                }
            }
        }
    }

    /**
     * True when there is no config or its category list is null or empty. In that case the adapter
     * serves one page with a null code and a null title.
     */
    private boolean hasNoCategories() {
        return categoryConfig == null || ItemList.isNullOrEmpty(categoryConfig.getCategories());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(RECOMMEND_LOTTERY_TYPE_KEY, lotteryType);
        outState.putInt(DEFAULT_PASS_NUMBER_KEY, defaultPassNumber);
        // The category is written only when present, so a restore reads MIN_VALUE and keeps
        // categoryCode null.
        if (categoryCode != null) {
            outState.putInt(CATEGORY_CODE_KEY, categoryCode);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.back.setOnClickListener(v -> finish());

        CategoryPagerAdapter adapter = new CategoryPagerAdapter(getChildFragmentManager());
        binding.pager.setAdapter(adapter);

        // setupWithViewPager builds the tabs from the adapter's titles, so it must run before
        // getTabAt can find a tab to select.
        binding.tabLayout.setupWithViewPager(binding.pager);
        // The tab bar shows only when a category is selected and categories exist. Otherwise it is
        // GONE and the single fallback page fills the pager.
        if (selectedCategoryCode.get() != null && !hasNoCategories()) {
            // categoryConfig maps the selected code to a tab position. getTabAt returns null for a
            // position outside the tabs, so the selection is skipped in that case.
            Integer index = categoryConfig.getIndex(selectedCategoryCode.get());
            TabLayout.Tab tab = binding.tabLayout.getTabAt(index);
            if (tab != null) {
                tab.select();
            }
            binding.tabLayout.setVisibility(View.VISIBLE);
        } else {
            binding.tabLayout.setVisibility(View.GONE);
        }

        // Opens a text detail screen titled with recommend_des that shows RECOMMEND21_URL.
        binding.helpButton.setOnClickListener(v ->
                startActivity(ServiceLocator.get(IntentFactory.class).newTextDetailIntent(getString(RecommendResources.string.recommend_des), AppConstants.WebUrls.RECOMMEND21_URL))
        );

        // Passes the current lotteryType and defaultPassNumber on to the match-list screen.
        binding.publishButton.setOnClickListener(v ->
                        startActivity(ServiceLocator.get(IntentFactory.class).newRecommendPassMatchListIntent(lotteryType, defaultPassNumber))
        );

    }

    /**
     * Non-static so it can read the fragment's categoryConfig, lotteryType and defaultPassNumber
     * when each page is built.
     */
    public class CategoryPagerAdapter extends TabPagerAdapter {

        public CategoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // A missing or empty category list still yields 1 page, so the pager is never empty.
            return hasNoCategories() ? 1 : categoryConfig.getCategories().size();
        }

        @Override
        public Fragment getItem(int position) {
            // The position indexes the same list as getPageTitle, so page N's category code
            // matches tab N's title. The fallback page gets a null code.
            Integer code = hasNoCategories() ? null : categoryConfig.getCategories().get(position).getCode();
            // Each page is a RecommendListFragment2 for the RECOMMEND type, the current lottery
            // type and pass number, and this page's category code.
            return RecommendListFragment2.newInstance(lotteryType, Integer.valueOf(defaultPassNumber), RecommendType.RECOMMEND.getId(), code, null);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return hasNoCategories() ? null : categoryConfig.getCategories().get(position).getName();
        }
    }

    /**
     * Each value is optional, and a null one is left out so onParseArguments applies its fallback:
     * Jczq, 2, or the config's default category. For example, newArguments(null, 3, null) stores
     * only the pass number 3.
     */
    public static Bundle newArguments(RecommendLotteryType lotteryType, Integer defaultPassNumber, Integer categoryCode) {
        Bundle bundle = new Bundle();
        if (lotteryType != null) {
            bundle.putParcelable(RECOMMEND_LOTTERY_TYPE_KEY, lotteryType);
        }
        if (defaultPassNumber != null) {
            bundle.putInt(DEFAULT_PASS_NUMBER_KEY, defaultPassNumber);
        }
        if (categoryCode != null) {
            bundle.putInt(CATEGORY_CODE_KEY, categoryCode);
        }
        return bundle;
    }
}
