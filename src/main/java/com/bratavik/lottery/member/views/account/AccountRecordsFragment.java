/*
 * Lists account records as a date-grouped expandable list built on QueryExpandableGroupFragment.
 * That base class runs the AccountRecordsRequest from createQueryRequest under the ACCOUNT_DETAILS
 * filter key and calls back into onDataLoaded and the bind methods. Each loaded body updates the
 * query filter holder and statisticsCache, whose replayLast stream shows or hides the spending and
 * income summary. The title bar's right button starts a delete-all flow: confirmDelete shows a
 * dialog tagged DELETE_DIALOG_TAG, handleDialogEvent picks up the matching button, and
 * deleteRecords sends the request and reloads on success. Tapping a child with a detail URL opens
 * a text detail page.
 */
package com.bratavik.lottery.member.views.account;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import app.core.ServiceLocator;
import app.core.rx.ValueHolder;

import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.android.ui.common.TitleBarButtons;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.MessageDialogFragment.MessageDialogFragmentBuilder;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.navigation.HeaderViews;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.params.BooleanTextParams;
import com.bratavik.lottery.core.interfaces.UnloginedTipsAware;
import com.bratavik.lottery.core.views.ExpandableGroupFragment;
import com.bratavik.lottery.core.views.QueryExpandableGroupFragment;
import com.bratavik.lottery.core.widgets.paging.ExpandableHolderAdapter;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.models.AccountRecords;
import com.bratavik.lottery.member.models.AccountRecordsItem;
import com.bratavik.lottery.member.requests.AccountRecordsDeleteRequest;
import com.bratavik.lottery.member.requests.AccountRecordsRequest;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

