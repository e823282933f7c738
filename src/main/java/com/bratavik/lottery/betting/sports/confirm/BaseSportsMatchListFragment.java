/*
 * Shows a paged, date-grouped list of sports matches for betting and keeps the user's option
 * selection for one lottery and betting category, with subclasses supplying the lottery type, play
 * type, category, selection model and option binding. Each first page replaces the local match
 * list and drops selected matches that are no longer listed, and later pages are appended.
 * Event-bus events clear the selection, open the match filter or the reference-data company
 * picker, launch a play screen, or open the confirmation screen, which needs at least the
 * category's minimum number of selected matches. Results from the filter screen or filter dialog
 * reset the selection and reload. A confirmation result replaces the selection and only redraws
 * the list.
 */
package com.bratavik.lottery.betting.sports.confirm;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.core.utils.ColorUtil;
import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.android.ui.common.PagedDataSource;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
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
import com.bratavik.lottery.betting.sports.BettingResources;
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
import com.bratavik.lottery.betting.sports.requests.SportsBettingSalesDataRequest;
import com.bratavik.lottery.betting.sports.util.OptionViewFactory;
import com.bratavik.lottery.betting.sports.util.SportsHelper;
import com.bratavik.lottery.betting.sports.widgets.OptionDividerDecoration;
import com.bratavik.lottery.betting.sports.widgets.dialog.MatchFilterDialogFragment;
import com.bratavik.lottery.betting.views.BettingConfirmActivity;
import com.bratavik.lottery.betting.views.BettingConfirmFragment;
import com.bratavik.lottery.betting.views.BettingOptionsFragment;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.models.KeyNamePair;
import com.bratavik.lottery.core.navigation.FilterPopups;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.widgets.paging.ViewHolder;

import app.core.AppConfig;
import app.core.ServiceLocator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

