/*
 * Base screen for a digit-lottery betting page. It turns the current number selection into stored
 * content entries and sends the player on to the confirm, chase or filter screens. In onAttach it
 * takes the sales source, the entry list and the position holder from the parent fragment, and
 * onParseArguments then looks up the betting config for that lottery. onViewCreated subscribes to
 * the shared event bus: edit, chase, clear and category events change the entry list through
 * updateEntries or open another screen. onActivityResult takes back what those screens return, and
 * subclasses provide the selection, the summary and the random numbers.
 */
package com.bratavik.lottery.betting.digit.views;

import app.core.events.Event;
import com.jakewharton.rxbinding.view.RxView;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;

import app.core.ServiceLocator;
import app.core.rx.ValueHolder;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.android.core.utils.TypeUtil;
import com.bratavik.android.toolkit.utils.ShakeUtil;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.MessageDialogFragment;
import com.bratavik.lottery.betting.digit.BettingContentCache;
import com.bratavik.lottery.betting.digit.DigitResources;
import com.bratavik.lottery.betting.digit.calc.DigitTextFormatter;
import com.bratavik.lottery.betting.digit.contract.ContentEntrySource;
import com.bratavik.lottery.betting.digit.contract.MissDataSource;
import com.bratavik.lottery.betting.digit.models.ContentEntry;
import com.bratavik.lottery.betting.digit.models.ContentEntryJsonData;
import com.bratavik.lottery.betting.digit.models.FilterInfo;
import com.bratavik.lottery.betting.digit.models.IDigitBettingCategory;
import com.bratavik.lottery.betting.digit.models.IDigitPlayType;
import com.bratavik.lottery.betting.digit.models.SalesData;
import com.bratavik.lottery.betting.digit.models.Summary;
import com.bratavik.lottery.betting.events.ClearContentsEvent;
import com.bratavik.lottery.betting.models.BettingPolicyProvider;
import com.bratavik.lottery.betting.models.Range;
import com.bratavik.lottery.betting.views.BettingConfirmActivity;
import com.bratavik.lottery.betting.views.BettingConfirmFragment;
import com.bratavik.lottery.betting.views.SubmitFragment;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.views.BaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * The abstract Fragment of {@code Digit Betting Page}.
 */
public abstract class DigitBettingBaseFragment extends BaseFragment {

    /**
     * Key for the entry position, used both in the lose-betting dialog arguments and in the
     * confirm screen's result intent.
     */
    public static final String POSITION_EXTRA = "POSITION";

    /**
     * Dialog tag that handleDialogEvent routes to openChase after the player confirms a bet that
     * cannot win back its cost.
     */
    private static final String LOSE_BETTING_CHASE_TAG = "LOSE_BETTING_CHASE";

    /**
     * Key for the prize range carried in the chase dialog's arguments, so openChase can read it
     * back from the dialog.
     */
    private static final String PRIZE_RANGE_EXTRA = "PRIZE_RANGE";

    /**
     * Dialog tag that handleDialogEvent routes to updateEntries after the player confirms a bet
     * that cannot win back its cost.
     */
    private static final String LOSE_BETTING_CONFIRM_TAG = "LOSE_BETTING_CONFIRM";

    /**
     * Key for the entry being edited, used in fragment arguments, saved state and the confirm
     * screen's result.
     */
    public static final String CONTENT_ENTRY_EXTRA = "CONTENT_ENTRY";

    /**
     * Starts out empty so that onDestroyView can unsubscribe even when onViewCreated returned
     * before it built the real composite.
     */
    private Subscription subscriptions = Subscriptions.empty();

    /**
     * Set in onAttach and cleared in onDetach, so callbacks that arrive after detach must check it
     * for null.
     */
    private MissDataSource salesModel;

    /**
     * Stays null when onParseArguments finds no config for this lottery, and onViewCreated then
     * skips all its setup.
     */
    private BasicData.DigitBettingConfig bettingConfig;

