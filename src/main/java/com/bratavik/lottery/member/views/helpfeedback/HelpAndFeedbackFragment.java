/*
 * Hosts a tabbed pager of help pages and the feedback thread, choosing the page set from
 * AppRuntime: recommend and information builds use RecommendHelpCenterType, other builds use
 * HelpAndFeedbackType. The starting tab index comes from the arguments made by newInstance or
 * buildArguments and is written back on save. A badge shows when the signed-in user has new
 * replies and is hidden once the suggestion tab is selected. Web positions get a WebFragment with
 * a fixed or formatted URL, and every other position gets a new FeedbackFragment.
 */
package com.bratavik.lottery.member.views.helpfeedback;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.android.ui.views.BaseWebFragment;
import com.bratavik.lottery.core.AppConstants;
import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.defines.HelpAndFeedbackType;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.views.WebFragment;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.defines.RecommendHelpCenterType;
import com.bratavik.lottery.member.binding.HelpAndFeedbackBinding;

import java.util.Locale;

public class HelpAndFeedbackFragment extends BaseFragment {

    /**
     * One key serves both the arguments bundle and the saved state.
     */
    private static final String KEY_INDEX = "HelpAndFeedbackFragment_KEY_INDEX";
    private int index;
    private HelpAndFeedbackBinding binding;
    /**
     * Fixed when the fragment is constructed. It sets both the tab count and the offscreen limit,
     * and getPageTitle must index the same enum.
     */
    private final int pageCount = AppRuntime.isRecommend() || AppRuntime.isInformation() ? RecommendHelpCenterType.values().length : HelpAndFeedbackType.values().length;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(MemberResources.Layout.member_help_and_feedback, container, false);
        binding = HelpAndFeedbackBinding.bind(view);
        return view;
    }

    @Override
    protected void onParseArguments(Bundle args, Bundle savedInstanceState) {
        super.onParseArguments(args, savedInstanceState);
        // Arguments win over saved state: the saved index is read only when no arguments were set.
        // Without either, index stays 0.
        Bundle param = args != null ? args : savedInstanceState;
        if (param != null) {
            index = param.getInt(KEY_INDEX, 0);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_INDEX, index);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        HelpPagerAdapter pagerAdapter = new HelpPagerAdapter(getChildFragmentManager());
        binding.viewPager.setAdapter(pagerAdapter);
        binding.tabLayout.setupWithViewPager(binding.viewPager);

        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        // The badge needs a signed-in user with a new reply count above 0; a null count hides it.
        binding.imageView.setVisibility(userInfo != null && userInfo.getNewReplyCount() != null && userInfo.getNewReplyCount() > 0 ? View.VISIBLE : View.GONE);
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Compared against HelpAndFeedbackType even in builds that use
                // RecommendHelpCenterType pages.
                if (tab.getPosition() == HelpAndFeedbackType.Suggestion.getIndex()) {
                    binding.imageView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        // Keeping every page alive lets each tab's fragment, including the feedback list, keep its
        // state while the user switches tabs.
        binding.viewPager.setOffscreenPageLimit(pageCount);

        // An index past the last page falls back to the first tab. If getTabAt returns null, as it
        // does for a negative index, no tab is selected here.
        TabLayout.Tab tab = binding.tabLayout.getTabAt(index >= pageCount ? 0 : index);
        if (tab != null) {
            tab.select();
        }

    }

    public static HelpAndFeedbackFragment newInstance(int index) {

        HelpAndFeedbackFragment fragment = new HelpAndFeedbackFragment();
        fragment.setArguments(buildArguments(index));
        return fragment;
    }

    /**
     * Lets a host build the index bundle without creating the fragment.
     */
    public static Bundle buildArguments(int index) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_INDEX, index);
        return bundle;
    }

    private class HelpPagerAdapter extends FragmentPagerAdapter {
        private HelpPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public Fragment getItem(int position) {
            // Recommend is checked before information; in both, only the Help position is a web
            // page.
            if (AppRuntime.isRecommend()) {
                if (position == RecommendHelpCenterType.Help.getIndex()) {
                    Fragment fragment = new WebFragment();
                    fragment.setArguments(BaseWebFragment.createArguments(AppConstants.WebUrls.TJ_APP_URL));
                    return fragment;
                }
                return FeedbackFragment.create();
            } else if (AppRuntime.isInformation()) {
                if (position == RecommendHelpCenterType.Help.getIndex()) {
                    Fragment fragment = new WebFragment();
                    fragment.setArguments(BaseWebFragment.createArguments(AppConstants.WebUrls.ZX_APP_URL));
                    return fragment;
                }
                return FeedbackFragment.create();
            } else {
                if (position == HelpAndFeedbackType.Question.getIndex()) {
                    Fragment fragment = new WebFragment();
                    // Question and Introduction load the same URL template, formatted with 1 and 2
                    // respectively.
                    fragment.setArguments(BaseWebFragment.createArguments(String.format(Locale.getDefault(), AppConstants.WebUrls.HELP_FEEDBACK_URL, 1)));
                    return fragment;
                } else if (position == HelpAndFeedbackType.Introduction.getIndex()) {
                    Fragment fragment = new WebFragment();
                    fragment.setArguments(BaseWebFragment.createArguments(String.format(Locale.getDefault(), AppConstants.WebUrls.HELP_FEEDBACK_URL, 2)));
                    return fragment;
                } else {
                    return FeedbackFragment.create();
                }
            }
        }


        @Override
        public CharSequence getPageTitle(int position) {
            // Position must be below pageCount, since it indexes the enum values directly.
            return AppRuntime.isRecommend() || AppRuntime.isInformation() ? RecommendHelpCenterType.values()[position].getName() : HelpAndFeedbackType.values()[position].getName();
        }
    }
}
