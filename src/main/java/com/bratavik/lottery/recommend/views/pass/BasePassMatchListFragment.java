/*
 * Shows a paged list of sports matches, grouped by date, in which the user picks exactly
 * defaultPassNumber matches to get a pass recommendation. Each first page replaces matchItems and
 * drops selected matches that are no longer listed, and later pages extend the list. Every
 * selection change updates the count at once. After a 500 ms pause, a forecast request is sent,
 * but only when the count equals defaultPassNumber. A successful forecast enables the confirm
 * button, which shows a blocking tip or opens the next fragment. Filter results clear the
 * selection and reload. Per-schedule reference odds live in a SparseArray that is fed by pages and
 * by the company popup. Subclasses supply options, the selection, category, lottery type and
 * option binding.
 */
package com.bratavik.lottery.recommend.views.pass;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.core.utils.ColorUtil;
import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.android.ui.common.PagedDataSource;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.MessageDialogFragment;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.models.Group;
import com.bratavik.android.ui.models.OptionInfo;
import com.bratavik.android.ui.popup.PopupHelper;
import com.bratavik.android.ui.recycler.adapters.ExpandableGroupAdapter;
import com.bratavik.android.ui.recycler.adapters.GroupedAdapter;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.android.ui.views.BaseFragment;
import com.bratavik.android.ui.views.BaseGroupItemFragment;
import com.bratavik.lottery.betting.BettingHabits;
import com.bratavik.lottery.betting.events.ClearContentsEvent;
import com.bratavik.lottery.betting.models.BaseHasDanSelection;
import com.bratavik.lottery.betting.models.BaseHasDanSelectionItem;
import com.bratavik.lottery.betting.models.Option;
import com.bratavik.lottery.betting.requests.SchemeCreateRequest;
import com.bratavik.lottery.betting.sports.confirm.BettingCategoryFragment;
import com.bratavik.lottery.betting.sports.confirm.MatchFilterFragment;
import com.bratavik.lottery.betting.sports.defines.MatchFilterType;
import com.bratavik.lottery.betting.sports.models.AwardType;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.LotteryReferenceData;
import com.bratavik.lottery.betting.sports.models.MatchFilterInfo;
import com.bratavik.lottery.betting.sports.models.MatchType;
import com.bratavik.lottery.betting.sports.models.MatchTypeInfo;
import com.bratavik.lottery.betting.sports.models.OddType;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesData;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.requests.LotteryReferenceDataRequest;
import com.bratavik.lottery.betting.sports.util.OptionViewFactory;
import com.bratavik.lottery.betting.sports.util.SportsHelper;
import com.bratavik.lottery.betting.sports.widgets.OptionDividerDecoration;
import com.bratavik.lottery.betting.sports.widgets.dialog.MatchFilterDialogFragment;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.defines.RecommendLotteryType;
import com.bratavik.lottery.core.models.KeyNamePair;
import com.bratavik.lottery.core.navigation.FilterPopups;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.requests.LotteryRequestError;
import com.bratavik.lottery.core.utils.RichTextUtil;
import com.bratavik.lottery.recommend.R;
import com.bratavik.lottery.recommend.models.RecommendForecastInfo;
import com.bratavik.lottery.recommend.requests.RecommendForecastRequest;
import com.bratavik.lottery.recommend.requests.RecommendPassMatchListRequest;

import app.core.AppConfig;
import app.core.ServiceLocator;
import app.core.rx.StateObservable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

/**
 * O is the option type, SI a selection item holding O, and S the selection holding both. The
 * adapter puts SportsBettingSalesDataItem children under Group headers.
 */
