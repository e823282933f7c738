/*
 * Shows the digit-lottery bet entries for confirmation and lets the user add random entries,
 * delete one, clear all, toggle append and open a chase screen, while a summary line shows the
 * live bet count and cost. Entries and sales data arrive in the bundle built by createArguments
 * and read in onParseArguments; they go back out through onSaveInstanceState and the activity
 * result. The shared contents list feeds the adapter, the click handlers and buildSchemeContent;
 * handlers that change it emit on contentsChangedSubject, which refreshes the list, writes the
 * cache and recomputes the summary. onCreate must precede onViewCreated, since it creates the
 * adapter and finds the digit config.
 */
package com.bratavik.lottery.betting.digit.views;

import com.jakewharton.rxbinding.view.RxView;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jakewharton.rxbinding.widget.RxCompoundButton;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.betting.digit.BettingContentCache;
import com.bratavik.lottery.betting.digit.DigitRequestCache;
import com.bratavik.lottery.betting.digit.R;
import com.bratavik.lottery.betting.digit.calc.DigitTextFormatter;
import com.bratavik.lottery.betting.digit.contract.MissDataSource;
import com.bratavik.lottery.betting.digit.models.ContentEntry;
import com.bratavik.lottery.betting.digit.models.DigitSchemeContent;
import com.bratavik.lottery.betting.digit.models.IDigitPlayType;
import com.bratavik.lottery.betting.digit.models.MissItem;
import com.bratavik.lottery.betting.digit.models.SalesData;
import com.bratavik.lottery.betting.views.BettingConfirmFragment;
import com.bratavik.lottery.betting.views.SubmitFragment;
import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.binding.ViewBindings;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.widgets.paging.BaseHolderAdapter;
import com.bratavik.lottery.core.widgets.paging.ViewHolder;

import app.core.rx.ValueHolder;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func3;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * Subclasses supply the play types and whether chase is offered; everything else, including cost
 * and the submitted scheme, is computed here from the contents list.
 */
public abstract class DigitBettingConfirmFragment extends BettingConfirmFragment implements MissDataSource {
    private static final boolean DEBUG = false;
    private BaseContentAdapter adapter;
    /**
     * Starts empty so onDestroyView can always unsubscribe, even if onViewCreated never ran.
     */
    private Subscription viewSubscription = Subscriptions.empty();
    private BasicData.DigitBettingConfig digitBettingConfig;
    /**
     * Null means sales data is missing; chase, isValid and the result intent all read it.
     */
    private final ValueHolder<SalesData> salesDataSubject = ValueHolder.create();

    /**
     * New random entries are inserted at index 0, so the newest entry is listed first.
     */
    protected final List<ContentEntry> contents = new LinkedList<>();

    /**
     * Emitted after a handler changes contents; subscribers refresh the adapter, save the cache
     * and rebuild the summary.
     */
    private final PublishSubject<Void> contentsChangedSubject = PublishSubject.create();

    /**
     * Holds the append choice across view recreation, defaulting to false; it selects the unit
     * price used in every cost.
     */
    private final ValueHolder<Boolean> appendSubject = ValueHolder.create(false);

    private ContentEntry selectedEntry = null;
    /**
     * Set together with selectedEntry by a row tap; -1 means nothing is selected, and then the
     * result intent omits both.
     */
    private int selectedPosition = -1;

    /**
     * Adds each entry's units, so units 2 and 3 give 5 and an empty list gives 0.
     */
    protected static int sumUnits(Iterable<? extends ContentEntry> entries) {
        int sum = 0;
        for (ContentEntry entry : entries) {
            sum += entry.getUnits();
        }
        return sum;
    }