public abstract class BaseSportsMatchListFragment<O extends Option, SI extends BaseHasDanSelectionItem<O>, S extends BaseHasDanSelection<O, SI>>
    extends BaseGroupItemFragment<BaseSportsMatchListFragment.MatchViewHolder, SportsBettingSalesDataItem,
    SportsBettingSalesData, ExpandableGroupAdapter<Group, BaseSportsMatchListFragment.MatchViewHolder,
    SportsBettingSalesDataItem>> {

    /**
     * Bundle key used both in the fragment arguments and in saved state for the reference-data
     * company key.
     */
    public static final String COMPANY_KEY_ARG = "KEY_COMPAYKEY";
    /**
     * Bundle key for the match ids whose news rows are expanded, read in onParseArguments and
     * written in onSaveInstanceState.
     */
    public static final String EXPAND_MATCH_NEWS_LIST_KEY = "EXPAND_MATCH_NEWS_LIST";
    public static final String SELECTION_KEY = "SELECTION";
    private static final String DIALOG_TAG_MATCH_TYPES_FILTER = "DIALOG_TAG_MATCH_TYPES_FILTER";
    /**
     * Matched in onActivityResult to tell the match filter screen's result apart from the
     * confirmation screen's result.
     */
    private static final int REQUEST_CODE_MATCH_FILTER = BaseFragment.newRequestCode();
    /**
     * Holds the current reference-data request; a SerialSubscription unsubscribes the previous
     * request when a new one is set, so only the latest company choice can fill the map.
     */
    private SerialSubscription referenceDataSubscription;
    /**
     * The award, odd and match type filters come from each loaded page and feed
     * openMatchTypeFilter; they stay null until a page arrives.
     */
    private AwardType awardType;
    private OddType oddType;
    private MatchType matchType;
    /**
     * Award index, odd names, match filters and hot-only flag are the user's filter choices and
     * are sent with every list request by createDataSource.
     */
    private Integer awardIndex;
    private ArrayList<String> oddTypeNames;
    private ArrayList<MatchFilterInfo> matchFilters;
    /**
     * Company list for the reference-data picker, taken from the first page of each load.
     */
    private ItemList<KeyNamePair> companies;
    private String companyKey;
    private Boolean showHotOnly;
    /**
     * Starts as an empty subscription so onDestroyView has nothing to cancel if the view was never
     * created; onViewCreated replaces it with the composite of all event subscriptions.
     */
    private Subscription eventSubscriptions = Subscriptions.empty();


    /**
     * The subclass's selection model; it is never null after onParseArguments because a fresh one
     * is created when none is passed in.
     */
    protected S selection;
    private ArrayList<Integer> expandedMatchIds = new ArrayList<>();
    /**
     * Mirror of all loaded records across pages, used to look up matches by id and to build the
     * list of selected match items.
     */
    private List<SportsBettingSalesDataItem> matchItems = new ArrayList<>();

    /**
     * Reference odds keyed by schedule id, filled from each loaded page and replaced wholesale
     * when a reference-data company is picked.
     */
    private final SparseArray<LotteryReferenceData> referenceDataMap = new SparseArray<>();

    /**
     * Window width and spacing passed to the option view factory when rows are created; the match
     * info width is used when expanding or collapsing a row's news.
     */
    private int windowWidth;

    private int matchItemWidth;

    private int itemSpacing;

    private PopupWindow referenceDataPopup;
    
    /**
     * Option sizes in pixels, read from the application context when the fragment is constructed
     * and left for subclasses to lay out their option views.
     */
    protected int optionHeight = AppConfig.getContext().getResources()
            .getDimensionPixelSize(BettingResources.Dimens.betting_sports_option_height);
    
    protected int optionStrokeWidth = AppConfig.getContext().getResources()
            .getDimensionPixelSize(BettingResources.Dimens.betting_sports_option_stroke_width);
    
    protected int optionMixMiniWidth = AppConfig.getContext().getResources()
            .getDimensionPixelSize(BettingResources.Dimens.betting_sports_option_mix_mini_width);

    protected abstract LotteryType getLotteryType();

    protected abstract ISportsPlayType getPlayType();

    protected abstract ISportsBettingCategory getBettingCategory();

    /**
     * Subclasses return true to allow opening the confirmation screen with fewer matches than the
     * category minimum.
     */
    protected boolean isSelectionCheckSkipped() {
        return false;
    }

    protected abstract View getListAnchorView();

    protected abstract S createSelection();

    protected abstract Class<? extends BettingConfirmFragment> getConfirmActivityClass();

    /**
     * Builds the selection model's option from a play type and a sports option.
     */
    protected abstract O createOption(ISportsPlayType playType, ISportsOption sportsOption);

    /**
     * Subclasses bind the betting options of one match row into the option area of the holder.
     */
    protected abstract void bindOption(View view, SportsBettingSalesDataItem item, int position);

    @Override
    protected Drawable getFirstDivider() {
        return ContextCompat.getDrawable(getActivity(), BettingResources.Drawables.core_list_separator);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // The decoration gets both the wrapper adapter and the grouped adapter so dividers can be
        // placed by group and by item.
        return new OptionDividerDecoration(LinearLayoutManager.VERTICAL, wrapperAdapter, (GroupedAdapter) adapter,
                getItemDivider(), getLastDivider());
    }


    @Override
    protected Drawable getItemDivider() {
        return ContextCompat.getDrawable(getActivity(), BettingResources.Drawables.core_list_separator);
    }

    @Override
    protected Drawable getLastDivider() {
        return ContextCompat.getDrawable(getActivity(), BettingResources.Drawables.core_list_separator);
    }

    @Override
    protected PagedDataSource<SportsBettingSalesData> createDataSource() {
        // Filter keys become the match names sent to the server; when there is no filter list, the
        // code sends null instead of an array.
        List<String> matchNames = ListUtil.select(matchFilters, info -> (String) info.getKey());

        SportsBettingSalesDataRequest request = SportsBettingSalesDataRequest.create()
            .setLotteryType(getLotteryType().getId()).setMatchNames(matchNames == null ? null : matchNames
            .toArray(new String[matchNames.size()])).setOddTypes(oddTypeNames == null ? null : oddTypeNames
                .toArray(new String[oddTypeNames.size()])).setAwardIndex(awardIndex)
            .setCompanyKey(companyKey).setIsShowHotOnly(showHotOnly);
        // Jczq and Jclq requests are keyed by betting category; all other lotteries are keyed by
        // play type.
        if (LotteryType.Jczq.equals(getLotteryType()) || LotteryType.Jclq.equals(getLotteryType())) {
            request.setBettingCategory(getBettingCategory().getId());
        } else {
            request.setPlayType(getPlayType().getId());
        }
        return request;
    }

    /**
     * Returns the live list, not a copy; it is replaced on each first page and grown on each
     * appended page.
     */
    public List<SportsBettingSalesDataItem> getList() {
        return matchItems;
    }

    @Override
    public void handleDialogEvent(DialogFragment dialog, BaseDialogFragment.DialogEvent event) {
        // Only FilterResult events from the match types dialog are handled here; any event from
        // another dialog goes to the superclass.
        if (DIALOG_TAG_MATCH_TYPES_FILTER.equals(dialog.getTag())) {
            if (MatchFilterDialogFragment.FilterResult.class.isInstance(event)) {
                MatchFilterDialogFragment.FilterResult result = (MatchFilterDialogFragment.FilterResult) event;
                dialog.dismiss();

                // A new match filter changes which matches are listed, so the selection is reset
                // before the reload rather than kept.
                matchFilters = result.getOptions().toList();
                awardIndex = result.getSelectedIndex();
                selection = createSelection();
                reload();
            }
        } else {
            super.handleDialogEvent(dialog, event);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // BettingConfirmActivity.REQUEST_CODE is the request code passed when the confirmation screen is opened in onViewCreated.
        // A successful result replaces the whole selection with the one edited there.
        if (requestCode == BettingConfirmActivity.REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // The edited selection is shown by redrawing the current rows only; no new data is
                // requested.
                selection = data.getParcelableExtra(SELECTION_KEY);
                refreshList();
            }
        } else if (requestCode == REQUEST_CODE_MATCH_FILTER) {
            if (resultCode == Activity.RESULT_OK) {
                // The filter screen returns matches, odds, award index and hot-only flag together,
                // and all four replace the current filters before a fresh selection and reload.
                MatchFilterFragment.FilterResult result = MatchFilterFragment.parseResult(data);
                matchFilters = result.getMatches();
                oddTypeNames = result.getOdds();
                awardIndex = result.getAwardIndex();
                selection = createSelection();
                showHotOnly = result.getHotOnly();
                reload();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels every event-bus and page subscription added in onViewCreated, so no handler
        // touches the list after the view is gone.
        eventSubscriptions.unsubscribe();
        super.onDestroyView();
    }

    @Override
    protected void onParseArguments(Bundle arguments, Bundle data) {
        super.onParseArguments(arguments, data);
        // Arguments may carry a selection and expanded rows when the fragment is recreated or
        // opened with preset state.
        if (arguments != null) {
            expandedMatchIds = arguments.getIntegerArrayList(EXPAND_MATCH_NEWS_LIST_KEY);
            selection = arguments.getParcelable(SELECTION_KEY);
            companyKey = arguments.getString(COMPANY_KEY_ARG);
        }

        if (selection == null) {
            selection = createSelection();
        }

        // Without a passed company key, the last key stored in BettingHabits for this lottery and
        // category is used, so the reference data choice persists between visits.
        if (companyKey == null) {
            companyKey = BettingHabits.getInstance().getDataKey(getLotteryType(), getBettingCategory().getId());
        }
        // These widths are computed once here and reused by every row the adapter creates or
        // binds.
        windowWidth = DensityUtil.getWindowWidthPixels(getActivity());
        matchItemWidth = OptionViewFactory.getMatchInfoWidth(getActivity(), getLotteryType(), getBettingCategory());
        itemSpacing = OptionViewFactory.getItemSpacing(getActivity());
    }

    @Override
    public void onSaveInstanceState(Bundle data) {
        super.onSaveInstanceState(data);
        data.putIntegerArrayList(EXPAND_MATCH_NEWS_LIST_KEY, expandedMatchIds);
        data.putParcelable(SELECTION_KEY, selection);
        data.putString(COMPANY_KEY_ARG, companyKey);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each subscriber below is added to one composite, so a single unsubscribe in
        // onDestroyView cancels them all.
        refreshOnFirstLayout();
        Observable<?> events = getEventBus();
        CompositeSubscription subscription = new CompositeSubscription();
        eventSubscriptions = subscription;

        referenceDataSubscription = new SerialSubscription();
        bindUntilDestroyView(referenceDataSubscription);

        // On data loaded: keep the filters and the reference data of each match
        subscription.add(pageSubject.values().subscribe(data -> {
            matchType = data.getMatchType();
            oddType = data.getOddType();
            awardType = data.getAwardType();
            ItemList<SportsBettingSalesDataItem> matchItems = data.getRecords();
            if (!ItemList.isNullOrEmpty(matchItems)) {
                for (SportsBettingSalesDataItem item : matchItems) {
                    // Entries are keyed by schedule id; a later page or reload with the same
                    // schedule id overwrites the earlier odds.
                    referenceDataMap.put(item.getScheduleId(), new LotteryReferenceData(item.getScheduleId(), item
                        .getOdds1(), item.getOdds2(), item.getOdds3()));
                }
            }
        }));

        // Clear the selection of this category
        subscription.add(events.ofType(LiveScoresFragment.SportsCategoryRoute.class).subscribe(event -> {
            // Each event names a category, and only the fragment for that category reacts; the
            // list is redrawn only when something was actually cleared.
            if (event.getCategory().equals(getBettingCategory())) {
                if (selection.getCount() > 0) {
                    selection.clear();
                    refreshList();
                }
            }
        }));

        // Open the betting confirmation
        subscription.add(events.ofType(LiveScoresFragment.BettingCategoryRoute.class).subscribe(event -> {
            if (!event.getCategory().equals(getBettingCategory())) {
                return;
            }

            // For example, with a minimum of 2 and one match selected, the message is shown with
            // the number 2 and the confirmation screen is not opened.
            if (!isSelectionCheckSkipped() && selection.getCount() < getBettingCategory()
                .getMinSelectMatchBettingAmount()) {
                showMessage(String.format(getString(BettingResources.Strings
                    .betting_sports_error_betting_selected_match_not_enough), getBettingCategory()
                    .getMinSelectMatchBettingAmount()));
            } else {
                Bundle data = new Bundle();
                data.putParcelable(SELECTION_KEY, selection);
                // Besides the selection, the confirmation screen receives the full item of every
                // selected match so it can show match details.
                data.putParcelableArrayList("MATCH_SELECTED_LIST", getSelectedMatchItems());

                // The result comes back to onActivityResult under
                // BettingConfirmActivity.REQUEST_CODE and replaces the selection there.
                startActivityForResult(BettingConfirmActivity.newIntent(getLotteryType(), getConfirmActivityClass(),
                    data), BettingConfirmActivity.REQUEST_CODE);
            }
        }));

        // On Match Filter(MatchType)
        subscription.add(events.ofType(BettingCategoryFragment.MatchFilterEvent.class).subscribe(event -> {
            if (!event.getCategory().equals(getBettingCategory())) {
                return;
            }

            // A match type filter opens the full filter screen, while reference data opens a popup
            // of data companies anchored to the event's view.
            if (event.getFilterType() == MatchFilterType.MatchType) {
                openMatchTypeFilter();
            } else if (event.getFilterType() == MatchFilterType.ReferenceData) {
                // Show a popup for selecting the reference data company
                showReferenceDataPicker(event.getView());
            }
        }));

        // On Clear Contents
        subscription.add(events.ofType(ClearContentsEvent.class).subscribe(event -> {
            // Unlike the other events, clearing contents is not tied to a category, so every
            // listening fragment resets its selection.
            selection = createSelection();
            refreshList();
        }));

        // Open the play type of this lottery
        subscription.add(events.ofType(BettingOptionsFragment.LotteryCategoryEvent.class).subscribe(event -> {
            if (!event.getCategory().equals(getBettingCategory())) {
                return;
            }

            // Opens the play screen for this lottery using the play type's configuration.
            startActivity(ServiceLocator.get(IntentFactory.class).newLotteryPlayIntent(getLotteryType(), getPlayType
                ().getPlayTypeConfig()));
        }));
    }

    /**
     * Rebinds all visible rows from the current selection and reference data without fetching
     * anything.
     */
    public void refreshList() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void clearData() {
        adapter.clearItems();
        adapter.notifyDataSetChanged();
    }

    /**
     * Linear scan over all loaded records; returns null when no record has the given match id.
     */
    protected SportsBettingSalesDataItem findMatchItem(int matchId) {
        for (SportsBettingSalesDataItem item : matchItems) {
            if (item.getMatchId() == matchId) {
                return item;
            }
        }

        return null;
    }

    @Override
    protected ExpandableGroupAdapter<Group, MatchViewHolder, SportsBettingSalesDataItem> createAdapter() {
        return new MatchAdapter();
    }

    private ArrayList<SportsBettingSalesDataItem> getSelectedMatchItems() {
        ArrayList<SportsBettingSalesDataItem> selectedMatchItems = new ArrayList<>();
        for (SportsBettingSalesDataItem item : matchItems) {
            // For each loaded match, walks every selected match id and adds the match item when
            // the ids are equal, so the result follows list order.
            selection.enumerate(f -> {
                if (item.getMatchId() == f) {
                    selectedMatchItems.add(item);
                }
                return false;
            });
        }

        return selectedMatchItems;
    }

    @Override
    protected void onFirstPageLoaded(SportsBettingSalesData data) {
        super.onFirstPageLoaded(data);
        if (!data.getRecords().isEmpty()) {
            // The first page of a load replaces the local list; appendRecords grows it for later
            // pages.
            matchItems = data.getRecords().toList();
        } else {
            matchItems = new ArrayList<>();
        }

        // Drop selected matches that are no longer in the list
        List<Integer> matches = new ArrayList<>();
        // Ids are only collected while walking the selection and removed afterwards, so the
        // selection is not changed during its own enumeration; e.g. with selected ids 5 and 9 and
        // only match 5 loaded, 9 is collected and removed.
        selection.enumerate(f -> {
            for (SportsBettingSalesDataItem item : matchItems) {
                if (item.getMatchId() == f) {
                    return false;
                }
            }

            matches.add(f);
            return false;
        });

        for (Integer id : matches) {
            selection.remove(id);
        }

        // Save Data
        companies = data.getCompanies();
        companyKey = data.getDefaultCompanyKey();
        BettingHabits.getInstance().putDataKey(getLotteryType(), getBettingCategory().getId(), companyKey);
    }

    private void showReferenceDataPicker(View anchor) {
        // Without companies from the first page there is nothing to pick, so an error message is
        // shown instead of the popup.
        if (ItemList.isNullOrEmpty(companies)) {
            showMessage(BettingResources.Strings.betting_sports_error_reference_data_null);
            return;
        }

        ArrayList<OptionInfo> options = new ArrayList<>();
        for (KeyNamePair item : companies) {
            options.add(new OptionInfo(item.getKey(), item.getName()));
        }

        // The current company is preselected in the popup when its key is found among the
        // companies, otherwise nothing is preselected.
        KeyNamePair current = companyKey == null ? null : companies.find(f -> companyKey.equals(f.getKey()));

        referenceDataPopup = FilterPopups.showPopup(getActivity(), options, current == null ? null : new OptionInfo
            (current.getKey(), current.getName()), 3, arg -> {
            // The popup is closed before the request starts, and the click handler checks it is
            // still showing.
            if (referenceDataPopup != null && referenceDataPopup.isShowing()) {
                referenceDataPopup.dismiss();
            }

            final String key = String.valueOf(arg.getKey());

            // Bjdc requests carry the play type and Jczq or Jclq requests carry the betting
            // category; for any other lottery both are null.
            Integer selectedPlayType = LotteryType.Bjdc.equals(getLotteryType()) ? getPlayType().getId() : null;
            Integer playCategory = LotteryType.Jczq.equals(getLotteryType()) || LotteryType.Jclq.equals(getLotteryType
                ()) ? getBettingCategory().getId() : null;

            LotteryReferenceDataRequest.Params params = new LotteryReferenceDataRequest.Params(key, getLotteryType()
                .getId(), selectedPlayType, playCategory);

            // Setting a new request on the serial subscription cancels one still in flight, so
            // fast repeated picks cannot apply an older company's odds.
            referenceDataSubscription.set(LotteryReferenceDataRequest.create().setParams(params).asBodyObservable()
                .subscribe(data -> {
                    // The company key changes and is stored only after the request succeeds; on
                    // failure the error handler reports it and the old key and odds stay.
                    companyKey = key;
                    BettingHabits.getInstance().putDataKey(getLotteryType(), getBettingCategory().getId(), companyKey);

                    // The map is cleared before refilling, so matches missing from the new
                    // company's data show no reference odds.
                    referenceDataMap.clear();
                    if (!ItemList.isNullOrEmpty(data)) {
                        for (LotteryReferenceData item : data) {
                            referenceDataMap.put(item.getScheduleId(), new LotteryReferenceData(item.getScheduleId(),
                                item.getOdds1(), item.getOdds2(), item.getOdds3()));
                        }
                    }

                    refreshList();
                }, ErrorHandler.create(getActivity(), getString(BettingResources.Strings.core_err_load_failure))));
        });

        PopupHelper.showPopup(referenceDataPopup, anchor);
    }

    private void openMatchTypeFilter() {
        // The match types come from a loaded page; before any load, or when there are none, an
        // error message is shown instead.
        if (matchType == null || matchType.getContent().isEmpty()) {
            showMessage(BettingResources.Strings.betting_sports_error_match_type_null);
            return;
        }

        // Template matches list every match type from the server, and selected matches start from
        // the current filter.
        ArrayList<MatchFilterInfo> templateMatches = new ArrayList<>();

        for (MatchTypeInfo item : matchType.getContent()) {
            templateMatches.add(new MatchFilterInfo(item.getName(), item.getName(), item.getAmount(), item
                .getAmountGroup()));
        }

        ArrayList<MatchFilterInfo> selectedMatches = new ArrayList<>();
        // With no filter yet, every match type counts as selected, so the screen opens with all of
        // them checked.
        if (ListUtil.isEmpty(matchFilters)) {
            for (MatchTypeInfo item : matchType.getContent()) {
                selectedMatches.add(new MatchFilterInfo(item.getName(), item.getName(), item.getAmount(), item
                    .getAmountGroup()));
            }
        } else {
            Collections.addAll(selectedMatches, matchFilters.toArray(new MatchFilterInfo[matchFilters.size()]));
        }

        String[] selectedOdds;

        // With no odd names chosen yet, all odd type contents from the server are preselected, or
        // none when the page gave no odd type.
        if (ListUtil.isEmpty(oddTypeNames)) {
            selectedOdds = oddType == null ? null : oddType.getContent();
        } else {
            selectedOdds = oddTypeNames.toArray(new String[oddTypeNames.size()]);
        }

        // Hot-only stays on for Jczq, defaulting to false; for other lotteries it is nulled, and
        // the last argument, showHotOnly != null, is true only for Jczq.
        if (getLotteryType() == LotteryType.Jczq) {
            if (showHotOnly == null) {
                showHotOnly = false;
            }
        } else {
            showHotOnly = null;
        }

        // Award and odd fields are passed as null when the page gave no such type; the result
        // returns to onActivityResult under REQUEST_CODE_MATCH_FILTER.
        startActivityForResult(MatchFilterFragment.createFullIntent(matchType.getName(), templateMatches,
            selectedMatches, awardType == null ? null : awardType.getName(), awardType == null ? null : awardType
            .getContent(), awardType == null ? null : awardType.getDefaultIndex(), oddType == null ? null : oddType
            .getName(), oddType == null ? null : oddType.getContent(), selectedOdds, showHotOnly, showHotOnly != null),
            REQUEST_CODE_MATCH_FILTER);
    }

    /**
     * Toggles the option group's selection, then checks the number of selected matches against the
     * lottery's maximum.
     */
    protected void checkSelectionLimit(View optionGroup) {
        int beforeCount = selection.getCount();
        OptionViewFactory.toggleSelection(optionGroup, selection);

        int afterCount = selection.getCount();
        int maxCount = SportsHelper.getMaxSelectedMatches(getLotteryType());
        // The limit is only checked when the count changed, so toggling an option of an already
        // selected match passes; e.g. with a maximum of 8, going from 8 to 9 toggles the same
        // group again back to 8 and shows a message with that limit.
        if (beforeCount != afterCount && afterCount > maxCount) {
            // Undo the change that went over the limit
            OptionViewFactory.toggleSelection(optionGroup, selection);
            showMessage("至多可以选择" + maxCount + "场赛事");
        }
    }

    @Override
    protected void bindSuspendBar(View view, int groupPosition) {
        Group group = adapter.getGroup(groupPosition);
        // Groups without a title have no floating header bar, matching the 1px separator rows
        // drawn in bindGroupViewHolder.
        if (TextUtils.isEmpty(group.getTitle())) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            super.bindSuspendBar(view, groupPosition);
        }
    }

    @Override
    protected void appendRecords(SportsBettingSalesData data) {
        if (!data.getRecords().isEmpty()) {
            // Records are added to the local list before the superclass adds them to the adapter,
            // so lookups cover every page shown.
            matchItems.addAll(data.getRecords().toList());
        }
        super.appendRecords(data);
    }

    /**
     * Builds three lines in one text view: the match number in extra small tertiary text, the
     * match name in small text coloured by the item's colour, and the end-of-sale time in small
     * tertiary text.
     */
    protected void bindMatchInfo(View view, SportsBettingSalesDataItem item, int position) {
        OptionViewFactory.OptionViewHolder holder = (OptionViewFactory.OptionViewHolder) view.getTag();
        SpannableStringBuilder matchNumInfo = new SpannableStringBuilder();
        // Each segment's start and end are taken around its append so the size and colour spans
        // cover only that segment and not the line break.
        int start = matchNumInfo.length();
        matchNumInfo.append(item.getMatchNo());
        int end = matchNumInfo.length();
        // The dimension in pixels is converted to dip, and the span's true flag marks the size as
        // dip.
        matchNumInfo.setSpan(new AbsoluteSizeSpan(DensityUtil.px2dip(getActivity(), getActivity().getResources()
            .getDimensionPixelSize(BettingResources.Dimens.core_text_extra_small)), true), start, end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        matchNumInfo.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor
            (BettingResources.Colors.core_text_tertiary)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        matchNumInfo.append('\n');
        start = matchNumInfo.length();
        matchNumInfo.append(item.getMatchName());
        end = matchNumInfo.length();
        matchNumInfo.setSpan(new AbsoluteSizeSpan(DensityUtil.px2dip(getActivity(), getActivity().getResources()
            .getDimensionPixelSize(BettingResources.Dimens.core_text_small)), true), start, end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The item's colour string is parsed with Color.BLACK passed as the fallback colour.
        matchNumInfo.setSpan(new ForegroundColorSpan(ColorUtil.parseColor(item.getMatchColor(), Color.BLACK)), start,
            end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        matchNumInfo.append('\n');
        start = matchNumInfo.length();
        matchNumInfo.append(item.getEndSaleTimeText());
        end = matchNumInfo.length();
        matchNumInfo.setSpan(new AbsoluteSizeSpan(DensityUtil.px2dip(getActivity(), getActivity().getResources()
            .getDimensionPixelSize(BettingResources.Dimens.core_text_small)), true), start, end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        matchNumInfo.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor
            (BettingResources.Colors.core_text_tertiary)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.getMatchInfoTextView().setText(matchNumInfo);
    }

    @Override
    protected CharSequence getEmptyTips() {
        return "暂无比赛投注对阵";
    }

    /**
     * Holds the five areas of a match row found in the option view; getMatchNewsView gives null
     * when the row's layout has no news area, which bindChildViewHolder checks.
     */
    public static final class MatchViewHolder extends RecyclerView.ViewHolder {
        private final View matchInfoView;
        private final View teamView;
        private final View referenceDataView;
        private final View optionView;
        private final View matchNewsView;

        public MatchViewHolder(View itemView) {
            super(itemView);
            matchInfoView = itemView.findViewById(BettingResources.Id.betting_sports_option_view_match_info);
            teamView = itemView.findViewById(BettingResources.Id.betting_sports_option_view_team);
            referenceDataView = itemView.findViewById(BettingResources.Id.betting_sports_option_view_reference_data);
            optionView = itemView.findViewById(BettingResources.Id.betting_sports_option_view_option);
            matchNewsView = itemView.findViewById(BettingResources.Id.betting_sports_option_view_match_news);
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

    /**
     * Groups match rows by their date text and binds each row's info, teams, reference odds,
     * options and news.
     */
    private class MatchAdapter extends ExpandableGroupAdapter<Group, MatchViewHolder, SportsBettingSalesDataItem> {

        @Override
        public MatchViewHolder createChildViewHolder(ViewGroup parent, int viewType) {
            // The view factory builds the row; its click handler reads the schedule id and info
            // url from the clicked view's tags and opens the sport screen for that match.
            ViewHolder viewHolder = OptionViewFactory.createOptionView(getActivity(), getLotteryType(),
                getBettingCategory(), windowWidth, itemSpacing,
                view -> {
                    // The cast assumes the schedule id tag was set, as bindTeamView receives the
                    // schedule id for each row.
                    int scheduleId = (int) view.getTag(BettingResources.Id.betting_sports_option_schedule_id_tags);
                    Object infoUrl = view.getTag(BettingResources.Id.betting_sports_option_match_info_url_tags);
                    startActivity(ServiceLocator.get(IntentFactory.class).newSportIntent(getLotteryType()
                                    .getSportType(), getLotteryType().getId(), scheduleId, infoUrl == null ? null : String
                                    .valueOf(infoUrl))
                    );
                },
                BaseSportsMatchListFragment.this::getListAnchorView, true);
            return new MatchViewHolder(viewHolder.view);
        }

        @Override
        public void bindChildViewHolder(MatchViewHolder holder, int groupPosition, int childPosition, SportsBettingSalesDataItem item) {
            bindMatchInfo(holder.getMatchInfoView(), item, childPosition);
            OptionViewFactory.bindTeamView(holder.getTeamView(), item.getScheduleId(), item.getMatchInfoUrl(),
                    item.getHomeTeam(), item.getGuestTeam(), childPosition);
            // Rows with no entry in the reference map get null reference data.
            OptionViewFactory.bindReferenceData(holder.getReferenceDataView(), referenceDataMap.get(item.getScheduleId()));
            bindOption(holder.getOptionView(), item, childPosition);
            if (holder.getMatchNewsView() != null) {
                OptionViewFactory.bindMatchNews(holder.getMatchNewsView(), item.getMatchNews());
            }
            // The listener is set on every bind because holders are recycled and the captured item
            // changes with each bind.
            holder.getMatchInfoView().setOnClickListener(view -> {
                // The id is boxed on purpose: remove(Integer) removes the value from the list,
                // whereas remove(int) would remove by index.
                Integer matchId = item.getMatchId();
                if (expandedMatchIds.contains(matchId)) {
                    expandedMatchIds.remove(matchId);
                } else {
                    expandedMatchIds.add(matchId);
                }
                // The click passes true as the last flag, while the bind call below passes false
                // to show the stored expanded state when the row is bound.
                OptionViewFactory.setMatchNewsExpanded(getActivity(), view, matchItemWidth, itemSpacing,
                        expandedMatchIds.contains(matchId), true);
            });
            OptionViewFactory.setMatchNewsExpanded(getActivity(), holder.getMatchInfoView(), matchItemWidth, itemSpacing,
                    expandedMatchIds.contains(item.getMatchId()), false);
        }

        @Override
        protected String getGroupId(SportsBettingSalesDataItem value) {
            // Matches with the same date text fall into one group, whose title is that text.
            return value.getMatchDateText();
        }

        @Override
        public void bindGroupViewHolder(RecyclerView.ViewHolder holder, int groupPosition, Group group) {
            // Recycled holders may have been shrunk to a separator before, so titled groups
            // restore the row before normal binding.
            if (TextUtils.isEmpty(group.getTitle())) {
                // Untitled groups show only a separator line
                ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                keepGroupRow(holder.itemView);
                holder.itemView.setBackgroundResource(BettingResources.Drawables.core_list_separator);
                // An untitled group's row shrinks to one pixel with the list separator as its
                // background, leaving only a line between groups.
                layoutParams.height = 1;
                holder.itemView.setLayoutParams(layoutParams);
            } else {
                restoreGroupRow(holder.itemView);
                super.bindGroupViewHolder(holder, groupPosition, group);
            }
        }

    }

}
