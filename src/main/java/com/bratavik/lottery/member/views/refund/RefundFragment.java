/*
 * Lets the user pick one of the refundable orders and request a refund of an amount no larger than
 * that order's money. onViewCreated loads the orders into refundOrders and pushes the first into
 * selectedOrder. A tap on the order row either retries the load or opens a single-choice popup,
 * whose result comes back through handleDialogEvent and updates selectedOrder. Each selection
 * rebinds the submit button's enabled state to the amount check. Submitting posts
 * BooleanTextParams on the event bus to show and hide a progress dialog around the refund request.
 */
package com.bratavik.lottery.member.views.refund;

import com.bratavik.lottery.core.views.BaseFragment;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.core.rx.ValueHolder;
import app.rx.logic.BooleanObservable;

import com.bratavik.android.core.classes.KeyValueInfo;
import com.bratavik.android.core.defines.State;
import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.android.ui.defines.DirectionType;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.ProgressDialogs;
import com.bratavik.android.ui.dialogs.SingleSelectionSlidingPopupDialogFragment;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.lottery.core.AppConstants;
import com.bratavik.lottery.core.binding.ViewBindings;
import com.bratavik.lottery.core.params.BooleanTextParams;
import com.bratavik.lottery.member.R;
import com.bratavik.lottery.member.models.RefundOrder;
import com.bratavik.lottery.member.requests.RefundOrderRequest;
import com.bratavik.lottery.member.requests.RefundRequest;

import java.math.BigDecimal;
import java.util.ArrayList;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Func0;
import rx.functions.Func2;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

/**
 * 退款
 */

public class RefundFragment extends BaseFragment implements LoginRequirement {

    private static final String REMINDER_TEXT = "提醒：\n" +
            "1、48小时内处理，7个工作日到账。\n" +
            "2、限60天内单号，每单仅退1次。\n" +
            "3、退款金额不能大于单号显示金额。\n" +
            "4、支付平台收取每笔退款不高于2%手续费。";

    /**
     * Tag of the order popup; handleDialogEvent uses it to tell this popup's events from those of
     * other dialogs.
     */
    private static final String REFUND_TAG = "REFUND_ORDERS";

    private Dialog progressDialog;
    /**
     * Null while the first load is running or after a load failed, which makes a tap on the order
     * row rerun the query; an empty list means the load found no orders.
     */
    private ArrayList<RefundOrder> refundOrders;

    /**
     * Holds only the latest order query, so a retry cancels one that is still running.
     */
    private final SerialSubscription requestSubscription = new SerialSubscription();
    private Subscription refundSubscription = Subscriptions.empty();
    /**
     * Observable holder of the chosen order; each set reaches the subscriber in onViewCreated that
     * updates the label and the submit binding.
     */
    private ValueHolder<RefundOrder> selectedOrder = ValueHolder.create();

    public static Fragment create() {
        return new RefundFragment();
    }

    @Override
    public void handleDialogEvent(DialogFragment dialogFragment, BaseDialogFragment.DialogEvent dialogEvent) {
        if (REFUND_TAG.equals(dialogFragment.getTag())) {

            if (SingleSelectionSlidingPopupDialogFragment.SingleSelectionResult.class.isInstance(dialogEvent)) {
                final SingleSelectionSlidingPopupDialogFragment.SingleSelectionResult singleSelectionResult =
                        (SingleSelectionSlidingPopupDialogFragment.SingleSelectionResult) dialogEvent;

                dialogFragment.dismiss();

                // The popup key is the order id boxed as an Integer, so the chosen order is looked
                // up by comparing ids with ListUtil.first.
                selectedOrder.set(ListUtil.first(refundOrders, order -> order.getOrderId() == ((Integer) singleSelectionResult.getInfo().getKey()).intValue()));
            }
        } else {
            super.handleDialogEvent(dialogFragment, dialogEvent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.member_refund, container, false);
    }

    @Override
    public void onDestroyView() {
        // The query and every view-bound subscription end here, so no callback writes to the views
        // after they are gone.
        requestSubscription.set(Subscriptions.empty());
        refundSubscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Gathers every subscription made for this view so onDestroyView can end them in one call
        // through refundSubscription.
        final CompositeSubscription subscriptions = new CompositeSubscription();
        refundSubscription = subscriptions;

        final EditText moneyEdit = (EditText) view.findViewById(R.id.member_refund_money);
        final TextView refundIdText = (TextView) view.findViewById(R.id.member_refund_id);
        final View refundIdContainer = view.findViewById(R.id.member_refund_id_container);
        final Button submitButton = (Button) view.findViewById(R.id.member_refund_submit);

        final TextView tipsText = (TextView) view.findViewById(R.id.member_refund_tips);

        tipsText.setText(REMINDER_TEXT);

        // A true flag opens a non-cancelable progress dialog and a false flag closes it; the
        // refund request posts true before it starts and false when it terminates.
        subscriptions.add(getEventBus().ofType(BooleanTextParams.class).subscribe(w -> {
            if (w.getFlag()) {
                progressDialog = ProgressDialogs.showProgressDialog(getActivity());
                progressDialog.setCancelable(false);
            } else {
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        // An exception from dismiss is swallowed, and the field is cleared either
                        // way, so a later false event finds nothing to close.
                        try {
                            progressDialog.dismiss();
                        } catch (Exception ignored) {
                        }
                    }
                }
                progressDialog = null;
            }
        }));