    @Override
    protected void onBettingCompleted() {
        // Returns the full contents and sales data to the calling activity; the selected row is
        // added only when one was tapped.
        final Intent intent = new Intent();

        intent.putExtra("CONTENTS", new ArrayList<>(contents));
        intent.putExtra("SALES_DATA", salesDataSubject.get());

        int pos = selectedPosition;
        if (pos > -1) {
            intent.putExtra("POSITION", pos);
            intent.putExtra("CONTENT_ENTRY", selectedEntry);
        }

        getActivity().setResult(Activity.RESULT_OK, intent);
    }

    /**
     * Hook called from onCreate so subclasses can supply a different row adapter.
     */
    protected BaseContentAdapter createAdapter() {
        return new ContentAdapter();
    }

    @Override
    protected void onParseArguments(Bundle arguments, Bundle savedInstanceState) {
        super.onParseArguments(arguments, savedInstanceState);

        // With no arguments, the saved state is read instead; onSaveInstanceState writes the same
        // two keys.
        if (arguments == null) {
            arguments = savedInstanceState;
        }

        SalesData salesData = arguments.getParcelable("SALES_DATA");
        salesDataSubject.set(salesData);

        final ArrayList<ContentEntry> list = arguments.getParcelableArrayList("CONTENTS");
        contents.addAll(list);
    }

