/*
 * Shows the signed-in member's refund history as a paged list and lets a row ask to cancel a
 * refund. The list loads lazily. It subscribes to the value that the parent exposes through
 * UnreadCountProvider and refreshes the first time that value equals
 * RefundMainFragment.TAB_HISTORY. Cancelling runs through the event bus: an IntWrapper event
 * carries the order id to cancel. BooleanTextParams events with true or false show or hide a
 * blocking progress dialog around that request. Every subscription is created again for each view
 * in onViewCreated.
 */
package com.bratavik.lottery.member.views.refund;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.bratavik.android.core.defines.State;
import com.bratavik.android.core.utils.TypeUtil;
import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.android.ui.common.PagedDataSource;
import com.bratavik.android.ui.dialogs.ProgressDialogs;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.recycler.adapters.ItemBindingAdapter;
import com.bratavik.android.ui.views.ItemListView;
import com.bratavik.lottery.core.models.PagedResults;
import com.bratavik.lottery.core.params.BooleanTextParams;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.core.widgets.paging.BindingAdapter;
import com.bratavik.lottery.member.BR;
import com.bratavik.lottery.member.R;
import com.bratavik.lottery.member.count.UnreadCountProvider;
import com.bratavik.lottery.member.models.RefundHistoryItem;
import com.bratavik.lottery.member.params.IntWrapper;
import com.bratavik.lottery.member.profile.RefundHistoryItemViewModel;
import com.bratavik.lottery.member.requests.RefundCancelRequest;
import com.bratavik.lottery.member.requests.RefundHistoryRequest;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;

public class RefundHistoryFragment extends ItemListView<RefundHistoryItem, PagedResults<RefundHistoryItem>> implements LoginRequirement {

    /**
     * Holds only the latest cancel request, because setting a new one unsubscribes the previous
     * one, so only the most recent cancel's result is handled.
     */
    private SerialSubscription cancelSubscription = new SerialSubscription();
    private CompositeSubscription subscriptions = new CompositeSubscription();

    private UnreadCountProvider tabSource;
    private Dialog progressDialog;
    /**
     * Set once the history tab has started its first refresh, so selecting the tab again does not
     * reload a list that already has items.
     */
    private boolean loaded = false;

    public static RefundHistoryFragment create() {
        return new RefundHistoryFragment();
    }

    @Override
    protected ItemBindingAdapter<RefundHistoryItem> createAdapter() {
        // Each row binds a RefundHistoryItemViewModel, built with this fragment and the item, to
        // the userInfo variable of the row layout; the position argument is not used.
        return BindingAdapter.create(R.layout.member_user_drawback_history_item, BR.userInfo, new Func2<Integer, RefundHistoryItem, Object>() {
            @Override
            public Object call(Integer position, RefundHistoryItem item) {
                return new RefundHistoryItemViewModel(RefundHistoryFragment.this, item);
            }
        }, null);
    }

    @Override
    protected PagedDataSource<PagedResults<RefundHistoryItem>> createDataSource() {
        return RefundHistoryRequest.create();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Taken from the parent fragment; onViewCreated subscribes to it, so it has to be set
        // before the view is created.
        tabSource = TypeUtil.getInstance(UnreadCountProvider.class, getParentFragment());
    }

    @Override
    public void onDetach() {
        // Cleared on detach so the fragment keeps no reference to its former parent.
        tabSource = null;
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // New holders are made each time the view is created. An unsubscribed Composite or Serial
        // subscription at once unsubscribes anything added to it later, and the previous view's
        // holders were handed to bindUntilDestroyView.
        cancelSubscription = new SerialSubscription();
        subscriptions = new CompositeSubscription();
        subscriptions.add(tabSource.getUnreadCount().replayLast().subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer unreadCount) {
                // Example: the user moves from tab 0 to tab 1 for the first time, so loaded is
                // false and the list refreshes. Later values of 1 refresh again only if the
                // adapter reports no items, and values other than TAB_HISTORY do nothing.
                if (unreadCount != null && unreadCount == RefundMainFragment.TAB_HISTORY && (!loaded || createAdapter().getItemCount() <= 0)) {
                    loaded = true;
                    refresh();
                }
            }
        }));

        final State.Reference reference = State.Reference.create();
        Observable<?> eventBus = getEventBus();
        subscriptions.add(eventBus.ofType(IntWrapper.class).subscribe(new Action1<IntWrapper>() {
            @Override
            public void call(final IntWrapper intWrapper) {
                // Posting true shows the progress dialog through the BooleanTextParams subscriber
                // below. doOnTerminate posts false on both completion and error, so the dialog is
                // hidden either way.
                getEventBus().onNext(BooleanTextParams.of(true));
                cancelSubscription.set(RefundCancelRequest.create().setOrderId(intWrapper.getValue()).asSimpleObservable().doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        getEventBus().onNext(BooleanTextParams.of(false));
                    }
                }).lift(reference.<LotteryResponse>operator()).subscribe(new Action1<LotteryResponse>() {
                    @Override
                    public void call(LotteryResponse response) {
                        // The message adds a success or failure word to the cancel label. Only a
                        // successful cancel reloads from the first page, so the list shows the new
                        // state.
                        showMessage(getString(R.string.member_refund_cancel) + (response.isSuccess() ? "成功" : "失败"));
                        if (response.isSuccess()) {
                            loadFirstPage();
                        }
                    }
                }, ErrorHandler.create(getActivity(), getString(R.string.member_drawing_cancel_fail))));
            }
        }));

        subscriptions.add(eventBus.ofType(BooleanTextParams.class).subscribe(new Action1<BooleanTextParams>() {
            @Override
            public void call(BooleanTextParams params) {
                if (params.getFlag()) {
                    // Not cancelable, so the user cannot dismiss it while the cancel request is
                    // running.
                    progressDialog = ProgressDialogs.showProgressDialog(getActivity());
                    progressDialog.setCancelable(false);
                } else {
                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                            // Any exception from dismiss is swallowed. The field is cleared either
                            // way, so a later true event starts with a new dialog.
                            try {
                                progressDialog.dismiss();
                            } catch (Exception e) {
                                // ignore
                            }
                        }
                    }
                    progressDialog = null;
                }
            }
        }));

        // Both holders are passed together, which is why they are recreated at the start of every
        // onViewCreated.
        bindUntilDestroyView(cancelSubscription, subscriptions);
    }
}
