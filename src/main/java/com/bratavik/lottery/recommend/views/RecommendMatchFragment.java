/*
 * Shows a paged list of analysis recommendations for one match, filtered by lottery type, sort
 * order and a free-only flag, and lets the user pay for, unlock or follow entries. Lottery type
 * and sort type live in StateObservables. Once a list has been requested and the user-state
 * integer equals LOGGED_IN_STATE, a change to either one calls refreshList. refreshList raises a
 * BooleanTextParams(true) event to show a loading dialog and reloads the first page from
 * createDataSource, and a later BooleanTextParams(false) hides the dialog. onCreateView and
 * onViewCreated read both state holders, so onParseArguments must run before them. Pay and follow
 * actions share one request slot, and a MatchParams event refetches a single row in place.
 */
package com.bratavik.lottery.recommend.views;

import app.core.events.Event;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import app.core.ServiceLocator;
import app.core.rx.EventBus;
import app.core.rx.StateObservable;
import app.core.rx.ValueHolder;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxCompoundButton;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.core.classes.KeyValueInfo;
import com.bratavik.android.core.utils.TypeUtil;
import com.bratavik.android.ui.common.PagedDataSource;
import com.bratavik.android.ui.defines.DirectionType;
import com.bratavik.android.ui.dialogs.BaseDialogFragment.DialogEvent;
import com.bratavik.android.ui.dialogs.ProgressDialogs;
import com.bratavik.android.ui.dialogs.SingleSelectionSlidingPopupDialogFragment.SingleSelectionDialogBuilder;
import com.bratavik.android.ui.dialogs.SingleSelectionSlidingPopupDialogFragment.SingleSelectionResult;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.recycler.adapters.ItemBindingAdapter;
import com.bratavik.android.ui.views.ItemListView;
import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.core.defines.RecommendLotteryType;
import com.bratavik.lottery.core.defines.SportType;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.interfaces.IntegerSourceProvider;
import com.bratavik.lottery.core.params.BooleanTextParams;
import com.bratavik.lottery.core.params.NoParams;
import com.bratavik.lottery.recommend.BR;
import com.bratavik.lottery.recommend.RecommendResources;
import com.bratavik.lottery.recommend.defines.RecommendType;
import com.bratavik.lottery.recommend.defines.SortType;
import com.bratavik.lottery.recommend.models.RecommendRecords;
import com.bratavik.lottery.recommend.models.RecommendRecordsItem;
import com.bratavik.lottery.recommend.params.MatchParams;
import com.bratavik.lottery.recommend.pay.RecommendDialogHelper;
import com.bratavik.lottery.recommend.requests.RecommendRequest;
import com.bratavik.lottery.recommend.viewmodels.RecommendItemViewModel;
import com.bratavik.lottery.recommend.viewmodels.RecommendRecordsViewModel;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action2;
import rx.functions.Action6;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

public class RecommendMatchFragment extends ItemListView<RecommendRecordsItem, RecommendRecords> {
    private static final String LOTTERY_TYPE_KEY = "KEY_RECOMMEND_LOTTERY_TYPE";
    private static final String SORT_TYPE_KEY = "KEY_SORT_TYPE";
    private static final String MATCH_ID_KEY = "MatchRecommendFragment.MATCH_ID";
    private static final String IS_FREE_KEY = "KEY_IS_FREE";
    private static final String ORDER_BY_DIALOG_TAG = "DIALOG_TAG_ORDER_BY";
    private static final String FREE_LABEL = "免费";

