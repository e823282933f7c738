/*
 * Drives a chase bet, where one set of bet contents is placed on several consecutive on-sale
 * issues, each with its own multiple. onParseArguments reads the lottery type, sales data, content
 * entries, prize range and filter from the arguments or saved state, and builds a ChaseSetting.
 * ChaseSetting holds the per-issue multiples, the selection and the running totals, and announces
 * every change as a ChaseEvent. The fragment's summary and each ChaseAdapter row subscribe to
 * those events and redraw their amounts. The self-buy button turns the selection into a
 * DigitSchemeContent and posts a submit event, which is handed to a child SubmitFragment once that
 * fragment has resumed. The adapter is created in onCreate only if onParseArguments has already
 * found bettingConfig, and onViewCreated does nothing without it.
 */
package com.bratavik.lottery.betting.digit.views;

import app.core.events.Event;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.core.rx.ValueHolder;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxCompoundButton;
import com.jakewharton.rxbinding.widget.RxTextView;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.betting.cells.AmountParser;
import com.bratavik.lottery.betting.digit.R;
import com.bratavik.lottery.betting.digit.contract.MissDataSource;
import com.bratavik.lottery.betting.digit.models.ContentEntry;
import com.bratavik.lottery.betting.digit.models.DigitSchemeContent;
import com.bratavik.lottery.betting.digit.models.FilterInfo;
import com.bratavik.lottery.betting.digit.models.Issue;
import com.bratavik.lottery.betting.digit.models.MissItem;
import com.bratavik.lottery.betting.digit.models.SalesData;
import com.bratavik.lottery.betting.digit.DigitRequestCache.UnitPrice;
import com.bratavik.lottery.betting.models.Range;
import com.bratavik.lottery.betting.views.SubmitFragment;
import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.navigation.KeyboardViews;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.core.views.ResumeEventFragment;
import com.bratavik.lottery.core.widgets.paging.BaseHolderAdapter;
import com.bratavik.lottery.core.widgets.paging.ViewHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

/**
 * Also serves as the MissDataSource for child fragments, exposing the sales data holder and the
 * lottery type.
 */
public class ChaseFragment extends BaseFragment implements MissDataSource {

    private static final String TAG_PREFIX = "ChaseFragment.";
    /**
     * Bundle key under which the whole ChaseSetting is kept across state saves.
     */
    private static final String SETTING_KEY = "CHASE_SETTING";

    /**
     * Tag of the child SubmitFragment, used both to detect an existing submit page and to match
     * its ResumeEvent.
     */
    public static final String SUBMIT_TAG = TAG_PREFIX + "SUBMIT";
    /**
     * Bundle keys shared by createArguments, onSaveInstanceState and onParseArguments, so the
     * three must stay in step.
     */
    public static final String PRIZE_RANGE_KEY = "PRIZE_RANGE";
    public static final String FILTER_INFO_KEY = "FILTER_INFO";
    public static final int REQUEST_CODE = 101;

    /**
     * Length of the default multiples list, so a fresh or cleared chase preselects at most the
     * first ten issues.
     */
    private static final int ISSUE_ARRAY_SIZE = 10;
    /**
     * Self-buy requires at least this many selected issues, and a row click may not deselect once
     * the count is at or below it.
     */
    private static final int MIN_ISSUE_COUNT = 2;
    private static final int DEFAULT_MULTIPLE = 1;
    private static final boolean ALWAYS_TRUE = true;
    private static final boolean ALWAYS_FALSE = false;

    /**
     * Mirrors the stop-after-win checkbox, which starts checked; read only when the scheme is
     * built.
     */
    private final ValueHolder<Boolean> wonStopSubject = ValueHolder.create(ALWAYS_TRUE);
    /**
     * Mirrors the append checkbox; UnitPrice.get turns it into the unit price for every amount on
     * this screen.
     */
    private final ValueHolder<Boolean> appendSubject = ValueHolder.create(ALWAYS_FALSE);
    /**
     * Exposed to children through getSalesData; each value it emits re-keys the chase setting to
     * the new on-sale issues.
     */
    private final ValueHolder<SalesData> salesDataSubject = ValueHolder.create();

    /**
     * Replaced in onViewCreated by a composite of all view-bound subscriptions and disposed in
     * onDestroyView.
     */
    private Subscription subscription = Subscriptions.empty();

    private ChaseAdapter adapter;
    private LotteryType lotteryType;
    private ItemList<ContentEntry> contents;
    /**
     * Bets per issue, worked out once in onParseArguments; every cost is units × multiple × unit
     * price.
     */
    private int units;
    /**
     * When present, rows and header show cumulative cost and profit instead of the per-issue cost.
     */
    private Range.IntegerRange prizeRange;
    private ChaseSetting chaseSetting;
    private BasicData.DigitBettingConfig bettingConfig;
    private FilterInfo filterInfo;
    private boolean suppressTextChange = false; // 程序内设置期数文本时置为 true, 文本监听不再回写选择
    /**
     * Keypad container now open, or null when none is open.
     */
    private View keyboardView;
    /**
     * Row position whose keypad is open; -1 means no row is focused.
     */
    private int focusedPosition = -1;
    /**
     * Multiple field that receives keypad input; set when a multiple field is clicked or when the
     * focused row is rebound.
     */
    private EditText focusedEditText;

    public static ChaseFragment create() {
        return new ChaseFragment();
    }

    /**
     * A list of ten ones, so passing it to resetMultiples selects issues 0 to 9 (fewer if there
     * are fewer issues) at multiple 1.
     */
    @NonNull
    private static ItemList<Integer> defaultMultiples() {
        Integer[] multiples = new Integer[ISSUE_ARRAY_SIZE];
        for (int i = 0; i < multiples.length; i++) {
            multiples[i] = DEFAULT_MULTIPLE;
        }

        return ItemList.of(multiples);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // ChaseAdapter's field initializer reads bettingConfig.getMultipleLengthMax(), so the
        // adapter can only be built once the config is known.
        if (bettingConfig != null) {
            adapter = new ChaseAdapter();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.betting_digit_chase, container, false);
    }

