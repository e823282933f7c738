/*
 * Shows a confirmation screen for a sports bet selection. It reads a match list and a selection
 * from the arguments (or from saved state), lists each match's chosen options with odds in
 * swipeable rows, and lets the user set dan marks, pass types and a multiple. Reactive holders are
 * chained: a selection change resets or trims passModeSubject, then refreshUnitsCount updates
 * betCountSubject, which after 500 ms of quiet triggers a prize estimate request whose result
 * lands in prizeRoughInfoSubject and the estimate text. onParseArguments must load the configs
 * first, because onViewCreated returns early when any of them is missing. Subclasses supply odds
 * text, labels, option maps and the layout mode.
 */
package com.bratavik.lottery.betting.sports.confirm;

import app.core.events.Event;
import com.jakewharton.rxbinding.view.RxView;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckedTextView;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.ServiceLocator;
import app.core.rx.ValueHolder;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.core.utils.ColorUtil;
import com.bratavik.android.ui.defines.PageHeaderButtonType;
import com.bratavik.android.ui.header.PageHeaderButtonItem;
import com.bratavik.android.ui.media.GridLayoutSpacing;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.betting.models.BaseHasDanSelection;
import com.bratavik.lottery.betting.models.BaseHasDanSelectionItem;
import com.bratavik.lottery.betting.models.Option;
import com.bratavik.lottery.betting.requests.SchemeCreateRequest;
import com.bratavik.lottery.betting.sports.BettingResources;
import com.bratavik.lottery.betting.sports.OddsFormat;
import com.bratavik.lottery.betting.sports.defines.PassCategory;
import com.bratavik.lottery.betting.sports.models.BettingOption;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.OddsInfo;
import com.bratavik.lottery.betting.sports.models.PassModeSelected;
import com.bratavik.lottery.betting.sports.models.PassType;
import com.bratavik.lottery.betting.sports.models.PrizeRoughInfo;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.probability.JjConfirmFragmentBinding;
import com.bratavik.lottery.betting.sports.requests.PrizeRoughEstimateRequest;
import com.bratavik.lottery.betting.sports.util.SportsHelper;
import com.bratavik.lottery.betting.sports.utils.SportsUnitsCountUtil;
import com.bratavik.lottery.betting.views.SubmitFragment;
import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.interfaces.EnumerateCallback;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.navigation.IntentRouter;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.requests.LotteryRequestError;
import com.bratavik.lottery.core.utils.RichTextUtil;
import com.bratavik.lottery.core.widgets.ResizeLayout;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func1;
import rx.subscriptions.SerialSubscription;

