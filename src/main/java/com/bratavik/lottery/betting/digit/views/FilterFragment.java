/*
 * Shows one digit-lottery selection with a list of filters, lets the user pick a filter, a bet
 * multiple and, where the lottery allows, the append option, and keeps a price summary up to date.
 * onParseArguments loads lotteryType, content, filters and salesData from the arguments or saved
 * state, and it must succeed before onViewCreated does any wiring. onViewCreated subscribes to the
 * selectedIndex, multiple and appendChecked holders, so each change reruns one shared summary
 * action. Self-buy turns the current choices into a DigitSchemeContent and posts a SubmitEvent on
 * the event bus. A one-shot listener adds a SubmitFragment child and forwards that event once the
 * child resumes. Both the chase result and a BettingPageEvent end in handleReturnPage, which sets
 * the activity result and finishes.
 */
package com.bratavik.lottery.betting.digit.views;

import app.core.events.Event;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxCompoundButton;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.betting.digit.DigitRequestCache;
import com.bratavik.lottery.betting.digit.R;
import com.bratavik.lottery.betting.digit.calc.DigitTextFormatter;
import com.bratavik.lottery.betting.digit.contract.MissDataSource;
import com.bratavik.lottery.betting.digit.models.ContentEntry;
import com.bratavik.lottery.betting.digit.models.DigitSchemeContent;
import com.bratavik.lottery.betting.digit.models.FilterInfo;
import com.bratavik.lottery.betting.digit.models.MissItem;
import com.bratavik.lottery.betting.digit.models.SalesData;
import com.bratavik.lottery.betting.requests.SchemeCreateRequest;
import com.bratavik.lottery.betting.cells.AmountParser;
import com.bratavik.lottery.betting.views.SubmitFragment;
import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.defines.BuyType;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.core.views.ResumeEventFragment;
import com.bratavik.lottery.core.widgets.paging.BaseHolderAdapter;
import com.bratavik.lottery.core.widgets.paging.ViewHolder;

import app.core.ServiceLocator;
import app.core.rx.ValueHolder;

import java.util.ArrayList;
import java.util.Collections;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

/**
 * Acts as the MissDataSource for this screen: getSalesData supplies the sales holder and
 * getMissItems returns null, so consumers must accept a missing miss list.
 */
public class FilterFragment extends BaseFragment implements MissDataSource {

    /**
     * Keeps the three row views together, so that getView can rebind a recycled row by fetching
     * its holder through ViewHolder.getHolder instead of searching for child views again.
     */
    private static class FilterViewHolder extends BaseHolderAdapter.SimpleHolder<View> {

        final CheckedTextView selectView;

        final TextView titleView;

        final TextView summaryView;

        /**
         * The addView argument is stored as selectView, the checkable mark the user taps to make
         * this row the selected filter.
         */
        public FilterViewHolder(View view, CheckedTextView addView, TextView titleView, TextView summaryView) {
            super(view);

            this.selectView = addView;
            this.titleView = titleView;
            this.summaryView = summaryView;
        }

        public CheckedTextView getSelectView() {
            return selectView;
        }

        public TextView getSummaryView() {
            return summaryView;
        }

        public TextView getTitleView() {
            return titleView;
        }
    }