    /**
     * Holds the position being edited; after an edit is stored it is set back to
     * DigitEvents.NO_POSITION.
     */
    private ValueHolder<Integer> positionSubject;

    /**
     * List obtained from the parent's ContentEntrySource; this class clears and refills it in
     * place and never reassigns it.
     */
    private List<ContentEntry> contentEntries;

    /**
     * Entry restored from arguments, saved state or the confirm result, then shown through
     * applyEntry.
     */
    private ContentEntry currentEntry;

    /**
     * True only while applyRandomNumbers runs inside randomSelect, so subclass code reached during
     * that call can tell that the change came from a random pick.
     */
    protected boolean refreshing;

    private ShakeUtil shakeUtil;

    @NonNull
    public abstract IDigitBettingCategory getBettingCategory();

    @NonNull
    protected abstract Summary getSummary();

    @Nullable
    protected abstract ItemList<ContentEntry> getSelectedEntries();

    /**
     * Subclasses that return false here turn off the handling of ContentEditEvent in
     * onViewCreated.
     */
    protected boolean isChaseEnabled() {
        return true;
    }

    protected abstract void applyEntry(@NonNull ContentEntry data);

    protected abstract Class<? extends BettingConfirmFragment> getConfirmPageClass();

    /**
     * Sends the whole entry list and the current sales data to the confirm screen, so the caller
     * must make sure salesModel is attached.
     */
    private void openBettingConfirm() {
        // BettingConfirmActivity.REQUEST_CODE is handled in onActivityResult, which restores entries and sales data
        // from the result.
        Bundle arguments = DigitBettingConfirmFragment.createArguments(contentEntries, salesModel.getSalesData().get());
        startActivityForResult(BettingConfirmActivity.newIntent(salesModel.getLotteryType(), getConfirmPageClass(), arguments),
                BettingConfirmActivity.REQUEST_CODE);
    }

    protected MissDataSource getSalesModel() {
        return salesModel;
    }

    protected BasicData.DigitBettingConfig getDigitBettingConfig() {
        return bettingConfig;
    }

    /**
     * Does nothing when the betting policy turns shake off. The ShakeUtil is created once and then
     * restarted on each resume, and onPause stops it.
     */
    protected void startShakeDetection() {
        if (!BettingPolicyProvider.getInstance().getPolicy().isShakeEnabled()) {
            return;
        }

        if (null == shakeUtil) {
            shakeUtil = new ShakeUtil(getActivity(), new ShakeUtil.ShakeListener() {
                @Override
                public void onShake() {
                    randomSelect();
                }
            });
            shakeUtil.setShakeInterval(2000);
        }
        shakeUtil.start();
    }

    /**
     * The formatter is reset even when a random pick is already running; the refreshing flag makes
     * a nested call return early instead of applying numbers twice.
     */
    protected void randomSelect() {
        DigitTextFormatter.reset();
        if (refreshing) {
            return;
        }
        refreshing = true;
        applyRandomNumbers(getRandomNumbers());
        refreshing = false;
    }

    @NonNull
    protected abstract ItemList<Integer> getRandomNumbers();

    protected abstract void applyRandomNumbers(@NonNull ItemList<Integer> numbers);

