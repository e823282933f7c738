/*
 * Manages the pay password through three flows: closing it, verifying it, and then changing its
 * use range. Verification shows a password dialog through targetFragment's FragmentManager; on
 * success that dialog is replaced by ChangePayRangeDialogFragment, built with the verified
 * password. That dialog's result sends a modify request carrying the password and the chosen
 * status. Every request posts BooleanTextParams true to the host event bus before starting and
 * false when it terminates, and runs through requestSubscription.
 */
package com.bratavik.lottery.member.profile;

import com.bratavik.lottery.core.params.BooleanTextParams;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import app.core.ServiceLocator;

import com.bratavik.android.core.defines.State;
import com.bratavik.android.ui.countdown.binding.LifecycleValue;
import com.bratavik.android.ui.defines.DirectionType;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.EditTextDialogFragment;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.lifecycle.ActivityHost;
import com.bratavik.lottery.core.databinding.LoadingViewModel;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.requests.PayPasswordCloseRequest;
import com.bratavik.lottery.member.requests.PayPasswordModifyRequest;
import com.bratavik.lottery.member.requests.PayPasswordParams;
import com.bratavik.lottery.member.requests.VerifyPasswordRequest;
import com.bratavik.lottery.member.views.pay.ChangePayRangeDialogFragment;
import com.bratavik.lottery.member.views.retrieve.ChangePayPasswordFragment;

import rx.subscriptions.SerialSubscription;

public class PayPasswordPresenter extends LoadingViewModel {

    /**
     * onDialogResult routes on these tags, so each must be the one used when its dialog was shown.
     */
    private static final String TAG_CLOSE_PAY_PASSWORD = "DIALOG_TAG_CLOSE_PAY_PASSWORD";
    private static final String TAG_CHANGE_PAY_RANGE = "DIALOG_TAG_CHANGE_PAY_RANGE";
    private static final String TAG_VERIFY_PAY_PASSWORD = "DIALOG_TAG_VERIFY_PAY_PASSWORD";

    public final LifecycleValue<View.OnClickListener> changePayRangeClick = LifecycleValue
            .create((View.OnClickListener) v -> {
                // Despite the listener's name, this opens ChangePayPasswordFragment under a fixed
                // title.
                getHost().startFragment("修改支付密码", ChangePayPasswordFragment.class);
            });

    public final LifecycleValue<View.OnClickListener> forgotPasswordClick = LifecycleValue
            .create((View.OnClickListener) v -> {
                getHost().startActivity(ServiceLocator.get(IntentFactory.class).newRetrievePayPasswordIntent());
            });

    public final LifecycleValue<View.OnClickListener> closePayPasswordClick = LifecycleValue
            .create((View.OnClickListener) v -> {

                // A bottom dialog with masked text input, shown through the host. Its entered text
                // reaches the TAG_CLOSE_PAY_PASSWORD branch of onDialogResult.
                final DialogFragment dialogFragment = EditTextDialogFragment.EditTextDialogFragmentBuilder.build(
                        DirectionType.Bottom,
                        "关闭支付密码", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
                        null, "请输入当前支付密码", null,
                        false, null).build();

                getHost().showDialogFragment(dialogFragment, TAG_CLOSE_PAY_PASSWORD);
            });

    public final LifecycleValue<View.OnClickListener> verifyPayPasswordClick = LifecycleValue
            .create((View.OnClickListener) v -> {
                showVerifyPasswordDialog();
            });

    /**
     * Setting a new subscription unsubscribes the previous one, so at most one of the three
     * requests is live at a time. It is registered with bindUntilDestroyView in the constructor.
     */
    private final SerialSubscription requestSubscription = new SerialSubscription();

    /**
     * Written from each PayRangeArguments result and sent in the request built right after. It is
     * not read anywhere else here.
     */
    private UserInfo.PayPasswordStatus payPasswordStatus;

    /**
     * Supplies the FragmentManager that shows the verify dialog and is set as that dialog's
     * target.
     */
    private Fragment targetFragment;

    private PayPasswordPresenter(final ActivityHost host, final Fragment targetFragment) {
        super(host);
        bindUntilDestroyView(requestSubscription);
        this.targetFragment = targetFragment;
    }

    @Override
    protected boolean shouldShowLoadingDialog() {
        return true;
    }

    private void showVerifyPasswordDialog() {
        final DialogFragment dialog = EditTextDialogFragment.EditTextDialogFragmentBuilder.build(
                DirectionType.Bottom,
                "验证支付密码", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
                null, "请输入当前支付密码", null,
                false, null).build();
        // The target is set with request code 0. If targetFragment has no FragmentManager, such as
        // when detached, no dialog appears and the tap does nothing.
        dialog.setTargetFragment(targetFragment, 0);
        if (targetFragment.getFragmentManager() != null) {
            final FragmentTransaction ft = targetFragment.getFragmentManager().beginTransaction();
            ft.add(dialog, TAG_VERIFY_PAY_PASSWORD);
            // commitAllowingStateLoss lets the commit go through even after the activity state was
            // saved; the dialog may then be lost if that state is restored.
            ft.commitAllowingStateLoss();
        }
    }