        // Both the order query and the refund request lift this reference's operator, so
        // drawbackPending covers both of them.
        final State.Reference refDrawback = State.Reference.create();
        final BooleanObservable drawbackPending = refDrawback.isPending();
        final BooleanObservable draftPending = State.Reference.create().isPending();
        // True while neither request is pending
        final BooleanObservable enablePending = drawbackPending.negate().and(draftPending.negate());

        // Shows a loading label on the order row, then replaces any query still running.
        final Action0 queryDrawback = () -> {
            refundIdText.setText("正在查询可退款的充值单号...");
            requestSubscription.set(
                    RefundOrderRequest.create().asBodyObservable().lift(refDrawback.<ArrayList<RefundOrder>>operator()).subscribe(data -> {
                        // An empty result stores an empty list, so later taps on the row neither
                        // retry nor open the popup.
                        if (data != null && data.size() == 0) {
                            refundIdText.setText("没有可退款的充值单号");
                            refundOrders = new ArrayList<>();
                        } else {
                            refundOrders = data;
                            // A non-empty result selects its first order, which sets the row label
                            // and binds the amount check for that order.
                            selectedOrder.set(data.get(0));
                        }
                    }, e -> {
                        // On failure refundOrders goes back to null, so the next tap on the row
                        // reruns the query.
                        refundIdText.setText("获取可退款订单失败，点击重试");
                        refundOrders = null;
                        showMessage(R.string.core_err_load_failure);
                    }));
        };

        subscriptions.add(RxView.clicks(refundIdContainer).subscribe(v -> {
            if (refundOrders == null) {
                queryDrawback.call();
            } else {
                // The popup needs both a non-empty list and a current selection; otherwise the tap
                // does nothing.
                if (refundOrders.size() > 0 && selectedOrder.get() != null) {
                    final ArrayList<KeyValueInfo> keyValueInfos = new ArrayList<>();

                    for (RefundOrder o : refundOrders) {
                        keyValueInfos.add(new KeyValueInfo(Integer.valueOf(o.getOrderId()), formatOrderLabel(o)));
                    }

                    final DialogFragment popupFragment = SingleSelectionSlidingPopupDialogFragment.SingleSelectionDialogBuilder.create(
                            DirectionType.Bottom,
                            "退款订单",
                            keyValueInfos,
                            new KeyValueInfo(Integer.valueOf(selectedOrder.get().getOrderId()), Integer.valueOf(selectedOrder.get().getOrderId()))).build();

                    // The target fragment is set so the popup's result reaches handleDialogEvent
                    // here.
                    popupFragment.setTargetFragment(this, 0);

                    if (getFragmentManager() != null) {
                        popupFragment.show(getFragmentManager(), REFUND_TAG);
                    }
                }
            }
        }));

        // Passes only for a non-empty number no larger than the order's money: with money 50,
        // input 50 or 20.5 passes, 50.01 fails, and text such as 1a throws NumberFormatException
        // and fails.
        final Func2<RefundOrder, String, Boolean> moneyValidator = (r, s) ->
        {
            try {
                return !TextUtils.isEmpty(s) && r != null && r.getMoney().compareTo(new BigDecimal(s)) >= 0;
            } catch (NumberFormatException e) {
                return false;
            }
        };

        subscriptions.add(selectedOrder.subscribe(o -> {

            if (o == null) {
                return;
            }

            refundIdText.setText(String.valueOf(o.getOrderId()));

            // Each selection builds a new check tied to that order, evaluated again on every
            // change to the amount text.
            final BooleanObservable moneyValidity = BooleanObservable.predicate(RxTextView.textChanges(moneyEdit), sequence -> moneyValidator.call(o, sequence.toString()));

            // The button is enabled only while neither tracked request is pending and the amount
            // passes the check for the selected order.
            subscriptions.add(ViewBindings.bindTextView(submitButton).enabled.bind(enablePending.and(moneyValidity)));
        }));

        final Func0<Subscription> refund = () -> {

            // Parsed without a guard; the submit button is only enabled while the validator
            // accepts this text.
            final BigDecimal money = new BigDecimal(moneyEdit.getText().toString());

            getEventBus().onNext(BooleanTextParams.of(true));
            // The progress dialog is hidden in doOnTerminate, so it closes after both success and
            // error.
            return RefundRequest.create()
                    .setOrderId(String.valueOf(selectedOrder.get().getOrderId()))
                    .setMoney(money)
                    .asSimpleObservable()
                    .doOnTerminate(() -> getEventBus().onNext(BooleanTextParams.of(false)))
                    .lift(refDrawback.operator())
                    .subscribe(r -> {
                        if (!TextUtils.isEmpty(r.getMessage())) {
                            showMessage(r.getMessage());
                        }

                        // Any non-empty message is shown either way, but only a successful refund
                        // closes the screen.
                        if (r.isSuccess()) {
                            finish();
                        }
                    }, ErrorHandler.create(getActivity(), getString(R.string.member_drawback_failure)));
        };

        subscriptions.add(ViewBindings.bindTextView(submitButton).subscribeOnAttach(refund));

        // The order query runs once when the view is created; later runs come only from taps on
        // the row while refundOrders is null.
        queryDrawback.call();
    }

    /**
     * Builds a popup row label from the order id and its money, formatted with
     * AppConstants.DECIMAL_FORMAT.
     */
    private String formatOrderLabel(RefundOrder order) {
        final StringBuilder builder = new StringBuilder();

        builder.append("订单号：");
        builder.append(order.getOrderId());
        builder.append("   （");
        builder.append(AppConstants.DECIMAL_FORMAT.format(order.getMoney()));
        builder.append("元）");

        return builder.toString();
    }
}