public abstract class BasePassMatchListFragment<
        O extends Option,
        SI extends BaseHasDanSelectionItem<O>,
        S extends BaseHasDanSelection<O, SI>>
        extends
        BaseGroupItemFragment<
                BasePassMatchListFragment.MatchItemViewHolder,
                SportsBettingSalesDataItem,
                SportsBettingSalesData,
                ExpandableGroupAdapter<Group, BasePassMatchListFragment.MatchItemViewHolder, SportsBettingSalesDataItem>> {
    /**
     * Used in arguments, in saved state, and as the result extra read for request code 100, all
     * carrying the parcelable selection.
     */
    public static final String SELECTION = "SELECTION";

    /**
     * Tag of the message dialog built from canNotRecommendPassTips. handleDialogEvent only
     * dismisses it.
     */
    private static final String DIALOG_TAG_CAN_NOT_RECOMMEND_PASS = "DIALOG_TAG_CAN_NOT_RECOMMEND_PASS";
    public static final String KEY_RECOMMEND_LOTTERY_TYPE = "KEY_RECOMMEND_LOTTERY_TYPE";
    /**
     * Read with a default of 2 when the bundle lacks it.
     */
    private static final String KEY_DEFAULT_PASS_NUMBER = "KEY_DEFAULT_PASS_NUMBER";
    public static final String EXPAND_MATCH_NEWS_LIST = "EXPAND_MATCH_NEWS_LIST";

    /**
     * Taken from BaseFragment.newRequestCode once, when the class loads. onActivityResult uses it
     * to tell the match filter result apart from the other results.
     */
    private static final int REQUEST_CODE_MATCH_FILTER = BaseFragment.newRequestCode();

    /**
     * Number of matches the user must select. A forecast is only requested at exactly this count,
     * and checkSelectionLimit undoes any toggle that goes above it.
     */
    protected int defaultPassNumber = 2;
    /**
     * Nullable. It is passed to the list request as is and replaced by every filter result.
     */
    private Integer awardIndex;
    /**
     * Match ids whose news panel is open. The list is saved in state, and entries are Integer
     * objects compared with contains and remove(Object).
     */
    private ArrayList<Integer> expandedMatchIds;
    /**
     * Starts empty so onDestroyView can unsubscribe even before onViewCreated has replaced it with
     * the view's CompositeSubscription.
     */
    private Subscription viewSubscription = Subscriptions.empty();
    /**
     * Setting a new request on a SerialSubscription unsubscribes the previous one, so only the
     * latest company request can update referenceData.
     */
    private SerialSubscription referenceDataSubscription;
    /**
     * Same as above for forecasts: a newer selection's request cancels an older pending one.
     */
    private SerialSubscription forecastSubscription;

    private RecommendLotteryType recommendLotteryType;
    private AwardType awardType;
    private OddType oddType;
    /**
     * matchType, oddType and awardType above are overwritten by each page from pageSubject and
     * feed the filter screen in startMatchTypeFilter.
     */
    private MatchType matchType;
    /**
     * Odd types the user chose in the filter. When null or empty, the filter screen falls back to
     * oddType's content.
     */
    private ArrayList<String> oddTypes;
    private ArrayList<MatchFilterInfo> matchFilters;
    /**
     * Every loaded item across pages. onFirstPageLoaded replaces the list and appendRecords
     * extends it.
     */
    private List<SportsBettingSalesDataItem> matchItems = new ArrayList<>();
    /**
     * Keyed by schedule id. A repeated id overwrites the older entry, and the map is cleared
     * before a new company's odds are stored.
     */
    private final SparseArray<LotteryReferenceData> referenceData = new SparseArray<>();
    private ItemList<KeyNamePair> companies;
    private String companyKey;
    /**
     * Three states: null means the hot-only option is not offered (any lottery type but Jczq),
     * false or true is the user's choice.
     */
    private Boolean showHotOnly;

    public static final String KEY_COMPANY_KEY = "KEY_COMPAYKEY";

    /**
     * Kept in a field so the popup's own selection callback can dismiss it.
     */
    private PopupWindow referenceDataPopup;
    protected String forecastText;

    /**
     * A non-empty value from the last forecast makes confirm show a dialog instead of moving on.
     */
    private String canNotRecommendPassTips;
    protected String endSaleTimeText;

    /**
     * Holds the current selected-match count, which drives the count text.
     */
    private StateObservable<Integer> selectedCount = StateObservable.create(0);


    protected S selection;
    /**
     * windowWidth and contentWidth are measured in onParseArguments and used when building and
     * expanding option rows.
     */
    private int windowWidth;
    private int contentWidth;
    /**
     * option的基础高度
     */
    protected int optionBaseHeight = AppConfig.getContext().getResources().getDimensionPixelSize(R.dimen.betting_sports_option_height);

    /**
     * option的边框的宽度
     */
    protected int optionStrokeWidth = AppConfig.getContext().getResources().getDimensionPixelSize(R.dimen.betting_sports_option_stroke_width);
    /**
     * 混合过关比分项的最小宽度
     */
    protected int optionMixMinWidth = AppConfig.getContext().getResources().getDimensionPixelSize(R.dimen.betting_sports_option_mix_mini_width);

    private static final String DIALOG_TAG_MATCH_TYPES_FILTER = "DIALOG_TAG_MATCH_TYPES_FILTER";

    /**
     * Filled from OptionViewFactory.getItemSpacing and passed wherever match info height is
     * expected.
     */
    private int matchInfoHeight;

    @Override
    protected Drawable getFirstDivider() {
        return ContextCompat.getDrawable(getActivity(), R.drawable.core_list_separator);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // The decoration gets both the wrapper adapter and the grouped adapter so it can place the
        // item and last-item separators within groups.
        return new OptionDividerDecoration(RecyclerView.VERTICAL, wrapperAdapter, (GroupedAdapter) adapter, getItemDivider(), getLastDivider());
    }

    @Override
    protected Drawable getItemDivider() {
        return ContextCompat.getDrawable(getActivity(), R.drawable.core_list_separator);
    }

    @Override
    protected Drawable getLastDivider() {
        return ContextCompat.getDrawable(getActivity(), R.drawable.core_list_separator);
    }

    protected abstract O createOption(ISportsPlayType playType, ISportsOption sportsOption);

    @Override
    protected PagedDataSource<SportsBettingSalesData> createDataSource() {
        // Maps each filter to its key cast to String. Null lists become null arrays. Example:
        // filters with keys "A" and "B" send {"A","B"}, and no odd types send null.
        List<String> matchNames = ListUtil.select(matchFilters, info -> (String) info.getKey());
        return RecommendPassMatchListRequest.create(recommendLotteryType)
                .setMatchNames(matchNames == null ? null : matchNames.toArray(new String[matchNames.size()]))
                .setOddTypes(oddTypes == null ? null : oddTypes.toArray(new String[oddTypes.size()]))
                .setAwardIndex(awardIndex)
                .setCompanyKey(companyKey)
                .setIsShowHotOnly(showHotOnly);
    }

    @Override
    protected View createSuspendBarView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_group_header, parent, false);
    }

    /**
     * Checks every loaded item against every selected schedule id, so the result follows
     * matchItems order and holds only selected matches that are loaded. The callback returns false
     * for every id.
     */
    protected ArrayList<SportsBettingSalesDataItem> getSelectedMatchItems() {
        ArrayList<SportsBettingSalesDataItem> selectedItems = new ArrayList<>();
        for (final SportsBettingSalesDataItem item : matchItems) {
            selection.enumerate(scheduleId -> {
                if (item.getMatchId() == scheduleId) {
                    selectedItems.add(item);
                }
                return false;
            });
        }
        return selectedItems;
    }
    /**
     * Returns the live list, not a copy, so callers see later page changes.
     */
    public List<SportsBettingSalesDataItem> getList() {
        return matchItems;
    }
    @Override
    public void handleDialogEvent(DialogFragment target, BaseDialogFragment.DialogEvent event) {
        if (DIALOG_TAG_MATCH_TYPES_FILTER.equals(target.getTag())) {
            if (MatchFilterDialogFragment.FilterResult.class.isInstance(event)) {
                MatchFilterDialogFragment.FilterResult result = (MatchFilterDialogFragment.FilterResult) event;
                target.dismiss();
                matchFilters = result.getOptions().toList();
                awardIndex = result.getSelectedIndex();
                selection.clear();
                reload();
            }
        } else if (DIALOG_TAG_CAN_NOT_RECOMMEND_PASS.equals(target.getTag())) {
            target.dismiss();
        } else {
            super.handleDialogEvent(target, event);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                selection = data.getParcelableExtra(SELECTION);
                refreshList();
            }
        } else if (requestCode == REQUEST_CODE_MATCH_FILTER) {
            if (resultCode == Activity.RESULT_OK) {
                MatchFilterFragment.FilterResult filterResult = MatchFilterFragment.parseResult(data);
                matchFilters = filterResult.getMatches();
                oddTypes = filterResult.getOdds();
                awardIndex = filterResult.getAwardIndex();
                selection.clear();
                showHotOnly = filterResult.getHotOnly();
                reload();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recommend_pass_match_list_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        // Drops the view-scoped subscriptions from onViewCreated before the base tears the view
        // down.
        viewSubscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    protected void onParseArguments(@Nullable Bundle savedInstanceState, Bundle arguments) {
        super.onParseArguments(savedInstanceState, arguments);

        // Saved state takes priority over arguments, so a restored fragment keeps its own pass
        // number, expansions, selection and company.
        Bundle bundle = savedInstanceState != null ? savedInstanceState : arguments;
        if (bundle != null) {
            recommendLotteryType = bundle.getParcelable(KEY_RECOMMEND_LOTTERY_TYPE);
            defaultPassNumber = bundle.getInt(KEY_DEFAULT_PASS_NUMBER, 2);
            expandedMatchIds = bundle.getIntegerArrayList(EXPAND_MATCH_NEWS_LIST);
            selection = bundle.getParcelable(SELECTION);
            companyKey = bundle.getString(KEY_COMPANY_KEY);
        }

        // Missing values get defaults: an empty expansion list, the subclass's default selection,
        // and the company key remembered for this lottery type and category.
        if (expandedMatchIds == null) {
            expandedMatchIds = new ArrayList<>();
        }
        if (selection == null) {
            selection = createDefaultSelection();
        }
        if (companyKey == null) {
            companyKey = BettingHabits.getInstance().getDataKey(getLotteryType(), getSportsCategory().getId());
        }

        // These measurements need the activity, so arguments must be parsed after the fragment is
        // attached.
        windowWidth = DensityUtil.getWindowWidthPixels(getActivity());
        contentWidth = OptionViewFactory.getMatchInfoWidth(getActivity(), getLotteryType(), getSportsCategory());
        matchInfoHeight = OptionViewFactory.getItemSpacing(getActivity());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the same keys onParseArguments reads, so a restore reproduces these fields.
        outState.putParcelable(KEY_RECOMMEND_LOTTERY_TYPE, recommendLotteryType);
        outState.putInt(KEY_DEFAULT_PASS_NUMBER, defaultPassNumber);
        outState.putIntegerArrayList(EXPAND_MATCH_NEWS_LIST, expandedMatchIds);
        outState.putParcelable(SELECTION, selection);
        outState.putString(KEY_COMPANY_KEY, companyKey);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        refreshOnFirstLayout();

        final Observable eventBus = getEventBus();
        final TextView matchCountText = (TextView) view.findViewById(R.id.recommend_match_count);
        final TextView forecast = (TextView) view.findViewById(R.id.recommend_forecast);
        final View confirmButton = view.findViewById(R.id.recommend_confirm);
        // viewSubscription owns this composite and onDestroyView unsubscribes it. The two
        // SerialSubscriptions and the other streams are tied to the view through
        // bindUntilDestroyView.
        final CompositeSubscription subscriptions = new CompositeSubscription();
        viewSubscription = subscriptions;
        referenceDataSubscription = new SerialSubscription();
        bindUntilDestroyView(referenceDataSubscription);

        forecastSubscription = new SerialSubscription();
        bindUntilDestroyView(forecastSubscription);

        // Each page refreshes the filter metadata and stores its records' odds by schedule id.
        // This stream runs separately from onFirstPageLoaded and appendRecords, which maintain
        // matchItems.
        subscriptions.add(pageSubject.values()
                .subscribe(new Action1<SportsBettingSalesData>() {
                    @Override
                    public void call(SportsBettingSalesData data) {
                        matchType = data.getMatchType();
                        oddType = data.getOddType();
                        awardType = data.getAwardType();

                        ItemList<SportsBettingSalesDataItem> list = data.getRecords();
                        if (!ItemList.isNullOrEmpty(list)) {
                            for (SportsBettingSalesDataItem item : list) {
                                referenceData.put(item.getScheduleId(), new LotteryReferenceData(item.getScheduleId(),
                                        item.getOdds1(), item.getOdds2(), item.getOdds3()));
                            }
                        }
                    }
                }));
        // 处理各盘比赛赛程刷选事件
        subscriptions.add(eventBus
                .ofType(BettingCategoryFragment.MatchFilterEvent.class)
                .subscribe(new Action1<BettingCategoryFragment.MatchFilterEvent>() {
                    @Override
                    public void call(BettingCategoryFragment.MatchFilterEvent event) {
                        // A match-type event opens the filter screen. A reference-data event opens
                        // the company popup anchored to the event's view.
                        if (event.getFilterType() == MatchFilterType.MatchType) {
                            startMatchTypeFilter();
                        } else if (event.getFilterType() == MatchFilterType.ReferenceData) {
                            showReferenceDataPopup(event.getView());
                        }
                    }
                }));
        subscriptions.add(eventBus
                .ofType(ClearContentsEvent.class)
                .subscribe(new Action1<ClearContentsEvent>() {
                    @Override
                    public void call(ClearContentsEvent event) {
                        // Clears the selection and redraws in place without reloading.
                        selection.clear();
                        refreshList();
                    }
                }));

        selectedCount.compose(this.<Integer>bindUntilDestroyView())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer size) {
                        matchCountText.setText(size.toString());
                    }
                });

        // Runs on every selection change: it disables confirm and publishes the count. Example
        // with defaultPassNumber 2: one pick shows "请选择2场比赛", and two picks show "计算中..." until
        // the throttled request answers.
        subscriptions.add(
                selection
                        .schemeContentObservable()
                        .subscribe(map -> {
                            confirmButton.setEnabled(false);

                            int size = map.size();
                            selectedCount.set(size);
                            forecast.setText(size != defaultPassNumber ? "请选择" + defaultPassNumber + "场比赛" : "计算中...");
                        }));

        // throttleWithTimeout emits only after 500 ms with no newer change, and on the main
        // thread, so quick toggling sends a single forecast request.
        selection
                .schemeContentObservable()
                .throttleWithTimeout(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .compose(bindUntilDestroyView())
                .subscribe(map -> {
                    // Other counts send nothing, and confirm stays disabled from the subscriber
                    // above.
                    if (map.size() != defaultPassNumber) {
                        return;
                    }

                    // The request carries the lottery type, pass number and the current picks from
                    // buildSchemeContents.
                    RecommendForecastRequest request = RecommendForecastRequest.create()
                            .setParams(new RecommendForecastRequest.Params(recommendLotteryType, defaultPassNumber, buildSchemeContents()));
                    forecastSubscription.set(request
                            .asBodyObservable()
                            .subscribe(new Action1<RecommendForecastInfo>() {

                                @Override
                                public void call(RecommendForecastInfo info) {
                                    // The stored tips and end time are read later by the confirm
                                    // click and by subclasses, and confirm becomes usable only
                                    // here.
                                    forecastText = info.getForecastText();
                                    forecast.setText(RichTextUtil.fromHtml(forecastText));
                                    canNotRecommendPassTips = info.getCanNotRecommendPassTips();
                                    endSaleTimeText = info.getEndSaleTimeText();
                                    confirmButton.setEnabled(true);
                                }
                            }, new Action1<Throwable>() {

                                @Override
                                public void call(Throwable e) {
                                    e.printStackTrace();
                                    String errorMessage;
                                    // A LotteryRequestError's message is shown as is. Any other
                                    // failure shows the generic estimate-failed string, and
                                    // confirm stays disabled.
                                    if (e instanceof LotteryRequestError) {
                                        //noinspection ThrowableResultOfMethodCallIgnored
                                        errorMessage = e.getMessage();
                                    } else {
                                        errorMessage = getString(R.string.betting_sports_error_prize_rough_estimate_failed);
                                    }
                                    forecast.setText(errorMessage);
                                }
                            }));
                });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog targets this fragment so its event comes back through
                // handleDialogEvent under DIALOG_TAG_CAN_NOT_RECOMMEND_PASS.
                if (!TextUtils.isEmpty(canNotRecommendPassTips)) {
                    DialogFragment dialog = MessageDialogFragment.MessageDialogFragmentBuilder.createDefault()
                            .setMessage(canNotRecommendPassTips).build();
                    dialog.setTargetFragment(BasePassMatchListFragment.this, 0);
                    dialog.show(getFragmentManager(), DIALOG_TAG_CAN_NOT_RECOMMEND_PASS);
                } else {
                    startFragment("推荐设置",
                            getNextFragmentClass(), getNextFragmentArguments());
                }
            }
        });

    }

    /**
     * 构建比赛-选项信息
     */
    protected ItemList<SchemeCreateRequest.SportsContent> buildSchemeContents() {
        // Ids come sorted from SportsHelper. Each entry joins that schedule's option ids with
        // commas and adds its dan flag. Example: options 3 then 1 on schedule 1001 give (1001,
        // "3,1", dan).
        int[] schedules = SportsHelper.getSortedSelectionIds(selection);
        SchemeCreateRequest.SportsContent[] sportsPlays = new SchemeCreateRequest.SportsContent[schedules.length];
        for (int index = 0, iMax = sportsPlays.length; index < iMax; ++index) {
            int scheduleId = schedules[index];

            StringBuilder options = new StringBuilder();
            for (final Option option : selection.getOptions(scheduleId)) {
                // Puts a comma before every option except the first.
                if (options.length() > 0) {
                    options.append(",");
                }
                options.append(option.getId());
            }

            sportsPlays[index] = new SchemeCreateRequest.SportsContent(scheduleId, options.toString(), selection.isDan(scheduleId));
        }

        return ItemList.of(sportsPlays);
    }

    /**
     * Redraws from current data without fetching, used after selection or reference data change.
     */
    public void refreshList() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void clearData() {
        adapter.clearItems();
        adapter.notifyDataSetChanged();
    }

    private void showReferenceDataPopup(View view) {
        // companies come from the first page, so before that, or when none are sent, only a
        // message is shown.
        if (ItemList.isNullOrEmpty(companies)) {
            showMessage(R.string.betting_sports_error_reference_data_null);
            return;
        }

        ArrayList<OptionInfo> options = new ArrayList<>();
        for (KeyNamePair pair : companies) {
            options.add(new OptionInfo(pair.getKey(), pair.getName()));
        }

        // Preselects the current company only if its key is still in the list.
        KeyNamePair selectedCompany = companyKey == null ? null : companies.find(item -> companyKey.equals(item.getKey()));

        referenceDataPopup = FilterPopups.showPopup(
                getActivity(),
                options,
                selectedCompany != null ? new OptionInfo(selectedCompany.getKey(), selectedCompany.getName()) : null,
                3,
                info -> {
                    // The popup closes as soon as a company is chosen, before its odds are
                    // requested.
                    if (referenceDataPopup != null && referenceDataPopup.isShowing()) {
                        referenceDataPopup.dismiss();
                    }

                    final String newCompanyKey = String.valueOf(info.getKey());
                    // Play type is sent only for Bjdc, and the league id only for Jczq and Jclq.
                    // Otherwise null is sent.
                    Integer playTypeValue = LotteryType.Bjdc.equals(getLotteryType()) ? getPlayType().getId() : null;
                    Integer leagueId = LotteryType.Jczq.equals(getLotteryType()) || LotteryType.Jclq.equals(getLotteryType())
                            ? getSportsCategory().getId() : null;
                    referenceDataSubscription.set(LotteryReferenceDataRequest.create()
                            .setParams(new LotteryReferenceDataRequest.Params(
                                    newCompanyKey, getLotteryType().getId(), playTypeValue, leagueId))
                            .asBodyObservable()
                            .subscribe(new Action1<ItemList<LotteryReferenceData>>() {
                                @Override
                                public void call(ItemList<LotteryReferenceData> items) {
                                    // Company key and remembered habit change only on success. A
                                    // failed request keeps the old company and odds, and
                                    // ErrorHandler reports the failure.
                                    companyKey = newCompanyKey;
                                    BettingHabits.getInstance().putDataKey(getLotteryType(), getSportsCategory().getId(), companyKey);
                                    // Cleared before refilling so schedules missing from the new
                                    // company's data show no odds from the previous one.
                                    referenceData.clear();
                                    if (!ItemList.isNullOrEmpty(items)) {
                                        for (LotteryReferenceData item : items) {
                                            referenceData.put(item.getScheduleId(), new LotteryReferenceData(
                                                    item.getScheduleId(), item.getOdds1(), item.getOdds2(), item.getOdds3()));
                                        }
                                    }
                                    refreshList();
                                }
                            }, ErrorHandler.create(getActivity(), getString(R.string.core_err_load_failure))));
                }
        );
        PopupHelper.showPopup(referenceDataPopup, view);
    }


    @Override
    protected ExpandableGroupAdapter<Group, MatchItemViewHolder, SportsBettingSalesDataItem> createAdapter() {
        return new MatchListAdapter();
    }

    /**
     * Groups children by their match date text and shows untitled groups as one-pixel separators.
     */
    private class MatchListAdapter
            extends ExpandableGroupAdapter<Group, MatchItemViewHolder, SportsBettingSalesDataItem> {

        @Override
        public RecyclerView.ViewHolder createGroupViewHolder(ViewGroup parent, int groupType) {
            return new ExpandableGroupAdapter.GroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_group_header, parent, false));
        }

        @Override
        public MatchItemViewHolder createChildViewHolder(ViewGroup parent, int childType) {
            // The click reads the schedule id and optional match-info URL from view tags to open
            // the match screen. The schedule-id tag must be set before a click, since the int cast
            // unboxes it.
            com.bratavik.lottery.core.widgets.paging.ViewHolder holder = OptionViewFactory.createOptionView(
                    getActivity(), getLotteryType(), getSportsCategory(), windowWidth, matchInfoHeight,
                    v -> {
                        int scheduleId = (int) v.getTag(R.id.betting_sports_option_schedule_id_tags);
                        Object matchInfoUrlValue = v.getTag(R.id.betting_sports_option_match_info_url_tags);
                        startActivity(ServiceLocator.get(IntentFactory.class).newSportIntent(
                                getLotteryType().getSportType(), getLotteryType().getId(), scheduleId,
                                matchInfoUrlValue == null ? null : String.valueOf(matchInfoUrlValue)));
                    }, () -> getMatchNewsContainer(), true);
            return new MatchItemViewHolder(holder.view);
        }

        @Override
        protected String getGroupId(SportsBettingSalesDataItem item) {
            // Items with equal date text share one group.
            return item.getMatchDateText();
        }


        @Override
        public void bindChildViewHolder(
                MatchItemViewHolder holder, int groupPosition, int itemPosition, final SportsBettingSalesDataItem item) {
            // The reference-data lookup gives null for schedules with no cached odds.
            bindMatchInfo(holder.getMatchInfoView(), item, itemPosition);
            OptionViewFactory.bindTeamView(
                    holder.getTeamView(), item.getScheduleId(), item.getMatchInfoUrl(),
                    item.getHomeTeam(), item.getGuestTeam(), itemPosition);
            OptionViewFactory.bindReferenceData(holder.getReferenceDataView(), referenceData.get(item.getScheduleId()));
            bindOptionView(holder.getOptionView(), item, itemPosition);
            if (holder.getMatchNewsView() != null) {
                OptionViewFactory.bindMatchNews(holder.getMatchNewsView(), item.getMatchNews());
            }

            // 点击matchInfoView时展开、收起newsContainer
            holder.getMatchInfoView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Integer scheduleId = item.getMatchId();
                    // The (Object) cast selects remove(Object). Without it, remove(int) would
                    // delete by index.
                    if (expandedMatchIds.contains(scheduleId)) {
                        //noinspection RedundantCast
                        expandedMatchIds.remove((Object) scheduleId);
                    } else {
                        expandedMatchIds.add(scheduleId);
                    }

                    OptionViewFactory.setMatchNewsExpanded(
                            getActivity(), v, contentWidth, matchInfoHeight, expandedMatchIds.contains(scheduleId), true);
                }
            });

            // Applies the saved expansion state without animation, so a recycled holder shows this
            // item's state and not the previous item's.
            OptionViewFactory.setMatchNewsExpanded(getActivity(), holder.getMatchInfoView(), contentWidth, matchInfoHeight,
                    expandedMatchIds.contains(item.getMatchId()), false);
        }


        @Override
        public void bindGroupViewHolder(RecyclerView.ViewHolder holder, int groupPosition, Group group) {
            // An empty title shrinks the header to a one-pixel separator. A titled header calls
            // restoreGroupRow, paired with keepGroupRow on the empty-title branch, before its
            // title is set.
            if (TextUtils.isEmpty(group.getTitle())) {
                ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                keepGroupRow(holder.itemView);
                holder.itemView.setBackgroundResource(R.drawable.core_list_separator);
                layoutParams.height = 1;
                holder.itemView.setLayoutParams(layoutParams);
            } else {
                restoreGroupRow(holder.itemView);
                ((TextView) holder.itemView.findViewById(R.id.lottery_recommend_group_header_txt)).setText(RichTextUtil.fromHtml(group.getTitle()));
            }
        }

    }

    /**
     * Linear scan over loaded items. Returns null when the id is not loaded.
     */
    protected SportsBettingSalesDataItem findMatchItemById(int scheduleId) {
        for (SportsBettingSalesDataItem item : matchItems) {
            if (item.getMatchId() == scheduleId) {
                return item;
            }
        }

        return null;
    }

    /**
     * Toggles first, then undoes the toggle if it raised the count above the limit. Example: limit
     * 2 with two matches picked, tapping a third match gives count 3, which is toggled back with a
     * message. A toggle that leaves the count unchanged is never undone.
     */
    protected void checkSelectionLimit(View view) {
        int originalCount = selection.getCount();
        OptionViewFactory.toggleOption(view, selection);
        int currentCount = selection.getCount();

        int maxMixed = getDefaultPassNumber();
        if (originalCount != currentCount && currentCount > maxMixed) {

            // 超出上限时撤销本次选择
            OptionViewFactory.toggleOption(view, selection);

            showMessage("至多可以选择" + maxMixed + "场赛事");
        }
    }

    protected abstract void bindOptionView(View view, SportsBettingSalesDataItem item, int position);

    /**
     * Caches the five sub-views once per row. matchNewsView may be null, which the bind checks.
     */
    public static final class MatchItemViewHolder extends RecyclerView.ViewHolder {
        private final View matchInfoView;
        private final View teamView;
        private final View referenceDataView;
        private final View optionView;
        private final View matchNewsView;

        public MatchItemViewHolder(View itemView) {
            super(itemView);
            matchInfoView = itemView.findViewById(R.id.betting_sports_option_view_match_info);
            teamView = itemView.findViewById(R.id.betting_sports_option_view_team);
            referenceDataView = itemView.findViewById(R.id.betting_sports_option_view_reference_data);
            optionView = itemView.findViewById(R.id.betting_sports_option_view_option);
            matchNewsView = itemView.findViewById(R.id.betting_sports_option_view_match_news);
        }

        public View getMatchInfoView() {
            return matchInfoView;
        }

        public View getTeamView() {
            return teamView;
        }

        public View getReferenceDataView() {
            return referenceDataView;
        }

        public View getOptionView() {
            return optionView;
        }

        public View getMatchNewsView() {
            return matchNewsView;
        }

    }

    @Override
    protected void onFirstPageLoaded(SportsBettingSalesData data) {
        super.onFirstPageLoaded(data);
        // Every first page replaces matchItems, even when empty. The pruning below then runs
        // against the new list.
        matchItems = data.getRecords().toList();

        // Ids are collected first and removed after the enumeration ends, so the selection is not
        // changed while it is being enumerated.
        final List<Integer> scheduleIds = new ArrayList<>();

        selection.enumerate(scheduleId -> {
            for (SportsBettingSalesDataItem item : matchItems) {
                if (item.getMatchId() == scheduleId) {
                    return false;
                }
            }
            scheduleIds.add(scheduleId);
            return false;
        });

        for (Integer scheduleId : scheduleIds) {
            selection.remove(scheduleId);
        }

        companies = data.getCompanies();
        // The page's default company overrides a key from arguments or habits and is remembered
        // again.
        companyKey = data.getDefaultCompanyKey();
        BettingHabits.getInstance().putDataKey(getLotteryType(), getSportsCategory().getId(), companyKey);
    }

    /**
     * Builds three lines: match number (extra small, tertiary color), match name (small, item
     * color, with Color.BLACK as the fallback), and end-sale time (small, tertiary). The view's
     * tag must be an OptionViewFactory.OptionViewHolder.
     */
    protected void bindMatchInfo(View itemView, SportsBettingSalesDataItem item, int position) {
        final OptionViewFactory.OptionViewHolder viewHolder = (OptionViewFactory.OptionViewHolder) itemView.getTag();

        final SpannableStringBuilder builder = new SpannableStringBuilder();

        int startIndex = builder.length();
        builder.append(item.getMatchNo());
        int endIndex = builder.length();
        // The span's true flag reads its size as dip, so each pixel dimension is converted with
        // px2dip first.
        builder.setSpan(new AbsoluteSizeSpan(DensityUtil.px2dip(getActivity(), getActivity().getResources().getDimensionPixelSize(R.dimen.core_text_extra_small)), true),
                startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.core_text_tertiary)),
                startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.append('\n');

        startIndex = builder.length();
        builder.append(item.getMatchName());
        endIndex = builder.length();
        builder.setSpan(new AbsoluteSizeSpan(DensityUtil.px2dip(getActivity(), getActivity().getResources().getDimensionPixelSize(R.dimen.core_text_small)), true),
                startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(ColorUtil.parseColor(item.getMatchColor(), Color.BLACK)),
                startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.append('\n');

        startIndex = builder.length();
        builder.append(item.getEndSaleTimeText());
        endIndex = builder.length();
        builder.setSpan(new AbsoluteSizeSpan(DensityUtil.px2dip(getActivity(), getActivity().getResources().getDimensionPixelSize(R.dimen.core_text_small)), true),
                startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.core_text_tertiary)),
                startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        viewHolder.getMatchInfoTextView().setText(builder);
    }

    @Override
    protected CharSequence getEmptyTips() {
        return "暂无比赛投注对阵";
    }


    protected abstract ISportsBettingCategory getSportsCategory();

    protected abstract View getMatchNewsContainer();

    protected abstract S createDefaultSelection();

    protected abstract Bundle getNextFragmentArguments();

    protected abstract Class<? extends Fragment> getNextFragmentClass();

    protected abstract LotteryType getLotteryType();

    protected abstract ISportsPlayType getPlayType();

    protected boolean supportsHotOnly() {
        return false;
    }

    private int getDefaultPassNumber() {
        return defaultPassNumber;
    }


    /**
     * All match types from the latest page go to the filter screen. When no filter is chosen,
     * every type starts selected, or else the current filters do.
     */
    private void startMatchTypeFilter() {
        if (matchType == null || matchType.getContent().isEmpty()) {
            showMessage(R.string.betting_sports_error_match_type_null);
            return;
        }

        final ArrayList<MatchFilterInfo> all = new ArrayList<>();
        for (MatchTypeInfo info : matchType.getContent()) {
            all.add(new MatchFilterInfo(info.getName(), info.getName(), info.getAmount(), info.getAmountGroup()));
        }

        ArrayList<MatchFilterInfo> selected = new ArrayList<>();
        if (ListUtil.isEmpty(matchFilters)) {
            for (MatchTypeInfo info : matchType.getContent()) {
                selected.add(new MatchFilterInfo(info.getName(), info.getName(), info.getAmount(), info.getAmountGroup()));
            }
        } else {
            Collections.addAll(selected, matchFilters.toArray(new MatchFilterInfo[matchFilters.size()]));
        }

        // Uses the user's odd types when present, else the page's default odd content, else null.
        String[] currentOdds = ListUtil.isEmpty(oddTypes) ? (oddType == null ? null : oddType.getContent()) : oddTypes.toArray(new String[oddTypes.size()]);

        // For lottery types other than Jczq, showHotOnly becomes null, so the last argument hides
        // the option. For Jczq a missing choice starts as false.
        if (getLotteryType() != LotteryType.Jczq) {
            showHotOnly = null;
        } else if (showHotOnly == null) {
            showHotOnly = false;
        }
        Intent intent = MatchFilterFragment.createFullIntent(matchType.getName(),
                all, selected,
                awardType == null ? null : awardType.getName(),
                awardType == null ? null : awardType.getContent(),
                awardType == null ? null : awardType.getDefaultIndex(),
                oddType == null ? null : oddType.getName(),
                oddType == null ? null : oddType.getContent(), currentOdds, showHotOnly, showHotOnly != null);
        startActivityForResult(intent, REQUEST_CODE_MATCH_FILTER);
    }


    @Override
    protected void bindSuspendBar(View suspendBar, int groupIndex) {
        Group group = adapter.getGroup(groupIndex);
        if (TextUtils.isEmpty(group.getTitle())) {
            suspendBar.setVisibility(View.GONE);
        } else {
            suspendBar.setVisibility(View.VISIBLE);
            ((TextView) suspendBar.findViewById(R.id.lottery_recommend_group_header_txt)).setText(RichTextUtil.fromHtml(group.getTitle()));
            suspendBar.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    toggleGroup(groupIndex, suspendBar, null);
                }
            });
        }
    }

    @Override
    protected void appendRecords(SportsBettingSalesData data) {
        if (!data.getRecords().isEmpty()) {
            matchItems.addAll(data.getRecords().toList());
        }
        super.appendRecords(data);
    }

    /**
     * Builds the arguments for a lottery type and the number of matches to pick, which becomes
     * defaultPassNumber.
     */
    public static Bundle createArguments(RecommendLotteryType lotteryType, int defaultMix) {
        Bundle arguments = new Bundle();
        arguments.putParcelable(KEY_RECOMMEND_LOTTERY_TYPE, lotteryType);
        arguments.putInt(KEY_DEFAULT_PASS_NUMBER, defaultMix);
        return arguments;
    }
}
