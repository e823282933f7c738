/*
 * Shows a paged list of in-site messages loaded through MessageListRequest, with a back button and
 * a delete button in the title bar. The delete button opens a confirmation dialog, and confirming
 * it, routed through handleDialogEvent, calls deleteMessages. That sends the delete request and
 * reloads the first page on success. A progress dialog is driven by BooleanTextParams events on
 * the event bus: deleteMessages posts true before the request and false when it ends, and the
 * subscriber set up in onViewCreated shows or dismisses the dialog. The delete request is held in
 * a SerialSubscription that each new delete replaces.
 */
package com.bratavik.lottery.member.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ImageButton;

import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.android.ui.common.PagedDataSource;
import com.bratavik.android.ui.common.TitleBarButtons;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.MessageDialogFragment;
import com.bratavik.android.ui.dialogs.ProgressDialogs;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.recycler.adapters.ItemBindingAdapter;
import com.bratavik.android.ui.views.ItemListView;
import com.bratavik.lottery.core.navigation.HeaderViews;
import com.bratavik.lottery.core.models.PagedResults;
import com.bratavik.lottery.core.params.BooleanTextParams;
import com.bratavik.lottery.core.widgets.paging.BindingAdapter;
import com.bratavik.lottery.member.BR;
import com.bratavik.lottery.member.R;
import com.bratavik.lottery.member.models.MessageItem;
import com.bratavik.lottery.member.profile.MessageItemViewModel;
import com.bratavik.lottery.member.requests.MessageDeleteRequest;
import com.bratavik.lottery.member.requests.MessageListRequest;

import java.util.List;

import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

/**
 * Items are MessageItem and pages arrive as PagedResults; the base list view drives paging through
 * createDataSource and createAdapter.
 */
public class MessageListFragment extends ItemListView<MessageItem, PagedResults<MessageItem>> implements LoginRequirement, TitleBarButtons {

    /**
     * The dialog is shown under this tag so handleDialogEvent can tell its events apart from those
     * of other dialogs.
     */
    private static final String MESSAGE_DELETE_TAG = "MESSAGE_DELETE";

    public static MessageListFragment create() {
        return new MessageListFragment();
    }

    /**
     * Holds the progress dialog while it is showing, and null otherwise.
     */
    private Dialog loadingDialog;

    /**
     * Set when the title bar asks for its right button; onFirstPageLoaded dereferences it, so that
     * button must be created before the first page arrives.
     */
    private ImageButton deleteButton;

    /**
     * Setting a new subscription here unsubscribes the previous one, so only the latest delete
     * request stays live.
     */
    private final SerialSubscription deleteSubscription = new SerialSubscription();

    @Override
    protected PagedDataSource<PagedResults<MessageItem>> createDataSource() {
        return MessageListRequest.create();
    }

    @Override
    public View createLeftButton(Context context) {
        return HeaderViews.createBackButton(context, () -> MessageListFragment.this.finish());
    }

    @Override
    public View createRightButton(Context context) {
        // A help-button view is reused for delete: it starts hidden and gets the delete icon.
        deleteButton = (ImageButton) HeaderViews.createHelpButton(context);
        deleteButton.setVisibility(View.GONE);
        deleteButton.setImageResource(R.drawable.member_message_del);

        deleteButton.setOnClickListener((v) -> {
            DialogFragment dialogFragment = MessageDialogFragment.MessageDialogFragmentBuilder.createDefault().setMessage("将删除超过60天所有站内信息，且不可恢复").addCancelButton().addOkButton().build();
            // Making this fragment the dialog's target gives the dialog a route back to this
            // fragment.
            dialogFragment.setTargetFragment(this, 0);
            // With no fragment manager, for example when detached, the dialog is simply not shown.
            if (getFragmentManager() != null) {
                dialogFragment.show(MessageListFragment.this.getFragmentManager(), MESSAGE_DELETE_TAG);
            }
        });

        return deleteButton;
    }

    @Override
    public void handleDialogEvent(DialogFragment dialogFragment, BaseDialogFragment.DialogEvent event) {
        String tag = dialogFragment.getTag();
        if (MESSAGE_DELETE_TAG.equals(tag)) {
            // Only button events are acted on; any other event from this dialog is ignored and not
            // passed to super.
            if (BaseDialogFragment.ButtonEvent.class.isInstance(event)) {
                int id = ((BaseDialogFragment.ButtonEvent) event).getButtonId();
                // Only the button whose id is Integer.MAX_VALUE starts the delete; other button
                // ids do nothing here.
                if (Integer.MAX_VALUE == id) {
                    dialogFragment.dismiss();
                    deleteMessages();
                }
            }
        } else {
            super.handleDialogEvent(dialogFragment, event);
        }
    }

    @Override
    public void onDestroyView() {
        // This cancels a pending delete before the view goes away. Only the inner request is
        // released, so a later set() after the view is recreated still runs.
        deleteSubscription.set(Subscriptions.empty());
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The bus subscription lives until the view is destroyed; true shows a non-cancellable
        // progress dialog and false hides it.
        getEventBus().ofType(BooleanTextParams.class)
                .compose(this.<BooleanTextParams>bindUntilDestroyView())
                .subscribe((params) -> {
                    if (params.getFlag()) {
                        // Each true event creates a new dialog and stores it in this field.
                        loadingDialog = ProgressDialogs.showProgressDialog(getActivity());
                        loadingDialog.setCancelable(false);
                    } else {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            try {
                                loadingDialog.dismiss();
                            } catch (Exception exception) {
                                // do nothing when error happen
                            }
                        }
                        // Clearing the field means a repeated false event finds nothing to
                        // dismiss.
                        loadingDialog = null;
                    }
                });
        refreshOnFirstLayout();
    }

    @Override
    protected ItemBindingAdapter<MessageItem> createAdapter() {
        // Each row is bound to a MessageItemViewModel built from that row's message and this
        // fragment.
        return BindingAdapter.create(R.layout.member_message_item, BR.viewModel, (index, model) -> new MessageItemViewModel(MessageListFragment.this, model), null);
    }

    @Override
    protected void onFirstPageLoaded(PagedResults<MessageItem> pagedResults) {
        final List<MessageItem> messageItemList = pagedResults.getRecords().toList();
        // 有消息时显示删除按钮
        deleteButton.setVisibility(messageItemList != null && !messageItemList.isEmpty() ? View.VISIBLE : View.GONE);
        super.onFirstPageLoaded(pagedResults);
    }

    private void deleteMessages() {
        // 显示loading提示
        getEventBus().onNext(BooleanTextParams.of(true));

        // Placing the request in deleteSubscription cancels any earlier delete still in flight.
        deleteSubscription.set(
                MessageDeleteRequest.create()
                        .setId(null)
                        .asBodyObservable()
                        .doOnTerminate(() -> getEventBus().onNext(BooleanTextParams.of(false)))
                        .subscribe(
                                response -> {
                                    showMessage("删除成功！");
                                    // Reloading the first page also re-runs onFirstPageLoaded,
                                    // which hides the delete button if no messages remain.
                                    loadFirstPage();
                                },
                                ErrorHandler.create(getActivity(), "删除站内短信失败")
                        )
        );
    }
}
