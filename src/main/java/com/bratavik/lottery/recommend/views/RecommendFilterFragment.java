/*
 * Hosts a two-tab filter screen inside a SingleFragmentActivity. createIntent packs six option
 * lists and their current selections into the fragment's arguments, and the caller reads the
 * chosen selections back with parseIntent from the result intent. TabPagerAdapter builds each tab
 * page from the fragment's current lists. The pages report changes over the event bus as
 * OptionListParams (pay, match and content selections) and StringListParams (expert level, record
 * and tag selections), which overwrite the selected fields. The OK button checks that the pay,
 * match, content and expert-level filters each have at least one selection whenever they have
 * options, then returns RESULT_OK with buildResultIntent.
 */
package com.bratavik.lottery.recommend.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.android.ui.common.TitleBarButtons;
import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.navigation.HeaderViews;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.recommend.RecommendResources;
import com.bratavik.lottery.recommend.databinding.FilterMainBinding;
import com.bratavik.lottery.recommend.databinding.RecommendFilterTabItemBinding;
import com.bratavik.lottery.recommend.params.OptionListParams;
import com.bratavik.lottery.recommend.params.StringListParams;

import java.util.ArrayList;

public class RecommendFilterFragment extends BaseFragment implements TitleBarButtons {
    /**
     * Every key starts with the class's simple name plus an underscore, so these extras are
     * namespaced against other keys in the same Bundle or Intent. Each list has an options key and
     * a matching *_SELECTED key, and the selected keys serve both as input arguments and as result
     * extras.
     */
    protected final static String keyPrefix = RecommendFilterFragment.class.getSimpleName() + "_";
    private final static String payKey = keyPrefix + "PAY";
    private final static String paySelectedKey = keyPrefix + "PAY_SELECTED";
    private final static String matchKey = keyPrefix + "MATCH";
    private final static String matchSelectedKey = keyPrefix + "MATCH_SELECTED";
    private final static String contentKey = keyPrefix + "CONTENT";
    private final static String contentSelectedKey = keyPrefix + "CONTENT_SELECTED";
    private final static String expertLevelKey = keyPrefix + "EXPERT_LEVEL";
    private final static String expertLevelSelectedKey = keyPrefix + "EXPERT_LEVEL_SELECTED";
    private final static String expertRecordKey = keyPrefix + "EXPERT_RECORD";
    private final static String expertRecordSelectedKey = keyPrefix + "EXPERT_RECORD_SELECTED";
    private final static String expertTagKey = keyPrefix + "EXPERT_TAG";
    private final static String expertTagSelectedKey = keyPrefix + "EXPERT_TAG_SELECTED";

    /**
     * Page titles, one per tab; tabCount is derived from this array, so adding a title here adds a
     * page to TabPagerAdapter and raises the off-screen page limit.
     */
    private final String[] tabTitles = new String[]{"推荐筛选", "专家筛选"};
    private final int tabCount = tabTitles.length;

    private FilterMainBinding binding;
    /**
     * Each pair holds all options for one filter and the subset currently chosen. The selected
     * halves are replaced by event-bus updates in onViewCreated, and they are what
     * buildResultIntent sends back.
     */
    private ArrayList<String> payTypes;
    private ArrayList<String> selectedPayTypes;
    private ArrayList<String> matchTypes;
    private ArrayList<String> selectedMatchTypes;
    private ArrayList<String> contents;
    private ArrayList<String> selectedContents;
    private ArrayList<String> expertLevels;
    private ArrayList<String> selectedExpertLevels;
    private ArrayList<String> expertRecords;
    private ArrayList<String> selectedExpertRecords;
    private ArrayList<String> expertTags;
    private ArrayList<String> selectedExpertTags;

    /**
     * Puts only the six selected lists into the result, under the same keys parseIntent reads; the
     * full option lists are not returned, and a null selection is stored as a null extra.
     */
    private Intent buildResultIntent() {
        Intent intent = new Intent();
        intent.putExtra(paySelectedKey, selectedPayTypes);
        intent.putExtra(matchSelectedKey, selectedMatchTypes);
        intent.putExtra(contentSelectedKey, selectedContents);
        intent.putExtra(expertLevelSelectedKey, selectedExpertLevels);
        intent.putExtra(expertRecordSelectedKey, selectedExpertRecords);
        intent.putExtra(expertTagSelectedKey, selectedExpertTags);
        return intent;
    }

