/*
 * Shows the user's betting records as expandable groups, each titled by its date text, with child
 * rows for lottery name, money and state, and a summary header for counts and amounts. Loading
 * goes through the query base class with a BettingRecordsRequest. Because shouldLoadOnCreate
 * returns false, onViewCreated starts the first load, and each onDataLoaded pushes the summary
 * into the statistics state. The fragment talks to its host over the event bus. An incoming
 * EmptyParams opens a confirm dialog for deleting all records, BooleanWrapper reports after each
 * load whether the list is empty, and BooleanTextParams true/false brackets the delete request.
 */
package com.bratavik.lottery.member.views.orders;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.core.ServiceLocator;
import app.core.rx.StateObservable;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.MessageDialogFragment;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.params.BooleanTextParams;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.utils.RichTextUtil;
import com.bratavik.lottery.core.views.ExpandableGroupFragment;
import com.bratavik.lottery.core.views.QueryExpandableGroupFragment;
import com.bratavik.lottery.core.widgets.paging.ExpandableHolderAdapter;
import com.bratavik.lottery.member.R;
import com.bratavik.lottery.member.params.BooleanWrapper;
import com.bratavik.lottery.member.params.EmptyParams;
import com.bratavik.lottery.member.models.BettingRecords;
import com.bratavik.lottery.member.models.BettingRecordsItem;
import com.bratavik.lottery.member.requests.BettingRecordsRequest;
import com.bratavik.lottery.member.requests.OrderDeleteRequest;

import rx.Observable;
import rx.subscriptions.SerialSubscription;

/**
 * 投注记录。
 */