public class AccountRecordsFragment extends
        QueryExpandableGroupFragment<ExpandableGroupFragment.GroupViewHolder<View>, AccountRecordsFragment.RecordViewHolder, AccountRecordsItem, AccountRecords>
        implements UnloginedTipsAware, LoginRequirement, TitleBarButtons {

    /**
     * Lets handleDialogEvent tell the delete confirmation apart from other dialogs.
     */
    private static final String DELETE_DIALOG_TAG = "ACCOUNT_RECORD_DELETE";

    /**
     * Holds the statistics subscription from onViewCreated; it starts empty so onDestroyView can
     * unsubscribe it unconditionally.
     */
    private Subscription subscription = Subscriptions.empty();

    /**
     * Setting a new delete request unsubscribes the previous one, so at most one delete is
     * followed at a time.
     */
    private final SerialSubscription deleteSubscription = new SerialSubscription();

    /**
     * Statistics from the latest loaded body; null hides the summary.
     */
    private ValueHolder<AccountRecords.Statistics> statisticsCache = ValueHolder.create();

    private void deleteRecords() {
        // Posts BooleanTextParams.of(true) before the request and of(false) from doOnTerminate,
        // which runs after success or error alike; an unsubscribe that comes before either posts
        // no false.
        getEventBus().onNext(BooleanTextParams.of(true));
        deleteSubscription.set(AccountRecordsDeleteRequest.create()
                                       .asBodyObservable()
                                       .doOnTerminate(() -> getEventBus().onNext(BooleanTextParams.of(false)))
                                       .subscribe(aBody -> {
                                           // On success a message is shown and the list reloads to
                                           // reflect the deletion; failures go to an ErrorHandler
                                           // carrying the given message.
                                           showMessage("删除成功！");
                                           reload();
                                       }, ErrorHandler.create(getActivity(), "删除账户记录失败")));
    }

    private void confirmDelete() {
        final DialogFragment fragment = MessageDialogFragmentBuilder.createDefault()
                                                                    .setMessage("是否删除所有账户记录，且不可恢复？")
                                                                    .addCancelButton()
                                                                    .addOkButton()
                                                                    .build();
        // Setting the target lets the dialog's button events come back to this fragment's
        // handleDialogEvent.
        fragment.setTargetFragment(this, 0);
        // getFragmentManager is null while the fragment is not attached, and in that case no
        // dialog appears.
        if (null != getFragmentManager()) {
            fragment.show(getFragmentManager(), DELETE_DIALOG_TAG);
        }
    }

    @Override
    protected BasicData.QueryFilter.Key getFilterKey() {
        return BasicData.QueryFilter.Key.ACCOUNT_DETAILS;
    }

    @Override
    public View createLeftButton(final Context context) {
        return HeaderViews.createBackButton(context, () -> finish());
    }

    @Override
    public View createRightButton(final Context context) {
        // The help button is reused with the delete icon and stays hidden unless
        // AppRuntime.isRecordsDeleteEnabled() returns true.
        final ImageButton button = (ImageButton) HeaderViews.createHelpButton(context);
        button.setVisibility(AppRuntime.isRecordsDeleteEnabled() ? View.VISIBLE : View.GONE);
        button.setImageResource(MemberResources.Drawables.member_message_del);
        button.setOnClickListener(aView -> {
            confirmDelete();
        });
        return button;
    }

    @Override
    public void handleDialogEvent(final DialogFragment dialogFragment, final BaseDialogFragment.DialogEvent event) {
        // Only a ButtonEvent whose button id equals Integer.MAX_VALUE dismisses the dialog and
        // starts the delete. Any other event from this dialog is dropped and is not passed to the
        // base class.
        if (DELETE_DIALOG_TAG.equals(dialogFragment.getTag())) {
            if (BaseDialogFragment.ButtonEvent.class.isInstance(event)
                    && Integer.MAX_VALUE == ((BaseDialogFragment.ButtonEvent) event).getButtonId()) {
                dialogFragment.dismiss();
                deleteRecords();
            }
        } else {
            super.handleDialogEvent(dialogFragment, event);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(MemberResources.Layout.member_account_records, container, false);
    }

    @Override
    public void onDestroyView() {
        // Ends the statistics subscription made in onViewCreated and cancels a pending delete;
        // the serial stays usable for a view created later.
        subscription.unsubscribe();
        deleteSubscription.set(Subscriptions.empty());
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The query parameter area is hidden when AppRuntime.isRecommend() returns true.
        view.findViewById(MemberResources.Id.core_expandable_list_query_params_container)
            .setVisibility(AppRuntime.isRecommend() ? View.GONE : View.VISIBLE);

        final View summaryContainer = view.findViewById(MemberResources.Id.member_account_records_summary_container);
        final TextView spendingAmountView = (TextView) view.findViewById(MemberResources.Id.member_account_records_spending_amount);
        final TextView incomeAmountView = (TextView) view.findViewById(MemberResources.Id.member_account_records_income_amount);

        CompositeSubscription compositeSubscription = new CompositeSubscription();
        subscription = compositeSubscription;
        // Each statistics value, including the null set by clearItems, toggles the summary; an
        // empty amount text clears its view instead of being parsed as HTML.
        compositeSubscription.add(statisticsCache.replayLast().subscribe(new Action1<AccountRecords.Statistics>() {
            @Override
            public void call(final AccountRecords.Statistics statistics) {
                summaryContainer.setVisibility(null == statistics ? View.GONE : View.VISIBLE);

                if (null == statistics) {
                    return;
                }

                spendingAmountView.setText(TextUtils.isEmpty(statistics.getSpendingAmountText()) ? null : Html.fromHtml(statistics.getSpendingAmountText()));
                incomeAmountView.setText(TextUtils.isEmpty(statistics.getIncomeAmountText()) ? null : Html.fromHtml(statistics.getIncomeAmountText()));
            }
        }));
    }

    @Override
    protected void clearItems() {
        // Resetting the statistics to null hides the summary through the subscriber set up in
        // onViewCreated.
        statisticsCache.set(null);
    }

    @Override
    protected AccountRecordsRequest createQueryRequest() {
        return AccountRecordsRequest.create();
    }

    @Override
    public RecordViewHolder createChild(final ViewGroup parent) {
        // Inflated against the parent for its layout params but not attached to it.
        final View view = LayoutInflater.from(parent.getContext())
                                        .inflate(MemberResources.Layout.member_account_records_item,
                                                parent,
                                                false);
        final TextView typeView = (TextView) view.findViewById(MemberResources.Id.core_account_records_type);
        final TextView moneyView = (TextView) view.findViewById(MemberResources.Id.core_account_records_money);
        final TextView timeView = (TextView) view.findViewById(MemberResources.Id.core_account_records_time);
        final TextView stateView = (TextView) view.findViewById(MemberResources.Id.core_account_records_state);
        return new RecordViewHolder(view, typeView, moneyView, timeView, stateView);
    }

    @Override
    protected boolean onChildClicked(final AccountRecordsItem child, final int groupPosition, final int childPosition) {
        super.onChildClicked(child, groupPosition, childPosition);

        // Opens the text detail page when the record has a detail link and returns true to report
        // that the click was handled.
        if (!TextUtils.isEmpty(child.getDetailUrl())) {
            startActivity(ServiceLocator.get(IntentFactory.class)
                                       .newTextDetailIntent(getString(MemberResources.Strings.member_account_detail),
                                                            child.getDetailUrl()));
            return true;
        }

        return false;
    }

    @Override
    protected void onDataLoaded(final AccountRecords body) {
        // The base class handles the body first; then the retained filter and the statistics from
        // the same body are applied.
        super.onDataLoaded(body);

        setQueryFilterHolder(body.getRetains());

        statisticsCache.set(body.getStatistics());
    }

    @Override
    public String getTitle(final AccountRecordsItem group) {
        // Group headers show the group's date text.
        return group.getDateText();
    }

    @Override
    public void bindChild(final RecordViewHolder holder, final AccountRecordsItem child, final int groupPosition,
                          final int childPosition, final boolean isLastChild) {
        holder.getTypeView().setText(child.getTypeText());
        // An empty money text sets null, which clears a recycled row's previous amount instead of
        // leaving it behind.
        holder.getMoneyView()
              .setText(TextUtils.isEmpty(child.getMoneyText()) ? null : Html.fromHtml(child.getMoneyText()));
        holder.getTimeView().setText(child.getTimeText());
        holder.getStateView().setText(child.getStateText());
    }

    @Override
    protected boolean isChildClickable() {
        return true;
    }

    @Override
    protected CharSequence getEmptyTips() {
        return "还没有资金明细";
    }

    /**
     * Holds the four text views found once in createChild, so bindChild only sets text and does
     * not search the row on each bind.
     */
    protected static class RecordViewHolder extends ExpandableHolderAdapter.SimpleExpandableHolder<View> {

        private final TextView moneyView;

        private final TextView stateView;

        private final TextView timeView;

        private final TextView typeView;

        public RecordViewHolder(final View itemView, final TextView typeView, final TextView moneyView, final TextView timeView, final TextView stateView) {
            super(itemView);
            this.moneyView = moneyView;
            this.stateView = stateView;
            this.timeView = timeView;
            this.typeView = typeView;
        }

        public TextView getMoneyView() {
            return moneyView;
        }

        public TextView getStateView() {
            return stateView;
        }

        public TextView getTimeView() {
            return timeView;
        }

        public TextView getTypeView() {
            return typeView;
        }
    }

}
