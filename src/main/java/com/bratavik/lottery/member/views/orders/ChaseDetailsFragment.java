/*
 * Shows the details of one chase, identified by chaseId from the fragment arguments, as a paged
 * list of its issues with a header summarising the chase. Each result from resultObserver fills
 * the header. Two flows lead to cancelling: the header button for the whole scheme, and each row's
 * stop button for one issue. Each flow shows a confirm dialog under its own tag, and
 * handleDialogEvent dispatches on that tag to a cancel request held in cancelSubscription. Every
 * cancel request publishes BooleanTextParams true before and false after on the event bus; this
 * fragment's own subscription turns these into showing and dismissing a progress dialog. On
 * success it shows the server message, reloads and marks the activity result OK.
 */
package com.bratavik.lottery.member.views.orders;

import com.jakewharton.rxbinding.view.RxView;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;


import app.core.ServiceLocator;

import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.MessageDialogFragment;
import com.bratavik.android.ui.dialogs.ProgressDialogs;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.params.BooleanTextParams;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.core.utils.RichTextUtil;
import com.bratavik.lottery.core.views.PagedListFragment;
import com.bratavik.lottery.core.widgets.paging.BaseHolderAdapter;
import com.bratavik.lottery.member.R;
import com.bratavik.lottery.member.models.ChaseDetailItem;
import com.bratavik.lottery.member.models.ChaseDetails;
import com.bratavik.lottery.member.models.ChaseInfo;
import com.bratavik.lottery.member.requests.CancelChaseItemRequest;
import com.bratavik.lottery.member.requests.CancelChaseSchemeRequest;
import com.bratavik.lottery.member.requests.ChaseDetailsRequest;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

