/*
 * Drives the withdrawal request screen. It binds the form's views and keeps the chosen bank card
 * in a ValueHolder, which is fed by the user session and by the card picker dialog. The submit
 * button is enabled only while no request is pending and the required fields are filled. On
 * submit, the click handler rechecks the fields in order, shows a progress dialog through the
 * event bus, sends a DrawingRequest and closes the screen on success. A clean flag, set by the
 * clear-all checkbox, makes the request withdraw the whole balance instead of the typed amount.
 */
package com.bratavik.lottery.member.views.drawing;

import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.member.sms.SmsCodeButtonBinder;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.dialogs.ProgressDialogs;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import app.core.ServiceLocator;
import com.bratavik.lottery.core.UserSession;
import app.core.rx.ValueHolder;
import app.rx.logic.BooleanObservable;
import com.bratavik.lottery.core.binding.ViewBindings;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.android.core.classes.KeyValueInfo;
import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.core.defines.State;
import com.bratavik.android.ui.dialogs.BaseDialogFragment.DialogEventHandler;
import com.bratavik.android.ui.defines.DirectionType;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.SingleSelectionSlidingPopupDialogFragment;
import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.core.params.BooleanTextParams;
import com.bratavik.lottery.core.models.BankInfos;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.member.R;
import com.bratavik.lottery.member.binding.MemberDrawingBinding;
import com.bratavik.lottery.member.requests.DrawingCodeRequest;
import com.bratavik.lottery.member.requests.DrawingRequest;


import java.util.ArrayList;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;

/**
 * 账户 - 提款申请 fragment
 *
 */
public class WithdrawApplyFragment extends BaseFragment implements DialogEventHandler {
    private static final String TIPS_FULL = "提醒：\n1.处理时间8:30-17:00，17点后次日处理，周末不处理提款。\n2.提款银行卡姓名与示例认证姓名一致。\n3.仅支持借记卡、储蓄卡。\n4.工、农、建行当天到账，其他1-2天，节假日顺延。\n5.提款处理接口方需收取2元/笔手续费。";

    private static final String TIPS_SHORT = "提醒：\n1、处理时间：8:30-12:00 14:30-17:00。\n2、工、农、建、招行汇出后正常24小时内到帐，其它银行当天或隔天到账，节假日到账时间顺延。\n3、充值金额提取将以退款方式原路退回到充值银行卡或支付平台账号。";

    /**
     * Fragment tag for the bank card picker; handleDialogEvent uses it to tell that dialog's
     * results apart from those of other dialogs.
     */
    private static final String BANK_CARD_TAG = "BANK_CARD";

    /**
     * Holds the in-flight withdrawal request; setting a new request on a SerialSubscription
     * unsubscribes the previous one. onViewCreated replaces it with a fresh instance for each
     * view.
     */
    private SerialSubscription drawingSubscription = new SerialSubscription();

    private MemberDrawingBinding binding;

    private Subscription viewSubscription;

    /**
     * Current bank card, written by the session observer and by the picker result and read by the
     * submit handler. Its replayLast stream fills the bank name and card number texts, and a null
     * value leaves them unchanged.
     */
    private ValueHolder<BankInfos.BankInfo> selectedBank = ValueHolder.create();

    private Dialog progressDialog;

    /**
     * Cards from the latest user info, set only when the user has at least one card; the picker
     * builds its items from it and handleDialogEvent searches it by id.
     */
    private ItemList<BankInfos.BankInfo> bankList;

    /**
     * True only while the clear-all checkbox is checked and the balance captured at view creation
     * is at least 1. When true, the amount checks are skipped and the request sends a null money
     * value with setClean(true).
     */
    private boolean clean;

    public static Fragment create() {
        return new WithdrawApplyFragment();
    }

    /**
     * True only when user info, its pay password status and isPayPassword() are all present and
     * true; a missing session counts as no pay password, so the login password is required
     * instead.
     */
    private boolean hasPayPassword() {
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        return userInfo != null && userInfo.getPayPasswordStatus() != null && userInfo.getPayPasswordStatus().isPayPassword();
    }