    private StateObservable<RecommendLotteryType> lotteryTypeState;
    private StateObservable<SortType> sortTypeState;
    private Dialog loadingDialog;
    /**
     * Holds the pending pay, verify or follow request; setting a new one unsubscribes the previous
     * one, so only the latest action keeps running.
     */
    private final SerialSubscription requestSubscription = new SerialSubscription();
    /**
     * Key of the extra entry that showOrderByDialog adds; choosing it turns on freeOnly instead of
     * naming a sort type.
     */
    private static final int NO_SORT_VALUE = -1;
    /**
     * Passed to every request as setFree and saved with the instance state; while it is true the
     * sort state is held at RECORD and the filter label shows FREE_LABEL.
     */
    private boolean freeOnly = false;
    /**
     * Replaced in onViewCreated by a composite of all view-lifetime subscriptions and unsubscribed
     * in onDestroyView.
     */
    private Subscription subscription = Subscriptions.empty();
    private SortType defaultSortType = SortType.RECORD;
    /**
     * Filled from each first page's match id; it controls whether the follow view is visible and
     * supplies the id for the publish screen.
     */
    private ValueHolder<Integer> matchIdRelay = ValueHolder.create();
    private int matchId;
    /**
     * Slot for the single-row refetch, so a newer MatchParams event cancels an older refetch that
     * has not finished.
     */
    private SerialSubscription recommendSubscription = new SerialSubscription();
    /**
     * Guards the reload-on-change subscribers: filter changes reload only after refreshList or the
     * login subscriber has set it.
     */
    private boolean listRequested = false;
    private IntegerSourceProvider userInfoStore;

    /**
     * Built in onViewCreated and passed to RecommendDialogHelper for every dialog except the
     * order-by one, so it is null until the view exists.
     */
    private Action6<Integer, String, Integer, Integer, Integer, String> orderByCallback;
    /**
     * Marks the publish-recommendation screen started from the follow view, so that
     * onActivityResult can recognise its result.
     */
    private static final int REQUEST_CODE = newRequestCode();
    /**
     * Every reload path requires the user-state integer source to equal this value; null or any
     * other value leaves the list as it is.
     */
    private static final int LOGGED_IN_STATE = 6;
    TextView filterView;

    public static RecommendMatchFragment newInstance(RecommendLotteryType lotteryType, int matchId) {
        RecommendMatchFragment fragment = new RecommendMatchFragment();
        fragment.setArguments(createArguments(lotteryType, matchId));
        return fragment;
    }

    /**
     * Puts in only the lottery type and match id, so a new fragment starts with freeOnly false and
     * a sort type worked out in onParseArguments.
     */
    public static Bundle createArguments(RecommendLotteryType lotteryType, int matchId) {
        Bundle arg = new Bundle();
        arg.putParcelable(LOTTERY_TYPE_KEY, lotteryType);
        arg.putInt(MATCH_ID_KEY, matchId);
        return arg;
    }

    /**
     * Sets the flag first so that later filter changes also reload, and shows the loading dialog
     * before the load; onLoadTerminated hides it again.
     */
    private void refreshList() {
        listRequested = true;
        getEventBus().onNext(BooleanTextParams.of(true));
        loadFirstPage();
    }

    @Override
    protected void onLoadTerminated() {
        super.onLoadTerminated();
        // Sends the false flag that dismisses the loading dialog once a load ends, whatever its
        // outcome.
        getEventBus().onNext(BooleanTextParams.of(false));
    }

    @Override
    protected PagedDataSource<RecommendRecords> createDataSource() {
        // Built again for each load from the current state, so a reload picks up the latest
        // lottery type, sort and free flag; the recommendation type is always ANALYSIS.
        return RecommendRequest.create(lotteryTypeState.get())
                .setType(RecommendType.ANALYSIS.getId())
                .setMatchId(matchId)
                .setSortType(sortTypeState.get().getId())
                .setFree(freeOnly);
    }

