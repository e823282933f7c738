/*
 * Builds a three-tab follow screen (a recommendation list, a pass-number recommendation list and
 * followed experts) and swaps one child fragment into a single container whenever a tab is chosen.
 * The lottery type and optional default pass number come in through createArguments.
 * onParseArguments restores them, preferring the arguments bundle over saved state, and
 * onSaveInstanceState writes them back. onViewCreated wires the tab clicks to selectTab, which
 * finds the fragment class through getTabClass and builds that class's arguments. isAvailable
 * defers to a parent fragment captured in onAttach and released in onDetach.
 */
package com.bratavik.lottery.recommend.views;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.bratavik.android.core.utils.TypeUtil;
import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.defines.RecommendLotteryType;
import com.bratavik.lottery.core.interfaces.Availability;
import com.bratavik.lottery.recommend.RecommendResources;
import com.bratavik.lottery.recommend.databinding.RecommendMineFollowMainBinding;
import com.bratavik.lottery.recommend.defines.RecommendType;
import com.bratavik.lottery.recommend.params.FlagParams;

import java.util.HashMap;
import java.util.Map;

public class MineFollowFragment extends com.bratavik.lottery.core.views.BaseFragment implements LoginRequirement, Availability {

    /**
     * Keys shared by createArguments, onParseArguments and onSaveInstanceState, so the three must
     * stay in step.
     */
    private static final String RECOMMEND_LOTTERY_TYPE_KEY = "KEY_RECOMMEND_LOTTERY_TYPE";
    private static final String DEFAULT_PASS_NUMBER_KEY = "KEY_DEFAULT_PASS_NUMBER";

    private RecommendMineFollowMainBinding binding;

    private Availability parentListener;

    private RecommendLotteryType lotteryType;
    /**
     * Null means no default was given; selectTab then uses 2 for the pass tab.
     */
    private Integer defaultPassNumber;

