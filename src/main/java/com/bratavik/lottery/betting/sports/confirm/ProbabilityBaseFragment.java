/*
 * Pages probability records for a lottery type and play type, lets the user pick options per match
 * into a selection, and sends the picks to the betting confirm activity. The data source is built
 * from lotteryType, playType and the optional match filters. The list reloads after a filter
 * result or an IntPair event, which also clears the selection. Loaded records gather in items;
 * selected matches missing from those records are removed after the first page and after the
 * confirm dialog. Subclasses supply the selection, the option factory, the option list per play
 * type and the confirm fragment class.
 */
package com.bratavik.lottery.betting.sports.confirm;

import com.bratavik.lottery.core.interfaces.Predicate;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.android.ui.common.PagedDataSource;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.recycler.adapters.ItemBindingAdapter;
import com.bratavik.android.ui.views.BaseFragment;
import com.bratavik.android.ui.views.ItemListView;
import com.bratavik.lottery.betting.models.BaseHasDanSelection;
import com.bratavik.lottery.betting.models.BaseHasDanSelectionItem;
import com.bratavik.lottery.betting.models.Option;
import com.bratavik.lottery.betting.sports.BR;
import com.bratavik.lottery.betting.sports.BettingResources;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.MatchFilterInfo;
import com.bratavik.lottery.betting.sports.models.MatchTypeInfo;
import com.bratavik.lottery.betting.sports.models.OddsInfo;
import com.bratavik.lottery.betting.sports.models.ProbabilityData;
import com.bratavik.lottery.betting.sports.models.ProbabilityDataItem;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.pair.EmptyPair;
import com.bratavik.lottery.betting.sports.pair.IntPair;
import com.bratavik.lottery.betting.sports.probability.ProbabilityRecyclerMainBinding;
import com.bratavik.lottery.betting.sports.requests.LotteryProbabilityRequest;
import com.bratavik.lottery.betting.sports.util.SportsHelper;
import com.bratavik.lottery.betting.sports.viewmodel.ProbabilityOptionViewModel;
import com.bratavik.lottery.betting.sports.widgets.dialog.ProbabilityConfirmDialogFragment;
import com.bratavik.lottery.betting.views.BettingConfirmActivity;
import com.bratavik.lottery.betting.views.BettingConfirmFragment;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.widgets.paging.BindingAdapter;
import app.core.events.Event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func1;

