/*
 * Lists the user's withdrawal history, paged from DrawingHistoryRequest, with each row bound to a
 * DrawingHistoryItemViewModel. It also cancels orders: an IntWrapper on the event bus carries the
 * order id, and a DrawingCancelRequest is sent while BooleanTextParams events show and hide a
 * progress dialog. Success reloads the first page. The list is also refreshed when the parent's
 * unread count equals 1.
 */
package com.bratavik.lottery.member.views.drawing;

import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.dialogs.ProgressDialogs;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.bratavik.android.core.defines.State;
import com.bratavik.android.core.utils.TypeUtil;
import com.bratavik.android.ui.common.PagedDataSource;
import com.bratavik.android.ui.dialogs.BaseDialogFragment.DialogEventHandler;
import com.bratavik.android.ui.recycler.adapters.ItemBindingAdapter;
import com.bratavik.android.ui.views.ItemListView;
import com.bratavik.lottery.core.params.BooleanTextParams;
import com.bratavik.lottery.core.models.PagedResults;
import com.bratavik.lottery.core.widgets.paging.BindingAdapter;
import com.bratavik.lottery.member.BR;
import com.bratavik.lottery.member.R;
import com.bratavik.lottery.member.params.IntWrapper;
import com.bratavik.lottery.member.models.DrawingHistoryItem;
import com.bratavik.lottery.member.count.UnreadCountProvider;
import com.bratavik.lottery.member.requests.DrawingCancelRequest;
import com.bratavik.lottery.member.requests.DrawingHistoryRequest;
import com.bratavik.lottery.member.profile.DrawingHistoryItemViewModel;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

/**
 * 账户 - 提款申请记录 fragment
 *
 */
public class WithdrawOrderFragment extends ItemListView<DrawingHistoryItem, PagedResults<DrawingHistoryItem>> implements DialogEventHandler {
    private Subscription viewSubscription;
    private Dialog progressDialog;
    /**
     * Holds the in-flight cancel request; it is final and reused across views, and is set to empty
     * when the view is destroyed, which unsubscribes any request still running.
     */
    private final SerialSubscription drawingSubscription = new SerialSubscription();
    private UnreadCountProvider unreadCountProvider;
    /**
     * Records that the unread-count refresh has already run once for this fragment.
     */
    private boolean refreshed = false;
    public static WithdrawOrderFragment create() {
        return new WithdrawOrderFragment();
    }

    @Override
    protected PagedDataSource<PagedResults<DrawingHistoryItem>> createDataSource() {
        // The history request itself serves as the paged data source for the list.
        return DrawingHistoryRequest.create();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Looks the provider up on the parent fragment; onViewCreated calls getUnreadCount on it
        // directly, so it is set here and cleared on detach.
        this.unreadCountProvider = TypeUtil.getInstance(UnreadCountProvider.class, this.getParentFragment());
    }

    @Override
    public void onDetach() {
        this.unreadCountProvider = null;

        super.onDetach();
    }

    /**
     * 视图创建后，初始化视图的行为
     *
     * @param view View 实例
     * @param savedInstanceState Bundle 实例
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        CompositeSubscription curSubscription = new CompositeSubscription();
        this.viewSubscription = curSubscription;
        // 视图销毁的时候，取消订阅关系
        bindUntilDestroyView(Subscriptions.create(() -> this.drawingSubscription.set(Subscriptions.empty())), this.viewSubscription);

        // 获取 event bus 事件订阅
        curSubscription.add(this.getEventBus().ofType(BooleanTextParams.class).subscribe(
                state -> {
                    // true shows a non-cancelable progress dialog; false dismisses the current one
                    // if it is showing, ignores dismissal errors and clears the field.
                    if (state.getFlag()) {
                        this.progressDialog = ProgressDialogs.showProgressDialog(getActivity());
                        this.progressDialog.setCancelable(false);
                    } else {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            try {
                                this.progressDialog.dismiss();
                            } catch (Exception e) {
                                // 关闭失败时忽略
                            }
                        }
                        this.progressDialog = null;
                    }
                }
        ));

        final State.Reference stateReference = State.Reference.create();
        // Each IntWrapper event is an order id to cancel; a new event replaces any cancel still
        // running, because it is set on the SerialSubscription.
        curSubscription.add(this.getEventBus().ofType(IntWrapper.class).subscribe(cancel -> {
            this.getEventBus().onNext(BooleanTextParams.of(true));

            this.drawingSubscription.set(DrawingCancelRequest.create()
                    .setOrderId(cancel.getValue())
                    .asSimpleObservable()
                    .lift(stateReference.operator())
                    .doOnTerminate(() -> this.getEventBus().onNext(BooleanTextParams.of(false)))
                    .subscribe(reply -> {
                        // A success reply reloads from the first page and then reports success;
                        // failure replies and errors both show the cancel-fail message.
                        if (reply.isSuccess()) {
                            this.loadFirstPage();
                            this.showMessage(R.string.member_drawing_cancel_success);
                        } else {
                            this.showMessage(R.string.member_drawing_cancel_fail);
                        }
                    },
                    ErrorHandler.create(getActivity(),
                            this.getString(R.string.member_drawing_cancel_fail))));
        }));

        curSubscription.add(unreadCountProvider.getUnreadCount().replayLast().subscribe(unreadCount->{
            if(unreadCount!=null){
                // Refreshes when the count equals 1, either for the first time or whenever the
                // adapter from createAdapter reports no items; replayLast delivers the latest
                // count on subscribe.
                if(unreadCount.intValue() == 1&&(!refreshed||this.createAdapter().getItemCount()<=0)){
                    refreshed = true;
                    this.refresh();
                }
            }
        }));
    }

    @Override
    protected ItemBindingAdapter<DrawingHistoryItem> createAdapter() {
        // Rows use the history item layout with the view model bound to BR.viewModel; each item
        // gets a DrawingHistoryItemViewModel that holds this fragment.
        return BindingAdapter.create(
                R.layout.member_user_drawing_history_item,
                BR.viewModel,
                (position, data) -> new DrawingHistoryItemViewModel(this, data),
                null
        );
    }
}
