/*
 * Drives gifting diamonds to another user. The screen supplies the recipient name and amount
 * through setters. pay() then starts a chain of dialogs added to the target fragment's manager.
 * When the user's payment status calls for it, a pay password dialog comes first; its result
 * stores the password and opens the confirm dialog. Pressing confirm runs giveDiamond, which
 * parses the amount and sends the request. The hosting fragment must forward dialog results to
 * onDialogResult, which routes them by tag. diamondText tracks the session's diamond count.
 */
package com.bratavik.lottery.guess.diamond;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.bratavik.android.ui.countdown.binding.SubjectValue;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.MessageDialogFragment;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.lifecycle.ActivityHost;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.databinding.LoadingViewModel;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.params.BooleanTextParams;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.core.widgets.dialogs.PayPasswordDialogFragment;
import com.bratavik.lottery.guess.requests.GuessGivingPrizeRequest;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.SerialSubscription;

public class GivingDiamondViewModel extends LoadingViewModel {
    /**
     * Stays null unless the password dialog returned a value, and is then sent as null with the
     * request.
     */
    public final SubjectValue<String> payPassword = SubjectValue.createEmpty();
    public final SubjectValue<String> diamondText = SubjectValue.createEmpty();

    /**
     * Tags used both to add the dialogs and to recognise their results in onDialogResult.
     */
    private static final String payPasswordTag = "DIALOG_PAY_PASSWORD";
    private static final String payConfirmTag = "DIALOG_PAY_CONFIRM";

    private final SubjectValue<String> userName = SubjectValue.createEmpty();
    private final SubjectValue<String> number = SubjectValue.createEmpty();
    /**
     * Setting a new request unsubscribes the previous one. The subscription is released when the
     * view is destroyed.
     */
    private final SerialSubscription subscription = new SerialSubscription();
    /**
     * Set as each dialog's target, so dialog results reach that fragment. Its fragment manager
     * shows the dialogs.
     */
    private Fragment targetFragment;

    public GivingDiamondViewModel(ActivityHost host, Fragment fragment) {
        super(host);
        bindUntilDestroyView(subscription);
        targetFragment = fragment;

        payPassword.setValue(null);
        userName.setValue(null);
        number.setValue(null);

        UserSession.getInstance()
                .observeUserInfo()
                .compose(this.bindUntilDestroyView())
                .subscribe(new Action1<UserInfo>() {
                    @Override
                    public void call(UserInfo userInfo) {
                        if (userInfo != null) {
                            // For example, a diamond count of 12 produces "钻石 X 12". A null
                            // userInfo leaves the previous text.
                            String diamondText = "钻石 X " + userInfo.getDiamond();
                            GivingDiamondViewModel.this.diamondText.setValue(diamondText);
                        }
                    }
                });
    }

    @Override
    protected boolean shouldShowLoadingDialog() {
        return true;
    }

    private void showConfirmDialog() {
        // Integer.MIN_VALUE / Integer.MAX_VALUE serve as the cancel / confirm button ids
        Fragment fragment = MessageDialogFragment.MessageDialogFragmentBuilder
                .createDefault()
                .setMessage("确认赠送？")
                .addButton(Integer.MIN_VALUE, "取消")
                .addButton(Integer.MAX_VALUE, "确定")
                .build();
        fragment.setTargetFragment(targetFragment, 0);
        FragmentManager fm = targetFragment.getFragmentManager();
        // When the fragment is not attached its manager is null, and the dialog is not shown. The
        // password dialog below behaves the same way.
        if (fm != null) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(fragment, payConfirmTag);
            ft.commitAllowingStateLoss();
        }
    }

    private void showPayPasswordDialog() {
        Fragment fragment = PayPasswordDialogFragment.PayPasswordDialogBuilder.create(getHost().getActivity()).build();
        fragment.setTargetFragment(targetFragment, 0);
        FragmentManager fm = targetFragment.getFragmentManager();
        if (fm != null) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(fragment, payPasswordTag);
            ft.commitAllowingStateLoss();
        }
    }

    public void setUserName(String userName) {
        this.userName.setValue(userName);
    }

    /**
     * Requires a session with user info, since getUserInfo's result is dereferenced directly. The
     * password dialog is shown first only for virtual payment; otherwise the flow goes straight to
     * confirmation.
     */
    public void pay() {
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        if(userInfo.getPayPasswordStatus().isVirtualPayment()) {
            showPayPasswordDialog();
        } else {
            showConfirmDialog();
        }
    }

    private void giveDiamond() {
        final int givingNumber;
        // A null or non-numeric amount, such as "abc", throws NumberFormatException. It then shows
        // "赠送失败" and sends no request.
        try {
            givingNumber = Integer.parseInt(number.getValue());
        } catch (NumberFormatException e) {
            getHost().showMessage("赠送失败");
            return;
        }
        // Signals true on the event bus before the request. doOnTerminate signals false after
        // either success or error.
        getHost().getEventBus().onNext(BooleanTextParams.of(true));
        subscription.set(GuessGivingPrizeRequest.create()
                .setGivingDiamond()
                .setPayPassword(payPassword.getValue())
                .setUserName(userName.getValue())
                .setNumber(givingNumber)
                .asSimpleObservable()
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        getHost().getEventBus().onNext(BooleanTextParams.of(false));
                    }
                })
                .subscribe(new Action1<LotteryResponse>() {
                               @Override
                               public void call(LotteryResponse response) {
                                   // A failed response with an empty message shows nothing.
                                   if (response.isSuccess()) {
                                       getHost().showMessage("赠送成功");
                                   } else if (!TextUtils.isEmpty(response.getMessage())) {
                                       getHost().showMessage(response.getMessage());
                                   }
                               }
                           }, ErrorHandler.create(getHost().getActivity(),"赠送失败")));
    }

    public void setNumber(String number) {
        this.number.setValue(number);
    }


    /**
     * Returns true for both known tags even when the event type does not match, marking the result
     * as handled. Any other tag returns false so the caller can handle it. Cancel
     * (Integer.MIN_VALUE) only dismisses.
     */
    public boolean onDialogResult(DialogFragment fragment, BaseDialogFragment.DialogEvent event) {
        if (payPasswordTag.equals(fragment.getTag())){
            if (PayPasswordDialogFragment.PayPasswordResult.class.isInstance(event)) {
                PayPasswordDialogFragment.PayPasswordResult payPasswordResult = (PayPasswordDialogFragment.PayPasswordResult)event;
                fragment.dismiss();
                this.payPassword.setValue(payPasswordResult.getPassword());
                showConfirmDialog();
            }
        } else if (payConfirmTag.equals(fragment.getTag())){
            if (BaseDialogFragment.ButtonEvent.class.isInstance(event)) {
                BaseDialogFragment.ButtonEvent buttonEvent = (BaseDialogFragment.ButtonEvent)event;
                fragment.dismiss();
                if(Integer.MAX_VALUE == buttonEvent.getButtonId()) {
                    giveDiamond();
                }
            }
        } else {
            return false;
        }
        return true;
    }
}