    /**
     * Builds the launch intent for the host activity with its screen title; every list goes into
     * the argument Bundle under its own key, and null lists are stored as null entries.
     */
    public static Intent createIntent(ArrayList<String> payTypes, ArrayList<String> selectPayTypes, ArrayList<String> matchTypes, ArrayList<String> selectMatchTypes, ArrayList<String> contents, ArrayList<String> selectContents,
                                      ArrayList<String> expertLevels, ArrayList<String> selectExpertLevels, ArrayList<String> expertRecords, ArrayList<String> selectExpertRecords, ArrayList<String> expertTags, ArrayList<String> selectExpertTags) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(payKey, payTypes);
        bundle.putStringArrayList(paySelectedKey, selectPayTypes);

        bundle.putStringArrayList(matchKey, matchTypes);
        bundle.putStringArrayList(matchSelectedKey, selectMatchTypes);

        bundle.putStringArrayList(contentKey, contents);
        bundle.putStringArrayList(contentSelectedKey, selectContents);

        bundle.putStringArrayList(expertLevelKey, expertLevels);
        bundle.putStringArrayList(expertLevelSelectedKey, selectExpertLevels);

        bundle.putStringArrayList(expertRecordKey, expertRecords);
        bundle.putStringArrayList(expertRecordSelectedKey, selectExpertRecords);

        bundle.putStringArrayList(expertTagKey, expertTags);
        bundle.putStringArrayList(expertTagSelectedKey, selectExpertTags);