public abstract class ProbabilityBaseFragment<O extends Option, SI extends BaseHasDanSelectionItem<O>, S extends BaseHasDanSelection<O, SI>>
    extends ItemListView<ProbabilityDataItem, ProbabilityData> {

    /**
     * Keys written by createArguments and onSaveInstanceState; onParseArguments reads them from
     * arguments first, then from saved state.
     */
    private static String lotteryTypeKey = "KEY_LOTTERY_TYPE";

    private static String playTypeKey = "KEY_PLAY_TYPE";

    private static final String CONFIRM_DIALOG_TAG = "DialogTypeProbabilityConfirm";

    /**
     * Confirm needs at least this many selected matches; the prompt text shows the same number.
     */
    private static final int MIN_MATCH_COUNT = 2;

    /**
     * Lets onActivityResult recognise the filter screen. Results for CONFIRM_REQUEST_CODE are not
     * matched there and go to the superclass.
     */
    private static final int FILTER_REQUEST_CODE = BaseFragment.newRequestCode();

    private static final int CONFIRM_REQUEST_CODE = BaseFragment.newRequestCode();

    private ProbabilityRecyclerMainBinding binding;

    private int lotteryType;

    private int playType;

    /**
     * Taken from the first page; showMatchFilter builds its choices from it and shows a message
     * when it is empty.
     */
    private ItemList<MatchTypeInfo> matchTypes;

    /**
     * The current match filter. Null or empty means no filter, and the request is sent with null
     * selectMatches.
     */
    private ArrayList<MatchFilterInfo> filters;

    /**
     * Created once in onParseArguments and reused, so it survives re-parsing while this instance
     * lives.
     */
    protected S selection;

    /**
     * Records from every loaded page. The first page replaces the list and later pages append to
     * it; selected match ids are resolved against it.
     */
    private List<ProbabilityDataItem> items;

    public static Bundle createArguments(int lotteryType, int playType) {
        Bundle arguments = new Bundle();
        arguments.putInt(lotteryTypeKey, lotteryType);
        arguments.putInt(playTypeKey, playType);
        return arguments;
    }

    @Override
    protected Drawable getFirstDivider() {
        return ContextCompat.getDrawable(getActivity(), BettingResources.drawable.core_list_wide_separator);
    }

    @Override
    protected Drawable getItemDivider() {
        return ContextCompat.getDrawable(getActivity(), BettingResources.drawable.core_list_separator);
    }

    @Override
    protected PagedDataSource<ProbabilityData> createDataSource() {
        // Each filter value is cast to String; for example, two filters with values A and B give
        // the array [A, B].
        String[] selectMatches = null;
        if (!ListUtil.isEmpty(filters)) {
            selectMatches = new String[filters.size()];
            for (int i = 0; i < filters.size(); i++) {
                selectMatches[i] = (String)filters.get(i).getValue();
            }
        }
        return LotteryProbabilityRequest.create()
            .setParams(LotteryProbabilityRequest.Params.create(lotteryType, playType, selectMatches));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View view = inflater.inflate(BettingResources.layout.betting_sports_probability_recycler_main, container, false);
        binding = ProbabilityRecyclerMainBinding.bind(view);
        return view;
    }

    @Override
    protected void onParseArguments(Bundle newArguments, Bundle savedInstanceState) {
        super.onParseArguments(newArguments, savedInstanceState);

        if (newArguments == null) {
            // Arguments take priority; saved state is used only when no new arguments are given.
            newArguments = savedInstanceState;
        }
        if (newArguments != null) {
            this.lotteryType = newArguments.getInt(lotteryTypeKey);
            this.playType = newArguments.getInt(playTypeKey);
        }

        if (this.selection == null) {
            this.selection = createSelection();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(lotteryTypeKey, this.lotteryType);
        outState.putInt(playTypeKey, this.playType);
    }

    protected abstract S createSelection();

    @Override
    public void handleDialogEvent(DialogFragment fragment, BaseDialogFragment.DialogEvent event) {
        if (CONFIRM_DIALOG_TAG.equals(fragment.getTag())) {
            if (ProbabilityConfirmDialogFragment.ProbabilityConfirmResult.class.isInstance(event)) {
                ProbabilityConfirmDialogFragment.ProbabilityConfirmResult result = (ProbabilityConfirmDialogFragment.ProbabilityConfirmResult)event;
                // Trims the selection to the matches the dialog returned and rebuilds the adapter
                // so check states refresh. Confirm proceeds only if the dialog was confirmed.
                removeUnmatched(result.getItems());
                resetAdapter();
                if (result.isConfirmed()) {
                    goToConfirm();
                }
            }
        } else {
            super.handleDialogEvent(fragment, event);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == FILTER_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // The filter screen's chosen matches replace the current filters, and reload()
                // builds a new data source from them.
                this.filters = MatchFilterFragment.parseResult(data).getMatches();
                reload();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshOnFirstLayout();
        UserSession.getInstance().observeUserInfo().compose(bindUntilDestroyView()).subscribe(new Action1<UserInfo>() {
            @Override
            public void call(UserInfo userInfo) {
                // A null user or a null can-bet flag counts as false, which hides the confirm bar.
                boolean canBet = userInfo != null && userInfo.getIsCanBet() != null && userInfo.getIsCanBet();
                binding.confirmBar.setVisibility(canBet ? View.VISIBLE : View.GONE);
            }
        });

        // Shows the minimum prompt before the selection observable first emits.
        binding.selectedListView.setText(buildMinCountText());

        binding.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSelection();
            }
        });

        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToConfirm();
            }
        });

        binding.selectedListView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmDialog();
            }
        });

        selection.schemeContentObservable().compose(this.bindUntilDestroyView())
            .subscribe(new Action1<java.util.TreeMap<Integer, SI>>() {
                @Override
                public void call(java.util.TreeMap<Integer, SI> stringIntegerMap) {
                    // The threshold uses selection.getCount(), but the number shown is the map
                    // size. For example, a count of 1 shows the minimum prompt and a count of 3
                    // shows the selected-count text.
                    if (selection.getCount() < MIN_MATCH_COUNT) {
                        binding.selectedListView.setText(buildMinCountText());
                    } else {
                        binding.selectedListView.setText(buildSelectedCountText(stringIntegerMap.size()));
                    }
                }
            });

        Observable<Event> eventBus = getEventBus();
        // The pair's first value is the lottery type and its second is the play type. The
        // selection is cleared before reloading.
        eventBus.ofType(IntPair.class).compose(bindUntilDestroyView()).subscribe(new Action1<IntPair>() {
            @Override
            public void call(IntPair integerPair) {
                playType = integerPair.getSecond();
                lotteryType = integerPair.getFirst();
                selection.clear();
                reload();
            }
        });
        // An EmptyPair on the bus opens the match filter screen.
        eventBus.ofType(EmptyPair.class).compose(bindUntilDestroyView()).subscribe(new Action1<EmptyPair>() {
            @Override
            public void call(EmptyPair empty) {
                showMatchFilter();
            }
        });
    }

    private void clearSelection() {
        selection.clear();
        resetAdapter();
    }

    @Override
    protected void clearData() {
        // Resets only the adapter; the items list is not cleared here.
        adapter.clearItems();
        adapter.reset();
    }

    /**
     * Appends a fixed prefix, then MIN_MATCH_COUNT, then a fixed suffix. Only the number is
     * coloured: the prefix is 4 chars, so the span covers [4, 5).
     */
    private SpannableStringBuilder buildMinCountText() {
        SpannableStringBuilder text = new SpannableStringBuilder();
        text.append("\u81f3\u5c11\u9009\u62e9");
        int len = text.length();
        text.append(String.format(Locale.getDefault(), "%d", MIN_MATCH_COUNT));
        int color = ContextCompat.getColor(getContext(), BettingResources.color.core_text_remarkable3);
        text.setSpan(new ForegroundColorSpan(color), len, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.append("\u573a\u8d5b\u4e8b");
        return text;
    }

    /**
     * Same layout as buildMinCountText, with count as the coloured number.
     */
    private SpannableStringBuilder buildSelectedCountText(int count) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        text.append("\u5df2\u9009\u62e9");
        int len = text.length();
        text.append(String.format(Locale.getDefault(), "%d", count));
        int color = ContextCompat.getColor(getContext(), BettingResources.color.core_text_remarkable3);
        text.setSpan(new ForegroundColorSpan(color), len, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.append("\u573a\u8d5b\u4e8b");
        return text;
    }

    /**
     * For each selected match id, adds the first record in items with that id; ids with no loaded
     * record are skipped. The result is sorted by ascending match id, so ids 30 and 12 come out as
     * 12, 30.
     */
    private ArrayList<ProbabilityDataItem> getSelectedItems() {
        final ArrayList<ProbabilityDataItem> selectedItems = new ArrayList<>();
        selection.enumerate(new Predicate<Integer>() {
            @Override
            public boolean test(Integer first) {
                for (ProbabilityDataItem item : items) {
                    if (item.getMatchId() == first) {
                        selectedItems.add(item);
                        break;
                    }
                }
                return false;
            }
        });

        Collections.sort(selectedItems, new Comparator<ProbabilityDataItem>() {
            @Override
            public int compare(ProbabilityDataItem o1, ProbabilityDataItem o2) {
                return Integer.compare(o1.getMatchId(), o2.getMatchId());
            }
        });
        return selectedItems;
    }

    private void goToConfirm() {
        // For example, one selected match shows the error message formatted with 2.
        if (selection.getCount() < MIN_MATCH_COUNT) {
            showMessage(String.format(getString(BettingResources.string.betting_sports_error_betting_selected_match_not_enough), MIN_MATCH_COUNT));
        } else {
            Bundle data = new Bundle();
            // The selection travels as a Parcelable with the selected records converted to sales
            // items. getItemViewClass picks the confirm fragment for the play type.
            data.putParcelable("SELECTION", selection);
            data.putParcelableArrayList("MATCH_SELECTED_LIST", toSalesItems(getSelectedItems()));
            Intent intent = BettingConfirmActivity.newIntent(LotteryType.getLotteryType(lotteryType),
                getItemViewClass(playType), data);
            startActivityForResult(intent, CONFIRM_REQUEST_CODE);
        }
    }

    protected abstract Class<? extends BettingConfirmFragment> getItemViewClass(int playType);

    public void showConfirmDialog() {
        // An empty selection shows a message instead of the dialog.
        if (selection.isEmpty()) {
            showMessage(getString(BettingResources.string.betting_sports_error_dialog_match_type_selected_null));
        } else {
            Fragment df = ProbabilityConfirmDialogFragment.ProbabilityConfirmBuilder
                .create(getSelectedItems(), getOptions(playType).toArray()).build();
            // Targets this fragment so the dialog can reach it; its result comes back through
            // handleDialogEvent under CONFIRM_DIALOG_TAG.
            df.setTargetFragment(this, 0);
            // With no fragment manager, the dialog is not shown and no message appears.
            if (getFragmentManager() != null) {
                FragmentTransaction tran = getFragmentManager().beginTransaction();
                tran.add(df, CONFIRM_DIALOG_TAG);
                tran.commitAllowingStateLoss();
            }
        }
    }

    protected abstract ItemList<ISportsOption> getOptions(int playType);

    @Override
    protected ItemBindingAdapter<ProbabilityDataItem> createAdapter() {
        final Action2<Integer, ItemList<Integer>> onOptionClicked = new Action2<Integer, ItemList<Integer>>() {
            @Override
            public void call(final Integer matchId, ItemList<Integer> optionIds) {
                // Toggles every option id for the match, then compares match counts. If the count
                // changed and exceeds the lottery's maximum, it warns and toggles the same options
                // back. For example, with a maximum of 8 and 8 matches selected, a ninth match is
                // reverted. Toggling options on an already selected match leaves the count
                // unchanged and skips the check.
                int oldCount = selection.getCount();
                for (Integer optionId : optionIds) {
                    selection.toggle(matchId, createOption(optionId, playType));
                }
                int newCount = selection.getCount();
                int maxCount = SportsHelper.getMaxSelectedMatches(LotteryType.getLotteryType(lotteryType));
                if (oldCount != newCount && newCount > maxCount) {
                    showMessage("\u81f3\u591a\u53ef\u4ee5\u9009\u62e9" + maxCount + "\u573a\u8d5b\u4e8b");
                    // Undo the toggles that pushed the selection over the limit
                    for (Integer optionId : optionIds) {
                        selection.toggle(matchId, createOption(optionId, playType));
                    }
                }
            }
        };
        final Func1<Integer, Boolean> optionChecked = new Func1<Integer, Boolean>() {
            @Override
            public Boolean call(Integer optionId) {
                // A row's option shows as checked when the selection contains that option id.
                return selection.contain(optionId);
            }
        };
        // Each row gets a view model with the current play type's options and the two callbacks
        // above.
        return BindingAdapter.create(BettingResources.layout.betting_sports_probability_recycler_item, BR.item,
            (index, item) -> new ProbabilityOptionViewModel(ProbabilityBaseFragment.this, item, getOptions(playType),
                onOptionClicked, optionChecked, LotteryType.getLotteryType(lotteryType)), null);
    }

    protected abstract O createOption(int optionId, int playType);

    @Override
    protected void onFirstPageLoaded(ProbabilityData data) {
        super.onFirstPageLoaded(data);
        // An empty first page leaves items as it was.
        if (!data.getRecords().isEmpty()) {
            items = data.getRecords().toList();
        }
        matchTypes = data.getMatchTypes();
        // Removes selected matches that are absent from items.
        removeUnmatched(items);
    }

    /**
     * Ids are collected first and removed afterwards, so the selection is not changed while it is
     * being enumerated.
     */
    private void removeUnmatched(final List<ProbabilityDataItem> recordList) {
        final List<Integer> toDelete = new ArrayList<>();
        selection.enumerate(new Predicate<Integer>() {
            @Override
            public boolean test(Integer key) {
                boolean isFind = false;
                for (ProbabilityDataItem record : recordList) {
                    if (record.getMatchId() == key) {
                        isFind = true;
                        break;
                    }
                }
                if (!isFind) {
                    toDelete.add(key);
                }
                return false;
            }
        });
        for (Integer id : toDelete) {
            selection.remove(id);
        }
    }

    private void showMatchFilter() {
        // With no match types loaded, a message is shown instead of the filter screen.
        if (this.matchTypes != null && this.matchTypes.size() != 0) {
            ArrayList<MatchFilterInfo> matchTypeInfoList = new ArrayList<>();
            for (MatchTypeInfo matchInfo : this.matchTypes) {
                matchTypeInfoList.add(new MatchFilterInfo(matchInfo.getName(), matchInfo.getName(),
                    matchInfo.getAmount(), matchInfo.getAmountGroup()));
            }
            ArrayList<MatchFilterInfo> selected = new ArrayList<>();
            // With no filter set, every match type is preselected; otherwise the current filters
            // are.
            if (ListUtil.isEmpty(this.filters)) {
                for (MatchTypeInfo matchInfo : this.matchTypes) {
                    selected.add(new MatchFilterInfo(matchInfo.getName(), matchInfo.getName(), matchInfo.getAmount(),
                        matchInfo.getAmountGroup()));
                }
            } else {
                Collections.addAll(selected, this.filters.toArray(new MatchFilterInfo[this.filters.size()]));
            }
            // The chosen matches come back through onActivityResult under FILTER_REQUEST_CODE.
            startFragmentForResult("\u8d5b\u4e8b\u7b5b\u9009", false, true, false, MatchFilterFragment.class,
                MatchFilterFragment.createArguments(null, matchTypeInfoList, selected), FILTER_REQUEST_CODE);
        } else {
            showMessage("\u6ca1\u6709\u4efb\u4f55\u8d5b\u4e8b");
        }
    }

    @Override
    protected void appendRecords(ProbabilityData data) {
        // New records are added to items before super handles the page.
        if (!data.getRecords().isEmpty()) {
            items.addAll(data.getRecords().toList());
        }
        super.appendRecords(data);
    }

    private ArrayList<SportsBettingSalesDataItem> toSalesItems(List<ProbabilityDataItem> items) {
        ArrayList<SportsBettingSalesDataItem> list = new ArrayList<>();
        for (ProbabilityDataItem item : items) {
            // Each sales item gets one OddsInfo for the current playType with the record's odds. A
            // null rf becomes 0.0f.
            OddsInfo[] optionArray = new OddsInfo[] {new OddsInfo(playType, item.getOdds(), null)};
            SportsBettingSalesDataItem data = new SportsBettingSalesDataItem(item.getScheduleId(),
					item.getMatchInfoUrl(),
					item.getMatchId(),
                    item.getMatchDateText(),
                    item.getMatchNo(),
                    item.getMatchName(),
                    item.getMatchColor(),
                    item.getHomeTeam(),
                    item.getGuestTeam(),
					item.getRf() == null ? 0.0f : item.getRf(),
					0.0f,
                    item.getEndSaleTimeText(),
                    item.getEndSaleTime(),
                    ItemList.of(optionArray),
                    null,
                    null,
                    null,
                    null);
            list.add(data);
        }
        return list;
    }
}