public class ChaseDetailsFragment
        extends
        PagedListFragment<ChaseDetailsFragment.ChaseDetailsViewHolder, ChaseDetailItem, ChaseDetails>
        implements
        LoginRequirement {

    /**
     * Key for chaseId, used both in the launch arguments and in the saved instance state.
     */
    private static final String CHASE_ID_KEY = "CHASE_ID";

    /**
     * Key under which a row's scheme id travels in the item-cancel dialog's arguments, from the
     * stop button to handleDialogEvent.
     */
    private static final String SCHEME_ID_KEY = "SCHEME_ID";

    private static final String CANCEL_CHASE_SCHEME_TAG = "CANCEL_CHASE_SCHEME";

    private static final String CANCEL_CHASE_ITEM_TAG = "CANCEL_CHASE_ITEM";

    /**
     * Read in onParseArguments and saved in onSaveInstanceState; both the details request and the
     * scheme cancel use it.
     */
    private int chaseId;

    /**
     * Non-null while a progress dialog from a BooleanTextParams true is showing. A false event or
     * onDestroyView dismisses it and clears the field.
     */
    private Dialog progressDialog;

    /**
     * Starts empty so onDestroyView can unsubscribe even if onViewCreated never ran. onViewCreated
     * replaces it with the composite of all header subscriptions.
     */
    private Subscription detailsSubscription = Subscriptions.empty();

    private final SerialSubscription pendingSubscription = new SerialSubscription();

    /**
     * Holds the current cancel request; set() unsubscribes any earlier one, so a new cancel
     * replaces the one in flight.
     */
    private final SerialSubscription cancelSubscription = new SerialSubscription();

    @Override
    public void handleDialogEvent(DialogFragment dialog, BaseDialogFragment.DialogEvent event) {
        // Whole-scheme cancel: only a button event with id Integer.MAX_VALUE proceeds. Other
        // events on this tag are dropped, not passed to the base class.
        if (ChaseDetailsFragment.CANCEL_CHASE_SCHEME_TAG.equals(dialog.getTag())) {
            if (BaseDialogFragment.ButtonEvent.class.isInstance(event)
                    && Integer.MAX_VALUE == ((BaseDialogFragment.ButtonEvent) event).getButtonId()) {
                dialog.dismiss();
                cancelChaseScheme();
            }
        }
        else if (CANCEL_CHASE_ITEM_TAG.equals(dialog.getTag())) {
            if (BaseDialogFragment.ButtonEvent.class.isInstance(event)
                    && Integer.MAX_VALUE == ((BaseDialogFragment.ButtonEvent) event).getButtonId()) {
                dialog.dismiss();
                // The scheme id was put into these arguments when the stop button opened the
                // dialog. Without arguments nothing is cancelled.
                Bundle args = dialog.getArguments();
                if (null == args) {
                    return;
                }
                cancelChaseItem(args.getInt(SCHEME_ID_KEY));
            }
        }
        else {
            super.handleDialogEvent(dialog, event);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base layout provides the ListView. The summary header is added as a non-selectable
        // header with no data object, so it scrolls with the items.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ListView listView = (ListView) view.findViewById(R.id.core_list_content);
        listView.addHeaderView(inflater.inflate(R.layout.member_chase_details_header, listView, false),
                null, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Stops pending requests and header subscriptions before the views go away, so no callback
        // touches a destroyed view. It then dismisses any progress dialog and drops the reference.
        cancelSubscription.unsubscribe();
        pendingSubscription.unsubscribe();
        detailsSubscription.unsubscribe();
        ProgressDialogs.dismissProgressDialog(progressDialog);
        progressDialog = null;
        super.onDestroyView();
    }

    @Override
    protected void onParseArguments(Bundle arguments, Bundle savedInstanceState) {
        super.onParseArguments(arguments, savedInstanceState);
        // Launch arguments take precedence over saved state. The id read here feeds createRequest.
        Bundle args = arguments != null ? arguments : savedInstanceState;
        this.chaseId = args.getInt(CHASE_ID_KEY);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps chaseId across recreation, so onParseArguments can fall back to it.
        outState.putInt(CHASE_ID_KEY, this.chaseId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Observable<?> eventBus = getEventBus();

        // bind views
        View headerView = view.findViewById(R.id.member_chase_details_header);
        final TextView moneyView = (TextView) headerView.findViewById(R.id.member_chase_details_money);
        final TextView issueAmountView = (TextView) headerView.findViewById(R.id.member_chase_details_issue_amount);
        final TextView contentView = (TextView) headerView.findViewById(R.id.member_chase_details_content);
        final TextView chasedMoneyView = (TextView) headerView.findViewById(R.id.member_chase_details_chased_money);
        final TextView chasedIssueAmountView =
                (TextView) headerView.findViewById(R.id.member_chase_details_chased_issue_amount);
        final TextView canceledIssueAmountView =
                (TextView) headerView.findViewById(R.id.member_chase_details_canceled_issue_amount);
        final TextView stopIfWonView = (TextView) headerView.findViewById(R.id.member_chase_details_stop_if_won);

        final Button cancelButton = (Button) headerView.findViewById(R.id.member_chase_details_cancel);

        // bind actions
        CompositeSubscription subscription = new CompositeSubscription();
        // The composite is stored in detailsSubscription so that one unsubscribe in onDestroyView
        // ends the result, click and bus subscriptions together.
        this.detailsSubscription = subscription;
        subscription.add(this.resultObserver.values().subscribe(new Action1<ChaseDetails>() {

            @Override
            public void call(ChaseDetails details) {
                // A result without chase info leaves the title and header unchanged.
                ChaseInfo info = details.getChaseInfo();
                if (null == info) {
                    return;
                }

                setTitle(info.getTitle());
                // The whole-scheme cancel button appears only while the chase can still be
                // stopped.
                cancelButton.setVisibility(info.isCanStop() ? View.VISIBLE : View.GONE);
                // The %d conversion needs an integral value. For example, a money of 20 gives
                // "￥20".
                moneyView.setText(String.format("￥%d", info.getMoney()));
                issueAmountView.setText(String.format("%d", info.getIssueAmount()));
                // Semicolons separating content parts become line breaks; for example, "a;b" shows
                // as two lines.
                contentView.setText(RichTextUtil.toCharSequence(info.getContent().replace(";", "\n")));
                chasedMoneyView.setText(String.format("￥%d", info.getChasedMoney()));
                chasedIssueAmountView.setText(String.format("%d", info.getChasedIssueAmount()));
                canceledIssueAmountView.setText(String.format("%d", info.getCanceledIssueAmount()));
                // Stop-if-won shows 是 in the remarkable text colour, otherwise 否 in the primary
                // colour.
                if (info.isStopIfWon()) {
                    stopIfWonView.setText("是");
                    stopIfWonView.setTextColor(getActivity().getResources().getColor(
                            R.color.core_text_remarkable));
                }
                else {
                    stopIfWonView.setText("否");
                    stopIfWonView.setTextColor(getActivity().getResources().getColor(
                            R.color.core_text_primary));
                }
            }
        }));

        subscription.add(RxView.clicks(cancelButton).subscribe(new Action1<Void>() {

            @Override
            public void call(Void aVoid) {
                // Asks for confirmation first. The tag CANCEL_CHASE_SCHEME routes an OK press to
                // cancelChaseScheme through handleDialogEvent.
                DialogFragment deleteFragment =
                        MessageDialogFragment.MessageDialogFragmentBuilder.createDefault()
                                .setMessage("您确定要撤销追号?").addCancelButton().addOkButton().build();
                deleteFragment.setTargetFragment(ChaseDetailsFragment.this, 0);
                if (getFragmentManager() != null) {
                    deleteFragment.show(getFragmentManager(), CANCEL_CHASE_SCHEME_TAG);
                }
            }

        }));

        subscription.add(eventBus.ofType(BooleanTextParams.class).subscribe(
                new Action1<BooleanTextParams>() {

                    @Override
                    public void call(BooleanTextParams booleanParams) {
                        // True shows a progress dialog that the user cannot dismiss. False
                        // dismisses it only if it is still showing, ignores any exception from the
                        // dismiss, and always clears the reference.
                        if (booleanParams.getFlag()) {
                            progressDialog = ProgressDialogs.showProgressDialog(getActivity());
                            progressDialog.setCancelable(false);
                        }
                        else {
                            if (null != progressDialog && progressDialog.isShowing()) {
                                try {
                                    progressDialog.dismiss();
                                }
                                catch (Exception e) {
                                }
                            }
                            progressDialog = null;
                        }
                    }
                }));

    }

    private void cancelChaseScheme() {
        // The true and false events are what this fragment's own bus subscription turns into
        // showing and hiding the progress dialog. doOnTerminate sends false on error as well as on
        // success.
        getEventBus().onNext(BooleanTextParams.of(true));
        cancelSubscription.set(CancelChaseSchemeRequest.create().setChaseId(this.chaseId)
                .asSimpleObservable().doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        getEventBus().onNext(BooleanTextParams.of(false));
                    }
                })
                .subscribe(new Action1<LotteryResponse<Void>>() {
                    @Override
                    public void call(LotteryResponse<Void> response) {
                        // Shows the server's message, reloads so the header and rows reflect the
                        // cancellation, and sets RESULT_OK on the host activity.
                        showMessage(response.getMessage());
                        reload();
                        getActivity().setResult(Activity.RESULT_OK);
                    }
                }, ErrorHandler.create(getActivity(), getString(R.string.member_err_cancel_chase_failure))));
    }

    private void cancelChaseItem(int schemeId) {
        // Same flow as cancelChaseScheme, but the request targets a single issue by its scheme id
        // instead of the whole chase.
        getEventBus().onNext(BooleanTextParams.of(true));
        cancelSubscription.set(CancelChaseItemRequest.create().setSchemeId(schemeId).asSimpleObservable()
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        getEventBus().onNext(BooleanTextParams.of(false));
                    }
                })
                .subscribe(new Action1<LotteryResponse<Void>>() {
                    @Override
                    public void call(LotteryResponse<Void> response) {
                        showMessage(response.getMessage());
                        reload();
                        getActivity().setResult(Activity.RESULT_OK);
                    }
                }, ErrorHandler.create(getActivity(), getString(R.string.member_err_cancel_chase_failure))));
    }

    @Override
    protected ChaseDetailsRequest createRequest() {
        return ChaseDetailsRequest.create().setChaseId(this.chaseId);
    }

    /**
     * 创建追号详情Intent。
     *
     * @param chaseId 追号ID。
     * @param lotteryName 彩种名称。
     * @return 新的Intent。
     */
    public static Intent createChaseDetailsIntent(int chaseId, String lotteryName) {
        // The title prefixes the lottery name. A null or empty name leaves just "追号详情"; for
        // example, a name "X" gives "X追号详情".
        Bundle args = new Bundle();
        args.putInt(CHASE_ID_KEY, chaseId);
        return SingleFragmentActivity.newIntent(
                String.format("%s追号详情", TextUtils.isEmpty(lotteryName) ? "" : lotteryName),
                ChaseDetailsFragment.class,
                args);
    }

    @Override
    protected void onItemClicked(ChaseDetailItem item, int position) {
        super.onItemClicked(item, position);
        // Positions at or beyond getItemCount are ignored; only rows within the item count open
        // the order detail screen.
        if (position >= this.getItemCount()) {
            return;
        }
        startActivity(ServiceLocator.get(IntentFactory.class).newOrderDetailIntent(item.getSchemeId()));
    }

    @Override
    protected boolean isItemClickEnabled() {
        return true;
    }

    @Override
    public ChaseDetailsViewHolder create(ViewGroup container) {

        // Builds one row and installs its stop-button listener once. The listener reads the scheme
        // id from the button's tag, so a recycled row always cancels the item it currently shows.
        View scopeView = LayoutInflater.from(container.getContext()).inflate(
                R.layout.member_chase_details_item, container, false);

        final TextView issueView =
                (TextView) scopeView.findViewById(R.id.member_chase_details_item_issue);
        final TextView multipleView =
                (TextView) scopeView.findViewById(R.id.member_chase_details_item_multiple);
        final TextView moneyView =
                (TextView) scopeView.findViewById(R.id.member_chase_details_item_money);
        final TextView resultsView =
                (TextView) scopeView.findViewById(R.id.member_chase_details_item_results);
        final TextView stateView =
                (TextView) scopeView.findViewById(R.id.member_chase_details_item_state);
        final Button stopButton =
                (Button) scopeView.findViewById(R.id.member_chase_details_item_stop);

        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bind sets this tag only when the item can be stopped, which is also the only
                // case in which the button is visible.
                int schemaId = (Integer) v.getTag();
                DialogFragment deleteFragment =
                        MessageDialogFragment.MessageDialogFragmentBuilder.createDefault()
                                .setMessage("您确定要撤销追号?").addCancelButton().addOkButton().build();
                // Keeps any arguments the builder already put on the dialog and adds the scheme id
                // that handleDialogEvent reads back.
                Bundle args = deleteFragment.getArguments();
                if (null == args) {
                    args = new Bundle();
                }
                args.putInt(SCHEME_ID_KEY, schemaId);
                deleteFragment.setArguments(args);
                deleteFragment.setTargetFragment(ChaseDetailsFragment.this, 0);
                if (getFragmentManager() != null) {
                    deleteFragment.show(getFragmentManager(), CANCEL_CHASE_ITEM_TAG);
                }
            }
        });

        ChaseDetailsViewHolder holder =
                new ChaseDetailsViewHolder(scopeView, issueView, multipleView, moneyView,
                        resultsView, stateView, stopButton);
        return holder;
    }

    @Override
    public void bind(ChaseDetailsViewHolder holder, ChaseDetailItem item, int position) {
        holder.issueView.setText(item.getIssue());
        holder.multipleView.setText(String.valueOf(item.getMultiple()));
        holder.moneyView.setText(String.format("￥%d", item.getMoney()));
        holder.resultsView.setText(RichTextUtil.toCharSequence(item.getResultsText()));
        holder.stateView.setText(RichTextUtil.toCharSequence(item.getStateText()));
        // Stoppable items swap the state text for the stop button and tag it with their scheme id.
        // Other items show their state and hide the button.
        if (item.isCanStop()) {
            holder.stateView.setVisibility(View.GONE);
            holder.stopButton.setVisibility(View.VISIBLE);
            holder.stopButton.setTag(item.getSchemeId());
        }
        else {
            holder.stopButton.setVisibility(View.GONE);
            holder.stateView.setVisibility(View.VISIBLE);
        }
        // Rows whose scheme cannot be viewed are disabled.
        holder.view.setEnabled(item.isCanViewScheme());
    }

    @Override
    protected CharSequence getEmptyTips() {
        return "还没有追号记录";
    }

    /**
     * Caches the TextViews and the stop button of one chase issue row.
     */
    protected static class ChaseDetailsViewHolder extends BaseHolderAdapter.SimpleHolder<View> {

        final TextView issueView;

        final TextView multipleView;

        final TextView moneyView;

        final TextView resultsView;

        final TextView stateView;

        final Button stopButton;

        public ChaseDetailsViewHolder(View view, TextView issue, TextView multiple, TextView money,
                TextView result, TextView state, Button stopButton) {
            super(view);

            this.issueView = issue;
            this.multipleView = multiple;
            this.moneyView = money;
            this.resultsView = result;
            this.stateView = state;
            this.stopButton = stopButton;
        }

    }
}