public class BettingRecordsFragment extends
        QueryExpandableGroupFragment<ExpandableGroupFragment.GroupViewHolder<View>, BettingRecordsFragment.BettingRecordsViewHolder, BettingRecordsItem, BettingRecords>
        implements LoginRequirement {

    /**
     * Tag under which the delete-all confirm dialog is shown in onViewCreated; handleDialogEvent
     * matches it to route that dialog's buttons to deleteAllRecords.
     */
    private static final String ORDER_DELETE_TAG = "ORDER_DELETE";

    /**
     * Latest summary for the header; null hides the summary container. onDataLoaded sets it and
     * clearItems resets it to null.
     */
    private StateObservable<BettingRecords.Statistics> statistics = StateObservable.create();

    /**
     * Holds the in-flight delete request; set() unsubscribes any earlier one, so at most one
     * delete runs at a time. onViewCreated replaces the field with a fresh instance for each new
     * view.
     */
    private SerialSubscription deleteSubscription = new SerialSubscription();

    @Override
    protected BasicData.QueryFilter.Key getFilterKey() {
        return BasicData.QueryFilter.Key.BETTING_RECORDS;
    }

    /**
     * Any dialog other than ORDER_DELETE goes to the base class. For ORDER_DELETE, only a button
     * event whose id equals Integer.MAX_VALUE dismisses the dialog and deletes; other events on
     * that tag are dropped.
     */
    @Override
    public void handleDialogEvent(DialogFragment dialog, BaseDialogFragment.DialogEvent event) {
        if (ORDER_DELETE_TAG.equals(dialog.getTag())) {
            if (BaseDialogFragment.ButtonEvent.class.isInstance(event)
                    && Integer.MAX_VALUE == ((BaseDialogFragment.ButtonEvent) event).getButtonId()) {
                dialog.dismiss();
                deleteAllRecords();
            }
        } else {
            super.handleDialogEvent(dialog, event);
        }
    }

    private void deleteAllRecords() {
        // Publishes true before the request and, through doOnTerminate, false after it, on success
        // as well as on error, so whatever listens for BooleanTextParams sees a matching pair.
        getEventBus().onNext(BooleanTextParams.of(true));
        deleteSubscription.set(OrderDeleteRequest.create().asBodyObservable()
                                         .doOnTerminate(() -> getEventBus().onNext(BooleanTextParams.of(false)))
                                         .subscribe(arg -> {
                                             showMessage("删除成功！");
                                             // Reloading re-runs the query, and onDataLoaded then
                                             // publishes the new empty state, which the host uses
                                             // to hide its delete button.
                                             reload();
                                         }, ErrorHandler.create(getActivity(), "删除投注记录失败")));
    }

    /**
     * 创建实例。
     *
     * @return 实例。
     */
    public static BettingRecordsFragment create() {
        return new BettingRecordsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.member_betting_records, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final View bettingSummaryContainer = view.findViewById(R.id.member_betting_records_summary_container);
        final TextView amountView = (TextView) view.findViewById(R.id.member_betting_records_betting_amount);
        final TextView awardAmountView = (TextView) view.findViewById(R.id.member_betting_records_award_amount);
        final TextView bettingCountView = (TextView) view.findViewById(R.id.member_betting_records_betting_scheme_count);
        // Bound to the view's lifetime. A null summary hides the container and returns before any
        // TextView is touched, so the texts are only set from a non-null Statistics.
        this.statistics.compose(this.bindUntilDestroyView()).subscribe(stats -> {
            bettingSummaryContainer.setVisibility(stats == null ? View.GONE : View.VISIBLE);
            if (stats == null) {
                return;
            }

            bettingCountView.setText(RichTextUtil.fromHtml(stats.getBettingCountText()));
            amountView.setText(RichTextUtil.fromHtml(stats.getBettingAmountText()));
            awardAmountView.setText(RichTextUtil.fromHtml(stats.getAwardAmountText()));
        });

        // The first load starts here, not in onCreate, because shouldLoadOnCreate returns false.
        reload();
        Observable<?> eventBus = getEventBus();
        // The bus may be absent; then no delete request can arrive and no dialog is ever shown.
        if (null != eventBus) {
            eventBus.ofType(EmptyParams.class).compose(bindUntilDestroyView()).subscribe(param -> {
                DialogFragment deleteFragment =
                        MessageDialogFragment.MessageDialogFragmentBuilder.createDefault()
                                .setMessage("是否删除所有投注记录，且不可恢复？")
                                .addCancelButton()
                                .addOkButton()
                                .build();
                // Makes this fragment the dialog's target. The ORDER_DELETE tag then selects the
                // delete branch in handleDialogEvent.
                deleteFragment.setTargetFragment(this, 0);
                // Skipped while detached, when there is no fragment manager to show the dialog
                // with.
                if (getFragmentManager() != null)
                    deleteFragment.show(getFragmentManager(), ORDER_DELETE_TAG);
            });
        }
        // A SerialSubscription that was unsubscribed when the previous view was destroyed would
        // unsubscribe every later request at once, so each view gets a new one bound to its own
        // lifetime.
        this.deleteSubscription = new SerialSubscription();
        bindUntilDestroyView(this.deleteSubscription);
    }

    @Override
    protected void clearItems() {
        // Only resets the summary to null, which hides the header until the next load sets it
        // again.
        this.statistics.set(null);
    }

    @Override
    protected BettingRecordsRequest createQueryRequest() {
        return BettingRecordsRequest.create();
    }

    @Override
    public BettingRecordsViewHolder createChild(ViewGroup parent) {
        View scopeView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.member_betting_records_item, parent, false);
        final TextView lotteryView = (TextView) scopeView.findViewById(R.id.core_betting_records_lottery);
        final TextView moneyView = (TextView) scopeView.findViewById(R.id.core_betting_records_money);
        final TextView stateView = (TextView) scopeView.findViewById(R.id.core_betting_records_state);
        BettingRecordsViewHolder viewHolder =
                new BettingRecordsViewHolder(scopeView, lotteryView, moneyView, stateView);
        return viewHolder;
    }

    @Override
    protected void onDataLoaded(BettingRecords data) {
        // The base class handles the list first. This override then publishes emptiness: true when
        // data is null or its records list is null or empty.
        super.onDataLoaded(data);

        if (null != getEventBus()) {
            getEventBus().onNext(BooleanWrapper.of(data == null || ItemList.isNullOrEmpty(data.getRecords())));
        }

        this.statistics.set(data == null ? null : data.getStatistics());
    }

    @Override
    protected boolean onChildClicked(BettingRecordsItem group, int groupPosition, int childPosition) {
        super.onChildClicked(group, groupPosition, childPosition);
        // Positions at or beyond getFlatPosition(groupPosition) return false without opening
        // anything.
        if (childPosition >= this.getFlatPosition(groupPosition)) {
            return false;
        }
        // Opens the order detail screen for the clicked item's scheme id through the IntentFactory
        // from the ServiceLocator.
        startActivity(ServiceLocator.get(IntentFactory.class).newOrderDetailIntent(group.getSchemeId()));
        return true;
    }

    @Override
    protected boolean isChildClickable() {
        return true;
    }

    @Override
    public String getTitle(BettingRecordsItem group) {
        return group.getDateText();
    }

    @Override
    public void bindChild(BettingRecordsViewHolder viewHolder, BettingRecordsItem child, int groupPosition,
            int childPosition, boolean isLastChild) {
        viewHolder.getLotteryView().setText(child.getName());
        viewHolder.getMoneyView().setText(child.getMoneyText());
        // An empty or null state text clears the view rather than being parsed. Non-empty text is
        // rendered as HTML.
        viewHolder.getStateView()
                .setText(TextUtils.isEmpty(child.getStateText()) ? null : Html.fromHtml(child.getStateText()));
    }

    @Override
    protected boolean shouldLoadOnCreate() {
        return false;
    }

    @Override
    protected CharSequence getEmptyTips() {
        return "还没有投注记录";
    }

    /**
     * Caches the lottery, money and state TextViews of one child row.
     */
    protected static class BettingRecordsViewHolder extends
            ExpandableHolderAdapter.SimpleExpandableHolder<View> {

        private final TextView lotteryView;

        private final TextView moneyView;

        private final TextView stateView;

        public BettingRecordsViewHolder(View view, TextView lottery, TextView money, TextView state) {
            super(view);

            this.lotteryView = lottery;
            this.moneyView = money;
            this.stateView = state;
        }

        public TextView getLotteryView() {
            return lotteryView;
        }

        public TextView getMoneyView() {
            return moneyView;
        }

        public TextView getStateView() {
            return stateView;
        }
    }

}