    public static PayPasswordPresenter create(final ActivityHost host, final Fragment targetFragment) {
        return new PayPasswordPresenter(host, targetFragment);
    }

    /**
     * Dispatches on the dialog tag and returns false in every case, including the three handled
     * ones.
     */
    public boolean onDialogResult(final DialogFragment dialog, final BaseDialogFragment.DialogEvent event) {
        if (TAG_CLOSE_PAY_PASSWORD.equals(dialog.getTag())) {
            if (EditTextDialogFragment.EditTextResult.class.isInstance(event)) {
                final EditTextDialogFragment.EditTextResult result = (EditTextDialogFragment.EditTextResult) event;
                final PayPasswordParams requestParams = new PayPasswordParams();
                // The entered current password is sent in the params' new-password field.
                requestParams.setNewPassword(result.getText());
                final State.Reference ref = State.Reference.create();
                // doOnTerminate posts false on completion or error but not on unsubscription. So a
                // request replaced through requestSubscription does not post its own false.
                getHost().getEventBus().onNext(BooleanTextParams.of(true));
                requestSubscription.set(PayPasswordCloseRequest.create().setParams(requestParams)
                        .asSimpleObservable()
                        .doOnTerminate(() -> getHost().getEventBus().onNext(BooleanTextParams.of(false)))
                        .lift(ref.operator())
                        .subscribe(response -> {
                            // On failure the dialog stays open. Any non-empty server message is
                            // shown whether or not the call succeeded.
                            if (response.isSuccess()) {
                                dialog.dismiss();
                            }
                            if (!TextUtils.isEmpty(response.getMessage())) {
                                getHost().showMessage(response.getMessage());
                            }
                        }, ErrorHandler.create(getHost()
                                .getActivity(), getHost().getString(MemberResources.Strings.member_pay_password_failure))));
            }

        } else if (TAG_CHANGE_PAY_RANGE.equals(dialog.getTag())) {
            if (ChangePayRangeDialogFragment.PayRangeArguments.class.isInstance(event)) {
                final ChangePayRangeDialogFragment.PayRangeArguments arguments = (ChangePayRangeDialogFragment
                        .PayRangeArguments) event;
                // The password comes from the arguments, which were built from the verified entry,
                // while the new password is explicitly null.
                payPasswordStatus = arguments.getPayPasswordStatus();
                final PayPasswordParams requestParams = new PayPasswordParams();
                requestParams.setOldPassword(arguments.getPassword());
                requestParams.setNewPassword(null);
                requestParams.setStatus(payPasswordStatus);

                final State.Reference ref = State.Reference.create();
                getHost().getEventBus().onNext(BooleanTextParams.of(true));
                requestSubscription.set(
                        PayPasswordModifyRequest.create()
                                .setParams(requestParams)
                                .asSimpleObservable()
                                .doOnTerminate(() -> getHost().getEventBus().onNext(BooleanTextParams.of(false)))
                                .lift(ref.operator())
                                .subscribe(
                                        response -> {
                                            // On success the range dialog stays open with a
                                            // confirmation message. A failed response shows the
                                            // server message, if any, and dismisses it, and an
                                            // error dismisses it with the failure string.
                                            if (response.isSuccess()) {
                                                getHost().showMessage("修改使用范围成功");
                                            } else {
                                                if (!TextUtils.isEmpty(response.getMessage())) {
                                                    getHost().showMessage(response.getMessage());
                                                }
                                                dialog.dismiss();
                                            }
                                        },
                                        throwable -> {
                                            dialog.dismiss();
                                            getHost().showMessage(MemberResources.Strings
                                                    .member_pay_password_failure);
                                        }
                                )
                );
            }

        } else if (TAG_VERIFY_PAY_PASSWORD.equals(dialog.getTag())) {
            if (EditTextDialogFragment.EditTextResult.class.isInstance(event)) {
                final EditTextDialogFragment.EditTextResult result = (EditTextDialogFragment.EditTextResult) event;
                final State.Reference ref = State.Reference.create();
                getHost().getEventBus().onNext(BooleanTextParams.of(true));
                requestSubscription.set(VerifyPasswordRequest.create()
                        .setPassword(result.getText())
                        .asSimpleObservable()
                        .doOnTerminate(() -> getHost().getEventBus().onNext(BooleanTextParams.of(false)))
                        .lift(ref.operator())
                        .subscribe(response -> {
                                    // On success the verify dialog is dismissed and the range
                                    // dialog is shown with the same entered text. Its result then
                                    // returns through the TAG_CHANGE_PAY_RANGE branch above.
                                    if (response.isSuccess()) {
                                        dialog.dismiss();
                                        final DialogFragment dialogFragment = ChangePayRangeDialogFragment
                                                .ChangePayRangeDialogFragmentBuilder
                                                .create(result.getText()).build();
                                        getHost().showDialogFragment(dialogFragment, TAG_CHANGE_PAY_RANGE);
                                    }
                                    if (!TextUtils.isEmpty(response.getMessage())) {
                                        getHost().showMessage(response.getMessage());
                                    }
                                },
                                ErrorHandler
                                        .create(getHost().getActivity(), "支付密码错误")));
            }
        }
        return false;
    }
}