    /**
     * Keys here must match those read in onParseArguments; the list is copied because a Bundle
     * stores an ArrayList.
     */
    public static Bundle createArguments(List<ContentEntry> contents, SalesData salesData) {
        final Bundle arguments = new Bundle();

        arguments.putParcelableArrayList("CONTENTS", new ArrayList<>(contents));
        arguments.putParcelable("SALES_DATA", salesData);

        return arguments;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.betting_digit_betting_confirm, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getEventBus();

        final View returnView = view.findViewById(R.id.betting_digit_contents_return);
        final View random1BtnView = view.findViewById(R.id.betting_digit_contents_random_1);
        final View clearBtnView = view.findViewById(R.id.betting_digit_contents_clear);
        final View betChaseBtn = view.findViewById(R.id.betting_digit_options_chase);
        final EditText multipleEditText = (EditText) view.findViewById(R.id.betting_edit_text_multiple);
        final TextView summaryTextView = (TextView) view.findViewById(R.id.betting_digit_contents_summary);
        final View appendContainerView = view.findViewById(R.id.betting_digit_contents_append_container);
        final CheckBox appendCb = (CheckBox) view.findViewById(R.id.betting_digit_contents_append);

        final ListView listView = (ListView) view.findViewById(R.id.betting_digit_contents_list);
        final View emptyView = view.findViewById(R.id.betting_digit_contents_empty);

        // Only on first creation is the initial list cached; after recreation the cache already
        // holds the last saved contents.
        if (savedInstanceState == null) {
            BettingContentCache.getInstance().saveContents(getLotteryType2(), contents);
        }

        final Action0 refreshAction = new Action0() {
            @Override
            public void call() {
                onRefresh();
            }
        };

        listView.setEmptyView(emptyView);
        listView.setAdapter(adapter);
        // A row tap records the entry and its position for the result intent, then triggers the
        // base refresh.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedEntry = adapter.getItem(position);
                selectedPosition = position;
                refreshAction.call();
            }
        });

        // Append controls appear only for lottery types that have append; the checkbox is restored
        // from appendSubject because that value outlives the view.
        appendContainerView.setVisibility(getLotteryType2().isHaveAppend() ? View.VISIBLE : View.GONE);
        appendCb.setVisibility(getLotteryType2().isHaveAppend() ? View.VISIBLE : View.GONE);
        if (getLotteryType2().isHaveAppend()) {
            appendCb.setChecked(appendSubject.get());
        }

        // Every subscription made below goes into this set, so one unsubscribe in onDestroyView
        // releases them all.
        final CompositeSubscription cs = new CompositeSubscription();
        this.viewSubscription = cs;

        // observe empty view
        cs.add(RxView.clicks(emptyView)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        refreshAction.call();
                    }
                }));

        // return view click
        returnView.setOnClickListener(v -> refreshAction.call());

        final Action0 addEntryAction;

        addEntryAction = new Action0() {
            @Override
            public void call() {
                ContentEntry entry;
                // With multiple play types allowed, or an empty list, a random play type is
                // chosen; otherwise the new entry copies the play type of the first entry, keeping
                // the list to one type.
                if (digitBettingConfig.isMultiplePlayType() || contents.isEmpty()) {
                    entry = createRandomEntry();
                } else {
                    final ContentEntry orientEntry = contents.get(0);
                    final IDigitPlayType type = orientEntry.getPlayType();
                    entry = ContentEntry.create(type, type.random());
                }
                contents.add(0, entry);
            }
        };

        // observe random 1 view
        cs.add(RxView.clicks(random1BtnView)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        addEntryAction.call();
                        // The insert above does not refresh anything by itself; this emission
                        // updates the list, cache and summary.
                        contentsChangedSubject.onNext(null);
                    }
                }));

        // observe clear view
        cs.add(RxView.clicks(clearBtnView)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        contents.clear();
                        contentsChangedSubject.onNext(null);
                    }
                }));

        // Chase is offered only when the subclass supports it and online mode is off; otherwise
        // the button stays as laid out and the summary is left-aligned.
        if (supportsChase() && !AppRuntime.isOnlineEnabled()) {
            betChaseBtn.setVisibility(View.VISIBLE);
            cs.add(RxView.clicks(betChaseBtn)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            // Chase needs at least one entry and known sales data, since it is
                            // launched with the current issue's sales data and a copy of the
                            // entries.
                            if (contents.isEmpty()) {
                                showMessage(getString(R.string.betting_digit_err_contents_empty));
                                return;
                            }

                            if (salesDataSubject.get() == null) {
                                showMessage(getString(R.string.betting_digit_err_sales_data_null));
                                return;
                            }

                            final ItemList<ContentEntry> itemList = ItemList.of(contents.toArray(new ContentEntry[contents.size()]));
                            final int requestCode = ChaseFragment.REQUEST_CODE;
                            startActivityForResult(ChaseActivity.newIntent(getLotteryType2(), salesDataSubject.get(), itemList.toList(), null, null), requestCode);
                        }
                    }));

        } else {
            summaryTextView.setGravity(Gravity.LEFT);
        }

        // Runs after each change: the list redraws and the cache keeps the latest contents for
        // this lottery type.
        cs.add(contentsChangedSubject.subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                adapter.notifyDataSetChanged();
                BettingContentCache.getInstance().saveContents(getLotteryType2(), contents);
            }
        }));

        cs.add(RxCompoundButton.checkedChanges(appendCb).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean isChecked) {
                appendSubject.set(isChecked);
            }
        }));

        // Recomputes the summary whenever contents, append or multiple change; startWith makes the
        // first summary appear before any change is made.
        cs.add(ViewBindings.bindTextView(summaryTextView).text
                .bind(Observable.combineLatest(
                        contentsChangedSubject.startWith((Void) null),
                        appendSubject.replayLast().map(new Func1<Boolean, Integer>() {
                            @Override
                            public Integer call(Boolean isAppend) {
                                return DigitRequestCache.UnitPrice.get(isAppend);
                            }
                        }),
                        multipleSubject.replayLast(),
                        new Func3<Void, Integer, Integer, CharSequence>() {
                            @Override
                            public CharSequence call(Void aVoid, Integer unitPrice, Integer multiple) {
                                // The bet count must be set before calculateCost, which reads it;
                                // both values are stored for buildSchemeContent to use later.
                                betCountSubject.set(sumUnits(contents));
                                costSubject.set(calculateCost());

                                // A zero cost, as with an empty list, shows an empty summary
                                // instead of zeros.
                                if (costSubject.get() == 0) {
                                    return "";
                                }

                                // Every digit run in the formatted text is wrapped in a font tag
                                // with the highlight colour; masking with 0xFFFFFF drops alpha, so
                                // colour 0xFFFF5500 becomes FF5500.
                                return Html.fromHtml(getString(R.string.betting_digit_summary1, betCountSubject.get(), costSubject.get()).replaceAll("(\\d+)", String.format("<font color='#%1$6X'>$1</font>", (0xFFFFFF & getActivity().getResources().getColor(R.color.betting_digit_text_remarkable)) )));
                            }
                        })));

        // A new issue-info child replaces any previous one in its container on each view creation.
        final IssueInfoFragment issueInfoFragment = IssueInfoFragment.create();
        getChildFragmentManager().beginTransaction()
                .replace(R.id.betting_digit_issue_info_container, issueInfoFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {

        // Subscriptions hold the views and this fragment, so they are released before the base
        // teardown.
        viewSubscription.unsubscribe();

        super.onDestroyView();
    }

    @Override
    public ValueHolder<SalesData> getSalesData() {
        return salesDataSubject;
    }

    /**
     * Picks one of the subclass's play types with equal chance and fills it with that type's own
     * random selection.
     */
    protected ContentEntry createRandomEntry() {
        final IDigitPlayType[] play = getPlayTypes();
        final Random random = new Random();
        final IDigitPlayType type = play[random.nextInt(play.length)];
        return ContentEntry.create(type, type.random());
    }

    /**
     * Reads betCountSubject, so it is only current after the summary binding has set the count; a
     * zero count gives zero cost.
     */
    @Override
    protected int calculateCost() {
        // Example: 5 units at multiple 2 with a unit price of 2 cost 20. With append the unit price
        // is 3.
        return betCountSubject.get() * multipleSubject.get() * DigitRequestCache.UnitPrice.get(appendSubject.get());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter must exist before onViewCreated attaches it to the list.
        adapter = createAdapter();

        // Finds the digit config whose lottery id matches this fragment's type; getMaxMultiple and
        // the random-entry rule rely on it.
        digitBettingConfig = BaseDataManager.getInstance().getBasicData()
                .getBettingConfig().getDigit()
                .getLotteries()
                .find(new Func1<BasicData.DigitBettingConfig, Boolean>() {
                    @Override
                    public Boolean call(BasicData.DigitBettingConfig config) {
                        return config.getLotteryType() == getLotteryType2().getId();
                    }
                });
    }

    /**
     * Also acts as the single click listener for every row's delete button.
     */
    protected class ContentAdapter extends BaseContentAdapter implements View.OnClickListener {

        protected ContentAdapter() {
        }

        private ContentViewHolder createViewHolder(ViewGroup parent) {
            final Context context = parent.getContext();
            final View itemView = LayoutInflater.from(context).inflate(R.layout.betting_digit_contents_item, parent, false);

            final View delView = itemView.findViewById(R.id.betting_digit_contents_item_del);
            final TextView contentTextView = (TextView) itemView.findViewById(R.id.betting_digit_contents_item_content);
            final TextView summaryTextView = (TextView) itemView.findViewById(R.id.betting_digit_contents_item_summary);

            // One listener serves all rows; the clicked row is recovered through the holder
            // attached to the delete view.
            delView.setOnClickListener(this);

            return new ContentViewHolder(itemView, delView, contentTextView, summaryTextView);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ContentViewHolder holder;

            // Recycled rows reuse their holder, and bindViewHolder then refreshes its position and
            // texts.
            if (convertView == null) {
                holder = createViewHolder(parent);
            } else {
                holder = (ContentViewHolder) ViewHolder.getHolder(convertView);
            }

            bindViewHolder(holder, position);

            return holder.view;
        }

        @Override
        public void onClick(View v) {
            // Works because ContentViewHolder attaches itself to the delete view; a view with no
            // holder is ignored.
            ContentViewHolder holder = (ContentViewHolder) ViewHolder.getHolder(v);

            if (holder == null) {
                return;
            }

            // Uses the position stored at bind time, removes by index, then emits so the list and
            // summary update.
            contents.remove(holder.position);
            contentsChangedSubject.onNext(null);
        }

        private void bindViewHolder(ContentViewHolder holder, int position) {
            final ContentEntry contentEntry = getItem(position);

            // Kept on the holder so a delete click on a recycled row removes the entry it
            // currently shows.
            holder.position = position;
            holder.contentText.setText(DigitTextFormatter.buildSelectionText(getActivity(), getLotteryType2(), contentEntry));

            // With one play type, the row shows units and their non-append price. Otherwise
            // it shows play type name and units.
            holder.summaryText.setText((getPlayTypes().length == 1) ?
                    getString(R.string.betting_digit_content_entry_summary_2, contentEntry.getUnits(), contentEntry.getUnits() * DigitRequestCache.UnitPrice.get(false))
                    : getString(R.string.betting_digit_content_entry_summary, contentEntry.getPlayType().getName(), contentEntry.getUnits()));
        }
    }

    /**
     * Position changes each time the row is rebound; the other views stay fixed for the holder's
     * life.
     */
    protected static class ContentViewHolder extends BaseHolderAdapter.SimpleHolder<View> {
        int position;
        final View deleteView;
        final TextView contentText;
        final TextView summaryText;

        public ContentViewHolder(View item, View deleteView, TextView contentText, TextView summaryText) {
            super(item);

            this.deleteView = deleteView;
            this.contentText = contentText;
            this.summaryText = summaryText;

            // Links the delete view to this holder so ContentAdapter.onClick can find the row
            // position.
            attachTo(deleteView);
        }
    }

    /**
     * Reads contents directly, so the count and items track the list without copying; changes
     * appear only after notifyDataSetChanged.
     */
    protected abstract class BaseContentAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return contents.size();
        }

        @Override
        public ContentEntry getItem(int position) {
            return contents.get(position);
        }
    }

    /**
     * Used for random entries and for row summaries, where a single play type switches rows to the
     * price format.
     */
    protected abstract IDigitPlayType[] getPlayTypes();

    protected abstract boolean supportsChase();

    @Override
    protected boolean isValid() {
        if (salesDataSubject.get() == null) {
            showMessage(getString(R.string.betting_digit_err_sales_data_null));
            return false;
        }

        return true;
    }

    @Override
    protected void clearBetting() {
        contents.clear();
        BettingContentCache.getInstance().clearContents(getLotteryType2());
    }

    @Override
    protected int getMaxMultiple() {
        return digitBettingConfig.getMultipleLengthMax();
    }

    @Override
    public LotteryType getLotteryType() {
        return getLotteryType2();
    }

    @Override
    public ValueHolder<ItemList<MissItem>> getMissItems() {
        return null;
    }

    @Override
    protected DigitSchemeContent buildSchemeContent() {
        final SalesData salesData = salesDataSubject.get();
        final boolean isAppend = appendSubject.get();
        final ContentEntry[] contentArray = contents.toArray(new ContentEntry[contents.size()]);
        final ItemList<ContentEntry> contentEntries = ItemList.of(contentArray);
        final DigitSchemeContent.Issue[] issueArray = new DigitSchemeContent.Issue[]{new DigitSchemeContent.Issue(salesData.getCurrentIssue().getId(), multipleSubject.get())};

        return new DigitSchemeContent(getLotteryType2().getId(), costSubject.get(), ItemList.of(issueArray), contentEntries, false, isAppend, null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("SALES_DATA", salesDataSubject.get());
        outState.putParcelableArrayList("CONTENTS", new ArrayList<>(contents));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == ChaseFragment.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            navigateAfterSubmit(SubmitFragment.BettingPage.values()[data.getIntExtra("RETURN_PAGE_TYPE", 0)]);
        }
    }
}