    /**
     * Both lose-betting dialogs are dismissed on any button event, but they only go on when the
     * pressed button id is Integer.MAX_VALUE; every other tag goes to the superclass.
     */
    @Override
    public void handleDialogEvent(DialogFragment dialog, BaseDialogFragment.DialogEvent event) {
        if (LOSE_BETTING_CONFIRM_TAG.equals(dialog.getTag())) {
            if (BaseDialogFragment.ButtonEvent.class.isInstance(event)) {
                dialog.dismiss();
                if (Integer.MAX_VALUE == ((BaseDialogFragment.ButtonEvent) event).getButtonId()) {
                    // The position and "CONTENTS" were put into the dialog arguments by the
                    // ContentEditEvent handler before the dialog was shown.
                    int position = dialog.getArguments().getInt(POSITION_EXTRA);
                    ArrayList array = dialog.getArguments().getParcelableArrayList("CONTENTS");
                    updateEntries(position, ItemList.of((ContentEntry[]) array
                            .toArray(new ContentEntry[array.size()])));
                }
            }
        } else if (LOSE_BETTING_CHASE_TAG.equals(dialog.getTag())) {
            if (BaseDialogFragment.ButtonEvent.class.isInstance(event)) {
                dialog.dismiss();
                if (Integer.MAX_VALUE == ((BaseDialogFragment.ButtonEvent) event).getButtonId()) {
                    ArrayList array = dialog.getArguments().getParcelableArrayList("CONTENTS");
                    // The chase dialog stores no position and carries the prize range under
                    // PRIZE_RANGE_EXTRA instead.
                    openChase(ItemList.of((ContentEntry[]) array.toArray(new ContentEntry[array.size()]))
                            , (Range.IntegerRange) dialog.getArguments().getParcelable(PRIZE_RANGE_EXTRA));
                }
            }
        } else {
            super.handleDialogEvent(dialog, event);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code pairs with one launcher: openBettingConfirm, openChase or openFilter.
        switch (requestCode) {
            case BettingConfirmActivity.REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    // A result can arrive after onDetach has cleared salesModel, and in that case
                    // nothing is restored.
                    if (salesModel == null) {
                        return;
                    }
                    ArrayList<ContentEntry> entries = data.getParcelableArrayListExtra("CONTENTS");
                    // The returned list replaces the shared entries in place, so the parent's
                    // source sees the edited list.
                    contentEntries.clear();
                    contentEntries.addAll(entries);
                    SalesData salesData = (SalesData) data.getParcelableExtra("SALES_DATA");
                    salesModel.getSalesData().set(salesData);
                    getEventBus().onNext(DigitEvents.ContentsCountEvent.of(contentEntries.size()));
                    // A position of -1 or a missing entry means the confirm screen asked for no
                    // entry to be edited, so the selection is left as it is.
                    int position = data.getIntExtra(POSITION_EXTRA, -1);
                    ContentEntry entry = data.getParcelableExtra(CONTENT_ENTRY_EXTRA);
                    if (position > -1 && entry != null) {
                        currentEntry = entry;
                        applyEntry(currentEntry);
                        getEventBus().onNext(DigitEvents.PositionEvent.of(position));
                    }
                }
                break;
            case ChaseFragment.REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    clearSelection();
                    // The returned page is taken as an ordinal of BettingPage, and a missing extra
                    // gives the first constant.
                    SubmitFragment.BettingPage page = SubmitFragment.BettingPage.values()[data
                            .getIntExtra("RETURN_PAGE_TYPE", 0)];
                    if (page.equals(SubmitFragment.BettingPage.ChaseRecords)) {
                        startActivity(ServiceLocator.get(IntentFactory.class).newMyChaseIntent());
                    }
                }
                break;
            // Unlike the chase result, a filter result can lead to either the betting records or
            // the chase records.
            case FilterFragment.REQUEST_CODE_FILTER:
                if (resultCode == Activity.RESULT_OK) {
                    clearSelection();
                    SubmitFragment.BettingPage page = SubmitFragment.BettingPage.values()[data
                            .getIntExtra("RETURN_PAGE_TYPE", 0)];
                    if (page.equals(SubmitFragment.BettingPage.BettingRecords)) {
                        startActivity(ServiceLocator.get(IntentFactory.class).newMyOrdersIntent());
                    } else if (page.equals(SubmitFragment.BettingPage.ChaseRecords)) {
                        startActivity(ServiceLocator.get(IntentFactory.class).newMyChaseIntent());
                    }
                }
                break;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The parent fragment has to provide both MissDataSource and ContentEntrySource, because
        // later steps use their results without null checks.
        salesModel = TypeUtil.getInstance(MissDataSource.class, getParentFragment());
        ContentEntrySource source = TypeUtil.getInstance(ContentEntrySource.class, getParentFragment());
        contentEntries = source.getContentEntries();
        positionSubject = source.getPosition();
    }

