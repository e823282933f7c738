/*
 * Shows the betting tab: it loads one BettingMainInfo, fills an ad banner and a two-column grid of
 * lottery entries, and supports pull-to-refresh. onViewCreated builds a single load action that
 * runs the request, lifts it through stateReference so the loading state is tracked, and pushes
 * the result into infoSubject. The infoSubject subscriber renders the banner and rows. Subscribers
 * on stateReference end the refresh spinner and drive the optional loading view. The same load
 * action serves the first load, pull-to-refresh and the reload button, while fixed shortcuts open
 * chart, analysis, probability and result screens.
 */
package com.bratavik.lottery.main.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.core.ServiceLocator;
import app.core.rx.ResultSubject;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.core.defines.State;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.android.ui.views.BaseFragment;
import com.bratavik.android.ui.widgets.ptr.PtrCheckHandler;
import com.bratavik.android.ui.widgets.ptr.PtrFrameLayout;
import com.bratavik.android.ui.widgets.ptr.PtrUtils;
import com.bratavik.lottery.core.AppConstants;
import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.config.bd.BjdcPlayTypeConfig;
import com.bratavik.lottery.core.models.AdInfo;
import com.bratavik.lottery.core.navigation.CategoryTabs;
import com.bratavik.lottery.core.navigation.IntentRouter;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.widgets.ImageCycleView;
import com.bratavik.lottery.core.widgets.StateView;
import com.bratavik.lottery.main.R;
import com.bratavik.lottery.main.fragment.MainFragmentBettingBinding;
import com.bratavik.lottery.main.fragment.MainLotteryItemBinding;
import com.bratavik.lottery.main.models.BettingMainInfo;
import com.bratavik.lottery.main.models.LotteryTypeInfo;
import com.bratavik.lottery.main.requests.BettingMainRequest;
import com.bratavik.lottery.results.views.ResultTabsFragment;

import rx.functions.Action0;

/**
 * 购彩tab主页面
 */
public class BettingMainFragment extends BaseFragment implements ImageCycleView.ItemClickListener {