    @Override
    public void onDestroyView() {

        // Disposing the composite also runs the adapter clearer, so the row subscriptions go with
        // the view as well.
        subscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    protected void onParseArguments(Bundle savedInstanceState, Bundle arguments) {

        super.onParseArguments(savedInstanceState, arguments);

        // Any missing level of the base data closes the screen before anything is parsed.
        // bettingConfig then stays null and the view setup is skipped.
        if (BaseDataManager.getInstance().getBasicData() == null ||
                BaseDataManager.getInstance().getBasicData().getBettingConfig() == null ||
                BaseDataManager.getInstance().getBasicData().getBettingConfig().getDigit() == null ||
                BaseDataManager.getInstance().getBasicData().getBettingConfig().getDigit().getLotteries() == null) {

            finish();
            return;
        }

        // Saved state wins over the arguments; onSaveInstanceState writes the same keys that
        // createArguments does.
        Bundle inputs = savedInstanceState != null ? savedInstanceState : arguments;

        // The lottery type travels as its enum ordinal, so the order of LotteryType's constants
        // must not change between save and restore.
        lotteryType = LotteryType.values()[inputs.getInt("LOTTERY_TYPE")];

        // Picks the digit betting config whose lottery type equals this type's id; with no match,
        // the screen shows an error and closes.
        bettingConfig = BaseDataManager.getInstance().getBasicData().getBettingConfig().getDigit().getLotteries().find(new Func1<BasicData.DigitBettingConfig, Boolean>() {
            @Override
            public Boolean call(BasicData.DigitBettingConfig digitBettingConfig) {
                return digitBettingConfig.getLotteryType() == lotteryType.getId();
            }
        });
        if (bettingConfig == null) {
            showMessage(getString(R.string.betting_error_betting_config_not_found));
            finish();
            return;
        }

        SalesData salesData = inputs.getParcelable("SALES_DATA");
        salesDataSubject.set(salesData);

        List<ContentEntry> contentEntries = inputs.getParcelableArrayList("CONTENTS");
        contents = ItemList.of(contentEntries.toArray(new ContentEntry[contentEntries.size()]));

        prizeRange = inputs.getParcelable(PRIZE_RANGE_KEY);

        filterInfo = inputs.getParcelable(FILTER_INFO_KEY);

        // On restore, the saved multiples and selection are kept and then remapped by issue id
        // onto the issues now on sale. A fresh chase starts with every issue at multiple 1 and the
        // first ten selected.
        if (savedInstanceState != null) {
            chaseSetting = savedInstanceState.getParcelable(SETTING_KEY);
            chaseSetting.updateIssues(salesDataSubject.get().getOnSaleIssues());
        } else {
            chaseSetting = new ChaseSetting(salesDataSubject.get().getOnSaleIssues());

            chaseSetting.resetMultiples(defaultMultiples());
        }

        // With a filter, its unit count is used directly; otherwise the entries' units are added,
        // so entries of 2 and 3 units give 5 per issue.
        int unitsPerIssue = 0;
        if (filterInfo != null) {
            unitsPerIssue = filterInfo.getUnits();
        } else {
            for (ContentEntry contentEntry : contents) {
                unitsPerIssue += contentEntry.getUnits();
            }
        }

        units = unitsPerIssue;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes every key that onParseArguments reads, plus the current chase setting, so a
        // rebuilt fragment sees the same state.
        outState.putInt("LOTTERY_TYPE", lotteryType.ordinal());
        outState.putParcelable("SALES_DATA", salesDataSubject.get());
        outState.putParcelableArrayList("CONTENTS", new ArrayList<ContentEntry>(contents.toList()));
        outState.putParcelable(PRIZE_RANGE_KEY, prizeRange);
        outState.putParcelable(FILTER_INFO_KEY, filterInfo);
        outState.putParcelable(SETTING_KEY, chaseSetting);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // onParseArguments has already asked to finish; wiring views without a config would fail
        // in the adapter.
        if (bettingConfig == null) {
            return;
        }

        final PublishSubject<Event> eventBus = getEventBus();

        final ListView listView = (ListView) view.findViewById(R.id.betting_digit_chase_list);

        final CheckBox wonStopCheck = (CheckBox) view.findViewById(R.id.betting_digit_chase_won_stop);
        final CheckBox appendCheck = (CheckBox) view.findViewById(R.id.betting_digit_chase_append);
        final View separator = view.findViewById(R.id.betting_digit_chase_append_separator);
        final TextView summaryText = (TextView) view.findViewById(R.id.betting_digit_chase_summary);

        final View issueCost = view.findViewById(R.id.betting_chase_list_header_issue_cost);
        final View sumCost = view.findViewById(R.id.betting_chase_list_header_sum_cost);
        final View wonProfit = view.findViewById(R.id.betting_chase_list_header_won_profit);

        final View clear = view.findViewById(R.id.betting_options_clear);
        final View selfBuy = view.findViewById(R.id.betting_self_buy);
        final EditText issueAmount = (EditText) view.findViewById(R.id.betting_digit_chase_issue_amount);

        // The self-buy button is removed whenever online mode is enabled.
        if (AppRuntime.isOnlineEnabled()) {
            selfBuy.setVisibility(View.GONE);
        }

        wonStopCheck.setChecked(wonStopSubject.get());

        // The append checkbox and its separator appear only for lottery types that support append.
        appendCheck.setVisibility(lotteryType.isHaveAppend() ? View.VISIBLE : View.GONE);
        appendCheck.setChecked(appendSubject.get());
        separator.setVisibility(lotteryType.isHaveAppend() ? View.VISIBLE : View.GONE);

        // These header columns must match the row columns chosen in createViewHolder for the same
        // prizeRange test.
        if (prizeRange != null) {
            issueCost.setVisibility(View.GONE);
            sumCost.setVisibility(View.VISIBLE);
            wonProfit.setVisibility(View.VISIBLE);
        } else {
            issueCost.setVisibility(View.VISIBLE);
            sumCost.setVisibility(View.VISIBLE);
            wonProfit.setVisibility(View.GONE);
        }

        listView.setAdapter(adapter);

        // A local composite is used so that the listeners below can add nested subscriptions to
        // it. Assigning it to the field lets onDestroyView dispose of everything at once.
        final CompositeSubscription subscription = new CompositeSubscription();

        this.subscription = subscription;

        // Ties the clearing of all row subscriptions to the disposal of this composite.
        subscription.add(adapter.createClearer());

        // Redraws the summary from the selected count and total multiple, and writes the count
        // into the issue-count field.
        final Action1<Object> updateSummary = new Action1<Object>() {
            @Override
            public void call(Object event) {
                // summary
                int count = chaseSetting.getSelectedCount();
                if (count == 0) {
                    summaryText.setText(null);
                } else {
                    // For example, units 3 and a total multiple of 10 give 30 times the unit price
                    // for the append option.
                    int amount = units * chaseSetting.getTotalMultiple() * UnitPrice.get(appendSubject.get());
                    String summary = getString(R.string.betting_digit_chase_summary, count, amount);
                    // Wraps each run of digits in a font tag colored with the remarkable text
                    // color. The mask drops the alpha so the color fits six hex digits.
                    summary = summary.replaceAll("(\\d+)", String.format("<font color='#%1$6X'>$1</font>", getActivity().getResources().getColor(R.color.betting_digit_text_remarkable) & 0xFFFFFF));
                    summaryText.setText(Html.fromHtml(summary));
                }

                // Marks the next text change as programmatic so the watcher does not call
                // selectFirst, which would replace the current selection with a leading run.
                suppressTextChange = true;
                issueAmount.setText(String.valueOf(count));
                issueAmount.setSelection(issueAmount.getText().toString().length());
            }
        };
        // startWith draws the summary at once. After that it runs on every reset, multiple and
        // selection event.
        subscription.add(chaseSetting.getChanges().startWith(ChaseSetting.ChaseEvent.resetEvent()).subscribe(updateSummary));

        // Touching the issue-count field while a row keypad is open calls toggleKeyboard on that
        // row's field, which has the focused position and so closes the keypad. Returning false
        // lets the field handle the touch as usual.
        issueAmount.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(focusedPosition >= 0){
                    toggleKeyboard(focusedEditText);
                }
                return false;
            }
        });
        // Each new sales data value remaps multiples and selection by issue id, then rebinds all
        // rows for the new issue list.
        subscription.add(salesDataSubject.subscribe(new Action1<SalesData>() {
            @Override
            public void call(SalesData salesData) {
                chaseSetting.updateIssues(salesData.getOnSaleIssues());
                adapter.notifyDataSetChanged();
            }
        }));

        // A reset can change the row count or every row at once, so all rows are rebound. Setting
        // stack-from-bottom on and then off changes the list's layout flag twice, which makes the
        // ListView lay its rows out again.
        subscription.add(chaseSetting.getChanges().ofType(ChaseSetting.ResetEvent.class).subscribe(new Action1<ChaseSetting.ResetEvent>() {
            @Override
            public void call(ChaseSetting.ResetEvent event) {
                adapter.notifyDataSetChanged();

                if (!listView.isStackFromBottom()) {
                    listView.setStackFromBottom(true);
                }
                listView.setStackFromBottom(false);
            }
        }));

        subscription.add(RxCompoundButton.checkedChanges(wonStopCheck).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean isChecked) {
                wonStopSubject.set(isChecked);
            }
        }));

        // Append changes the unit price, so the summary and every row's amounts are recomputed.
        if (lotteryType.isHaveAppend()) {
            subscription.add(RxCompoundButton.checkedChanges(appendCheck).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean isChecked) {

                    appendSubject.set(isChecked);
                    updateSummary.call(null);
                    adapter.notifyDataSetChanged();
                }
            }));
        }

        // Clearing restores ten ones and the default selection of the first ten issues.
        subscription.add(RxView.clicks(clear).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                chaseSetting.resetMultiples(defaultMultiples());
            }
        }));

        subscription.add(RxView.clicks(selfBuy).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {

                if (chaseSetting.getSelectedCount() < MIN_ISSUE_COUNT) {
                    showMessage(getString(R.string.betting_digit_err_chase_issue_count_min, MIN_ISSUE_COUNT));
                    return;
                }

                boolean append = appendSubject.get();

                ItemList<Integer> selectedIndices = chaseSetting.getSelectedIndices();

                // firstIssueCost stays 0 unless index 0, the earliest on-sale issue, is part of
                // the selection.
                int totalMultiple = 0, firstIssueCost = 0;

                // Indices come in ascending order from the TreeSet, so the scheme's issues follow
                // issue order.
                DigitSchemeContent.Issue[] issues = new DigitSchemeContent.Issue[selectedIndices.size()];
                for (int j = 0; j < selectedIndices.size(); j++) {

                    int index = selectedIndices.get(j);
                    Issue issue = chaseSetting.getIssue(index);
                    int multiple = chaseSetting.getMultiple(index);
                    if (multiple == 0) { //倍数为0时提示校验错误
                        showMessage(getString(R.string.betting_digit_err_chase_issue_multiple_invalid, issue.getName()));
                        return;
                    }
                    // For example, units 4, multiple 3 and unit price 2 give a first issue cost of
                    // 24.
                    if (index == 0) {
                        firstIssueCost = units * multiple * UnitPrice.get(append);
                    }
                    totalMultiple += multiple;

                    issues[j] = new DigitSchemeContent.Issue(issue.getId(), multiple);
                }

                // For example, units 5 with selected multiples 2 and 3 give 5 × 5 × unit price.
                int totalMoney = units * totalMultiple * UnitPrice.get(append);
                DigitSchemeContent schemeContent;

                // The filter type value is sent only when a filter was passed in; otherwise the
                // field is null.
                schemeContent = new DigitSchemeContent(lotteryType.getId(), totalMoney, ItemList.of(issues), contents, wonStopSubject.get(), append,
                        filterInfo == null ? null : filterInfo.getFilterType().getValue());

                // getEventBus may yield null, in which case the click builds the scheme but posts
                // nothing.
                if (eventBus != null) {
                    eventBus.onNext(SubmitFragment.SubmitEvent.createSelfEvent(firstIssueCost, schemeContent, true));
                }
            }
        }));

        // 提交页就绪后再转发提交事件
        final SerialSubscription submitSubscription = new SerialSubscription();
        // The outer listener reacts to the first SubmitEvent on the bus and then removes itself.
        subscription.add(submitSubscription);
        submitSubscription.set(eventBus.ofType(SubmitFragment.SubmitEvent.class).subscribe(new Action1<SubmitFragment.SubmitEvent>() {
            @Override
            public void call(final SubmitFragment.SubmitEvent event) {
                // If the submit page already exists, this listener stops without forwarding the
                // event.
                if (getChildFragmentManager().findFragmentByTag(SUBMIT_TAG) != null) {
                    submitSubscription.unsubscribe();
                    return;
                }
                // The event is held until the new SubmitFragment reports that it has resumed.
                // Re-posting it earlier would reach no listener of that page.
                final SerialSubscription submitResumeSubscription = new SerialSubscription();
                subscription.add(submitResumeSubscription);

                submitResumeSubscription.set(eventBus
                        .ofType(ResumeEventFragment.ResumeEvent.class)
                        .subscribe(new Action1<ResumeEventFragment.ResumeEvent>() {
                            @Override
                            public void call(ResumeEventFragment.ResumeEvent resumeEvent) {
                                // Resume events from other fragments pass through untouched.
                                if (!SUBMIT_TAG.equals(resumeEvent.getFragment().getTag())) {
                                    return;
                                }
                                // The outer listener has already unsubscribed, so this re-post is
                                // not caught again here and does not add a second submit page.
                                eventBus.onNext(event);
                                submitResumeSubscription.unsubscribe();
                            }
                        }));
                getChildFragmentManager().beginTransaction().add(SubmitFragment.create(), SUBMIT_TAG).commitAllowingStateLoss();
                // Only the first submit event adds a submit page; later ones go straight to the
                // bus.
                submitSubscription.unsubscribe();
            }
        }));
        // Limits the field to the digit count of the issue count, for example 2 characters for 35
        // issues. The limit is set once, when the view is created.
        issueAmount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.toString(chaseSetting.getIssueCount()).length())});
        issueAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty or zero input becomes 1, and input above the issue count becomes the
                // count. Each corrected value is written back, which runs this watcher again with
                // the new number.
                int number = AmountParser.parse(s.toString());
                if (number < 1) {
                    issueAmount.setText("1");
                    issueAmount.selectAll();
                } else if (number > chaseSetting.getIssueCount()) {
                    issueAmount.setText(chaseSetting.getIssueCount() + "");
                    issueAmount.selectAll();
                } else if (!suppressTextChange) {
                    // Only a typed number changes the selection: issues 0 to number − 1 become
                    // selected and all others are dropped.
                    chaseSetting.selectFirst(number);
                }
                // Cleared after every change, so only the single programmatic update from
                // updateSummary is skipped.
                suppressTextChange = false;
            }

        });

        // A page request from the submit flow is returned to the caller as the page's ordinal, and
        // this screen closes.
        subscription.add(eventBus.ofType(SubmitFragment.BettingPageEvent.class).subscribe(new Action1<SubmitFragment.BettingPageEvent>() {
            @Override
            public void call(SubmitFragment.BettingPageEvent pageEvent) {
                Intent intent = new Intent();
                intent.putExtra("RETURN_PAGE_TYPE", pageEvent.getPage().ordinal());
                getActivity().setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }));

        // replace keeps one issue info fragment in its container even when the view is created
        // again.
        IssueInfoFragment issueInfoFragment = IssueInfoFragment.create();
        getChildFragmentManager().beginTransaction().replace(R.id.betting_digit_issue_info_container, issueInfoFragment).commitAllowingStateLoss();
    }

    @Override
    public ValueHolder<ItemList<MissItem>> getMissItems() {
        return null;
    }

    @Override
    public ValueHolder<SalesData> getSalesData() {
        return salesDataSubject;
    }

    @Override
    public LotteryType getLotteryType() {
        return lotteryType;
    }

    /**
     * Builds the bundle that onParseArguments reads; the lottery type is stored as its enum
     * ordinal.
     */
    public static Bundle createArguments(LotteryType type, @Nullable SalesData salesData, @Nullable List<ContentEntry> contentEntries,
                                         @Nullable Range.IntegerRange prizeRange, FilterInfo filterInfo) {

        Bundle bundle = new Bundle();
        bundle.putInt("LOTTERY_TYPE", type.ordinal());
        bundle.putParcelable("SALES_DATA", salesData);
        bundle.putParcelableArrayList("CONTENTS", new ArrayList<ContentEntry>(contentEntries));
        bundle.putParcelable(PRIZE_RANGE_KEY, prizeRange);
        bundle.putParcelable(FILTER_INFO_KEY, filterInfo);

        return bundle;
    }

    /**
     * The keypad and row position come from the tags that bindViewHolder sets on the multiple
     * field. Toggling the focused row closes its keypad and clears the focus. Any other row opens
     * its own keypad and closes the previous one if it is still visible.
     */
    private <T extends View> void toggleKeyboard(T forView) {

        View keyboard = (View) forView.getTag(R.id.betting_digit_contents_keyboard);
        int position = (int) forView.getTag(R.id.betting_digit_contents_keyboard_position);

        if (focusedPosition == position) {
            focusedPosition = -1;
            keyboardView = null;

            KeyboardViews.hide(getActivity(), keyboard);
        } else {
            View previous = keyboardView;

            focusedPosition = position;
            keyboardView = keyboard;

            KeyboardViews.show(getActivity(), keyboard);

            if (previous != null && previous.getVisibility() == View.VISIBLE) {
                KeyboardViews.hide(getActivity(), previous);
            }
        }
    }

    /**
     * An empty button means delete. For example, "5" on "12" gives "125", delete on "12" gives
     * "1", and delete on "7" or an empty display gives "".
     */
    private String applyKeyInput(String button, String display) {

        if (TextUtils.isEmpty(display)) {
            display = "";
        }

        if (TextUtils.isEmpty(button)) {
            return display.length() <= 1 ? "" : display.substring(0, display.length() - 1);
        }

        return display + button;
    }

    /**
     * Holds the per-issue arrays, all indexed by issue position. selectedTotals[i] is the running
     * sum of the selected multiples up to i, and 0 for unselected issues. totals matches
     * selectedTotals up to the last selected index and then keeps adding every later issue's
     * multiple. For example, multiples [1,2,3,4] with {0,2} selected give selectedTotals [1,0,4,0]
     * and totals [1,0,4,8].
     */
    private static class ChaseSetting implements Parcelable {

        /**
         * Not written to the parcel; a restored instance gets a new subject, and only current
         * subscribers see its events.
         */
        private final PublishSubject<ChaseEvent> changeSubject = PublishSubject.create();

        @NonNull
        private ItemList<Issue> issues;

        @NonNull
        private int[] multiples;

        @NonNull
        private int[] selectedTotals;

        @NonNull
        private int[] totals;

        // 用于 checked 状态显示
        @NonNull
        private Set<Integer> selectedIndices;

        /**
         * Every issue starts at the default multiple with zero totals and nothing selected. No
         * event is sent, since no one can be subscribed yet.
         */
        public ChaseSetting(@NonNull ItemList<Issue> issues) {

            super();

            this.issues = issues;

            multiples = new int[issues.size()];
            selectedTotals = new int[issues.size()];
            totals = new int[issues.size()];

            int i = 0;
            for (int c = issues.size(); i < c; i++) {
                multiples[i] = DEFAULT_MULTIPLE;
                selectedTotals[i] = 0;
                totals[i] = 0;
            }

            selectedIndices = new TreeSet<>();
        }

        /**
         * Adds the multiples of the selected issues only; unselected issues with their default
         * multiple of 1 do not count.
         */
        public int getTotalMultiple() {

            int total = 0;
            for (int index : selectedIndices) {
                total += multiples[index];
            }

            return total;
        }

        public Observable<ChaseEvent> getChanges() {

            return changeSubject.asObservable();
        }

        public int getIssueCount() {

            return issues.size();
        }

        public int getSelectedCount() {

            return selectedIndices.size();
        }

        @NonNull
        public ItemList<Integer> getSelectedIndices() {

            return ItemList.of(selectedIndices.toArray(new Integer[selectedIndices.size()]));
        }

        /**
         * Indexes outside the issue range read as 0 here and in the two total getters.
         */
        public int getMultiple(int index) {

            if (index < 0 || index >= multiples.length) {
                return 0;
            }

            return multiples[index];
        }

        public int getSelectedCumulative(int index) {

            if (index < 0 || index >= selectedTotals.length) {
                return 0;
            }

            return selectedTotals[index];
        }

        public int getRunningTotal(int index) {

            if (index < 0 || index >= totals.length) {
                return 0;
            }

            return totals[index];
        }

        public boolean isSelected(int index) {

            return selectedIndices.contains(index);
        }

        public Issue getIssue(int index) {

            return index < 0 || index >= issues.size() ? null : issues.get(index);
        }

        /**
         * The first min(list size, issue count) issues take the given multiples and become
         * selected, with both totals set to the running sum. The rest go back to multiple 1,
         * unselected, with zero totals. For example, ten ones on twelve issues give totals 1 to 10
         * followed by 0, 0.
         */
        public void resetMultiples(@NonNull ItemList<Integer> multiples) {

            selectedIndices.clear();

            int total = 0;
            for (int i = 0, c = this.multiples.length; i < c; i++) {

                if (i < multiples.size()) {
                    int multiple = multiples.get(i);
                    total += multiple;

                    this.multiples[i] = multiple;
                    this.selectedTotals[i] = total;
                    this.totals[i] = total;

                    selectedIndices.add(i);
                } else {
                    this.multiples[i] = DEFAULT_MULTIPLE;
                    this.selectedTotals[i] = 0;
                    this.totals[i] = 0;
                }
            }

            changeSubject.onNext(ChaseEvent.resetEvent());
        }

        /**
         * Zero is accepted, since an empty or non-numeric field maps to it. Negative values and
         * indexes out of range are ignored.
         */
        public void setMultiple(int index, int multiple) {

            if (index < 0 || index >= multiples.length || multiple < 0) {
                return;
            }

            // 防止不必要的更新
            if (multiples[index] == multiple) {
                return;
            }

            multiples[index] = multiple;

            // Totals must be updated before the event goes out, because subscribers read them
            // while handling it.
            updateTotals();

            changeSubject.onNext(ChaseEvent.multipleEvent(index));
        }

        /**
         * Rejects indexes out of range and returns without an event when the state would not
         * change.
         */
        public void setSelected(int index, boolean checked) {

            if (index < 0 || index >= issues.size()) {
                return;
            }

            // 防止不必要的更新
            if (selectedIndices.contains(index) == checked) {
                return;
            }

            if (checked) {
                selectedIndices.add(index);
            } else {
                selectedIndices.remove(index);
            }

            updateTotals();

            changeSubject.onNext(ChaseEvent.selectionEvent(index));
        }

        /**
         * Rebuilds both total arrays from the multiples and selection. It reads the highest
         * selected index first, so it expects at least one issue to be selected.
         */
        private void updateTotals() {

            int lastSelectedIndex = getSelectedIndices().get(getSelectedCount() - 1);
            int total = 0;

            for (int i = 0; i < multiples.length; i++) {

                if (selectedIndices.contains(i)) {
                    total += multiples[i];
                    selectedTotals[i] = total;
                } else {
                    selectedTotals[i] = 0;
                }

                if (i > lastSelectedIndex) {
                    // Past the last selected issue, totals keep adding every issue's multiple,
                    // whether selected or not, to preview a longer chase.
                    totals[i] = totals[i - 1] + multiples[i];
                } else {
                    totals[i] = selectedTotals[i];
                }
            }
        }

        /**
         * Keeps the multiples and replaces the selection with the first remaining issues, capped
         * at the issue count.
         */
        public void selectFirst(int remaining) {

            selectedIndices.clear();

            if (remaining > issues.size()) {
                remaining = issues.size();
            }

            for (int i = 0; i < remaining; i++) {
                selectedIndices.add(i);
            }

            updateTotals();

            changeSubject.onNext(ChaseEvent.resetEvent());
        }

        /**
         * Reads the fields in the same order that writeToParcel writes them.
         */
        protected ChaseSetting(Parcel in) {

            super();

            issues = ItemList.of(in.createTypedArray(Issue.CREATOR));
            multiples = in.createIntArray();
            selectedTotals = in.createIntArray();
            totals = in.createIntArray();

            int[] serialized = in.createIntArray();
            TreeSet<Integer> selection = new TreeSet<>();
            for (int s : serialized) {
                selection.add(s);
            }
            selectedIndices = selection;
        }

        /**
         * Carries multiples and selection across a new issue list by issue id. Issues that are new
         * get multiple 1 and are not selected. For example, ids 101, 102, 103 with multiples 2, 3,
         * 1 and {102, 103} selected, remapped onto 102, 103, 104, give multiples [3,1,1],
         * selection {0,1}, selectedTotals [3,4,0] and totals [3,4,5].
         */
        public void updateIssues(@NonNull ItemList<Issue> issues) {

            // Keyed by issue id so that the lookup below does not depend on an issue's position.
            SparseIntArray prevMultiples = new SparseIntArray(multiples.length);
            for (int i = 0, c = this.issues.size(); i < c; i++) {
                prevMultiples.put(this.issues.get(i).getId(), multiples[i]);
            }

            Set<Integer> prevSelectionIds = new HashSet<>();
            for (int i : selectedIndices) {
                prevSelectionIds.add(this.issues.get(i).getId());
            }

            TreeSet<Integer> newSelectedIndices = new TreeSet<>();
            int[] newMultiples = new int[issues.size()];
            int total = 0;
            int[] newSelectedTotals = new int[issues.size()];

            for (int i = 0, c = issues.size(); i < c; i++) {

                Integer id = issues.get(i).getId();
                int multiple = newMultiples[i] = prevMultiples.get(id, DEFAULT_MULTIPLE);

                if (prevSelectionIds.contains(id)) { // Selection

                    newSelectedIndices.add(i);
                    total += multiple;
                    newSelectedTotals[i] = total;

                } else { // No selection

                    newSelectedTotals[i] = 0;
                }
            }

            this.issues = issues;
            this.multiples = newMultiples;
            this.selectedTotals = newSelectedTotals;
            this.selectedIndices = newSelectedIndices;

            // 后期计算 totals
            totals = newSelectedTotals.clone();

            int lastSelectedIndex = getSelectedIndices().get(getSelectedCount() - 1);

            // 计算 totals
            for (int i = lastSelectedIndex + 1, c = issues.size(); i < c; i++) {
                totals[i] = totals[i - 1] + newMultiples[i];
            }

            // A reset event is sent because indices may have shifted, so every row must rebind.
            changeSubject.onNext(ChaseEvent.resetEvent());
        }

        @Override
        public int describeContents() {

            return 0;
        }

        /**
         * The selection is written as a plain int array, in ascending order, after the three
         * arrays.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {

            dest.writeTypedArray(issues.toArray(), flags);
            dest.writeIntArray(multiples);
            dest.writeIntArray(selectedTotals);
            dest.writeIntArray(totals);
            int[] serialized = new int[selectedIndices.size()];
            int k = 0;
            for (int s : selectedIndices) {
                serialized[k++] = s;
            }
            dest.writeIntArray(serialized);
        }

        public static final Creator<ChaseSetting> CREATOR = new Creator<ChaseSetting>() {

            @Override
            public ChaseSetting createFromParcel(Parcel in) {

                return new ChaseSetting(in);
            }

            @Override
            public ChaseSetting[] newArray(int size) {

                return new ChaseSetting[size];
            }
        };

        /**
         * Subscribers tell the events apart with ofType. A reset means the whole list changed, and
         * the other two carry the index that changed.
         */
        public static abstract class ChaseEvent {

            public static ChaseEvent resetEvent() {

                return ResetEvent.INSTANCE;
            }

            public static ChaseEvent multipleEvent(int index) {

                return new MultipleEvent(index);
            }

            public static ChaseEvent selectionEvent(int index) {

                return new SelectionEvent(index);
            }

            private ChaseEvent() {

                super();
            }
        }

        public static class ResetEvent extends ChaseEvent {

            /**
             * Shared instance, since a reset event carries no data.
             */
            private static final ResetEvent INSTANCE = new ResetEvent();

            public ResetEvent() {

                super();
            }
        }

        public static class MultipleEvent extends ChaseEvent {

            private final int index;

            public int getIndex() {

                return index;
            }

            private MultipleEvent(int index) {

                super();
                this.index = index;
            }
        }

        public static class SelectionEvent extends ChaseEvent {

            private final int index;

            public int getIndex() {

                return index;
            }

            private SelectionEvent(int index) {

                super();
                this.index = index;
            }
        }
    }

    /**
     * Shows one row per issue. Each row binds its views to one position and follows ChaseSetting
     * events to stay current.
     */
    private class ChaseAdapter extends BaseAdapter {

        @NonNull
        private final CompositeSubscription subscriptions = new CompositeSubscription();

        @NonNull
        private final InputFilter[] lengthFilters = new InputFilter[]{new InputFilter.LengthFilter(bettingConfig.getMultipleLengthMax())};

        @Override
        public int getCount() {

            return chaseSetting.getIssueCount();
        }

        @Override

        public View getView(int position, View convertView, ViewGroup parent) {

            ItemViewHolder holder;

            // The recycled row's subscription is registered again. bindViewHolder then replaces
            // its contents, which drops the listeners of the old position.
            if (convertView != null) {
                holder = (ItemViewHolder) ViewHolder.getHolder(convertView);

                subscriptions.add(holder.rowSubscription);

            } else {
                holder = createViewHolder(parent);

                subscriptions.add(holder.rowSubscription);
            }

            bindViewHolder(holder, position);

            return holder.view;
        }

        @Override
        public Object getItem(int position) {

            return null;
        }

        @Override
        public long getItemId(int position) {

            return 0;
        }

        public Subscription createClearer() {

            return Subscriptions.create(new Action0() {
                @Override
                public void call() {

                    subscriptions.clear();
                }
            });
        }

        /**
         * Each row gets its own keypad in its container. Keys edit whichever field is focused, and
         * the keypad's close action toggles this row's field.
         */
        protected ItemViewHolder createViewHolder(ViewGroup parent) {

            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            final View layout = inflater.inflate(R.layout.betting_digit_chase_list_item, parent, false);
            final CheckedTextView issueView = (CheckedTextView) layout.findViewById(R.id.betting_digit_chase_list_item_issue);
            final View decreaseButton = layout.findViewById(R.id.betting_digit_chase_list_item_decrease);
            final View increaseButton = layout.findViewById(R.id.betting_digit_chase_list_item_increase);
            final EditText multipleEdit = (EditText) layout.findViewById(R.id.betting_digit_chase_list_item_multiple);
            final TextView issueAmountText = (TextView) layout.findViewById(R.id.betting_digit_chase_list_item_issue_amount);
            final TextView sumAmountText = (TextView) layout.findViewById(R.id.betting_digit_chase_list_item_sum_amount);
            final TextView profitText = (TextView) layout.findViewById(R.id.betting_digit_chase_list_item_won_profit);
            final LinearLayout container = (LinearLayout) layout.findViewById(R.id.betting_digit_chase_list_item_keyboard_container);

            View keyboard = KeyboardViews.createKeyboard(getActivity(), new Action1<String>() {
                @Override
                public void call(String button) {

                    focusedEditText.setText(applyKeyInput(button, focusedEditText.getText().toString()));
                }
            }, new Action0() {
                @Override
                public void call() {
                    toggleKeyboard(multipleEdit);
                }
            });

            container.addView(keyboard);

            multipleEdit.setFilters(lengthFilters);

            // Must match the header columns chosen in onViewCreated for the same prizeRange test.
            if (prizeRange != null) {
                issueAmountText.setVisibility(View.GONE);
                sumAmountText.setVisibility(View.VISIBLE);
                profitText.setVisibility(View.VISIBLE);
            } else {
                issueAmountText.setVisibility(View.VISIBLE);
                sumAmountText.setVisibility(View.VISIBLE);
                profitText.setVisibility(View.GONE);
            }

            return new ItemViewHolder(
                    layout,
                    issueView,
                    decreaseButton,
                    increaseButton,
                    multipleEdit,
                    issueAmountText,
                    sumAmountText,
                    profitText,
                    container);
        }

        protected void bindViewHolder(@NonNull final ItemViewHolder holder, final int position) {

            // Setting the new composite into the SerialSubscription unsubscribes whatever the row
            // was bound to before.
            CompositeSubscription positionSubscriptions = new CompositeSubscription();
            holder.rowSubscription.set(positionSubscriptions);

            // Unselected rows lock their multiple controls and use the tertiary text color. The
            // profit column goes INVISIBLE rather than GONE so the columns keep their alignment.
            final Action0 updateChecked = new Action0() {
                @Override
                public void call() {

                    boolean checked = chaseSetting.isSelected(position);

                    holder.issueView.setChecked(checked);
                    holder.multipleEdit.setEnabled(checked);
                    holder.decreaseButton.setEnabled(checked);
                    holder.increaseButton.setEnabled(checked);

                    int[] textId = checked ? new int[]{R.color.core_text_primary, R.color.core_text_primary} :
                            new int[]{R.color.core_text_tertiary, R.color.core_text_tertiary};
                    holder.issueAmountText.setTextColor(ContextCompat.getColor(getActivity(), textId[0]));
                    holder.sumAmountText.setTextColor(ContextCompat.getColor(getActivity(), textId[1]));
                    // 选中项显示盈利信息
                    if (holder.profitText.getVisibility() != View.GONE) {
                        holder.profitText.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
                    }
                }
            };

            // Blocks updateMultiple while the row's own typing is being applied. Clearing the
            // field sets the multiple to 0, and without this guard the field would be overwritten
            // with "0".
            final AtomicBoolean editMultipleEnabled = new AtomicBoolean(true);

            final Action0 updateMultiple = new Action0() {
                @Override
                public void call() {
                    if (!editMultipleEnabled.get()) {
                        return;
                    }

                    holder.multipleEdit.setText(String.valueOf(chaseSetting.getMultiple(position)));
                }
            };

            // Amounts are units × multiple × unit price. Unselected or zero-multiple rows up to
            // the last selected issue show blanks. Rows after it preview what the chase would cost
            // if extended, using the running total. The last selected index is read here, so at
            // least one issue must be selected.
            final Action0 updateText = new Action0() {
                @Override
                public void call() {

                    int multiple = chaseSetting.getMultiple(position);
                    int sumMultiple = chaseSetting.getSelectedCumulative(position);
                    int unitPrice = UnitPrice.get(appendSubject.get());
                    if (multiple == 0 || sumMultiple == 0) {

                        int lastSelectedIndex = chaseSetting.getSelectedIndices().get(chaseSetting.getSelectedCount() - 1);
                        if (position <= lastSelectedIndex) {

                            holder.issueAmountText.setText(null);
                            holder.sumAmountText.setText(null);

                        } else {
                            // 最后选中期之后的期次按连续累计倍数计算
                            int issueCost = units * multiple * unitPrice;
                            int sumCost = units * chaseSetting.getRunningTotal(position) * unitPrice;
                            holder.issueAmountText.setText(String.valueOf(issueCost));
                            holder.sumAmountText.setText(String.valueOf(sumCost));
                        }

                        holder.profitText.setText(null);

                    } else {
                        int issueCost = units * multiple * unitPrice;
                        int sumCost = units * sumMultiple * unitPrice;
                        holder.issueAmountText.setText(String.valueOf(issueCost));
                        holder.sumAmountText.setText(String.valueOf(sumCost));

                        if (prizeRange == null) {
                            holder.profitText.setText(null);
                        } else if (prizeRange.getMin().equals(prizeRange.getMax())) {
                            // For example, a prize of 100, multiple 2 and sum cost 60 give a
                            // profit of 140.
                            int profit = prizeRange.getMax() * multiple - sumCost;
                            int profitRate = profit * 100 / sumCost;
                            holder.profitText.setText(String.valueOf(profit));
                        } else {
                            int profitA = prizeRange.getMin() * multiple - sumCost;
                            int profitB = prizeRange.getMax() * multiple - sumCost;
                            int profitRateA = profitA * 100 / sumCost;
                            int profitRateB = profitB * 100 / sumCost;

                            // For a prize range, both the lowest and the highest profit are shown,
                            // one above the other.
                            String profit = String.format("%1$d<br><small>至</small><br>%2$d", profitA, profitB);
                            holder.profitText.setText(Html.fromHtml(profit));
                        }
                    }
                }
            };

            holder.issueView.setText(chaseSetting.getIssue(position).getShortName());
            updateChecked.call();
            updateMultiple.call();
            updateText.call();

            // A selection change anywhere shifts the cumulative totals, so every row redraws its
            // amounts. Only the affected row updates its checked state.
            positionSubscriptions.add(chaseSetting.getChanges()
                    .ofType(ChaseSetting.SelectionEvent.class).subscribe(new Action1<ChaseSetting.SelectionEvent>() {
                        @Override
                        public void call(ChaseSetting.SelectionEvent event) {

                            if (event.getIndex() == position) {
                                updateChecked.call();
                                updateText.call();
                            } else {
                                updateText.call();
                            }
                        }
                    }));

            // A multiple change alters the totals only at and after its index, so rows before it
            // ignore the event.
            positionSubscriptions.add(chaseSetting.getChanges()
                    .ofType(ChaseSetting.MultipleEvent.class).subscribe(new Action1<ChaseSetting.MultipleEvent>() {
                        @Override
                        public void call(ChaseSetting.MultipleEvent event) {

                            if (event.getIndex() <= position) {

                                if (event.getIndex() == position) {
                                    updateMultiple.call();
                                    updateText.call();
                                } else {
                                    updateText.call();
                                }
                            }
                        }
                    }));

            // The last issues cannot be deselected below the minimum. Deselecting the focused row
            // hides its keypad and clears the focus.
            positionSubscriptions.add(RxView.clicks(holder.issueView).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {

                    boolean checked = !chaseSetting.isSelected(position);

                    if (!checked && chaseSetting.getSelectedCount() <= MIN_ISSUE_COUNT) {
                        showMessage(getString(R.string.betting_digit_err_chase_issue_count_min, MIN_ISSUE_COUNT));
                        return;
                    }

                    chaseSetting.setSelected(position, checked);

                    if (position == focusedPosition) {

                        focusedPosition = -1;
                        keyboardView.setVisibility(View.GONE);
                        keyboardView = null;
                    }
                }
            }));

            positionSubscriptions.add(RxView.clicks(holder.decreaseButton).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {

                    int multiple = chaseSetting.getMultiple(position);
                    // Buttons never go below 1; only typing can set a multiple of 0.
                    if (multiple <= 1) {
                        return;
                    }
                    chaseSetting.setMultiple(position, multiple - 1);
                }
            }));

            positionSubscriptions.add(RxView.clicks(holder.increaseButton).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    int multiple = chaseSetting.getMultiple(position);
                    // Stops once the next value would need more digits than allowed; with a
                    // maximum of 3, 999 cannot go up to 1000.
                    if (String.valueOf(multiple + 1).length() > bettingConfig.getMultipleLengthMax()) {
                        return;
                    }

                    chaseSetting.setMultiple(position, multiple + 1);
                }
            }));

            // RxBinding's textChanges also emits the current text when subscribed. Since
            // updateMultiple has just written the same value, setMultiple finds no change and
            // returns.
            positionSubscriptions.add(RxTextView.textChanges(holder.multipleEdit).subscribe(new Action1<CharSequence>() {
                @Override
                public void call(CharSequence charSequence) {
                    editMultipleEnabled.set(false);

                    int multiple;

                    // 非数字内容按 0 处理
                    if (charSequence.toString().matches("\\d+")) {
                        multiple = Integer.parseInt(charSequence.toString());
                    } else {
                        multiple = 0;
                    }

                    chaseSetting.setMultiple(position, multiple);

                    editMultipleEnabled.set(true);

                }
            }));

            // These tags are what toggleKeyboard reads to find this row's keypad and position.
            holder.multipleEdit.setTag(R.id.betting_digit_contents_keyboard_position, position);
            holder.multipleEdit.setTag(R.id.betting_digit_contents_keyboard, holder.keyboardContainer);

            // 初始化只能有一个键盘显示
            if(position != focusedPosition){
                KeyboardViews.hide(getActivity(), holder.keyboardContainer);
                holder.keyboardContainer.setVisibility(View.GONE);
            }else{
                keyboardView = holder.keyboardContainer;
                focusedEditText = holder.multipleEdit;
                KeyboardViews.show(getActivity(), holder.keyboardContainer);
            }
            // Clicking a multiple field makes it the keypad target before toggling its keypad.
            positionSubscriptions.add(RxView.clicks(holder.multipleEdit).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    focusedEditText = holder.multipleEdit;
                    toggleKeyboard(holder.multipleEdit);
                }
            }));
        }
    }

    private static class ItemViewHolder extends BaseHolderAdapter.SimpleHolder<View> {

        final CheckedTextView issueView;
        final View decreaseButton;
        final View increaseButton;
        final EditText multipleEdit;
        final TextView issueAmountText;
        final TextView sumAmountText;
        final TextView profitText;
        final LinearLayout keyboardContainer;
        /**
         * Holds the subscriptions for the position the row is currently bound to; replaced on each
         * bind.
         */
        final SerialSubscription rowSubscription = new SerialSubscription();

        private ItemViewHolder(View view,
                               final CheckedTextView issueView,
                               final View decreaseButton,
                               final View increaseButton,
                               final EditText multipleEdit,
                               TextView issueAmountText,
                               TextView sumAmountText,
                               TextView profitText,
                               final LinearLayout keyboardContainer) {

            super(view);

            this.issueView = issueView;
            this.decreaseButton = decreaseButton;
            this.increaseButton = increaseButton;
            this.multipleEdit = multipleEdit;
            this.issueAmountText = issueAmountText;
            this.sumAmountText = sumAmountText;
            this.profitText = profitText;
            this.keyboardContainer = keyboardContainer;

            attachTo(issueView);
            attachTo(decreaseButton);
            attachTo(increaseButton);
            attachTo(multipleEdit);

        }
    }
}