    @Override
    public void handleDialogEvent(final DialogFragment dialog, BaseDialogFragment.DialogEvent event) {
        // Only the bank card picker's single-selection result is handled; other events from that
        // dialog are ignored, and dialogs with any other tag go to the base class.
        if (BANK_CARD_TAG.equals(dialog.getTag())) {
            if (SingleSelectionSlidingPopupDialogFragment.SingleSelectionResult.class.isInstance(event)) {
                final SingleSelectionSlidingPopupDialogFragment.SingleSelectionResult confirm = (SingleSelectionSlidingPopupDialogFragment.SingleSelectionResult) event;
                dialog.dismiss();

                // The key is the card id placed in KeyValueInfo by the bank container click
                // handler, so the card with the equal id becomes the selection. If none matches,
                // find's result is stored as is and the null check in the selectedBank subscriber
                // skips the view update.
                this.selectedBank.set(this.bankList.find(item -> item.getId() == ((Integer) confirm.getInfo().getKey())));
            }
        } else {
            super.handleDialogEvent(dialog, event);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.member_drawing, container, false);
        this.binding = MemberDrawingBinding.bind(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CompositeSubscription compositeSubscription = new CompositeSubscription();
        this.viewSubscription = compositeSubscription;
        // A new SerialSubscription per view, passed to bindUntilDestroyView together with the
        // composite so both are tied to this view.
        this.drawingSubscription = new SerialSubscription();
        this.bindUntilDestroyView(this.viewSubscription, this.drawingSubscription);

        Observable<?> eventBus = this.getEventBus();
        // Tracks whether the submit request is pending; it is lifted onto the DrawingRequest
        // stream below, and isReady is its negation, so the fields and the submit button are
        // disabled while a request runs.
        State.Reference stateReference = State.Reference.create();

        BooleanObservable isReady = stateReference.isPending().negate();
        // True when either the login password box or the pay password box holds text; only one of
        // the two regions is visible, so whichever the user has is accepted.
        BooleanObservable isValidToken = BooleanObservable.isEmpty(RxTextView.textChanges(binding.loginPasswordEdit)).negate()
                .or(BooleanObservable.isEmpty(RxTextView.textChanges(binding.payPasswordEdit)).negate());
        // The first operand is read once from the session when the view is created. If the user is
        // not flagged for withdrawal verification this passes; otherwise the SMS code box must be
        // non-empty.
        BooleanObservable isValidVerify = BooleanObservable.create(Observable.just(UserSession.getInstance().getUserInfo() != null && !UserSession.getInstance().getUserInfo().isWithdrawalVerification())).or(BooleanObservable.isEmpty(RxTextView.textChanges(binding.smsCodeEdit)).negate());


        compositeSubscription.add(ViewBindings.bindView(binding.bankNameText).enabled
                .bind(isReady));
        compositeSubscription.add(ViewBindings.bindView(binding.amountDrawEdit).enabled
                .bind(isReady));
        compositeSubscription.add(ViewBindings.bindView(binding.realNameEdit).enabled
                .bind(isReady));
        // Submit needs no pending request, a non-empty amount, bank name and real name, and the
        // verification and password conditions. With clean set, the amount box already holds the
        // balance, so it counts as filled.
        compositeSubscription.add(ViewBindings.bindView(binding.submitButton).enabled.bind(
                isReady.and(BooleanObservable.isEmpty(RxTextView.textChanges(binding.amountDrawEdit)).negate())
                        .and(BooleanObservable.isEmpty(RxTextView.textChanges(binding.bankNameText)).negate())
                        .and(BooleanObservable.isEmpty(RxTextView.textChanges(binding.realNameEdit)).negate())
                        .and(isValidVerify)
                        .and(isValidToken)));

        // BooleanTextParams on the event bus drives the progress dialog: true shows a
        // non-cancelable dialog. False dismisses the current dialog if it is showing, ignores any
        // dismissal error and clears the field.
        compositeSubscription.add(eventBus.ofType(BooleanTextParams.class).subscribe(state -> {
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
        }));

        this.binding.tipsText.setText(AppRuntime.isVariantApp() ? TIPS_SHORT : TIPS_FULL);
        compositeSubscription.add(UserSession.getInstance().observeUserInfo().subscribe( user -> {
            if (user == null) {
                // A null user closes the screen and skips the view updates below.
                this.finish();
                return;
            }

            if (user.getBanks() != null && user.getBanks().length > 0) {
                this.bankList = ItemList.of(user.getBanks());
                // The default index is used only when it lies inside the array; with 3 cards, an
                // index of 3 falls back to card 0, and so does a null index.
                if (user.getDefaultBankIndex() != null && user.getBanks().length > user.getDefaultBankIndex()) {
                    this.selectedBank.set(user.getBanks()[user.getDefaultBankIndex()]);
                } else {
                    this.selectedBank.set(user.getBanks()[0]);
                }
            }

            UserInfo.PayPasswordStatus payPasswordStatus = user.getPayPasswordStatus();
            // Exactly one password region shows: the login password when no pay password is set,
            // the pay password otherwise. The forget link's text and target follow the same
            // status.
            this.binding.loginPasswordRegion.setVisibility(payPasswordStatus == null || !payPasswordStatus.isPayPassword() ? View.VISIBLE : View.GONE);
            this.binding.payPasswordRegion.setVisibility(payPasswordStatus != null && payPasswordStatus.isPayPassword() ? View.VISIBLE : View.GONE);
            this.binding.passwordForgetText.setText(this.getString(payPasswordStatus != null && payPasswordStatus.isPayPassword() ? R.string.member_pay_password_forget : R.string.core_login_forget_password));
            // The SMS code box is shown only when a pay password status exists and the user
            // requires withdrawal verification.
            this.binding.smsCodeRegion.setVisibility(payPasswordStatus == null || !user.isWithdrawalVerification() ? View.GONE : View.VISIBLE);

            this.binding.amountUsefulText.setText(buildAmountText(user.getAvailableWithdrawalAmount().toString()));
        }));

        // defer builds a new DrawingCodeRequest each time the send-code button subscribes, instead
        // of reusing a single request.
        compositeSubscription.add(SmsCodeButtonBinder.create().bindSmsCodeButtonDefault(this.getActivity(),
                this.binding.sendCodeButton, Observable.defer(() -> DrawingCodeRequest.create().asBodyObservable())));

        // replayLast delivers the current card at once and then each new one; this subscription is
        // bound with bindUntilDestroyView instead of being added to the composite.
        selectedBank.replayLast().compose(this.bindUntilDestroyView()).subscribe(selected -> {
                    if (selected == null) return;
                    binding.bankNameText.setText(selected.getName());
                    binding.cardNumText.setText(selected.getEndNoText());
                }
        );

        // Opens pay password recovery when a pay password is set and login password recovery
        // otherwise; with no user or no status, the click does nothing.
        compositeSubscription.add(RxView.clicks(this.binding.passwordForgetText).subscribe((aVoid) -> {
            if (UserSession.getInstance().getUserInfo() != null) {
                UserInfo.PayPasswordStatus payPasswordStatus = UserSession.getInstance().getUserInfo().getPayPasswordStatus();
                if (payPasswordStatus != null) {
                    if (payPasswordStatus.isPayPassword()) {
                        startActivity(ServiceLocator.get(IntentFactory.class).newRetrievePayPasswordIntent());
                    } else {
                        startActivity(ServiceLocator.get(IntentFactory.class).newRetrievePasswordIntent());
                    }
                }
            }
        }));

        compositeSubscription.add(RxView.clicks(this.binding.bankContainer).subscribe((aVoid) -> {
            // With zero or one card, a message is shown instead of the picker.
            if (ItemList.isNullOrEmpty(bankList) || bankList.size() == 1) {
                this.showMessage("没有其他银行卡可选");
                return;
            }

            ArrayList<KeyValueInfo> items = new ArrayList<>();
            for (BankInfos.BankInfo bankInfo : bankList) {
                items.add(new KeyValueInfo(bankInfo.getId(), bankInfo.getShowText()));
            }

            // Items carry the card id and show text; the preselected entry uses the current card's
            // id and name, or null when no card is selected.
            DialogFragment dialogFragment = SingleSelectionSlidingPopupDialogFragment.SingleSelectionDialogBuilder.create(DirectionType.Bottom, getString(R.string.core_binding_bank_card),
                    items,
                    selectedBank.get() == null ? null : new KeyValueInfo(selectedBank.get().getId(), selectedBank.get().getName()))
                    .build();
            dialogFragment.setTargetFragment(this, 0);
            // The dialog is shown only while a fragment manager is available; setTargetFragment
            // makes this fragment the dialog's target.
            if (this.getFragmentManager() != null) {
                dialogFragment.show(this.getFragmentManager(), BANK_CARD_TAG);
            }
        }));

        // The balance is read once here, and is 0 without a user; the checkbox listener keeps
        // using this snapshot.
        double balance = UserSession.getInstance().getUserInfo()!=null?UserSession.getInstance().getUserInfo().getBalance().doubleValue():0;
        binding.moneyClearCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // Checking the box with a balance of at least 1 locks the amount box and fills it
                // with the balance; otherwise the box stays editable and is emptied.
                binding.amountDrawEdit.setFocusable(!isChecked||(isChecked&&balance<1));
                binding.amountDrawEdit.setFocusableInTouchMode(!isChecked||(isChecked&&balance<1));
                binding.amountDrawEdit.setClearEnabled(!isChecked||(isChecked&&balance<1));
                clean = isChecked&&balance>=1;
                binding.amountDrawEdit.setText((isChecked&&balance>=1)?String.valueOf(balance):"");

                // Balances of 2 or less are rejected after the fields are set. With a balance of
                // 1.5, the listener first sets clean and the text "1.5", then shows the failure
                // message and unchecks the box, which reruns this listener with false and clears
                // both the text and clean.
                if (isChecked && balance<=2){
                    showMessage(getString(R.string.member_drawing_clean_fail));
                    binding.moneyClearCheck.setChecked(false);
                }
        });
        //提交申请
        RxView.clicks(this.binding.submitButton).compose(this.bindUntilDestroyView()).subscribe(aVoid -> {
            if (this.selectedBank.get() == null) {
                this.showMessage(this.getString(R.string.member_drawing_bank_account_null));
                return;
            }

            // Checks run in a fixed order and stop at the first failure: bank, amount, real name,
            // password, SMS code.
            if (!clean && TextUtils.isEmpty(binding.amountDrawEdit.getText().toString())) {
                this.showMessage(this.getString(R.string.member_drawing_amount_not_enough));
                return;
            }

            String amount = binding.amountDrawEdit.getText().toString();
            // Without clean, the amount must be digits with an optional decimal part and at least
            // 10: "12." and "10.5" pass, while ".5" and "9.99" are rejected.
            if (!clean && (!amount.matches("^\\d+(\\.\\d*)?$") || Float.parseFloat(amount) < 10)) {
                this.showMessage(this.getString(R.string.member_drawing_amount_not_enough));
                return;
            }

            if (TextUtils.isEmpty(binding.realNameEdit.getText().toString())) {
                this.showMessage(this.getString(R.string.member_drawing_real_name_null));
                return;
            }

            // Only the password that matches the visible region is checked: the pay password when
            // one is set, the login password otherwise.
            if (this.hasPayPassword()) {
                if (TextUtils.isEmpty(binding.payPasswordEdit.getText().toString())) {
                    this.showMessage(this.getString(R.string.member_drawing_pay_password_null));
                    return;
                }
            } else {
                if (TextUtils.isEmpty(binding.loginPasswordEdit.getText().toString())) {
                    this.showMessage(this.getString(R.string.member_drawing_login_password_null));
                    return;
                }
            }

            UserInfo userInfo = UserSession.getInstance().getUserInfo();
            // The SMS code is required only when the current user info requires withdrawal
            // verification.
            if (userInfo != null && userInfo.isWithdrawalVerification() && TextUtils.isEmpty(binding.smsCodeEdit.getText().toString())) {
                this.showMessage(this.getString(R.string.member_drawing_sms_code_null));
                return;
            }

            // Shows the progress dialog through the event bus handler above; doOnTerminate posts
            // false to hide it after either success or error.
            this.getEventBus().onNext(BooleanTextParams.of(true));

            // Both password fields are sent whichever region is visible, and money is null when
            // clean. Setting the request on drawingSubscription replaces any earlier one.
            this.drawingSubscription.set(DrawingRequest.create()
                    .setBankcardId(this.selectedBank.get().getId())
                    .setMoney(clean?null:amount)
                    .setRealName(this.binding.realNameEdit.getText().toString())
                    .setLoginPassword(this.binding.loginPasswordEdit.getText().toString())
                    .setPayPassword(this.binding.payPasswordEdit.getText().toString())
                    .setVerificationCode(this.binding.smsCodeEdit.getText().toString())
                    .setClean(clean)
                    .asSimpleObservable()
                    .doOnTerminate(() -> this.getEventBus().onNext(BooleanTextParams.of(false)))
                    .lift(stateReference.operator())
                    .subscribe(reply -> {
                                // On success, a non-empty reply message is shown and the screen
                                // closes; errors go to ErrorHandler along with the drawing failure
                                // string.
                                if (!TextUtils.isEmpty(reply.getMessage())) {
                                    this.showMessage(reply.getMessage());
                                }

                                this.finish();
                            },
                            ErrorHandler.create(getActivity(), this.getString(R.string.member_drawing_failure))));


        });
    }

    /**
     * Appends the label, then the amount formatted with the rmb format. start is the label's
     * length, so the color span covers only the formatted amount. An empty amount returns an empty
     * builder.
     */
    private SpannableStringBuilder buildAmountText(String amount) {
        SpannableStringBuilder amountTextBuilder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(amount)) {
            int amountLabelColor = ContextCompat.getColor(this.getActivity(), R.color.core_text_remarkable3);
            amountTextBuilder.append(this.getString(R.string.member_drawing_amount_useful_label));
            int start = amountTextBuilder.length();
            amountTextBuilder.append(String.format(this.getString(R.string.member_drawing_rmb_fmt), amount));
            amountTextBuilder.setSpan(new ForegroundColorSpan(amountLabelColor), start, amountTextBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return amountTextBuilder;
    }
}