    /**
     * Inner adapter that reads filters, selectedIndex, lotteryType and content straight from the
     * fragment, so it can only be bound after onParseArguments has set a non-empty filters list.
     */
    private class FilterAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return filters.size();
        }

        @Override
        public Object getItem(int position) {
            // Row data does not come through getItem; bindHolder reads filters.get(position)
            // itself.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A non-null convertView is a row that createHolder built earlier, which is why the
            // cast to FilterViewHolder holds; otherwise a new row is inflated.
            FilterViewHolder holder = convertView != null
                    ? (FilterViewHolder) ViewHolder.getHolder(convertView)
                    : createHolder(parent);
            bindHolder(holder, position);
            return holder.view;
        }

        protected FilterViewHolder createHolder(ViewGroup parent) {

            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // attachToRoot is false because the ListView attaches rows itself, while passing
            // parent still applies its layout params.
            View itemView = inflater.inflate(R.layout.betting_digit_filter_list_item, parent, false);

            final CheckedTextView addView = (CheckedTextView) itemView.findViewById(R.id.betting_digit_filter_list_item_select);
            TextView titleView = (TextView) itemView.findViewById(R.id.betting_digit_filter_list_item_title);
            TextView summaryView = (TextView) itemView.findViewById(R.id.betting_digit_filter_list_item_summary);

            // 选中
            addView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is created once per recycled row, so the position is read from
                    // the tag at click time. Setting selectedIndex fires the subscription in
                    // onViewCreated, which updates the footer and redraws the checks.
                    int index = (int) v.getTag(R.id.ids_index);
                    selectedIndex.set(index);
                }
            });

            // 查看过滤单注详情
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the same tag lookup on the whole row, then opens the details screen
                    // with the lottery type, this row's filter type and the full selection
                    // content.
                    int index = (int) v.getTag(R.id.ids_index);

                    startFragment("过滤单注详情", false, true, false,
                            DigitFilterDetailsFragment.class,
                            DigitFilterDetailsFragment.createArguments(
                                    lotteryType,
                                    filters.get(index).getFilterType(),
                                    content.getContent()));
                }
            });

            return new FilterViewHolder(itemView, addView, titleView, summaryView);
        }

        protected void bindHolder(@NonNull FilterViewHolder holder, int position) {
            FilterInfo item = filters.get(position);

            // Both tags are rewritten on every bind because a recycled row may now show another
            // filter, and the click listeners from createHolder depend on them.
            holder.getSelectView().setTag(R.id.ids_index, position);
            holder.getView().setTag(R.id.ids_index, position);

            // Exactly one row shows as checked. A change to selectedIndex triggers
            // notifyDataSetChanged in onViewCreated to redraw the checks.
            holder.getSelectView().setChecked(position == selectedIndex.get());

            holder.getTitleView().setText(item.getFilterType().getName());

            // Row prices use UnitPrice.get(false) and no multiple, so each row shows the base cost
            // of its units. For example, 10 units at a unit price of 2 fills in 10 and 20, while
            // the footer also applies append and multiple.
            String summary = getString(R.string.betting_digit_filter_details_item_summary, item.getUnits(), item.getUnits() * DigitRequestCache.UnitPrice.get(false));
            // Each run of digits is wrapped in a font tag with the highlight color. Masking with
            // 0x00ffffff removes alpha, so an example color 0xFFE53935 prints as E53935 in the
            // HTML.
            holder.getSummaryView().setText(Html.fromHtml(summary.replaceAll("(\\d+)",
                    String.format("<font color='#%1$6X'>$1</font>",
                            getActivity().getResources().getColor(R.color.betting_digit_text_remarkable) & 0x00ffffff))));
        }
    }

    public static final int REQUEST_CODE_FILTER = 201;

    /**
     * Starting value of multiple until the user edits the multiple field.
     */
    protected static final int DEFAULT_MULTIPLE = 1;

    private static final String TAG_PREFIX = "FilterFragment.";

    /**
     * Tag under which the SubmitFragment child is added and searched for; the resume listener also
     * matches on it to know that child is ready.
     */
    public static final String TAG_SUBMIT = TAG_PREFIX + "SUBMIT";

    /**
     * Bundle key for the filter list, shared by createArguments, onParseArguments and
     * onSaveInstanceState.
     */
    private static final String KEY_FILTER_DETAILS = "FILTER_DETAILS";

    private static final boolean DEBUG_FLAG = false;

    /**
     * Returns a bare instance; onParseArguments reads its settings from the arguments Bundle,
     * which createArguments builds.
     */
    public static FilterFragment create() {

        return new FilterFragment();
    }

    /**
     * Restored from an enum ordinal in onParseArguments and saved the same way.
     */
    private LotteryType lotteryType;

    /**
     * The single selection being filtered; it is shown, passed to the details and chase screens,
     * and placed in the scheme.
     */
    private ContentEntry content;

    /**
     * Non-empty after a successful parse; selectedIndex indexes into it.
     */
    private ItemList<FilterInfo> filters;

    @Override
    public LotteryType getLotteryType() {
        return lotteryType;
    }

    /**
     * The digit config entry whose lottery id matches lotteryType. It supplies the multiple length
     * limit, and when it is null onViewCreated skips all setup.
     */
    private BasicData.DigitBettingConfig digitConfig;

    /**
     * Source of the minimum scheme cost checked for share buying in submitScheme.
     */
    protected BasicData.ShareBettingConfig shareConfig;

    private FilterAdapter filterAdapter;

    /**
     * Starts empty so that onDestroyView can unsubscribe even when onViewCreated returned early.
     */
    private Subscription subscription = Subscriptions.empty();

    /**
     * Returned by getSalesData, and its current issue is needed to build a scheme and to start a
     * chase.
     */
    private final ValueHolder<SalesData> salesData = ValueHolder.create();

    /**
     * Stays false unless the lottery has append and the user ticks the box; it picks the unit
     * price passed to UnitPrice.get.
     */
    private final ValueHolder<Boolean> appendChecked = ValueHolder.create(false);

    protected ValueHolder<Integer> multiple = ValueHolder.create(DEFAULT_MULTIPLE);

    /**
     * Starts at 0, so the first filter is preselected; it must stay below filters.size().
     */
    private ValueHolder<Integer> selectedIndex = ValueHolder.create(0);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // ChaseActivity is started with this request code in onViewCreated. A missing RETURN_PAGE_TYPE reads
        // as 0, the first BettingPage constant. The extra is an ordinal, so reordering BettingPage
        // changes which page is chosen.
        if (requestCode == ChaseFragment.REQUEST_CODE &&
                resultCode == Activity.RESULT_OK) {
            // 投注结束后要返回的页面
            int type = data.getIntExtra("RETURN_PAGE_TYPE", 0);
            // An ordinal outside BettingPage's range throws ArrayIndexOutOfBoundsException here.
            SubmitFragment.BettingPage returnPage = SubmitFragment.BettingPage.values()[type];
            handleReturnPage(returnPage);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created once per fragment instance and kept across view recreation; onViewCreated
        // attaches it to each new ListView.
        filterAdapter = new FilterAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.betting_digit_filter, container, false);
    }

    @Override
    public void onDestroyView() {

        // Releases the composite built in onViewCreated, so listeners holding views and the bus
        // end with the view.
        subscription.unsubscribe();

        super.onDestroyView();
    }

    @Override
    protected void onParseArguments(Bundle savedInstanceState, Bundle argument) {
        super.onParseArguments(savedInstanceState, argument);

        BaseDataManager dataManager = BaseDataManager.getInstance();

        // Any missing link in the digit config chain finishes without a message. Every failure
        // path returns before digitConfig is set, which is what onViewCreated checks.
        if (dataManager.getBasicData() == null || dataManager.getBasicData().getBettingConfig() == null ||
                dataManager.getBasicData().getBettingConfig().getDigit() == null ||
                dataManager.getBasicData().getBettingConfig().getDigit().getLotteries() == null) {
            finish();
            return;
        }
        shareConfig = dataManager.getBasicData().getBettingConfig().getShare();
        if (shareConfig == null) {
            showMessage(getString(R.string.betting_error_betting_config_not_found));
            finish();
            return;
        }

        // Saved state takes priority over the arguments; both use the same keys, so a recreated
        // fragment restores the same lottery, content and filters.
        Bundle bundle = savedInstanceState != null ? savedInstanceState : argument;

        // A missing key reads as 0, the first LotteryType constant.
        lotteryType = LotteryType.values()[bundle.getInt("LOTTERY_TYPE")];

        // find yields the first config whose lotteryType equals this lottery's id, or null when
        // none matches.
        digitConfig = dataManager.getBasicData().getBettingConfig().getDigit().getLotteries()
                .find(new Func1<BasicData.DigitBettingConfig, Boolean>() {
                    @Override
                    public Boolean call(BasicData.DigitBettingConfig digitConfig) {

                        return digitConfig.getLotteryType() ==
                                FilterFragment.this.lotteryType.getId();
                    }
                });

        if (digitConfig == null) {
            showMessage(getString(R.string.betting_error_betting_config_not_found));
            finish();
            return;
        }

        SalesData salesDataValue = bundle.getParcelable("SALES_DATA");
        salesData.set(salesDataValue);

        content = bundle.getParcelable("CONTENTS");

        ArrayList<FilterInfo> filterArrayList = bundle.getParcelableArrayList(KEY_FILTER_DETAILS);

        // An empty list leaves filters unset, so the next check rejects null and empty input
        // alike.
        if (filterArrayList != null && filterArrayList.size() > 0) {
            filters = ItemList.of(filterArrayList.toArray(new FilterInfo[]{}));
        }
        if (ItemList.isNullOrEmpty(filters)) {
            showMessage("过滤详情不能为空");
            finish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Writes the same keys that onParseArguments reads; filters are copied into an ArrayList
        // because putParcelableArrayList requires one.
        outState.putInt("LOTTERY_TYPE", lotteryType.ordinal());
        outState.putParcelable("SALES_DATA", salesData.get());
        outState.putParcelable("CONTENTS", content);
        outState.putParcelableArrayList(KEY_FILTER_DETAILS, new ArrayList<>(filters.toList()));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Parsing failed and finish is pending, so nothing is wired that would dereference the
        // missing fields.
        if (digitConfig == null || ItemList.isNullOrEmpty(filters)) {
            return;
        }

        // Bus used below both to post SubmitEvents and to listen for BettingPageEvent, SubmitEvent
        // and ResumeEvent.
        final PublishSubject<Event> eventBus = getEventBus();

        TextView contentView = (TextView) view.findViewById(R.id.betting_digit_contents);
        TextView contentSummaryView = (TextView) view.findViewById(R.id.betting_digit_contents_summary);
        ListView filterListView = (ListView) view.findViewById(R.id.betting_digit_filter_list);
        final EditText multipleEdit = (EditText) view.findViewById(R.id.betting_edit_text_multiple);

        final TextView filterSummaryView = (TextView) view.findViewById(R.id.betting_digit_filter_summary);
        final View appendContainerView = view.findViewById(R.id.betting_digit_filter_append_container);
        final CheckBox appendView = (CheckBox) view.findViewById(R.id.betting_digit_filter_append);

        // 追号
        View chaseView = view.findViewById(R.id.betting_digit_options_chase);
        // 自购
        View selfBuyView = view.findViewById(R.id.betting_self_buy);

        // 在线投注时隐藏追号和自购
        if (AppRuntime.isOnlineEnabled()) {
            chaseView.setVisibility(View.GONE);
            selfBuyView.setVisibility(View.GONE);
        }

        contentView.setText(DigitTextFormatter.buildSelectionText(getActivity(), lotteryType, content));

        // Base price without append or multiple: 50 units at unit price 2 shows 50 and 100.
        int selectedUnits = content.getUnits();
        contentSummaryView.setText(getString(
                R.string.betting_digit_content_entry_summary_2,
                selectedUnits,
                selectedUnits * DigitRequestCache.UnitPrice.get(false)));
        filterListView.setAdapter(filterAdapter);

        // 倍数
        multipleEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(digitConfig.getMultipleLengthMax())});
        multipleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A parsed 0 resets the field to 1 and selects it, so the next keystroke replaces
                // it. The setText call runs this watcher again with the new text, and that pass
                // updates multiple.
                int value = AmountParser.parse(s.toString());

                if (value == 0) {
                    multipleEdit.setText("1");
                    multipleEdit.selectAll();
                    return;
                }

                // Setting multiple fires its subscription below, which refreshes the footer price.
                multiple.set(value);
            }
        });

        // For lotteries without append, both views are hidden and appendChecked stays at its
        // current value, false unless set earlier.
        appendContainerView.setVisibility(lotteryType.isHaveAppend() ? View.VISIBLE : View.GONE);
        appendView.setVisibility(lotteryType.isHaveAppend() ? View.VISIBLE : View.GONE);

        if (lotteryType.isHaveAppend()) {
            // Restores the checkbox when the view is rebuilt on the same fragment instance.
            appendView.setChecked(appendChecked.get());
        }

        final CompositeSubscription compositeSubscription = new CompositeSubscription();

        // All view-bound subscriptions live in this composite so that onDestroyView releases them
        // together, including ones added further down.
        subscription = compositeSubscription;

        // Footer price is selected filter units times the unit price (with append if checked)
        // times multiple. For example, 12 units at 3 with multiple 5 gives 180. Because it reads
        // all three holders when called, every subscriber just calls it again.
        final Action0 action = new Action0() {
            @Override
            public void call() {

                FilterInfo filterInfo = filters.get(selectedIndex.get());
                String summary = getString(R.string.betting_digit_summary1, filterInfo.getUnits(),
                        filterInfo.getUnits() * DigitRequestCache.UnitPrice.get(appendChecked.get()) * multiple.get());
                filterSummaryView.setText(Html.fromHtml(summary.replaceAll("(\\d+)",
                        String.format("<font color='#%1$6X'>$1</font>",
                                getActivity().getResources().getColor(R.color.betting_digit_text_remarkable) & 0x00ffffff))));
            }
        };
        // Draws the summary once with the initial values.
        action.call();
        // 追加
        if (lotteryType.isHaveAppend()) {

            // Toggling the checkbox updates appendChecked, which in turn recalculates the summary
            // price through action.
            compositeSubscription.add(RxCompoundButton.checkedChanges(appendView)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean value) {

                            appendChecked.set(value);
                        }
                    }));

            compositeSubscription.add(
                    appendChecked.subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            action.call();
                        }
                    }));
        }

        // 追号
        compositeSubscription.add(RxView.clicks(chaseView)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {

                        // Passes a one-element list holding content and the selected filter; the
                        // result comes back to onActivityResult under ChaseFragment.REQUEST_CODE.
                        startActivityForResult(
                                ChaseActivity.newIntent(
                                        lotteryType,
                                        salesData.get(),
                                        new ArrayList<>(Collections.singletonList(content)),
                                        null,
                                        filters.get(selectedIndex.get())
                                ),
                                ChaseFragment.REQUEST_CODE);
                    }
                }));

        // 自购
        compositeSubscription.add(RxView.clicks(selfBuyView)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Self-buy goes through submitScheme, whose SubmitEvent is picked up by
                        // the one-shot submit listener below.
                        submitScheme(BuyType.Self);
                    }
                }));

        // 选中过滤器
        compositeSubscription.add(selectedIndex
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer i) {
                        // Recomputes the price and redraws every row so the check moves to the new
                        // index.
                        action.call();
                        filterAdapter.notifyDataSetChanged();
                    }
                }));

        // 投注倍数改变
        compositeSubscription.add(multiple
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer m) {
                        action.call();
                    }
                }));

        // 投注完成返回
        compositeSubscription.add(eventBus.ofType(SubmitFragment.BettingPageEvent.class)
                .subscribe(new Action1<SubmitFragment.BettingPageEvent>() {
                    @Override
                    public void call(SubmitFragment.BettingPageEvent event) {
                        // The submit flow reports where to go next; handleReturnPage finishes this
                        // screen and may open a records screen.
                        handleReturnPage(event.getPage());
                    }
                }));

        // 提交投注
        final SerialSubscription submitSubscription = new SerialSubscription();
        compositeSubscription.add(submitSubscription);
        // This listener is one-shot: the first SubmitEvent creates SubmitFragment, then this
        // subscription is dropped, so the event re-posted below does not re-enter this handler
        // and add a second fragment.
        submitSubscription.set(eventBus.ofType(SubmitFragment.SubmitEvent.class)
                .subscribe(new Action1<SubmitFragment.SubmitEvent>() {
                    @Override
                    public void call(final SubmitFragment.SubmitEvent submitEvent) {

                        // SubmitFragment已存在时不再添加
                        if (getChildFragmentManager().findFragmentByTag(TAG_SUBMIT) != null) {
                            submitSubscription.unsubscribe();
                            return;
                        }

                        // SubmitFragment恢复后再转发提交事件
                        final SerialSubscription subscription = new SerialSubscription();
                        compositeSubscription.add(subscription);
                        subscription.set(eventBus.ofType(ResumeEventFragment.ResumeEvent.class)
                                .subscribe(new Action1<ResumeEventFragment.ResumeEvent>() {
                                    @Override
                                    public void call(ResumeEventFragment.ResumeEvent event) {

                                        // Resume events from any other fragment are ignored.
                                        if (!TAG_SUBMIT.equals(event.getFragment().getTag())) {
                                            return;
                                        }
                                        // Posts the held event once and then stops listening, so
                                        // each created child receives a single forward.
                                        eventBus.onNext(submitEvent);
                                        subscription.unsubscribe();
                                    }
                                }));

                        // commitAllowingStateLoss lets the add go ahead even after state has been
                        // saved, at the cost of losing it if the activity is restored.
                        getChildFragmentManager().beginTransaction()
                                .add(SubmitFragment.create(), TAG_SUBMIT)
                                .commitAllowingStateLoss();

                        submitSubscription.unsubscribe();
                    }
                }));

        // replace swaps out whatever occupies the container, so rebuilding the view does not stack
        // issue panels.
        IssueInfoFragment issueInfoFragment = IssueInfoFragment.create();
        getChildFragmentManager().beginTransaction().replace(R.id.betting_digit_issue_info_container,
                issueInfoFragment).commitAllowingStateLoss();
    }

    @Override
    public ValueHolder<SalesData> getSalesData() {

        return salesData;
    }

    @Override
    public ValueHolder<ItemList<MissItem>> getMissItems() {

        return null;
    }

    ////////////////////////////////////////////////
    // 启动配置
    ////////////////////////////////////////////////

    public static Bundle createArguments(LotteryType lotteryType, @Nullable SalesData data,
                                         @Nullable ContentEntry content, ArrayList<FilterInfo> filters) {

        // Keys match those read in onParseArguments; an empty or null filters list makes the
        // fragment finish on start.
        Bundle arguments = new Bundle();
        arguments.putInt("LOTTERY_TYPE", lotteryType.ordinal());
        arguments.putParcelable("SALES_DATA", data);
        arguments.putParcelable("CONTENTS", content);
        arguments.putParcelableArrayList(KEY_FILTER_DETAILS, filters);
        return arguments;
    }

    ////////////////////////////////////////////////
    // 投注相关操作
    ////////////////////////////////////////////////

    /**
     * 提交方案
     */
    protected void submitScheme(BuyType type) {

        // A scheme needs the current issue id from salesData, so without it only a message is
        // shown and nothing is posted.
        if (salesData.get() == null) {
            showMessage(getString(R.string.betting_digit_err_sales_data_null));
            return;
        }

        // Same formula as the footer, so the posted cost matches the price shown; 8 units at 2
        // with multiple 3 costs 48.
        int cost = filters.get(selectedIndex.get()).getUnits() * DigitRequestCache.UnitPrice.get(appendChecked.get()) * multiple.get();

        // One issue (the current one with the chosen multiple), one content entry, the append flag
        // and the selected filter's value.
        SchemeCreateRequest.BaseSchemeContent schemeContent = new DigitSchemeContent(
                lotteryType.getId(), cost,
                ItemList.of(new DigitSchemeContent.Issue[]{new DigitSchemeContent.Issue(salesData.get().getCurrentIssue().getId(), multiple.get())}),
                ItemList.of(new ContentEntry[]{content}),
                false, appendChecked.get(), filters.get(selectedIndex.get()).getFilterType().getValue());

        switch (type) {
            case Share:

                // A share scheme must reach the configured minimum cost; below it a message is
                // shown and no event is posted.
                if (cost < shareConfig.getSchemeCostMin()) {
                    showMessage(String.format(getString(R.string.betting_err_share_buy_cost_not_enough), shareConfig.getSchemeCostMin()));
                    return;
                }
                getEventBus().onNext(SubmitFragment.SubmitEvent.createShareEvent(
                        schemeContent.getCost(), schemeContent, false));
                break;

            case Self:
                getEventBus().onNext(SubmitFragment.SubmitEvent.createSelfEvent(
                        schemeContent.getCost(), schemeContent, false));
                break;

            // Buy types other than Share and Self post nothing.
            default:
                break;
        }
    }

    /**
     * 投注结束, 返回指定页面
     */
    protected void handleReturnPage(SubmitFragment.BettingPage page) {
        // The result carries the current sales data back to the activity's caller before it
        // closes.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("SALES_DATA", salesData.get());
        getActivity().setResult(Activity.RESULT_OK, returnIntent);

        finish();

        // Record pages open a new screen after finishing; any other page simply returns to the
        // caller.
        if (page.equals(SubmitFragment.BettingPage.BettingRecords)) {
            startActivity(ServiceLocator.get(IntentFactory.class).newMyOrdersIntent());
        } else if (page.equals(SubmitFragment.BettingPage.ChaseRecords)) {
            startActivity(ServiceLocator.get(IntentFactory.class).newMyChaseIntent());
        }
    }

}
