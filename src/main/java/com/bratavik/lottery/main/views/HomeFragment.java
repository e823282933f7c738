/*
 * Hosts the home screen: a banner carousel, an entrance header and a lottery-type tab bar above a
 * recommendation list held in a child fragment. Two StateObservables drive it. lotteryTypeState,
 * set by tab selection, rebuilds the HomeRecommendListFragment for each type. pairState, the
 * all-or-betting-station filter, updates and refreshes the current list. Header data arrives on
 * the event bus as RecommendHeaderParams, and showAds then attaches a newly built
 * HomeEntrancesLayout to the list. On each resume, a home-data request may open a web dialog ad
 * and record when it was shown in shared preferences.
 */
package com.bratavik.lottery.main.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import app.core.AppConfig;
import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.core.utils.DateTimeUtil;
import com.bratavik.android.ui.common.PageMarker;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.RecommendSortSettings;
import com.bratavik.lottery.core.defines.RecommendLotteryType;
import com.bratavik.lottery.core.models.AdInfo;
import com.bratavik.lottery.core.models.CodeNamePair;
import com.bratavik.lottery.core.models.Entrances;
import com.bratavik.lottery.core.navigation.IntentRouter;
import com.bratavik.lottery.core.interfaces.Availability;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.core.widgets.ImageCycleView;
import com.bratavik.lottery.core.widgets.dialog.WebDialogFragment;
import com.bratavik.lottery.main.MainResources;
import com.bratavik.lottery.main.fragment.MainHomeFragmentBinding;
import com.bratavik.lottery.main.requests.HomeDataRequest;
import com.bratavik.lottery.main.widgets.HomeEntrancesLayout;
import com.bratavik.lottery.recommend.models.FocusMatchInfo;
import com.bratavik.lottery.recommend.params.RecommendHeaderParams;
import app.core.rx.StateObservable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

public class HomeFragment extends BaseFragment implements ImageCycleView.ItemClickListener, PageMarker, Availability {

    /**
     * Process-wide preferences, opened once in the static block. The only key this class stores in
     * them is the last ad show time.
     */
    private static final SharedPreferences prefs;

    private static final String PREF_NAME = "Home_DATA";
    private static final String KEY_AD_LAST_SHOW_TIME = "KEY_AD_LAST_SHOW_TIME";
    public static final String KEY_RECOMMEND_TYPE = "KEY_RECOMMEND_TYPE";

    /**
     * Filter options handed to the entrance header. Code 1 is treated as the betting-station
     * filter throughout this class.
     */
    private static final CodeNamePair ALL_PAIR = new CodeNamePair(0, "全部");
    private static final CodeNamePair INVESTMENT_PAIR = new CodeNamePair(1, "投注站");
    private static final CodeNamePair DEFAULT_PAIR = ALL_PAIR;
    private static final ArrayList<CodeNamePair> PAIRS = new ArrayList<>(Arrays.asList(DEFAULT_PAIR, INVESTMENT_PAIR));

    /**
     * Static, so it stays false for the rest of the process after any instance's first
     * onViewCreated. Later views fall back to the type stored in RecommendSortSettings.
     */
    private static boolean firstLoad = true;