public abstract class SportsConfirmFragment<O extends Option, SI extends BaseHasDanSelectionItem<O>, S extends BaseHasDanSelection<O, SI>>
        extends PrizeSummaryFragment {

    /**
     * Fallback odds tip for LotteryType.Jczq, used by the user-info subscriber in onViewCreated
     * when basic data returns an empty odds-change tip.
     */
    public static final String JczqDefaultOddsTips = "全场90分钟(含伤停补时，不含加时赛和点球大战)，页面奖金和让球仅供参考。";

    /**
     * Fallback odds tip for LotteryType.Jclq, used when getJlOddsChangeTips returns an empty
     * string.
     */
    public static final String JclqDefaultOddsTips = "页面奖金和让分、大小分仅供参考。";

    /**
     * Fallback odds tip for LotteryType.Bjdc, used when getBdOddsChangeTips returns an empty
     * string.
     */
    public static final String BjdcDefaultOddsTips = "全场90分钟(含伤停补时，不含加时赛和点球大战)，页面SP值仅供参考，奖金以体彩公布的开奖SP值计算。";


    protected static final int RESULT_NONE = -1;

    /**
     * Request code passed to startFragmentForResult in openBonusOptimize and matched again in
     * onActivityResult.
     */
    private static final int REQUEST_BONUS_OPTIMIZE = 99;

    private final static String TAG = SportsConfirmFragment.class.getSimpleName();

    /**
     * Bundle key for the match list, read from the arguments or saved state in onParseArguments
     * and written in onSaveInstanceState.
     */
    public static final String MATCH_SELECTED_LIST_KEY = "MATCH_SELECTED_LIST";

    /**
     * Current pass mode. It is null while fewer than the category's minimum matches are selected,
     * and in that state calculateUnits returns 0 and getPassTypeStrings returns null.
     */
    protected ValueHolder<PassModeSelected> passModeSubject = ValueHolder.create();

    /**
     * Selection restored from the "SELECTION" parcelable. Its schemeContentObservable drives the
     * pass-mode and unit-count updates in onViewCreated.
     */
    protected S selection;

    /**
     * Latest prize estimate. Null means a request is pending, and a 0-0 value is stored when the
     * unit count is zero.
     */
    private ValueHolder<PrizeRoughInfo> prizeRoughInfoSubject = ValueHolder.create();

    /**
     * Match count seen by the previous selection emission. The starting value of -1 makes the
     * first emission always install a default multiple pass mode.
     */
    private int lastMatchCount = -1;

    /**
     * Dan count seen by the previous selection emission. The selection subscriber compares against
     * it to detect newly added dan marks.
     */
    private int lastDanCount = -1;

    protected BasicData.SportsLotteryConfig sportsLotteryConfig;

    protected BasicData.SportsBettingConfig sportsBettingConfig;

    protected BasicData.BonusOptimizeConfig bonusOptimizeConfig;

    /**
     * Matches shown in the list, in argument order. Adapter positions index directly into it, and
     * removeMatchAt shrinks it.
     */
    private ArrayList<SportsBettingSalesDataItem> matchList;

    protected ItemList<BasicData.SportsPlayTypeConfig> playTypeConfigs;

    /**
     * Set when one of the category's play types has no play-type config, so that onViewCreated
     * skips all setup after finish() was requested.
     */
    private boolean configMissing = false;

    protected abstract boolean isMixedPlay();

    protected abstract CharSequence getOddsText(int playType, SportsBettingSalesDataItem data);

    protected abstract String getOddsLabel(int playType, int optionId);

    protected abstract CharSequence getPageTitle();

    protected abstract ISportsBettingCategory getBettingCategory();

    protected abstract boolean isSingleLayout();

    protected abstract boolean supportsBonusOptimize();

    /**
     * Returns a map from play-type id to the options chosen for the given match. bindOptionRows
     * calls it on every row bind.
     */
    protected abstract Map<Integer, ArrayList<Option>> getOptionsByPlayType(int matchId);

    protected abstract void bindOddsView(int playType, TextView textView, SportsBettingSalesDataItem data);

    protected abstract SpannableStringBuilder getOddsSpan(int playType, SportsBettingSalesDataItem data);

    protected abstract void openMatchDetail(SportsBettingSalesDataItem matchItem);

    /**
     * View binding created in onCreateView. Every view access below goes through it.
     */
    private JjConfirmFragmentBinding binding;

    @Override
    protected int calculateCost() {
        return betCountSubject.get() * multipleSubject.get() * 2;
    }

    @Override
    protected void clearBetting() {
        selection.clear();
    }

    /**
     * Drops the first non-zero throttled unit count after a fresh start, because onViewCreated
     * already requests that estimate directly.
     */
    private boolean skipFirstRequest = true;

    /**
     * When a subclass returns false here, the normal pass-type grid is never offered in the
     * pass-mode panel.
     */
    protected boolean supportsNormalPassType() {
        return true;
    }

    /**
     * Opens the bonus optimizer only for a single pass type of N串1 with N from 2 to 8, a total
     * unit count above 1 and at most the configured maximum, and a multiple no lower than the
     * configured minimum. Every other case shows the same composed message.
     */
    private void openBonusOptimize() {
        if (selection.isEmpty()) {
            showMessage(BettingResources.Strings.betting_err_selected_null_tips);
            return;
        }
        if (passModeSubject.get() == null) {
            showMessage(BettingResources.Strings.betting_err_pass_mode_null_tips);
            return;
        }
        // The message is composed before any check so every rejection shows identical text. The
        // minimum multiple is only mentioned when it exceeds 1.
        StringBuilder errorMsg = new StringBuilder();
        errorMsg.append("只支持2串1 - 8串1的复式倍投方案");
        if (bonusOptimizeConfig.getMultipleMin() > 1) {
            errorMsg.append("，奖金优化的倍数不能小于").append(bonusOptimizeConfig.getMultipleMin());
        }
        errorMsg.append("，最高支持").append(bonusOptimizeConfig.getUnitsMax()).append("注");

        // Several pass types at once are never accepted for optimization.
        if (passModeSubject.get().getPassTypeCount() > 1) {
            showMessage(errorMsg.toString());
            return;
        } else {
            PassType passType = passModeSubject.get().getPassTypes().get(0);
            if (passType.getUnits() == 1 && passType.getMatchCount() >= 2 && passType.getMatchCount() <= 8) {
                if (betCountSubject.get() > 1 && betCountSubject.get() <= bonusOptimizeConfig.getUnitsMax() && multipleSubject.get() >= bonusOptimizeConfig.getMultipleMin()) {
                    // Rebuilds the match list in sorted selection-id order. This local variable
                    // shadows the field, and ids with no entry in the field list are skipped.
                    int[] matchIds = SportsHelper.getSortedSelectionIds(selection);
                    ArrayList<SportsBettingSalesDataItem> matchList = new ArrayList<>();
                    for (int matchId : matchIds) {
                        for (SportsBettingSalesDataItem item : this.matchList) {
                            if (item.getMatchId() == matchId) {
                                matchList.add(item);
                                break;
                            }
                        }
                    }
                    Bundle argument = new Bundle();
                    argument.putParcelable("ClassicBettingBonusOptimizeFragment_Argument_LOTTERY_TYPE", getLotteryType());
                    argument.putBoolean("ClassicBettingBonusOptimizeFragment_Argument_IS_MIX", isMixedPlay());
                    argument.putParcelableArray("ClassicBettingBonusOptimizeFragment_Argument_PLAY_TYPES", (Parcelable[]) getBettingCategory().getPlayTypes().toArray());
                    argument.putInt("ClassicBettingBonusOptimizeFragment_Argument_SCHEME_UNITS", betCountSubject.get());
                    argument.putInt("ClassicBettingBonusOptimizeFragment_Argument_SCHEME_MULTIPLE", multipleSubject.get());
                    argument.putInt("ClassicBettingBonusOptimizeFragment_Argument_SCHEME_COST", costSubject.get());
                    argument.putParcelable("ClassicBettingBonusOptimizeFragment_Argument_PASS_TYPE", passModeSubject.get().getPassTypes().get(0));
                    argument.putParcelable("ClassicBettingBonusOptimizeFragment_Argument_SCHEME_CONTENT", buildSchemeContent());
                    argument.putParcelableArrayList("ClassicBettingBonusOptimizeFragment_Argument_MATCH_SELECTED_LIST", matchList);
                    argument.putParcelableArrayList("ClassicBettingBonusOptimizeFragment_Argument_BETTING_LIST", buildBettingOptions(matchIds));
                    // The title is chosen by AppRuntime.isAlternateApp, and the same flag is
                    // negated for one of the startFragmentForResult flags.
                    String title = AppRuntime.isAlternateApp() ? "优化计算器" : getString(BettingResources.Strings.betting_sports_betting_bonus_optimize) + getLotteryType().getName();
                    startFragmentForResult(title, false, true, !AppRuntime.isAlternateApp(), ClassicBettingBonusOptimizeFragment.class, argument, REQUEST_BONUS_OPTIMIZE);
                    return;
                }
            }
            showMessage(errorMsg.toString());
            return;
        }
    }

    @Override
    protected SchemeCreateRequest.SportsSchemeContent buildSchemeContent() {
        return new SchemeCreateRequest.SportsSchemeContent(getLotteryType().getId(), getPlayType().getId(),
                costSubject.get(), getBettingCategory().getId(), multipleSubject.get(), getPassTypeStrings(),
                buildSportsContents(), null);
    }

    /**
     * Produces one SportsContent per selected match in sorted match-id order, carrying the option
     * ids joined by commas and the dan flag. For example, options 0 and 3 give "0,3".
     */
    protected ItemList<SchemeCreateRequest.SportsContent> buildSportsContents() {
        int[] matchIds = SportsHelper.getSortedSelectionIds(selection);
        SchemeCreateRequest.SportsContent[] contents = new SchemeCreateRequest.SportsContent[matchIds.length];
        for (int i = 0; i < matchIds.length; i++) {
            int matchId = matchIds[i];
            StringBuilder content = new StringBuilder();
            for (O option : selection.getOptions(matchId)) {
                if (content.length() > 0) {
                    content.append(",");
                }
                content.append(option.getId());
            }
            // Option ids are joined in the order getOptions returns them; no sorting happens here.
            contents[i] = new SchemeCreateRequest.SportsContent(matchId, content.toString(), selection.isDan(matchId));
        }
        return ItemList.of(contents);
    }

    /**
     * Uses the same pass-type strings and per-match contents as buildSchemeContent, so the
     * estimate matches what would be submitted.
     */
    private PrizeRoughEstimateRequest buildPrizeRoughRequest() {
        return PrizeRoughEstimateRequest.create()
                .setParams(new PrizeRoughEstimateRequest.Params(
                        getLotteryType().getId(),
                        getPlayType().getId(),
                        getPassTypeStrings(),
                        buildSportsContents()
                ));
    }

    private String[] getPassTypeStrings() {
        if (passModeSubject.get() == null) {
            return null;
        }
        return passModeSubject.get().getPassTypeStringAry();
    }

    /**
     * Collapses the pass-mode panel and its separators, and replaces the "收起" label with the
     * description of the current pass mode, or with no text when there is none.
     */
    private void resetPassModeView() {
        binding.passModeLayout.rootLayout.setVisibility(View.GONE);
        binding.bottomSeparator.setVisibility(View.GONE);
        binding.separatorView.setVisibility(View.GONE);
        binding.passModeText.setText(passModeSubject.get() == null ? null : describePassModes(passModeSubject.get()).toString());
    }

    @Override
    protected void onBettingCompleted() {
        // 重置胆
        if (selection.getDanCount() > 0) {
            selection.enumerate(integer -> {
                selection.setDan(integer, false);
                return false;
            });
        }
        Intent result = new Intent();
        result.putExtra("SELECTION", selection);
        getActivity().setResult(Activity.RESULT_OK, result);
    }

    /**
     * Passed to the PassType factories when building the pass-mode panel. The base class passes
     * null, and subclasses may override it.
     */
    protected Integer getMultipleOverride() {
        return null;
    }

    /**
     * When the count is unchanged, provides() is called after set so betCountSubject listeners,
     * including the estimate request, still run after edits that keep the same count.
     */
    protected void refreshUnitsCount() {
        int newUnits = calculateUnits();
        boolean triggerScheme = newUnits == betCountSubject.get();
        betCountSubject.set(newUnits);
        if (triggerScheme) {
            betCountSubject.provides();
        }
    }

    /**
     * Builds two parallel arrays from the selection, holding each match's option count and its dan
     * flag, and lets SportsUnitsCountUtil count the units for the current pass types.
     */
    protected int calculateUnits() {
        if (passModeSubject.get() == null) {
            return 0;
        }
        // The arrays are sized by getCount, so enumerate must visit exactly that many items or the
        // index will go out of range.
        final int[] playTypeAry = new int[selection.getCount()];
        final boolean[] danAry = new boolean[selection.getCount()];
        selection.enumerate(new EnumerateCallback<Integer, SI>() {
            // A field of the anonymous callback that carries the write position across enumerate
            // calls.
            int index = 0;

            @Override
            public boolean onEnumerate(Integer matchId, SI item) {
                playTypeAry[index] = item.getOptionCount();
                danAry[index] = item.isDan();
                index++;
                return false;
            }
        });
        return SportsUnitsCountUtil.countUnits(playTypeAry, danAry, passModeSubject.get().getPassTypes());
    }

    /**
     * Returns the configured passAmountMax only when the category has exactly one play type with a
     * matching config, and -1 otherwise. With -1, the summary click's check count <= passAmountMax
     * is false for any selection, so no normal pass types are offered.
     */
    protected int getPassAmountMax() {
        if (getBettingCategory().getPlayTypes().size() == 1) {
            BasicData.SportsPlayTypeConfig config = playTypeConfigs.find((config1) -> config1.getPlayType() == getBettingCategory().getPlayTypes().get(0).getId());
            if (config != null) {
                return config.getPassAmountMax();
            }
        }
        return -1;
    }

    /**
     * Finds the earliest end-sale time among the selected matches by scanning matchList for each
     * sorted id. When no selected id is in the list, an empty string is formatted into the label.
     */
    protected void refreshEndSaleTime() {
        int[] matchIds = SportsHelper.getSortedSelectionIds(selection);
        Date endSaleTime = null;
        for (int i = 0; i < matchIds.length; i++) {
            for (SportsBettingSalesDataItem item : matchList) {
                if (item.getMatchId() == matchIds[i]) {
                    if (endSaleTime == null) {
                        endSaleTime = item.getEndSaleTime();
                    } else {
                        // Keeps whichever time is smaller. Equal times leave the current value.
                        endSaleTime = item.getEndSaleTime().getTime() < endSaleTime.getTime() ?
                                item.getEndSaleTime() : endSaleTime;
                    }
                }
            }
        }
        binding.endSaleTimeText.setText(String.format(getString(BettingResources.Strings.betting_end_sale_time),
                endSaleTime == null ? "" : AppRuntime.createDateFormat("yyyy-MM-dd HH:mm").format(endSaleTime)));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RETURN_PAGE_TYPE is an ordinal into SubmitFragment.BettingPage and defaults to 0 when
        // the extra is absent.
        if (requestCode == REQUEST_BONUS_OPTIMIZE && resultCode == Activity.RESULT_OK) {
            navigateAfterSubmit(SubmitFragment.BettingPage.values()[data.getIntExtra("RETURN_PAGE_TYPE", 0)]);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is kept for the life of the view. Every later view lookup uses it instead of
        // findViewById on the root.
        View view = inflater.inflate(BettingResources.Layout.betting_sports_jj_comfirm_fragment, container, false);
        binding = JjConfirmFragmentBinding.bind(view);
        return view;
    }

    @Override
    protected void onParseArguments(Bundle argument, Bundle savedInstanceState) {
        super.onParseArguments(argument, savedInstanceState);
        // Lottery config
        this.sportsLotteryConfig = BaseDataManager.getInstance().getBasicData().getBettingConfig().getSports();
        if (this.sportsLotteryConfig == null) {
            showMessage(getString(BettingResources.Strings.betting_error_betting_config_not_found));
            finish();
            return;
        }
        this.sportsBettingConfig = this.sportsLotteryConfig.getLotteries().find((item) ->
                item.getLotteryType() == getLotteryType().getId());
        if (this.sportsBettingConfig == null) {
            showMessage(getString(BettingResources.Strings.betting_error_betting_config_not_found));
            finish();
            return;
        }
        playTypeConfigs = this.sportsBettingConfig.getPlayTypes();
        if (ItemList.isNullOrEmpty(playTypeConfigs)) {
            showMessage(getString(BettingResources.Strings.betting_error_betting_config_not_found));
            finish();
            return;
        }
        // 判断玩法配置是否存在
        for (ISportsPlayType playType : getBettingCategory().getPlayTypes()) {
            // Explicit Func1 cast picks the anyMatch overload that takes an RxJava function.
            boolean contain = playTypeConfigs.anyMatch((Func1<BasicData.SportsPlayTypeConfig, Boolean>) playTypeConfig -> playTypeConfig.getPlayType() == playType.getId());
            if (!contain) {
                configMissing = true;
                showMessage(getString(BettingResources.Strings.betting_error_betting_config_not_found));
                finish();
                return;
            }
        }
        // Non-null arguments take precedence over saved state. Saved state is only read when the
        // fragment has no arguments.
        Bundle source = argument;
        if (source == null) {
            source = savedInstanceState;
        }
        // Parse argument
        this.matchList = source.getParcelableArrayList(MATCH_SELECTED_LIST_KEY);
        this.selection = (S) source.getParcelable("SELECTION");
        // An empty or absent match list ends the screen, since the adapter and end-sale-time logic
        // both depend on it.
        if (matchList == null || matchList.isEmpty()) {
            showMessage(BettingResources.Strings.betting_sports_error_dialog_match_type_selected_null);
            finish();
            return;
        }

        // May be null. onViewCreated then hides the bonus optimize button.
        this.bonusOptimizeConfig = BaseDataManager.getInstance().getBasicData().getBettingConfig().getBonusOptimize();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current list, including any swipe removals, together with the selection for
        // the saved-state fallback in onParseArguments.
        outState.putParcelableArrayList(MATCH_SELECTED_LIST_KEY, matchList);
        outState.putParcelable("SELECTION", selection);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // These conditions mirror the failure paths in onParseArguments, where finish() was
        // already called.
        if (sportsLotteryConfig == null || sportsBettingConfig == null || configMissing) {
            // already handled
            return;
        }
        if (matchList == null || matchList.isEmpty()) {
            // already handled
            return;
        }
        Observable<Event> eventBus = getEventBus();
        // The optimize button needs both subclass support and a bonus optimize config from basic
        // data.
        if (supportsBonusOptimize() && bonusOptimizeConfig != null) {
            binding.bonusOptimizeButton.setVisibility(View.VISIBLE);
        } else {
            binding.bonusOptimizeButton.setVisibility(View.GONE);
        }

        // When a calculator router is configured, its "title" entry becomes the button text and a
        // click routes to it. The self-buy layout then moves to the left to make room.
        if (sportsLotteryConfig.getCalculatorRouter() != null) {
            binding.confirmButton.setText(String.valueOf(sportsLotteryConfig.getCalculatorRouter().get("title")));
            binding.confirmButton.setOnClickListener((v) -> {
                IntentRouter.startTarget(getContext(), sportsLotteryConfig.getCalculatorRouter());
            });
            binding.confirmButton.setVisibility(View.VISIBLE);
            binding.selfBuyLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        } else {
            binding.confirmButton.setVisibility(View.GONE);
            binding.selfBuyLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }

        // On each user-info emission, picks the odds tip for the lottery type, falling back to the
        // defaults above, and installs a new list adapter. Other lottery types get no tip.
        UserSession.getInstance()
                .observeUserInfo()
                .compose(this.<UserInfo>bindUntilDestroyView())
                .subscribe(new Action1<UserInfo>() {
                    @Override
                    public void call(UserInfo userInfo) {
                        String tips = null;
                        if (getLotteryType().equals(LotteryType.Jczq)) {
                            tips = BaseDataManager.getInstance().getBasicData().getBettingConfig().getOddsChangeTips();
                            if (TextUtils.isEmpty(tips)) {
                                tips = JczqDefaultOddsTips;
                            }
                        } else if (getLotteryType().equals(LotteryType.Jclq)) {
                            tips = BaseDataManager.getInstance().getBasicData().getBettingConfig().getJlOddsChangeTips();
                            if (TextUtils.isEmpty(tips)) {
                                tips = JclqDefaultOddsTips;
                            }
                        } else if (getLotteryType().equals(LotteryType.Bjdc)) {
                            tips = BaseDataManager.getInstance().getBasicData().getBettingConfig().getBdOddsChangeTips();
                            if (TextUtils.isEmpty(tips)) {
                                tips = BjdcDefaultOddsTips;
                            }
                        }

                        if (!TextUtils.isEmpty(tips)) {
                            binding.tipsText.setText(tips);
                            // Closing the tip hides it and removes the list's top padding that
                            // made room for it.
                            RxView.clicks(binding.tipsCloseIcon)
                                    .compose(bindUntilDestroyView())
                                    .subscribe(new Action1<Object>() {
                                        @Override
                                        public void call(Object o) {
                                            binding.tipsContainer.setVisibility(View.GONE);
                                            binding.matchRecyclerView.setPadding(0, 0, 0, 0);
                                        }
                                    });
                            // The listener removes itself, so it runs once per registration. It
                            // offsets the list by the measured tip height and only then attaches
                            // the adapter, in single-open swipe mode.
                            binding.tipsContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                                @Override
                                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                                    binding.tipsContainer.removeOnLayoutChangeListener(this);
                                    int tipsHeight = v.getHeight();
                                    binding.tipsContainer.setVisibility(View.VISIBLE);
                                    binding.matchRecyclerView.setPadding(0, tipsHeight, 0, 0);
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                                    binding.matchRecyclerView.setLayoutManager(layoutManager);
                                    MatchItemAdapter adapter = new MatchItemAdapter();
                                    binding.matchRecyclerView.setAdapter(adapter);
                                    // Single mode lets at most one row stay swiped open at a time.
                                    adapter.setMode(com.daimajia.swipe.util.Attributes.Mode.Single);
                                }
                            });
                            // Tapping the tip area opens the play help for the current lottery
                            // type.
                            binding.tipsContainer.setOnClickListener((v) -> {
                                if (getLotteryType() != null) {
                                    startActivity(ServiceLocator.get(IntentFactory.class).newLotteryPlayHelpIntent(getLotteryType()));
                                }
                            });
                            binding.tipsContainer.setVisibility(View.VISIBLE);
                        } else {
                            // Without a tip, the adapter is attached immediately and no top
                            // padding is applied.
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                            binding.matchRecyclerView.setLayoutManager(layoutManager);
                            binding.matchRecyclerView.setAdapter(new MatchItemAdapter());
                            binding.tipsContainer.setVisibility(View.GONE);
                        }
                    }
                });

        // When the soft keyboard shows, the multiple text is selected for overwriting and the
        // pass-mode panel is collapsed. When it hides, focus is dropped from the field.
        if (binding.resizeLayout != null) {
            binding.resizeLayout.setOnSoftInputStateChangedListener(visible -> {
                if (visible) {
                    binding.multipleEditText.selectAll();
                    resetPassModeView();
                } else {
                    binding.multipleEditText.clearFocus();
                }
            });
            binding.resizeLayout.requestFocusFromTouch();
        }

        eventBus
                .ofType(PageHeaderButtonItem.class)
                .compose(this.<PageHeaderButtonItem>bindUntilDestroyView())
                .subscribe(item -> {
                    // Only the right header button is handled. It opens a text page titled with
                    // the lottery name and showing getPageTitle().
                    if (item.getButtonType().equals(PageHeaderButtonType.Right)) {
                        startActivity(ServiceLocator.get(IntentFactory.class).newSimpleTextIntent(getLotteryType().getName() + "提示", getPageTitle()));
                    }
                });

        binding.bonusOptimizeButton.setOnClickListener(v -> {
            openBonusOptimize();
        });
        // While the panel is expanded the label reads "收起". Otherwise it shows the pass-mode
        // description, or nothing when the mode is null.
        passModeSubject
                .compose(this.<PassModeSelected>bindUntilDestroyView())
                .subscribe(passModeSelected -> {
                    if (passModeSelected == null) {
                        binding.passModeText.setText(null);
                    } else if (binding.passModeLayout.rootLayout.getVisibility() == View.VISIBLE) {
                        binding.passModeText.setText("收起");
                    } else {
                        binding.passModeText.setText(describePassModes(passModeSelected).toString());
                    }
                });

        // Redraws the estimate when the multiple changes, unless the unit count is zero or an
        // estimate request is still pending.
        this.multipleSubject
                .compose(this.<Integer>bindUntilDestroyView())
                .subscribe(integer -> {
                    if (betCountSubject.get() == 0 || prizeRoughInfoSubject.get() == null) {
                        return;
                    }
                    binding.prizeEstimateText.setText(Html.fromHtml(String.format(getString(BettingResources.Strings.betting_sports_prize_rough_estimate_info),
                            String.format("<font color='#%1$06X'>%2$s</font>", textColor & 0xFFFFFF, formatPrizeRange(prizeRoughInfoSubject.get())))));
                });

        // Runs on every unit count, before the throttled request. Zero stores a 0-0 estimate.
        // Otherwise the stored estimate is nulled to mark it pending and a calculating label is
        // shown.
        this.betCountSubject
                .compose(this.<Integer>bindUntilDestroyView())
                .subscribe(units -> {
                    if (units == 0) {
                        prizeRoughInfoSubject.set(new PrizeRoughInfo(0f, 0f));
                        return;
                    }
                    prizeRoughInfoSubject.set(null);
                    binding.prizeEstimateText.setText(String.format(getString(BettingResources.Strings.betting_sports_prize_rough_estimate_info),
                            getString(BettingResources.Strings.core_calculate)));
                });

        // Setting a new request on this SerialSubscription unsubscribes the previous one, so only
        // the latest response updates the screen. It is released with the view.
        SerialSubscription prizeRoughSubscription = new SerialSubscription();
        this.bindUntilDestroyView(prizeRoughSubscription);

        // The unit-count argument is not read. The request is rebuilt from the current selection
        // and pass mode every time.
        Action1<Integer> requestPrizeRough = integer -> {
            prizeRoughSubscription.set(buildPrizeRoughRequest()
                    .asBodyObservable()
                    .subscribe(new Action1<PrizeRoughInfo>() {
                                   @Override
                                   public void call(PrizeRoughInfo prizeRoughInfo) {
                                       prizeRoughInfoSubject.set(prizeRoughInfo);
                                       // Server tips, when present, are rendered as rich text
                                       // under the summary. Otherwise the tips view is hidden.
                                       if (!TextUtils.isEmpty(prizeRoughInfo.getTips())) {
                                           binding.chooseText.setText(RichTextUtil.toCharSequence(prizeRoughInfo.getTips()));
                                           binding.chooseText.setVisibility(View.VISIBLE);
                                       } else {
                                           binding.chooseText.setVisibility(View.GONE);
                                       }
                                   }
                               }, new Action1<Throwable>() {
                                   @Override
                                   public void call(Throwable throwable) {
                                       binding.chooseText.setVisibility(View.GONE);
                                       String errorMessage;
                                       // LotteryRequestError messages are shown as they are. Any
                                       // other error shows a generic string and is logged.
                                       if (LotteryRequestError.class.isInstance(throwable)) {
                                           errorMessage = throwable.getMessage();
                                       } else {
                                           errorMessage = getString(BettingResources.Strings.betting_sports_error_prize_rough_estimate_failed);
                                           Log.w(TAG, errorMessage, throwable);
                                       }
                                       binding.prizeEstimateText.setText(String.format(getString(BettingResources.Strings.betting_sports_prize_rough_estimate_info), errorMessage));
                                   }
                               }
                    )
            );
        };

        // throttleWithTimeout emits only after 500 ms without a new value, delivered on the main
        // thread. For example, counts 4, 6 and 8 within 300 ms send a single request, for 8.
        this.betCountSubject
                .throttleWithTimeout(500L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .compose(this.<Integer>bindUntilDestroyView())
                .subscribe(integer -> {
                    // Zero units already received a 0-0 estimate from the earlier betCountSubject
                    // subscriber, so there is nothing to request.
                    if (integer == 0) {
                        return;
                    }
                    // The flag is cleared on its first use, so every later non-zero count requests
                    // an estimate.
                    if (skipFirstRequest) {
                        skipFirstRequest = false;
                        return;
                    }
                    requestPrizeRough.call(integer);
                });

        this.prizeRoughInfoSubject
                .compose(this.<PrizeRoughInfo>bindUntilDestroyView())
                .subscribe(prizeRoughInfo -> {
                    // A null estimate keeps the calculating label set by the betCountSubject
                    // subscriber.
                    if (prizeRoughInfo == null) {
                        return;
                    }
                    binding.prizeEstimateText.setText(Html.fromHtml(String.format(getString(BettingResources.Strings.betting_sports_prize_rough_estimate_info),
                            String.format("<font color='#%1$06X'>%2$s</font>", textColor & 0xffffff, formatPrizeRange(prizeRoughInfo)))));
                });

        // Below the category minimum, the pass mode is cleared. A new match count (or the first
        // emission) installs the default multiple pass types for that count. With the same count
        // and more dan marks, a Normal mode is reset to the default, and a Multiple mode drops
        // pass types smaller than the dan count, falling back to the default if none remain.
        this.selection
                .schemeContentObservable()
                .compose(this.<java.util.TreeMap<Integer, SI>>bindUntilDestroyView())
                .subscribe(new Action1<java.util.TreeMap<Integer, SI>>() {
                    @Override
                    public void call(java.util.TreeMap<Integer, SI> selCount) {
                        if (selCount.size() < getBettingCategory().getMinSelectMatchBettingAmount()) {
                            passModeSubject.set(null);
                        } else {
                            int passAmountMax = getPassAmountMax();
                            if (lastMatchCount == -1 || lastMatchCount != selCount.size()) {
                                passModeSubject.set(new PassModeSelected(PassCategory.Multiple,
                                        PassType.multipleSinglePassTypes(getLotteryType(), selCount.size(), passAmountMax)));
                            } else {
                                if (selection.getDanCount() > lastDanCount) {
                                    if (passModeSubject.get().getCategory().equals(PassCategory.Normal)) {
                                        passModeSubject.set(new PassModeSelected(PassCategory.Multiple,
                                                PassType.multipleSinglePassTypes(getLotteryType(), selCount.size(), passAmountMax)));
                                    } else {
                                        List<PassType> passTypes = passModeSubject.get().getPassTypes();
                                        List<PassType> remove = new ArrayList<>();
                                        for (PassType passType : passTypes) {
                                            // For example, with 5 matches, pass types 2串1 and 3串1,
                                            // and a dan count that rises to 3, only 2串1 is
                                            // removed.
                                            if (passType.getMatchCount() < selection.getDanCount()) {
                                                remove.add(passType);
                                            }
                                        }
                                        if (remove.size() > 0) {
                                            // The list held by the current mode is edited in
                                            // place, then wrapped in a new PassModeSelected so
                                            // that subscribers receive a fresh value.
                                            passTypes.removeAll(remove);
                                            if (passTypes.size() == 0) {
                                                passTypes.add(PassType.multipleSinglePassTypes(getLotteryType(), selCount.size(), passAmountMax));
                                            }
                                            passModeSubject.set(new PassModeSelected(PassCategory.Multiple, passTypes));
                                        }
                                    }
                                }
                            }
                        }
                        // The counts are recorded after every emission. refreshUnitsCount always
                        // runs, so the estimate chain re-fires even when the unit count is
                        // unchanged.
                        lastMatchCount = selCount.size();
                        lastDanCount = selection.getDanCount();
                        refreshUnitsCount();
                    }
                });

        // Toggles the pass-mode panel. Opening it requires the minimum match count. Normal pass
        // types are offered only when the selection count is within passAmountMax and the subclass
        // supports them.
        binding.summaryLayout.setOnClickListener(v -> {
            if (binding.passModeLayout.rootLayout.getVisibility() == View.VISIBLE) {
                resetPassModeView();
            } else {
                if (selection.getCount() < getBettingCategory().getMinSelectMatchBettingAmount()) {
                    showMessage(String.format(getString(BettingResources.Strings.betting_sports_error_selected_match_not_enough),
                            getBettingCategory().getMinSelectMatchBettingAmount()));
                    return;
                }
                binding.passModeLayout.rootLayout.setVisibility(View.VISIBLE);
                binding.bottomSeparator.setVisibility(View.VISIBLE);
                binding.separatorView.setVisibility(View.VISIBLE);
                binding.passModeText.setText("收起");
                int passAmountMax = getPassAmountMax();
                showPassTypeButtons(
                        PassType.multiplePassTypes(getLotteryType(), selection.getCount(), getMultipleOverride(), passAmountMax),
                        selection.getCount() <= passAmountMax && supportsNormalPassType() ? PassType.normalPassTypes(getLotteryType(), selection.getCount(), getMultipleOverride(), passAmountMax)
                                : null);
            }
        });

        // Tapping the separator collapses the panel in the same way as a second tap on the
        // summary.
        binding.separatorView.setOnClickListener(v -> {
            resetPassModeView();
        });

        // On a fresh start only, the opening estimate is requested here, matching the first value
        // skipped by the throttled subscriber. After a restore the skip is turned off instead.
        if (savedInstanceState == null) {
            // The current unit count is passed but not used by requestPrizeRough.
            requestPrizeRough.call(betCountSubject.get());
        } else {
            skipFirstRequest = false;
        }

        refreshEndSaleTime();
    }

    protected void refreshList() {
        // Rebinds every row, which re-reads dan and option state from the selection.
        binding.matchRecyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Choosing a Normal mode clears every dan mark and redraws the rows before the new mode is
     * stored, so the unit count is computed without dan flags.
     */
    private void applyPassMode(PassModeSelected passModeSelected) {
        if (passModeSelected.getCategory().equals(PassCategory.Normal) && selection.getDanCount() > 0) {
            selection.enumerate((integer, item) -> {
                item.setDan(false);
                return false;
            });
            refreshList();
        }
        passModeSubject.set(passModeSelected);
        refreshUnitsCount();
    }

    /**
     * Joins the pass types with " , ". A match count of 1 shows as "单场", and any other shows as
     * matchCount串units, so a mode with one single and a 3-match 1-unit type reads "单场 , 3串1".
     */
    private StringBuilder describePassModes(PassModeSelected modes) {
        StringBuilder description = new StringBuilder();
        for (int i = 0; i < modes.getPassTypeCount(); i++) {
            PassType passType = modes.getPassType(i);
            if (description.length() > 0) {
                description.append(" , ");
            }
            if (passType.getMatchCount() == 1) {
                description.append("单场");
            } else {
                description.append(passType.getMatchCount());
                description.append("串");
                description.append(passType.getUnits());
            }
        }
        return description;
    }

    /**
     * Rebuilds both grids. It keeps pass-type-to-button maps so that click handlers can uncheck
     * buttons in either grid when the selection moves between categories.
     */
    private void showPassTypeButtons(final List<PassType> multiplePassTypes, final List<PassType> normalPassTypes) {
        final Map<PassType, CheckedTextView> multipleButtonMap = new HashMap<>();
        final Map<PassType, CheckedTextView> normalButtonMap = new HashMap<>();
        binding.passModeLayout.multiplePassTypesGrid.removeAllViews();
        // The flag limits the spacing pass to this listener's first layout callback.
        binding.passModeLayout.multiplePassTypesGrid.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            boolean laidOut = false;

            @Override
            public void onGlobalLayout() {
                if (laidOut) {
                    return;
                }
                laidOut = true;
                GridLayoutSpacing.applyDefaultSpacing(binding.passModeLayout.multiplePassTypesGrid);
            }
        });
        addPassTypeButtons(binding.passModeLayout.multiplePassTypesGrid, PassCategory.Multiple, multiplePassTypes, new Action2<PassType, CheckedTextView>() {
            @Override
            public void call(PassType passType, CheckedTextView button) {
                multipleButtonMap.put(passType, button);
            }
        }, new Action1<PassType>() {
            @Override
            public void call(PassType passType) {
                // The handler edits the current mode's list in place. In Multiple mode it toggles
                // the clicked type but refuses to remove the last one. Coming from Normal mode, it
                // unchecks the single normal button and starts a new list with the clicked type.
                List<PassType> passTypes = passModeSubject.get().getPassTypes();
                if (passModeSubject.get().getCategory().equals(PassCategory.Multiple)) {
                    if (passTypes.contains(passType)) {
                        if (passTypes.size() <= 1) {
                            showMessage("至少选择一种过关方式");
                            // Re-checks the button because the CheckedTextView state may already
                            // have been flipped by the click.
                            multipleButtonMap.get(passType).setChecked(true);
                            return;
                        } else {
                            passTypes.remove(passType);
                            multipleButtonMap.get(passType).setChecked(false);
                        }
                    } else {
                        passTypes.add(passType);
                        multipleButtonMap.get(passType).setChecked(true);
                    }
                } else {
                    if (passTypes.size() > 0) {
                        normalButtonMap.get(passTypes.get(0)).setChecked(false);
                        passTypes.clear();
                    }
                    passTypes.add(passType);
                    multipleButtonMap.get(passType).setChecked(true);
                }

                applyPassMode(new PassModeSelected(PassCategory.Multiple, passTypes));
            }

        });

        // The normal grid is shown only when a non-empty list was passed, which the summary click
        // gives only within passAmountMax.
        if (normalPassTypes != null && normalPassTypes.size() > 0) {
            binding.passModeLayout.normalPassTypeText.setVisibility(View.VISIBLE);
            binding.passModeLayout.normalPassTypesGrid.setVisibility(View.VISIBLE);
            binding.passModeLayout.normalPassTypesGrid.removeAllViews();
            binding.passModeLayout.normalPassTypesGrid.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                boolean laidOut = false;

                @Override
                public void onGlobalLayout() {
                    if (laidOut) {
                        return;
                    }
                    laidOut = true;
                    GridLayoutSpacing.applyDefaultSpacing(binding.passModeLayout.normalPassTypesGrid);
                }
            });

            addPassTypeButtons(binding.passModeLayout.normalPassTypesGrid, PassCategory.Normal, normalPassTypes, new Action2<PassType, CheckedTextView>() {
                @Override
                public void call(PassType passType, CheckedTextView button) {
                    normalButtonMap.put(passType, button);
                }
            }, new Action1<PassType>() {
                @Override
                public void call(PassType passType) {
                    // In Normal mode, clicking a different type replaces the current one, and
                    // clicking the only selected type is refused. Coming from Multiple mode, all
                    // multiple buttons are unchecked and the list is reduced to the clicked type.
                    List<PassType> passTypes = passModeSubject.get().getPassTypes();
                    if (passModeSubject.get().getCategory().equals(PassCategory.Normal)) {
                        if (passTypes.contains(passType)) {
                            if (passTypes.size() <= 1) {
                                showMessage("至少选择一种过关方式");
                                normalButtonMap.get(passType).setChecked(true);
                                return;
                            } else {
                                passTypes.remove(passType);
                                normalButtonMap.get(passType).setChecked(false);
                            }
                        } else {
                            if (passTypes.size() > 0) {
                                normalButtonMap.get(passTypes.get(0)).setChecked(false);
                                passTypes.clear();
                            }
                            passTypes.add(passType);
                            normalButtonMap.get(passType).setChecked(true);
                        }
                    } else {
                        for (PassType item : passTypes) {
                            multipleButtonMap.get(item).setChecked(false);
                        }
                        passTypes.clear();
                        passTypes.add(passType);
                        normalButtonMap.get(passType).setChecked(true);
                    }
                    applyPassMode(new PassModeSelected(PassCategory.Normal, passTypes));
                }
            });
        } else {
            binding.passModeLayout.normalPassTypeText.setVisibility(View.GONE);
            binding.passModeLayout.normalPassTypesGrid.setVisibility(View.GONE);
        }
    }


    /**
     * Fills the grid row by row using the grid's own column count. For example, with 4 columns the
     * fifth button goes to row 1, column 0. Each button is checked when it belongs to the current
     * mode, and it is disabled when its match count is below the dan count.
     */
    private void addPassTypeButtons(GridLayout buttonGroup, PassCategory category, List<PassType> passTypes,
                                    Action2<PassType, CheckedTextView> buttonCreatedCallback,
                                    Action1<PassType> buttonClickCallback) {
        int passTypeCount = passTypes.size();
        int index = 0;
        int row = 0, column = 0;
        while (index < passTypeCount) {
            final PassType passType = passTypes.get(index);
            CheckedTextView button = (CheckedTextView) LayoutInflater.from(getActivity())
                    .inflate(BettingResources.Layout.core_dialog_optional_item, buttonGroup, false);
            button.setText(passType.getMatchCount() == 1 ? "单场" :
                    String.format(Locale.getDefault(), "%d串%d", passType.getMatchCount(), passType.getUnits()));
            if (category.equals(passModeSubject.get().getCategory()) && passModeSubject.get().getPassTypes().contains(passType)) {
                button.setChecked(true);
            }
            button.setEnabled(passType.getMatchCount() >= selection.getDanCount());
            if (buttonCreatedCallback != null) {
                buttonCreatedCallback.call(passType, button);
            }
            button.setOnClickListener((view) -> {
                if (buttonClickCallback != null) {
                    buttonClickCallback.call(passType);
                }
            });
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams(
                    GridLayout.spec(row), GridLayout.spec(column));
            lp.setGravity(Gravity.FILL);
            buttonGroup.addView(button, lp);
            if (column == buttonGroup.getColumnCount() - 1) {
                row++;
                column = 0;
            } else {
                column++;
            }
            index++;
        }
    }

    /**
     * Produces one BettingOption per match id, in the given order. Every option is recorded under
     * getPlayType().getId(), whichever play type it came from.
     */
    protected ArrayList<BettingOption> buildBettingOptions(int[] matchIds) {
        ArrayList<BettingOption> bettingOptions = new ArrayList<>();
        for (int matchId : matchIds) {
            BettingOption bettingOption = new BettingOption();
            for (Option option : selection.getOptions(matchId)) {
                bettingOption.add(getPlayType().getId(), option.getId());
            }
            bettingOption.setDan(selection.isDan(matchId));
            bettingOptions.add(bettingOption);
        }
        return bettingOptions;
    }

    /**
     * The odds array is indexed by option id. The method returns null when the play type has no
     * odds entry or the array is too short, so option id 3 needs at least 4 entries.
     */
    protected Float getOddsValue(int playType, int optionId, SportsBettingSalesDataItem matchItem) {
        OddsInfo oddsInfo = matchItem.getOddsList().find((odds) -> odds.getPlayType() == playType);
        if (oddsInfo != null && oddsInfo.getOdds() != null && oddsInfo.getOdds().length >= optionId + 1) {
            return oddsInfo.getOdds()[optionId];
        }
        return null;
    }

    @Override
    protected int getMaxMultiple() {
        // The multiple limit comes from the sports lottery config, which onParseArguments has
        // already confirmed is non-null.
        return sportsLotteryConfig.getMultipleLengthMax();
    }

    /**
     * Caches the row's subviews once at construction so binding avoids repeated lookups.
     */
    public final class MatchItemViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout contentLayout;
        private CheckedTextView danCheck;
        private TextView teamText;
        private TextView matchNameText;
        private TextView matchNumText;
        private TextView deleteButton;
        private SwipeLayout swipeLayout;

        private MatchItemViewHolder(View itemView) {
            super(itemView);
            contentLayout = (LinearLayout) itemView.findViewById(BettingResources.Id.betting_sports_item_content);
            danCheck = (CheckedTextView) itemView.findViewById(BettingResources.Id.betting_sports_item_dan);
            teamText = (TextView) itemView.findViewById(BettingResources.Id.betting_sports_item_team);
            matchNameText = (TextView) itemView.findViewById(BettingResources.Id.betting_sports_item_matchName);
            matchNumText = (TextView) itemView.findViewById(BettingResources.Id.betting_sports_item_matchNum);
            deleteButton = (TextView) itemView.findViewById(BettingResources.Id.betting_sports_item_delete);
            swipeLayout = (SwipeLayout) itemView.findViewById(BettingResources.Id.betting_sports_item_swipe);
        }
    }

    /**
     * Adapter whose rows map one-to-one onto matchList. Deletions are driven through swipe rows
     * managed by mItemManger.
     */
    private class MatchItemAdapter extends RecyclerSwipeAdapter<MatchItemViewHolder> {
        /**
         * Used only to compute row counts. The grids themselves are also fixed at 3 columns in
         * createPlayTypeView.
         */
        private final int columnCount = 3;
        private final int spacing = DensityUtil.dip2px(getContext(), 10f);
        private final int cellWidth = DensityUtil.dip2px(getContext(), 80f);
        private final int cellHeight = DensityUtil.dip2px(getContext(), 35f);
        private final int labelWidth = DensityUtil.dip2px(getContext(), 15f);

        @Override
        public MatchItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(getActivity()).inflate(BettingResources.Layout.betting_sports_comfirm_item, parent, false);
            return new MatchItemViewHolder(itemView);
        }

        @Override
        public int getSwipeLayoutResourceId(int position) {
            return BettingResources.Id.betting_sports_item_swipe;
        }

        /**
         * Orders play-type entries by the id of their first option, ascending, and keeps that
         * order in a LinkedHashMap. Each option list must be non-empty because get(0) is read.
         */
        private Map<Integer, ArrayList<Option>> sortOptionMap(Map<Integer, ArrayList<Option>> source) {
            if (source.isEmpty()) {
                return new LinkedHashMap<>();
            }
            ArrayList<Map.Entry<Integer, ArrayList<Option>>> entries = new ArrayList<>(source.entrySet());
            Collections.sort(entries, (entry1, entry2) ->
                    Integer.compare(entry1.getValue().get(0).getId(), entry2.getValue().get(0).getId()));
            LinkedHashMap<Integer, ArrayList<Option>> result = new LinkedHashMap<>();

            for (Map.Entry<Integer, ArrayList<Option>> entry : entries) {
                result.put(entry.getKey(), entry.getValue());
            }
            return result;
        }

        /**
         * In single layout, all play types share one row that starts with a single label built
         * with play type -1. Otherwise each play type gets its own labelled row, with a bottom
         * margin on every row except the last. An empty map shows a placeholder.
         */
        private void bindOptionRows(LinearLayout contentLayout, SportsBettingSalesDataItem matchItem) {
            contentLayout.removeAllViews();
            if (isSingleLayout()) {
                Map<Integer, ArrayList<Option>> optionMap = sortOptionMap(getOptionsByPlayType(matchItem.getMatchId()));
                if (optionMap.isEmpty()) {
                    TextView tipsText = new TextView(getActivity());
                    tipsText.setText("未选中任何项");
                    tipsText.setGravity(Gravity.CENTER);
                    contentLayout.addView(tipsText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, cellHeight));
                    return;
                }
                LinearLayout rowLayout = new LinearLayout(getActivity());
                rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                View oddsText = createOddsLabelView(-1, matchItem);
                rowLayout.addView(oddsText, new LinearLayout.LayoutParams(labelWidth, LinearLayout.LayoutParams.MATCH_PARENT));
                for (Map.Entry<Integer, ArrayList<Option>> entry : optionMap.entrySet()) {
                    View item = createPlayTypeView(entry, matchItem);
                    // Play types without odds give null and are left out of the row.
                    if (item == null) {
                        continue;
                    }
                    rowLayout.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                }
                contentLayout.addView(rowLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            } else {
                Map<Integer, ArrayList<Option>> optionMap = getOptionsByPlayType(matchItem.getMatchId());
                if (optionMap.isEmpty()) {
                    TextView tipsText = new TextView(getActivity());
                    tipsText.setText("未选中任何项");
                    tipsText.setGravity(Gravity.CENTER);
                    contentLayout.addView(tipsText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, cellHeight));
                    return;
                }
                int rowIndex = 0;
                for (Map.Entry<Integer, ArrayList<Option>> entry : optionMap.entrySet()) {
                    View item = createPlayTypeView(entry, matchItem);
                    if (item == null) {
                        continue;
                    }
                    LinearLayout rowLayout = new LinearLayout(getActivity());
                    rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                    View oddsText = createOddsLabelView(entry.getKey(), matchItem);
                    rowLayout.addView(oddsText, new LinearLayout.LayoutParams(labelWidth, LinearLayout.LayoutParams.MATCH_PARENT));
                    rowLayout.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // The last-row test counts all map entries, including any that were skipped.
                    if (rowIndex < getOptionsByPlayType(matchItem.getMatchId()).size() - 1) {
                        rowParams.bottomMargin = spacing;
                    }
                    contentLayout.addView(rowLayout, rowParams);
                    rowIndex++;
                }
            }

        }

        /**
         * The text is stored as the view's tag as well, then the subclass's bindOddsView may
         * restyle the view for that play type.
         */
        private View createOddsLabelView(int playType, SportsBettingSalesDataItem matchItem) {
            CharSequence tips = getOddsText(playType, matchItem);
            TextView oddsText = new TextView(getActivity());
            oddsText.setTag(tips);
            oddsText.setText(tips);
            oddsText.setTextColor(ContextCompat.getColor(getActivity(), BettingResources.Colors.core_white));
            oddsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(BettingResources.Dimens.core_text_extra_extra_small));
            bindOddsView(playType, oddsText, matchItem);
            oddsText.setGravity(Gravity.CENTER);
            return oddsText;
        }

        /**
         * Lays out one cell per chosen option in a 3-column grid, reading the odds by option id.
         * Rows are rounded up, so 7 options give 3 rows with bottom margins on rows 0 and 1.
         */
        private View createPlayTypeView(Map.Entry<Integer, ArrayList<Option>> entry, SportsBettingSalesDataItem matchItem) {
            OddsInfo oddsInfo = matchItem.getOddsList().find(odds -> odds.getPlayType() == entry.getKey());
            if (oddsInfo == null) {
                return null;
            }
            GridLayout itemLayout = new GridLayout(getActivity());
            itemLayout.setColumnCount(3);
            int row = 0, column = 0;
            int i = 0;
            while (i < entry.getValue().size()) {
                Option option = entry.getValue().get(i);
                View oddsItem = createOddsButton(oddsInfo.getOdds()[option.getId()],
                        getOddsLabel(entry.getKey(), option.getId()),
                        getOddsSpan(entry.getKey(), matchItem));
                GridLayout.LayoutParams lp = new GridLayout.LayoutParams(
                        GridLayout.spec(row), GridLayout.spec(column));
                lp.width = cellWidth;
                lp.height = cellHeight;
                lp.leftMargin = spacing;
                int rowCount = entry.getValue().size() % columnCount == 0 ? entry.getValue().size() / columnCount : entry.getValue().size() / columnCount + 1;
                if (row < rowCount - 1) {
                    lp.bottomMargin = spacing;
                }
                itemLayout.addView(oddsItem, lp);
                if (column == itemLayout.getColumnCount() - 1) {
                    row++;
                    column = 0;
                } else {
                    column++;
                }
                i++;
            }
            return itemLayout;
        }

        /**
         * The label has every "让" removed and is followed by the optional span. The formatted odds
         * go on a second line in the tertiary color at 12 dp.
         */
        private View createOddsButton(float odds, String label, SpannableStringBuilder tipSpan) {
            TextView view = new TextView(getActivity());
            SpannableStringBuilder oddsText = new SpannableStringBuilder();
            oddsText.append(label.replace("让", ""));
            if (tipSpan != null) {
                oddsText.append(tipSpan);
            }
            oddsText.append("\n");
            int startIndex = oddsText.length();
            oddsText.append(OddsFormat.DEFAULT.format(odds));
            oddsText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), BettingResources.Colors.core_text_tertiary)), startIndex, oddsText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            oddsText.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(getActivity(), 12f)), startIndex, oddsText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.setText(oddsText);
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(BettingResources.Dimens.core_text_medium));
            view.setGravity(Gravity.CENTER);
            view.setTextColor(ContextCompat.getColor(getActivity(), BettingResources.Colors.core_text_primary));
            view.setBackgroundResource(BettingResources.Drawables.core_border);
            return view;
        }

        /**
         * The dan box is disabled when the match is absent from the selection or has no options.
         * Otherwise it is enabled and checked according to the selection's dan flag.
         */
        private void bindDanCheck(CheckedTextView danCheck, int matchId) {
            if (!selection.contain(Integer.valueOf(matchId)) || selection.getOptionCount(Integer.valueOf(matchId)) == 0) {
                danCheck.setEnabled(false);
            } else if (selection.contain(Integer.valueOf(matchId)) && selection.isDan(matchId)) {
                danCheck.setEnabled(true);
                danCheck.setChecked(true);
            } else {
                danCheck.setEnabled(true);
                danCheck.setChecked(false);
            }
        }

        @Override
        public void onBindViewHolder(final MatchItemViewHolder holder, final int position) {
            // Rows read matchList by position, so list and adapter must be changed together, as
            // removeMatchAt does.
            final SportsBettingSalesDataItem matchItem = matchList.get(position);
            holder.matchNumText.setText(matchItem.getMatchNo());
            holder.matchNameText.setText(matchItem.getMatchName());
            holder.matchNameText.setTextColor(ColorUtil.parseColor(matchItem.getMatchColor(), Color.BLACK));
            String teamText = matchItem.getHomeTeam() + " VS " + matchItem.getGuestTeam();
            holder.teamText.setText(teamText);
            bindOptionRows(holder.contentLayout, matchItem);
            bindDanCheck(holder.danCheck, matchItem.getMatchId());
            // The view is toggled first, then the selection's dan flag is toggled for the same
            // match.
            holder.danCheck.setOnClickListener(view -> {
                holder.danCheck.toggle();
                selection.toggleDan(matchItem.getMatchId());
            });
            // The adapter position is read at click time because earlier deletions shift the
            // positions that were bound.
            holder.deleteButton.setOnClickListener(v -> removeMatchAt(holder.getAdapterPosition()));
            holder.contentLayout.setOnClickListener(v -> openMatchFromItem(matchItem));
            holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
            // Lets the swipe library track this row's open or closed state by position.
            mItemManger.bindView(holder.itemView, position);
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return matchList == null ? 0 : matchList.size();
        }

        /**
         * Any open swipe row is closed before the subclass opens the match detail.
         */
        private void openMatchFromItem(SportsBettingSalesDataItem matchItem) {
            mItemManger.closeAllItems();
            openMatchDetail(matchItem);
        }

        /**
         * Removes the match from the selection first, then from the list, and notifies the removal
         * plus a range change so later rows rebind at their new positions. Below the category
         * minimum, a message is shown and the fragment is refreshed. Otherwise only the end-sale
         * time is recomputed.
         */
        private void removeMatchAt(int position) {
            selection.remove(Integer.valueOf(matchList.get(position).getMatchId()));
            matchList.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, getItemCount());
            mItemManger.closeAllItems();
            int matchRequirement = getBettingCategory().getMinSelectMatchBettingAmount();
            if (selection.getCount() < matchRequirement) {
                showMessage(String.format(getString(BettingResources.Strings.betting_sports_error_betting_selected_match_not_enough), matchRequirement));
                SportsConfirmFragment.this.onRefresh();
                return;
            }
            refreshEndSaleTime();
        }
    }
}