    @Override
    public void onDestroyView() {
        subscriptions.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        this.salesModel = null;
        super.onDetach();
    }

    @Override
    protected void onParseArguments(Bundle savedInstanceState, Bundle defaultArguments) {
        super.onParseArguments(savedInstanceState, defaultArguments);
        // Each link of the config chain is checked, and a missing one ends the page before the
        // lookup below.
        if (null == BaseDataManager.getInstance().getBasicData()
                || null == BaseDataManager.getInstance().getBasicData().getBettingConfig()
                || null == BaseDataManager.getInstance().getBasicData().getBettingConfig().getDigit()
                || null == BaseDataManager.getInstance().getBasicData().getBettingConfig().getDigit().getLotteries()) {
            finish();
            return;
        }
        // Picks the config whose lottery type equals the attached sales model's lottery id. This
        // relies on onAttach having set salesModel already.
        bettingConfig = BaseDataManager.getInstance().getBasicData().getBettingConfig().getDigit()
                .getLotteries().find(new Func1<BasicData.DigitBettingConfig, Boolean>() {
                    @Override
                    public Boolean call(BasicData.DigitBettingConfig iLotteryTypeCollection) {
                        return iLotteryTypeCollection.getLotteryType() == salesModel.getLotteryType().getId();
                    }
                });
        if (null == bettingConfig) {
            showMessage(getString(DigitResources.Strings.betting_error_betting_config_not_found));
            finish();
            return;
        }
        // Saved state wins over the arguments, so an entry restored after recreation replaces the
        // one first passed in through createEntryArguments.
        currentEntry = (savedInstanceState == null ? defaultArguments : savedInstanceState).getParcelable(CONTENT_ENTRY_EXTRA);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != shakeUtil) {
            shakeUtil.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        startShakeDetection();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(CONTENT_ENTRY_EXTRA, currentEntry);
    }