        return SingleFragmentActivity.newIntent("筛选", RecommendFilterFragment.class, bundle);
    }

    /**
     * Reads back the result produced by buildResultIntent; a selection missing from the intent
     * comes through as null in FilterParams.
     */
    public static FilterParams parseIntent(Intent intent) {
        return FilterParams.create(intent.getStringArrayListExtra(paySelectedKey)
                , intent.getStringArrayListExtra(matchSelectedKey)
                , intent.getStringArrayListExtra(contentSelectedKey)
                , intent.getStringArrayListExtra(expertLevelSelectedKey)
                , intent.getStringArrayListExtra(expertRecordSelectedKey)
                , intent.getStringArrayListExtra(expertTagSelectedKey));
    }

    @Override
    public View createLeftButton(Context context) {
        // Back finishes without calling setResult, so no selections are returned.
        return HeaderViews.createBackButton(context, () -> finish());
    }

    @Override
    public View createRightButton(Context context) {
        View okButton = HeaderViews.createCharacterButton(context, context.getString(RecommendResources.string.core_ok));
        // Validation runs in a fixed order and stops at the first failure, showing one message. A
        // filter only blocks when it has options but no selection: with payTypes ["A","B"] and an
        // empty selectedPayTypes the pay message is shown and the screen stays open, while a null
        // or empty payTypes skips that check. Expert records and tags are not checked, so they may
        // be returned empty.
        okButton.setOnClickListener(v -> {
            if (!ListUtil.isEmpty(payTypes) && ListUtil.isEmpty(selectedPayTypes)) {
                showMessage("请至少选择1种付费方式");
                return;
            }
            if (!ListUtil.isEmpty(matchTypes) && ListUtil.isEmpty(selectedMatchTypes)) {
                showMessage("请至少选择1种推荐类型");
                return;
            }
            if (!ListUtil.isEmpty(contents) && ListUtil.isEmpty(selectedContents)) {
                showMessage("请至少选择1个赛事");
                return;
            }
            if (!ListUtil.isEmpty(expertLevels) && ListUtil.isEmpty(selectedExpertLevels)) {
                showMessage("请至少选择1个专家等级");
                return;
            }
            // The result has to be set before finish so the launching activity receives the intent
            // with the selections.
            getActivity().setResult(Activity.RESULT_OK, buildResultIntent());
            finish();
        });
        return okButton;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(RecommendResources.layout.recommend_filter_main, container, false);
        binding = FilterMainBinding.bind(rootView);
        return rootView;
    }

    @Override
    protected void onParseArguments(Bundle bundle, Bundle savedInstanceState) {
        super.onParseArguments(bundle, savedInstanceState);
        // Lists are read only from savedInstanceState; when it is null the method returns after
        // the super call and leaves every field as it was.
        if (savedInstanceState == null) {
            return;
        }
        payTypes = savedInstanceState.getStringArrayList(payKey);
        selectedPayTypes = savedInstanceState.getStringArrayList(paySelectedKey);

        matchTypes = savedInstanceState.getStringArrayList(matchKey);
        selectedMatchTypes = savedInstanceState.getStringArrayList(matchSelectedKey);

        contents = savedInstanceState.getStringArrayList(contentKey);
        selectedContents = savedInstanceState.getStringArrayList(contentSelectedKey);

        expertLevels = savedInstanceState.getStringArrayList(expertLevelKey);
        selectedExpertLevels = savedInstanceState.getStringArrayList(expertLevelSelectedKey);

        expertRecords = savedInstanceState.getStringArrayList(expertRecordKey);
        selectedExpertRecords = savedInstanceState.getStringArrayList(expertRecordSelectedKey);

        expertTags = savedInstanceState.getStringArrayList(expertTagKey);
        selectedExpertTags = savedInstanceState.getStringArrayList(expertTagSelectedKey);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter reads the list fields when it builds each page, so whatever they hold at
        // that moment is what the pages receive.
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        binding.pager.setAdapter(pagerAdapter);
        binding.tabLayout.setupWithViewPager(binding.pager);
        // Tabs exist only after setupWithViewPager, and each gets a custom view whose text is the
        // adapter's page title.
        for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
            if (tab != null) {
                View tabView = LayoutInflater.from(getActivity()).inflate(RecommendResources.layout.recommend_filter_tab_item, binding.tabLayout, false);
                RecommendFilterTabItemBinding tabItemBinding = RecommendFilterTabItemBinding.bind(tabView);
                tabItemBinding.tabItemText.setText(pagerAdapter.getPageTitle(i));
                tab.setCustomView(tabView);
            }
        }
        // With the limit equal to tabCount, both pages stay alive, so neither is destroyed and
        // rebuilt while the user switches tabs.
        binding.pager.setOffscreenPageLimit(tabCount);
        binding.pager.setCurrentItem(0);
        // bindUntilDestroyView ends both subscriptions when the view is destroyed.
        // OptionListParams maps names to pay types, values to match types and labels to contents,
        // and each event replaces all three selections at once.
        getEventBus().ofType(OptionListParams.class).compose(this.<OptionListParams>bindUntilDestroyView()).subscribe(optionListParams -> {
            this.selectedPayTypes = optionListParams.getOptionNames();
            this.selectedMatchTypes = optionListParams.getOptionValues();
            this.selectedContents = optionListParams.getOptionLabels();
        });
        // StringListParams maps names to expert levels, labels to expert records and values to
        // expert tags, again replacing all three together.
        getEventBus().ofType(StringListParams.class).compose(this.bindUntilDestroyView()).subscribe(stringListParams -> {
            this.selectedExpertLevels = stringListParams.getNames();
            this.selectedExpertRecords = stringListParams.getLabels();
            this.selectedExpertTags = stringListParams.getValues();
        });
    }

    /**
     * FragmentPagerAdapter calls getItem only for pages not already held by the child fragment
     * manager, so each page receives the lists as they stood when it was first created.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {
        private TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabCount;
        }

        @Override
        public Fragment getItem(int position) {
            // Both tabs come from the same factory with the same lists; only position differs.
            return RecommendFilterFragment3.newInstance(position, payTypes, selectedPayTypes, matchTypes, selectedMatchTypes, contents, selectedContents, expertLevels, selectedExpertLevels, expertRecords, selectedExpertRecords,
                    expertTags, selectedExpertTags);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

    /**
     * Holds the six selected lists returned by parseIntent, keeping the references as given; any
     * of them may be null.
     */
    public static class FilterParams {
        private final ArrayList<String> payTypes;
        private final ArrayList<String> matchTypes;
        private final ArrayList<String> contents;
        private final ArrayList<String> expertLevels;
        private final ArrayList<String> expertRecords;
        private final ArrayList<String> expertTags;

        public FilterParams(ArrayList<String> payTypes, ArrayList<String> matchTypes, ArrayList<String> contents, ArrayList<String> expertLevels, ArrayList<String> expertRecords, ArrayList<String> expertTags) {
            this.payTypes = payTypes;
            this.matchTypes = matchTypes;
            this.contents = contents;
            this.expertLevels = expertLevels;
            this.expertRecords = expertRecords;
            this.expertTags = expertTags;
        }

        public static FilterParams create(ArrayList<String> payTypes, ArrayList<String> matchTypes, ArrayList<String> contents, ArrayList<String> expertLevels, ArrayList<String> expertRecords, ArrayList<String> expertTags) {
            return new FilterParams(payTypes, matchTypes, contents, expertLevels, expertRecords, expertTags);
        }

        public ArrayList<String> getExpertLevels() {
            return expertLevels;
        }

        public ArrayList<String> getExpertRecords() {
            return expertRecords;
        }

        public ArrayList<String> getExpertTags() {
            return expertTags;
        }

        public ArrayList<String> getMatchTypes() {
            return matchTypes;
        }

        public ArrayList<String> getPayTypes() {
            return payTypes;
        }

        public ArrayList<String> getContents() {
            return contents;
        }
    }
}