    /**
     * Carries both the loaded info and load errors; values feed rendering and errors feed the
     * loading view's error relay.
     */
    private final ResultSubject<BettingMainInfo> infoSubject = ResultSubject.create();
    /**
     * Lifted into every load so each request reports its progress (for example READY or FAILED)
     * here for the refresh and loading-view subscribers.
     */
    protected State.Reference stateReference = State.Reference.create();
    private MainFragmentBettingBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.main_fragment_betting, container, false);
        binding = MainFragmentBettingBinding.bind(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.adBanner.resumeAutoScroll();
    }

    /**
     * The banner keeps auto-scrolling only while the fragment is visible; it resumes in onResume.
     */
    @Override
    public void onStop() {
        super.onStop();
        binding.adBanner.pauseAutoScroll();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each call starts a fresh request bound to the view lifetime, so a refresh or reload does
        // not outlive the view.
        Action0 loadAction = () -> BettingMainRequest.create().asBodyObservable().compose(bindUntilDestroyView())
                .lift(stateReference.operator())
                .subscribe(infoSubject);

        infoSubject.values().compose(bindUntilDestroyView()).subscribe(info -> {
            // Banner and separator are hidden together when the info, its banner or its ad list is
            // null or empty.
            boolean noAds = info == null || info.getBanner() == null
                    || ItemList.isNullOrEmpty(info.getBanner().getAds());

            binding.separator.setVisibility(noAds ? View.GONE : View.VISIBLE);
            binding.adBanner.setVisibility((noAds ? View.GONE : View.VISIBLE));

            if (info != null) {
                if (info.getBanner() != null && !ItemList.isNullOrEmpty(info.getBanner().getAds())) {
                    // The banner duration is scaled by 1000 before it is passed to the banner, so
                    // a duration of 5 becomes 5000.
                    binding.adBanner.setAds(info.getBanner().getAds().toList(), this, info.getBanner().getDuration() * 1000, Gravity.CENTER);
                }

                // When the list is null or empty, the rows built by an earlier load stay as they
                // are.
                if (!ItemList.isNullOrEmpty(info.getLotterylist())) {
                    renderLotteryRows(info.getLotterylist());
                }
            }
        }, ErrorHandler.create(getActivity(), "获取购彩首页信息失败"));

        binding.pullRefresh.setLastUpdateTimeKey(BettingMainFragment.class.getName());
        binding.pullRefresh.setPtrHandler(new PtrCheckHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh is refused while the user is swiping the banner, so a horizontal
                // banner drag does not start a refresh.
                return !binding.adBanner.isSwiping() && PtrUtils.canContentPullDown(frame, content, header);
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // This page has no paging, so load-more is never allowed.
                return false;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Posting defers the load to the view's message queue instead of running it inside
                // the refresh callback.
                binding.pullRefresh.post(loadAction::call);
            }
        });

        // Both READY and FAILED stop the spinner, so a failed refresh does not leave the header
        // stuck.
        stateReference.replayLast().compose(this.<State>bindUntilDestroyView()).subscribe(state -> {
            switch (state) {
                case READY:
                case FAILED:
                    if (binding.pullRefresh.isRefreshing()) {
                        binding.pullRefresh.refreshComplete();
                    }
                    break;
            }
        });

        // Runs the first load only after the render and state subscribers above are attached, so
        // they see its result.
        loadAction.call();

        // The shortcut block is hidden in the alternate app, where the declare button is shown
        // instead.
        binding.middleLayout.setVisibility(AppRuntime.isAlternateApp()? View.GONE : View.VISIBLE);

        binding.chartText.setOnClickListener(v -> startActivity(ServiceLocator.get(IntentFactory.class).newTextDetailIntent(getString(R.string.betting_chart), AppConstants.WebUrls.CHART_LIST_URL)));

        binding.analysisText.setOnClickListener(v -> startActivity(ServiceLocator.get(IntentFactory.class)
                .newAnalysisIntent(getString(R.string.main_betting_analysis))));
        binding.probabilityText.setOnClickListener(v -> startActivity(
                ServiceLocator.get(IntentFactory.class)
                        .newProbabilityIntent(LotteryType.Jczq.getId(), 0)));
        binding.resultText.setOnClickListener(v -> startFragment(
                getString(R.string.main_betting_result_title), ResultTabsFragment.class));

        binding.declareButton.setOnClickListener(v -> startActivity(ServiceLocator.get(IntentFactory.class)
                .newTextDetailIntent(getString(R.string.main_betting_declare), AppConstants.WebUrls.DECLARE_URL)));
        binding.declareButton.setVisibility(AppRuntime.isAlternateApp()? View.VISIBLE : View.GONE);

        // 普通加载状态
        if (binding.loadingState != null) {
            // The reload button reuses the same load action as the first load and pull-to-refresh.
            binding.loadingState.setOnReloadListener(loadAction::call);
            // Load errors from infoSubject are bound to the loading view so it can show them, and
            // are released with the view.
            binding.loadingState.errorRelay.bind(infoSubject.errors().compose(this.<Throwable>bindUntilDestroyView()));
            stateReference.replayLast().compose(this.<State>bindUntilDestroyView()).subscribe(state -> {
                binding.loadingState.setState(state);
                // The loading view covers the content in every state except READY.
                binding.loadingState.setVisibility(State.READY.equals(state) ? View.GONE : View.VISIBLE);
            });
        }
    }

    @Override
    public void onItemClick(int position, View view) {
        if (view != null) {
            // Banner item views carry their AdInfo as the view tag, and a click opens that ad's
            // route target.
            AdInfo adInfo = (AdInfo) view.getTag();
            if (adInfo != null) {
                IntentRouter.startTarget(getActivity(), adInfo.getRouteTarget());
            }
        }
    }

    /**
     * Lays out visible lotteries two per row and skips hidden ones, separating cells with vertical
     * separators and rows with horizontal ones. Example with three visible items A, B, C: row one
     * is A | B, and row two is C, a separator and an empty weighted cell.
     */
    private void renderLotteryRows(ItemList<LotteryTypeInfo> lotteries) {
        if (ItemList.isNullOrEmpty(lotteries)) return;

        // Clears rows from any earlier load before rebuilding.
        binding.containerLayout.removeAllViews();
        int offset = 0;
        while (offset < lotteries.size()) {
            final LinearLayout rowLayout = new LinearLayout(getActivity());
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);

            boolean valid = false;
            // Stays true until the separator between the first and second cell has been added, so
            // each row gets at most one middle separator.
            boolean emptyItem = true;
            int i = 0;
            while (i < 2) {
                // Once the list runs out, the row is padded with empty weighted cells so a single
                // item still takes half the width.
                if (offset >= lotteries.size()) {
                    if (emptyItem) {
                        rowLayout.addView(CategoryTabs.createRegionSeparator(getActivity()), new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                    rowLayout.addView(new View(getActivity()), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                    i++;
                    continue;
                }

                final LotteryTypeInfo info = lotteries.get(offset);
                // The middle separator is added before the second cell is tried, even when the
                // item turns out to be hidden and a later item fills that cell.
                if (i == 1 && emptyItem) {
                    rowLayout.addView(CategoryTabs.createRegionSeparator(getActivity()), new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
                    emptyItem = false;
                }
                // A hidden item advances offset but not the cell count i, so the next visible item
                // takes its place.
                if (!info.isHide()) {
                    rowLayout.addView(createLotteryItemView(info), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                    i++;
                    valid = true;
                }
                offset++;
            }

            // A row whose remaining items were all hidden holds only padding and is dropped; each
            // kept row gets a 1 px separator above it and a height of 65 dp.
            if (valid) {
                binding.containerLayout.addView(CategoryTabs.createRegionSeparator(getActivity()), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                binding.containerLayout.addView(rowLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getActivity(), 65)));
            }
        }
    }

    /**
     * Picks a LotteryType and badge for the entry in three cases: id 100111 maps to Jczq with its
     * own badge; Bjdc with the HWinLose play type gets the sfgg badge; any other id is looked up,
     * and its logo is shown when the lookup succeeds or the id is 1003.
     */
    private View createLotteryItemView(LotteryTypeInfo info) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.main_lottery_item, null);
        MainLotteryItemBinding itemBinding = MainLotteryItemBinding.bind(view);
        LotteryType type;
        if (info.getLotteryType() == 100111) {
            itemBinding.badgeImage.setImageDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.core_lottery_jzdg));
            type = LotteryType.Jczq;
        } else if (info.getLotteryType() == LotteryType.Bjdc.getId() && info.getPlayType() != null && info.getPlayType().intValue() == BjdcPlayTypeConfig.HWinLose.getId()) {
            itemBinding.badgeImage.setImageDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.core_lottery_sfgg));
            type = LotteryType.Bjdc;
        } else {
            type = LotteryType.getLotteryType(info.getLotteryType());
            if (type != null || info.getLotteryType() == 1003) {
                itemBinding.badgeImage.setImageDrawable(LotteryType.getLotteryLogo(info.getLotteryType()));
            }
        }
        itemBinding.subtitleText.setText(info.getName());
        itemBinding.titleText.setText(info.getDesc());
        // Title and tips icon are hidden when their text is empty.
        itemBinding.titleText.setVisibility(TextUtils.isEmpty(info.getDesc()) ? View.GONE : View.VISIBLE);
        itemBinding.logoImage.setVisibility(TextUtils.isEmpty(info.getTips()) ? View.GONE : View.VISIBLE);

        final LotteryType finalType = type;
        view.setOnClickListener(v -> {
            // Entries whose type could not be resolved show no reaction to clicks.
            if (finalType == null) return;
            Intent lotteryIntent;
            if (info.getLotteryType() == 100111) {
                // For id 100111 the betting screen opens without a play type and with category 1,
                // not the item's own values.
                lotteryIntent = ServiceLocator.get(IntentFactory.class).newBettingIntent(finalType.getId(), null, 1);
            } else {
                lotteryIntent = ServiceLocator.get(IntentFactory.class).newBettingIntent(finalType.getId(), info.getPlayType(), info.getBettingCategory());
            }
            if (lotteryIntent != null) {
                startActivity(lotteryIntent);
            } else {
                // When IntentFactory returns no intent for this type, a message is shown instead
                // of opening a screen.
                showMessage(R.string.betting_error_lottery_betting_not_found);
            }
        });


        return view;
    }
}