    @Override
    public void onViewCreated(View view, Bundle savedViewInstanceState) {
        super.onViewCreated(view, savedViewInstanceState);

        // A null config means onParseArguments already called finish, so no views are bound and no
        // subscriptions are made.
        if (null == bettingConfig) {
            return;
        }

        PublishSubject<Event> eventBus = getEventBus();
        View optionRandom = view.findViewById(DigitResources.Ids.betting_digit_options_random);

        final Func1<DigitEvents.CategoryEvent, Boolean> categoryFilter = new Func1<DigitEvents.CategoryEvent, Boolean>() {
            @Override
            public Boolean call(DigitEvents.CategoryEvent categoryEvent) {
                return getBettingCategory().equals(categoryEvent.getCategory());
            }
        };

        // subscriptions
        CompositeSubscription subscriptions = new CompositeSubscription();
        // The local composite replaces the field here, so onDestroyView unsubscribes everything
        // added below.
        this.subscriptions = subscriptions;

        // The cache is only read when the view is created fresh, not when it is restored. This
        // keeps a rebuild from overwriting entries that the saved state already holds.
        if (null == savedViewInstanceState) {
            List<ContentEntryJsonData> cacheContents = BettingContentCache.getInstance()
                    .getContents(salesModel.getLotteryType());
            if (!ListUtil.isEmpty(cacheContents)) {
                contentEntries.clear();
                for (ContentEntryJsonData contentData : cacheContents) {
                    // A cached entry is kept only when its play type id matches one of this
                    // category's play types, and the first match is used. Entries with no match
                    // are dropped without notice.
                    for (IDigitPlayType playType : getBettingCategory().getPlayTypes()) {
                        if (playType.getId() == contentData.getPlayType()) {
                            contentEntries.add(ContentEntry.create(playType,
                                    contentData.getContent(), contentData.getUnits()));
                            break;
                        }
                    }
                }
                // A non-empty cache goes straight to the confirm screen, even if every cached
                // entry was dropped above.
                openBettingConfirm();
            }
        }

        if (null != optionRandom) {
            subscriptions.add(RxView.clicks(optionRandom).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    randomSelect();
                }
            }));
        }

        // Each CategoryChangedEvent for another category clears this page's selection. Only events
        // for this page's own category go through the filter and post a new CategorySummaryEvent.
        subscriptions.add(eventBus
                .ofType(DigitEvents.CategoryChangedEvent.class)
                .doOnNext(new Action1<DigitEvents.CategoryChangedEvent>() {
                    @Override
                    public void call(DigitEvents.CategoryChangedEvent categoryEvent) {
                        if (!categoryFilter.call(categoryEvent)) {
                            clearSelection();
                        }
                    }
                })
                .filter(categoryFilter)
                .subscribe(new Action1<DigitEvents.CategoryChangedEvent>() {
                    @Override
                    public void call(DigitEvents.CategoryChangedEvent categoryEvent) {
                        eventBus.onNext(DigitEvents.CategorySummaryEvent.of(
                                getBettingCategory(), getSummary()));
                    }
                }));

        subscriptions.add(eventBus.ofType(ClearContentsEvent.class)
                .subscribe(new Action1<ClearContentsEvent>() {
                    @Override
                    public void call(ClearContentsEvent clearContentsEvent) {
                        clearSelection();
                    }
                }));

        subscriptions.add(eventBus.ofType(DigitEvents.ContentEditEvent.class)
                .filter(categoryFilter)
                .subscribe(new Action1<DigitEvents.ContentEditEvent>() {
                    @Override
                    public void call(DigitEvents.ContentEditEvent contentEvent) {
                        // Edits are ignored here when isChaseEnabled returns false.
                        if (!isChaseEnabled()) {
                            return;
                        }
                        ItemList<ContentEntry> entries = getSelectedEntries();
                        // An empty or null selection counts as a deletion request for an existing
                        // position.
                        if (ItemList.isNullOrEmpty(entries)) {
                            // With nothing selected, position NO_POSITION means a new entry, so only an
                            // error is shown. Any other position deletes that stored entry through
                            // updateEntries and resets the position to NO_POSITION.
                            if (contentEvent.getPosition() == DigitEvents.NO_POSITION) {
                                showMessage(getString(DigitResources.Strings.betting_digit_err_units_zero));
                            } else {
                                updateEntries(contentEvent.getPosition(), entries);
                                positionSubject.set(DigitEvents.NO_POSITION);
                            }
                            return;
                        }

                        // When the config does not allow mixed play types, the selection has to
                        // share one play type. For example, the play types [P1, P1, P2] stop at
                        // the third entry with an error.
                        if (!bettingConfig.isMultiplePlayType()) {
                            IDigitPlayType current = null;
                            for (ContentEntry entry : entries) {
                                if (null == current) {
                                    current = entry.getPlayType();
                                } else if (!current.equals(entry.getPlayType())) {
                                    showMessage(getString(DigitResources
                                            .Strings.betting_digit_err_not_support_multiple_play_type));
                                    return;
                                }
                            }
                        }

                        Summary summary = getSummary();
                        // Warns when the largest prize is no more than the bet amount. For
                        // example, a maximum prize of 1800 against a cost of 2000 shows the
                        // dialog, while a maximum of 2500 stores the entries directly.
                        if (null != summary.getPrizeRange()
                                && summary.getPrizeRange().getMax() <= summary.getAmount(false)) {
                            DialogFragment confirmDialog = MessageDialogFragment.MessageDialogFragmentBuilder
                                    .createDefault()
                                    .setMessage(getString(DigitResources
                                            .Strings.betting_digit_err_lose_betting))
                                    .addOkButton()
                                    .addCancelButton()
                                    .build();
                            Bundle arguments = confirmDialog.getArguments();
                            if (null == arguments) {
                                arguments = new Bundle();
                            }
                            // The position and entries are saved in the dialog so that
                            // handleDialogEvent can run the same updateEntries call after the
                            // player confirms.
                            arguments.putInt(POSITION_EXTRA, contentEvent.getPosition());
                            arguments.putParcelableArrayList("CONTENTS", entries.toList());
                            confirmDialog.setArguments(arguments);
                            confirmDialog.setTargetFragment(DigitBettingBaseFragment.this, 0);
                            // The dialog is only shown while a fragment manager exists; if there
                            // is none, the edit is silently dropped.
                            if (null != getFragmentManager()) {
                                confirmDialog.show(getFragmentManager(), LOSE_BETTING_CONFIRM_TAG);
                            }
                        } else {
                            updateEntries(contentEvent.getPosition(), entries);
                            // Only an edit of an existing position resets the position holder;
                            // adding a new entry leaves it as it is.
                            if (contentEvent.getPosition() != DigitEvents.NO_POSITION) {
                                positionSubject.set(DigitEvents.NO_POSITION);
                            }
                        }
                    }


                }));

        subscriptions.add(eventBus.ofType(DigitEvents.ChaseEvent.class)
                .filter(categoryFilter).subscribe(new Action1<DigitEvents.ChaseEvent>() {
                    @Override
                    public void call(DigitEvents.ChaseEvent chaseEvent) {
                        // A chase needs both a non-empty selection and loaded sales data, because
                        // openChase passes the sales data on.
                        ItemList<ContentEntry> entries = getSelectedEntries();
                        if (ItemList.isNullOrEmpty(entries)) {
                            showMessage(getString(DigitResources.Strings.betting_digit_err_units_zero));
                            return;
                        }

                        if (null == salesModel.getSalesData().get()) {
                            showMessage(getString(DigitResources.Strings.betting_digit_err_sales_data_null));
                            return;
                        }

                        Summary summary = getSummary();
                        // This is the same lose-betting check as for edits, but here the prize
                        // range is saved in place of the position, for openChase.
                        if (null != summary.getPrizeRange()
                                && summary.getPrizeRange().getMax() <= summary.getAmount(false)) {
                            DialogFragment confirmDialog = MessageDialogFragment.MessageDialogFragmentBuilder
                                    .createDefault()
                                    .setMessage(getString(DigitResources
                                            .Strings.betting_digit_err_lose_betting))
                                    .addOkButton()
                                    .addCancelButton()
                                    .build();
                            Bundle arguments = confirmDialog.getArguments();
                            if (null == arguments) {
                                arguments = new Bundle(1);
                            }
                            arguments.putParcelableArrayList("CONTENTS", entries.toList());
                            arguments.putParcelable(PRIZE_RANGE_EXTRA, summary.getPrizeRange());
                            confirmDialog.setArguments(arguments);
                            confirmDialog.setTargetFragment(DigitBettingBaseFragment.this, 0);
                            if (null != getFragmentManager()) {
                                confirmDialog.show(getFragmentManager(), LOSE_BETTING_CHASE_TAG);
                            }
                        } else {
                            openChase(entries, summary.getPrizeRange());
                        }
                    }
                }));

        subscriptions.add(eventBus.ofType(DigitEvents.OpenContentsEvent.class)
                    .subscribe(new Action1<DigitEvents.OpenContentsEvent>() {
                        @Override
                        public void call(DigitEvents.OpenContentsEvent contentEvent) {
                            openBettingConfirm();
                        }
                    }));

        // Shows the restored or passed-in entry only after every subscription is in place.
        if (null != currentEntry) {
            applyEntry(currentEntry);
        }
    }

    /**
     * Uses CONTENT_ENTRY_EXTRA, the key from which onParseArguments reads currentEntry.
     */
    protected static Bundle createEntryArguments(ContentEntry entry) {
        Bundle arguments = new Bundle();
        arguments.putParcelable(CONTENT_ENTRY_EXTRA, entry);
        return arguments;
    }

    /**
     * Always clears the selection first and opens the confirm screen at the end, whatever was
     * stored.
     */
    private void updateEntries(int position, ItemList<ContentEntry> entries) {
        clearSelection();

        if (null != entries && !ItemList.isNullOrEmpty(entries)) {
            // Non-multiple play types do not allow mixing different play types.
            if (!bettingConfig.isMultiplePlayType() && !contentEntries.isEmpty()
                    && !entries.get(0).getPlayType().equals(contentEntries.get(0).getPlayType())) {
                contentEntries.clear();
            }

            // An in-range position replaces that entry and a position out of range adds the
            // entries at the front. For example, [A,B,C] with position 1 and [X,Y] becomes
            // [A,X,Y,B,C] after addAll, and removing index 3 drops the old B to give [A,X,Y,C].
            if (position >= 0 && position < contentEntries.size()) {
                if (entries.size() == 1) {
                    contentEntries.set(position, entries.get(0));
                } else {
                    contentEntries.addAll(position, entries.toList());
                    contentEntries.remove(position + entries.size());
                }
            } else {
                contentEntries.addAll(0, entries.toList());
            }
        } else {
            // With no new entries, an in-range position deletes that stored entry, and an
            // out-of-range position changes nothing.
            if (position >= 0 && position < contentEntries.size()) {
                contentEntries.remove(position);
            }
        }
        openBettingConfirm();
    }

    private void openChase(ItemList<ContentEntry> entries, Range.IntegerRange prizeRange) {
        // ChaseFragment.REQUEST_CODE clears the selection on success and may open chase records.
        startActivityForResult(ChaseActivity.newIntent(salesModel.getLotteryType(),
                salesModel.getSalesData().get(), entries.toList(), prizeRange, null),
                ChaseFragment.REQUEST_CODE);
    }

    /**
     * Subclasses call this to open the filter screen with the current lottery and sales data, and
     * the result is handled under REQUEST_CODE_FILTER.
     */
    protected void openFilter(ContentEntry entry, ArrayList<FilterInfo> mFilterInfos) {
        Intent intent = FilterActivity.newIntent(salesModel.getLotteryType(),
                salesModel.getSalesData().get(), entry, mFilterInfos);
        // FilterFragment.REQUEST_CODE_FILTER clears the selection on success and may open betting or chase records.
        this.startActivityForResult(intent, FilterFragment.REQUEST_CODE_FILTER);
    }

    protected abstract void clearSelection();

    /**
     * Marks each {...} span of the description in the highlight colour and then removes the
     * braces. An empty or null description is returned as it is.
     */
    protected String formatDescription(BasicData.DigitPlayTypeConfig playTypeConfig) {
        String result = playTypeConfig.getDesc();
        if (TextUtils.isEmpty(result)) {
            return result;
        }

        Pattern regex = Pattern.compile("(\\{[^\\}]+\\})");
        // The matcher scans the original description, while each replace works on the growing
        // result string.
        for (Matcher matcher = regex.matcher(result); matcher.find(); ) {
            String group = matcher.group(1);
            // Masking with 0xFFFFFF drops the alpha byte. For example, 0xFF336699 becomes
            // 0x336699, and the span "{3}" turns into "<font color='#336699'>{3}</font>".
            result = result.replace(group, String.format("<font color='#%1$6X'>%2$s</font>",
                    (getActivity().getResources().getColor(
                            DigitResources.Colors.betting_digit_text_remarkable) & 0xFFFFFF), group));
        }
        // Braces are stripped only after all spans are wrapped, so "Pick {3}" ends as "Pick <font
        // color='#336699'>3</font>".
        return result.replace("{", "").replace("}", "");
    }
}