    public static MineFollowFragment newInstance(RecommendLotteryType lotteryType, Integer defaultPassNumber) {
        final MineFollowFragment fragment = new MineFollowFragment();
        final Bundle args = createArguments(lotteryType, defaultPassNumber);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Maps a tab id to its radio button so that selectTab can check the one matching the chosen id
     * and uncheck the rest; it is filled in onViewCreated.
     */
    private Map<Integer, RadioButton> tabButtons = new HashMap<>();

    /**
     * Starts on the expert tab; onViewCreated selects this id each time a view is created.
     */
    private int selectedTabId = RecommendResources.Id.recommend_follow_main_category_tab_expert;

    public final TabInfo recommendTab = new TabInfo(RecommendResources.Id.recommend_follow_main_category_tab_recommend, RecommendListFragment.class);
    public final TabInfo recommendPassTab = new TabInfo(RecommendResources.Id.recommend_follow_main_category_tab_recommend_pass, RecommendListFragment.class);
    public final TabInfo expertTab = new TabInfo(RecommendResources.Id.recommend_follow_main_category_tab_expert, FollowExpertFragment.class);

    /**
     * Lookup table for getTabClass; an id that is not listed here gives a null class.
     */
    public final TabInfo[] tabs = new TabInfo[]{
            recommendTab,
            recommendPassTab,
            expertTab
    };

    public static Bundle createArguments(RecommendLotteryType lotteryType,
                                         Integer defaultPassNumber) {
        Bundle args = new Bundle();

        args.putParcelable(RECOMMEND_LOTTERY_TYPE_KEY, lotteryType);

        // The pass number is written only when present, so onParseArguments can use containsKey to
        // tell a missing value from a real one.
        if (defaultPassNumber != null) {
            args.putInt(DEFAULT_PASS_NUMBER_KEY, defaultPassNumber);
        }

        return args;
    }

    @Override
    public boolean isAvailable() {
        // With no Availability parent this fragment counts as available; otherwise it returns the
        // parent's answer.
        return parentListener == null || parentListener.isAvailable();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The parent fragment, looked up through TypeUtil as an Availability, becomes the listener
        // that isAvailable consults.
        this.parentListener = TypeUtil.getInstance(Availability.class, getParentFragment());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(RecommendResources.layout.recommend_mine_follow_main, container, false);
        this.binding = RecommendMineFollowMainBinding.bind(view);
        return view;
    }

    @Override
    public void onDetach() {
        // Cleared so that isAvailable stops consulting the parent after detachment.
        this.parentListener = null;
        super.onDetach();
    }

    @Override
    protected void onParseArguments(Bundle args, Bundle savedInstanceState) {
        super.onParseArguments(args, savedInstanceState);

        // Arguments win; saved state is read only when no arguments were set.
        Bundle argset = args != null ? args : savedInstanceState;

        if (argset != null) {
            this.lotteryType = argset.getParcelable(RECOMMEND_LOTTERY_TYPE_KEY);
            if (argset.containsKey(DEFAULT_PASS_NUMBER_KEY)) {
                defaultPassNumber = argset.getInt(DEFAULT_PASS_NUMBER_KEY);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelable(RECOMMEND_LOTTERY_TYPE_KEY, lotteryType);
        if (defaultPassNumber != null) {
            outState.putInt(DEFAULT_PASS_NUMBER_KEY, defaultPassNumber);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.expertTab.setOnClickListener(v -> onTabClicked(v.getId()));
        binding.recommendTab.setOnClickListener(v -> onTabClicked(v.getId()));
        binding.recommendPassTab.setOnClickListener(v -> onTabClicked(v.getId()));

        tabButtons.put(RecommendResources.Id.recommend_follow_main_category_tab_recommend, binding.recommendTab);
        tabButtons.put(RecommendResources.Id.recommend_follow_main_category_tab_expert, binding.expertTab);

        // Applies the current tab id, which also fills the content container for the first time.
        onTabClicked(selectedTabId);
        // The scroll content is hidden while AppRuntime.isRecommend() is true. Each FlagParams
        // event re-evaluates this and also hides it when the flag is Boolean true; a null flag
        // counts as false.
        binding.contentScroll.setVisibility(AppRuntime.isRecommend() ? View.GONE : View.VISIBLE);
        getEventBus().ofType(FlagParams.class).compose(this.<FlagParams>bindUntilDestroyView()).subscribe(flagParams -> binding.contentScroll.setVisibility((flagParams.getFlag() != null && flagParams.getFlag()) || AppRuntime.isRecommend() ? View.GONE : View.VISIBLE));
    }

    private void onTabClicked(int tabId) {
        selectTab(tabId, null);
    }

    private void selectTab(int categoryId, Bundle args) {
        for (RadioButton tabButton : tabButtons.values()) {
            if (tabButton == null) {
                continue;
            }
            selectedTabId = categoryId;
            tabButton.setChecked(tabButton.getId() == categoryId);
        }

        // Only the pass tab gets a pass number: the stored default, or 2 when none was given (null
        // gives 2, 3 gives 3). The other tabs get null.
        Integer defaultPassNumber = null;

        if (recommendPassTab.getTabId() == categoryId) {
            defaultPassNumber = this.defaultPassNumber == null ? 2 : this.defaultPassNumber;
        }
        final String className;

        className = getTabClass(categoryId).getName();

        // Both recommendation tabs use the same list fragment with the FOLLOW type and the
        // signed-in user's id, or null with no user info; they differ only in the pass number.
        if (recommendTab.getTabId() == categoryId || recommendPassTab.getTabId() == categoryId) {
            args = RecommendListFragment.buildArgumentsSimple(lotteryType, defaultPassNumber, RecommendType.FOLLOW.getId(), UserSession.getInstance().getUserInfo() != null ? UserSession.getInstance().getUserInfo().getUserId() : null , (Integer) null);
        } else if (expertTab.getTabId() == categoryId) {
            args = FollowExpertFragment.createArguments(lotteryType);
        }

        // commitAllowingStateLoss lets the swap go ahead even after the state has been saved, in
        // which case the change is not part of the restored state.
        getChildFragmentManager().beginTransaction()
                .replace(RecommendResources.Id.recommend_follow_main_content_container, Fragment.instantiate(this.getActivity(), className, args))
                .commitAllowingStateLoss();
    }

    /**
     * Searches tabs in order by id and returns null when no tab matches.
     */
    public Class<? extends Fragment> getTabClass(int tabId) {
        for (TabInfo mainTab : tabs) {
            if (mainTab.getTabId() == tabId) {
                return mainTab.getFragmentClass();
            }
        }
        return null;
    }

    /**
     * Pairs a tab's view id with the fragment class shown for that tab.
     */
    public static final class TabInfo {

        private final int tabId;
        private final Class<? extends Fragment> fragmentClass;

        public TabInfo(int tabId, Class<? extends Fragment> fragmentClass) {
            this.tabId = tabId;
            this.fragmentClass = fragmentClass;
        }

        public Class<? extends Fragment> getFragmentClass() {
            return fragmentClass;
        }

        public int getTabId() {
            return tabId;
        }
    }
}