    static {
        prefs = AppConfig.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private StateObservable<RecommendLotteryType> lotteryTypeState;
    private StateObservable<CodeNamePair> pairState;

    private ItemList<Entrances> topEntrances;
    private ItemList<Entrances> bottomEntrances;
    private FocusMatchInfo focusMatch;
    private ItemList<AdInfo> secondaryAds;
    HomeRecommendListFragment recommendFragment;
    private MainHomeFragmentBinding binding;
    private ItemList<AdInfo> adBanners;

    /**
     * Sends the stored last show time with the request, or null if no ad has been recorded yet.
     */
    private void loadHomeData() {
        String lastShowTime = prefs.getString(KEY_AD_LAST_SHOW_TIME, null);
        HomeDataRequest.create().setAdLastShowTime(lastShowTime).asBodyObservable()
            .compose(this.bindUntilDestroyView())
            .subscribe(adData -> {
                // A null body or an empty ad URL shows nothing and leaves the stored time
                // unchanged.
                if (adData == null) return;
                if (!TextUtils.isEmpty(adData.getAdUrl())) {
                    WebDialogFragment dialogFragment = WebDialogFragment.newInstance(
                        adData.getAdUrl());
                    FragmentManager manager = this.getChildFragmentManager();
                    FragmentTransaction transaction = manager.beginTransaction();
                    // Added by tag only, with no container, which is how a DialogFragment is shown
                    // through a transaction.
                    transaction.add(dialogFragment, "AdWebDialogFragment");
                    // Allows committing after state was saved, since the response can arrive late.
                    // In that case the dialog may be lost on restore.
                    transaction.commitAllowingStateLoss();
                    // Recorded when the dialog is queued, as a "yyyy-MM-dd HH:mm:ss" string. The
                    // next loadHomeData call sends this string back.
                    final String currentTime = DateTimeUtil
                        .toString(Calendar.getInstance().getTime(), "yyyy-MM-dd HH:mm:ss");
                    prefs.edit().putString(KEY_AD_LAST_SHOW_TIME, currentTime).apply();
                }
            }, Throwable::printStackTrace);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(MainResources.layout.main_home_fragment, container, false);
        binding = MainHomeFragmentBinding.bind(view);
        return view;
    }

    @Override
    protected void onParseArguments(Bundle args, Bundle savedInstanceState) {
        super.onParseArguments(args, savedInstanceState);
        // Arguments take priority. Saved state, including the filter written in
        // onSaveInstanceState, is read only when the fragment has no arguments.
        if (args == null) args = savedInstanceState;
        if (args != null) {
            CodeNamePair recommendType = args.getParcelable(KEY_RECOMMEND_TYPE);
            if (recommendType != null)
                pairState = StateObservable.create(recommendType);
        }
        // Ensures pairState is non-null after parsing, falling back to the all filter.
        if (pairState == null)
            pairState = StateObservable.create(DEFAULT_PAIR);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with pauseAutoScroll in onStop.
        binding.advertisement.resumeAutoScroll();
        // Assumes the host is a BaseMainActivity. While its showProtocol flag is set the ad
        // request is skipped. With no activity attached the request is still made.
        BaseMainActivity activity = (BaseMainActivity) getActivity();
        if (activity == null) {
            loadHomeData();
        } else {
            if (!activity.showProtocol) {
                loadHomeData();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves only the filter. The lottery type is restored through RecommendSortSettings
        // instead.
        outState.putParcelable(KEY_RECOMMEND_TYPE, pairState.get());
    }

    @Override
    public void onStop() {
        super.onStop();
        binding.advertisement.pauseAutoScroll();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecommendLotteryType recommendType = null;
        // Only the first view creation uses the server-configured default type.
        if (firstLoad && BaseDataManager.getInstance().getBasicData() != null && BaseDataManager.getInstance().getBasicData().getAppConfig() != null
            && BaseDataManager.getInstance().getBasicData().getAppConfig().getDefaultRecommendSportsType() != null)
            recommendType = RecommendLotteryType.get(null, BaseDataManager.getInstance().getBasicData().getAppConfig().getDefaultRecommendSportsType());
        firstLoad = false;
        // Uses the server default on first load, and otherwise the last type stored in
        // RecommendSortSettings. The subscriber below keeps that stored type updated.
        lotteryTypeState = StateObservable.create(recommendType == null ? RecommendSortSettings.getInstance().getLotteryType() : recommendType);
        // Each header event replaces all four cached header fields and then rebuilds the header
        // through showAds.
        getEventBus().ofType(RecommendHeaderParams.class)
            .compose(bindUntilDestroyView())
            .subscribe(params -> {
                    topEntrances = params.getTopEntrances();
                    bottomEntrances = params.getBottomEntrances();
                    focusMatch = params.getFocusMatch();
                    secondaryAds = params.getBottomAds();
                    showAds(params.getTopAds());
            });
        lotteryTypeState.compose(bindUntilDestroyView())
            .subscribe(type -> {
                RecommendSortSettings.getInstance().setLotteryType(type);
                // 1 and 6 are passed through as the list type and profit order. The
                // betting-station flag is true only for filter code 1 and false for any other
                // code.
                recommendFragment = HomeRecommendListFragment.newInstance(type, 1, 6, pairState.get().getCode() == 1);
                this.getChildFragmentManager().beginTransaction()
                    .replace(MainResources.id.home_main_container, recommendFragment)
                    .commitAllowingStateLoss();
            });

        // Skip the current value so only later changes trigger a refresh.
        pairState.compose(bindUntilDestroyView())
            .skip(1)
            .subscribe(pair -> {
                // Filter changes made before any list exists are dropped. The next list created
                // reads pairState itself.
                if (recommendFragment == null) return;
                // Code 1 sets the flag to true. Any other code sets it to null rather than false.
                recommendFragment.setIsBettingStation(pair.getCode() == 1 ? true : null);
                recommendFragment.refresh();
            });

        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab positions map directly to RecommendLotteryType ordinals, so the tab layout
                // must list its tabs in enum order.
                lotteryTypeState.set(RecommendLotteryType.values()[tab.getPosition()]);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Relies on the same position-to-ordinal mapping to select the tab that matches the
        // initial type.
        binding.tabLayout.getTabAt(lotteryTypeState.get().ordinal()).select();
    }

    /**
     * Looks up the platform's status_bar_height dimension by name and returns 0 if the resource is
     * not found.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    @Override
    public void onItemClick(int position, View imageView) {
        // The carousel tags each image view with its AdInfo. The position argument is not used.
        if (imageView == null)
            return;
        AdInfo info = (AdInfo) imageView.getTag();
        if (info != null) {
            IntentRouter.startTarget(getActivity(), info.getRouteTarget());
        }
    }

    /**
     * Banners are set only once. After a non-empty list has been stored, later events leave the
     * carousel untouched, while a null or empty list leaves room for a later one. The entrance
     * header is rebuilt and passed to the list on every call.
     */
    private void showAds(ItemList<AdInfo> adInfos) {
        if (ItemList.isNullOrEmpty(adBanners)) {
            adBanners = adInfos;
            boolean isEmpty = ItemList.isNullOrEmpty(adInfos);
            binding.collapsingToolbar.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            binding.advertisement.setVisibility(isEmpty ? View.GONE : View.VISIBLE);

            if (!isEmpty) {
                binding.advertisement.setAds(adInfos.toList(), this, Integer.valueOf(3000));
                // The minimum height keeps the collapsed toolbar below the status bar. On API 21
                // and above, the bar is made transparent and content is laid out under it, so the
                // banner draws behind the status bar.
                binding.collapsingToolbar.setMinimumHeight(getStatusBarHeight());
                if (Build.VERSION.SDK_INT >= 21){
                    Window window = getActivity().getWindow();
                    window.setStatusBarColor(Color.TRANSPARENT);
                    window.getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                }
            }
        }
        // A new header is built from the cached fields on each call and handed to the current
        // recommendation fragment.
        HomeEntrancesLayout homeEntrancesLayout = new HomeEntrancesLayout(getActivity());
        homeEntrancesLayout.bindData(getActivity(), topEntrances, bottomEntrances, focusMatch, secondaryAds, PAIRS, pairState);
        recommendFragment.addHeaderView(homeEntrancesLayout);
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

}