    @Override
    public void handleDialogEvent(DialogFragment dialog, DialogEvent event) {

        if (ORDER_BY_DIALOG_TAG.equals(dialog.getTag())) {
            if (SingleSelectionResult.class.isInstance(event)) {
                SingleSelectionResult dialogEvent = (SingleSelectionResult) event;
                dialog.dismiss();
                int value = (int) dialogEvent.getInfo().getKey();
                // Example: picking the added entry with key -1 sets freeOnly to true and resets
                // the sort to RECORD with the label FREE_LABEL; any other key clears freeOnly and
                // is mapped through SortType.getSortType.
                freeOnly = value == NO_SORT_VALUE;

                // The sortTypeState subscriber in onViewCreated can react to this set as well, and
                // refresh() below reloads in any case.
                sortTypeState.set(freeOnly ? SortType.RECORD : SortType.getSortType((int) dialogEvent.getInfo().getKey()));
                if (filterView != null) {
                    filterView.setText(freeOnly ? FREE_LABEL : sortTypeState.get().getAlias());
                }
                refresh();
            }
        } else {
            // Payment and verification dialogs go to RecommendDialogHelper with orderByCallback,
            // which is given the base-class handling as a lambda.
            RecommendDialogHelper.handleDialogResult(this, dialog, event, orderByCallback, () -> {
                super.handleDialogEvent(dialog, event);
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return from the publish screen reloads the list; every other result
        // goes to the base class.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            refresh();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This store is read by every reload check in onViewCreated and is released in onDetach.
        userInfoStore = TypeUtil.getInstance(IntegerSourceProvider.class, activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Basketball gets the layout with the three sort buttons; any other sport, or a null
        // lottery type, gets the football layout with the lottery-type buttons and the filter
        // label. onViewCreated takes the same branch and looks up those views.
        return inflater.inflate(lotteryTypeState.get() != null && lotteryTypeState.get().getSportsType() == SportType.Basketball ? RecommendResources.layout.recommend_match_main : RecommendResources.layout.recommend_match_main_football, container, false);
    }

    @Override
    public void onDestroyView() {
        // Setting the slot to empty unsubscribes any pending pay or follow request before the view
        // is torn down.
        requestSubscription.set(Subscriptions.empty());
        subscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        userInfoStore = null;
        super.onDetach();
    }

    @Override
    protected void onParseArguments(Bundle argument, Bundle savedInstance) {
        super.onParseArguments(argument, savedInstance);
        SortType type = null;
        // The arguments bundle takes priority, and saved state is used only when there are no
        // arguments. With arguments from createArguments, SORT_TYPE_KEY is absent, so getInt gives
        // 0 and getBoolean gives false. The sort then comes from SortType.getSortType(0), or from
        // defaultSortType when that returns null.
        Bundle args = argument != null ? argument : savedInstance;
        if (args != null) {
            lotteryTypeState = StateObservable.create((RecommendLotteryType) args.getParcelable(LOTTERY_TYPE_KEY));
            matchId = args.getInt(MATCH_ID_KEY);
            type = SortType.getSortType(args.getInt(SORT_TYPE_KEY));
            freeOnly = args.getBoolean(IS_FREE_KEY);
        }

        if (type == null) {
            type = defaultSortType;
        }

        // This is created even when no bundle exists, so sortTypeState always has a value after
        // parsing.
        sortTypeState = StateObservable.create(type);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes all four keys that onParseArguments reads back, including the sort and free flag
        // that createArguments leaves out.
        outState.putParcelable(LOTTERY_TYPE_KEY, lotteryTypeState.get());
        outState.putInt(MATCH_ID_KEY, matchId);
        outState.putInt(SORT_TYPE_KEY, sortTypeState.get().getId());
        outState.putBoolean(IS_FREE_KEY, freeOnly);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new composite is made each time the view is created and kept in the field, so that
        // onDestroyView can release everything added below.
        CompositeSubscription subscription = new CompositeSubscription();
        this.subscription = subscription;
        filterView = (TextView) view.findViewById(RecommendResources.Id.match_analysis_recommend_filter);

        // Runs when RecommendDialogHelper reports a chosen payment: it shows the loading dialog,
        // starts payRecommend in the shared request slot and hides the dialog in the completion
        // lambda.
        orderByCallback = (recommendId, title, payMoney, chargeMoney, payType, detailUrl) -> {
            getEventBus().onNext(BooleanTextParams.of(true));
            requestSubscription.set(RecommendDialogHelper.payRecommend(getActivity(), recommendId, detailUrl, payType, title, payMoney, chargeMoney, () -> {
                getEventBus().onNext(BooleanTextParams.of(false));
            }));
        };

        // Must follow the same condition as onCreateView, because each branch looks up views that
        // only one of the two layouts contains.
        if (lotteryTypeState.get() != null && lotteryTypeState.get().getSportsType() == SportType.Basketball) {
            subscription.add(RxCompoundButton.checkedChanges((CompoundButton) view.findViewById(RecommendResources.Id.lottery_mine_arena_filter_latest)).subscribe(aBoolean -> {
                // Unchecked emissions are ignored, so only the button that becomes checked sets
                // the sort.
                if (aBoolean) {
                    sortTypeState.set(SortType.TIME);
                }
            }));
            subscription.add(RxCompoundButton.checkedChanges((CompoundButton) view.findViewById(RecommendResources.Id.lottery_mine_arena_filter_price)).subscribe(aBoolean -> {
                if (aBoolean) {
                    sortTypeState.set(SortType.PRICE_HIGH);
                }
            }));
            subscription.add(RxCompoundButton.checkedChanges((CompoundButton) view.findViewById(RecommendResources.Id.lottery_mine_arena_filter_record)).subscribe(aBoolean -> {
                if (aBoolean) {
                    sortTypeState.set(SortType.RECORD);
                }
            }));
        } else {
            RadioButton bjdcRadioButton = (RadioButton) view.findViewById(RecommendResources.Id.match_analysis_recommend_bjdc);
            // This is set before subscribing, and RxBinding's checkedChanges emits the current
            // checked state on subscription, so the initial emission reports the preset value.
            if (RecommendLotteryType.Bjdc == lotteryTypeState.get()) {
                bjdcRadioButton.setChecked(true);
            }
            subscription.add(RxCompoundButton.checkedChanges((CompoundButton) view.findViewById(RecommendResources.Id.match_analysis_recommend_jczq)).subscribe(aBoolean -> {
                if (aBoolean) {
                    lotteryTypeState.set(RecommendLotteryType.Jczq);
                }
            }));
            subscription.add(RxCompoundButton.checkedChanges(bjdcRadioButton).subscribe(aBoolean -> {
                if (aBoolean) {
                    lotteryTypeState.set(RecommendLotteryType.Bjdc);
                }
            }));

            // Tapping the label opens the order-by dialog, and handleDialogEvent rewrites the
            // label after a choice.
            filterView.setText(sortTypeState.get().getAlias());
            filterView.setOnClickListener(v -> {
                showOrderByDialog(v);
            });
        }
        View followView = view.findViewById(RecommendResources.Id.lottery_mine_arena_follow_recommend);
        // replayLast delivers the latest match id, so the follow view stays hidden until a first
        // page supplies a non-null id.
        subscription.add(matchIdRelay.replayLast().subscribe(matchId -> {
            followView.setVisibility(matchId != null ? View.VISIBLE : View.GONE);
        }));
        subscription.add(RxView.clicks(followView).subscribe(aVoid -> {
            // Opens the publish screen for the current lottery type and match id under
            // REQUEST_CODE, so a successful return reloads the list.
            startActivityForResult(ServiceLocator.get(IntentFactory.class).newPublishRecommendMatchIntent(lotteryTypeState.get(), matchIdRelay.get()), REQUEST_CODE);
        }));

        Observable<Event> eventBus = getEventBus();
        if (eventBus != null) {
            // The one place that acts on the loading flag: true shows a non-cancelable progress
            // dialog, and false dismisses it if it is showing and drops the reference.
            subscription.add(eventBus.ofType(BooleanTextParams.class).subscribe(booleanTextCaptchaInfo -> {
                if (booleanTextCaptchaInfo.getFlag()) {
                    loadingDialog = ProgressDialogs.showProgressDialog(getActivity());
                    loadingDialog.setCancelable(false);
                } else {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        try {
                            loadingDialog.dismiss();
                        } catch (Exception e) {

                        }
                    }
                    loadingDialog = null;
                }
            }));
            // A NoParams event reloads the list, but only while the user state equals
            // LOGGED_IN_STATE.
            subscription.add(eventBus.ofType(NoParams.class).subscribe(o -> {
                if (userInfoStore.getIntegerSource().get() != null && userInfoStore.getIntegerSource().get().equals(LOGGED_IN_STATE)) {
                    refreshList();
                }
            }));
        }
        //只有请求过列表后才会随条件变化刷新列表，否则不要主动去刷新列表
        subscription.add(lotteryTypeState.changes().subscribe(lotteryType -> {
            if (listRequested && userInfoStore.getIntegerSource().get() != null && userInfoStore.getIntegerSource().get().equals(LOGGED_IN_STATE)) {
                refreshList();
            }
        }));
        subscription.add(sortTypeState.subscribe(sortType -> {
            if (listRequested && userInfoStore.getIntegerSource().get() != null && userInfoStore.getIntegerSource().get().equals(LOGGED_IN_STATE)) {
                refreshList();
            }
        }));
        subscription.add(EventBus.getDefault().observe(MatchParams.class).subscribe(params -> {
            // The position must be below the item count, and events with blank recommend content
            // are ignored.
            if (params.getRecommendId() != null && params.getPosition() != null && adapter.getItemCount() > params.getPosition() && !TextUtils.isEmpty(params.getRecommendContent())) {
                refreshRecommendItem(params.getPosition(), params.getRecommendId());
            }
        }));

        // replayLast sends the current user state right away, which gives the initial load.
        // Example: opening the page while in LOGGED_IN_STATE finds listRequested false and loads.
        // If the state only reaches that value later, it loads then, and it loads again whenever
        // the list is still empty.
        subscription.add(userInfoStore.getIntegerSource().replayLast().subscribe(state -> {
            if (state != null && state.equals(LOGGED_IN_STATE) && (!listRequested || adapter.getItemCount() <= 0)) {
                listRequested = true;
                refresh();
            }
        }));
    }

    @Override
    protected boolean canPullUp() {
        return false;
    }

    @Override
    protected ItemBindingAdapter<RecommendRecordsItem> createAdapter() {
        // Entries with a payMoney above 0 go through verifyRecommendAndPay; entries with a null or
        // zero price go straight to payRecommend. Both paths show the loading dialog first and
        // hide it in their completion lambda.
        Action2<RecommendRecordsItem, Integer> callback = (recordItem, postion) -> {
            if (recordItem.getPayMoney() != null && recordItem.getPayMoney() > 0) {
                getEventBus().onNext(BooleanTextParams.of(true));
                requestSubscription.set(RecommendDialogHelper.verifyRecommendAndPay(getActivity(), this, recordItem.getRecommendInfo().getId(), postion, () -> {
                    getEventBus().onNext(BooleanTextParams.of(false));
                }, recordItem.getRecommendInfo().getDetailUrl()));
            } else {
                getEventBus().onNext(BooleanTextParams.of(true));
                requestSubscription.set(RecommendDialogHelper.payRecommend(getActivity(), recordItem.getRecommendInfo().getId(), recordItem.getRecommendInfo().getDetailUrl(), postion, () -> {
                    getEventBus().onNext(BooleanTextParams.of(false));
                }));
            }
        };
        // Follow taps check the entry through verifyTopRecommend using the row's id and position,
        // in the same shared request slot.
        Action2<Integer, Integer> followCallback = (id, position) -> {
            getEventBus().onNext(BooleanTextParams.of(true));
            requestSubscription.set(RecommendDialogHelper.verifyTopRecommend(getActivity(), this, id, position, () -> {
                getEventBus().onNext(BooleanTextParams.of(false));
            }));
        };

        // AppRuntime.isRecommend picks the item layout and view model; both get the current
        // lottery type when each row is built, along with the same two callbacks.
        if (AppRuntime.isRecommend()) {
            return RecommendListFragment2.RecommendItemBinder.create(RecommendResources.layout.recommend_app_recycler_item, BR.variableId, (item, index) ->
                    new RecommendItemViewModel(this, lotteryTypeState.get(), item, index, callback, followCallback));
        } else {
            return RecommendListFragment2.RecommendItemBinder.create(RecommendResources.layout.recommend_recycler_item_2, BR.variableId, (item, index) ->
                    new RecommendRecordsViewModel(this, lotteryTypeState.get(), null, item, index, callback, followCallback));
        }
    }

    private void showOrderByDialog(View anchorView) {
        ArrayList<KeyValueInfo> list = SortType.getMatchAnalysisFilter();
        // Adds the free entry at index 1, just after the first sort option; for example [A, B, C]
        // becomes [A, FREE_LABEL, B, C]. The list must not be empty, or ArrayList.add throws.
        list.add(1, new KeyValueInfo(NO_SORT_VALUE, FREE_LABEL));
        // The preselected entry is the free entry when freeOnly is true, otherwise the current
        // sort type's id and alias.
        SingleSelectionDialogBuilder builder = SingleSelectionDialogBuilder.create(DirectionType.Bottom, null, list, new KeyValueInfo((freeOnly ? NO_SORT_VALUE : sortTypeState.get().getId()), freeOnly ? FREE_LABEL : sortTypeState.get().getAlias()));
        DialogFragment fragment = builder.build();
        // Set as the target so that the selection can come back to handleDialogEvent under
        // ORDER_BY_DIALOG_TAG.
        fragment.setTargetFragment(this, 0);
        if (getFragmentManager() != null) {
            fragment.show(getFragmentManager(), ORDER_BY_DIALOG_TAG);
        }
    }

    private void refreshRecommendItem(int position, int recommendId) {
        // Refetches just this recommendation by id, using the same filters as the list, so the
        // response should hold at most that one record.
        recommendSubscription.set(RecommendRequest.create(lotteryTypeState.get()).setType(RecommendType.ANALYSIS.getId())
                .setMatchId(matchId)
                .setSortType(sortTypeState.get().getId())
                .setFree(freeOnly)
                .setTuiJianIds(toIntegerArray(recommendId))
                .asSimpleObservable()
                .doOnTerminate(() -> getEventBus().onNext(BooleanTextParams.of(false)))
                .subscribe(response -> {
                    RecommendRecords payload = response.getBody();
                    if (response.isSuccess() && payload != null && !ItemList.isNullOrEmpty(payload.getRecords())) {
                        RecommendRecordsItem childItem = payload.getRecords().get(0);
                        // The row at position may now hold another recommendation after a reload,
                        // so it is only updated when the ids still match.
                        if (childItem == null || childItem.getRecommendInfo() == null || adapter.getItem(position).getRecommendInfo().getId() != childItem.getRecommendInfo().getId()) {
                            return;
                        } else {
                            // Only the recommend text, view text and paid flag are copied;
                            // notifyItemChanged then rebinds that single row.
                            adapter.getItem(position).setRecommendText(childItem.getRecommendText());
                            adapter.getItem(position).setViewText(childItem.getViewText());
                            adapter.getItem(position).setPaid(childItem.getIsPaid());
                            adapter.notifyItemChanged(position);
                        }
                    }
                }, ErrorHandler.create(getActivity())));
    }

    @Override
    protected void onFirstPageLoaded(RecommendRecords data) {
        super.onFirstPageLoaded(data);
        // Every first page updates the match id, which in turn shows or hides the follow view
        // through the matchIdRelay subscription.
        matchIdRelay.set(data.getMatchId());
    }

    /**
     * Returns null for a null id, so setTuiJianIds receives null rather than an array with a null
     * element.
     */
    private Integer[] toIntegerArray(Integer id) {
        if (id == null) {
            return null;
        }
        return new Integer[]{id};
    }
}
