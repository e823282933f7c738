/*
 * Shows the last step of password recovery, where the user types a new password and the screen
 * sends it as either a pay-password reset or a login-password reset. The choice comes from a flag
 * read in onCreate, taken from saved state when it holds the key and otherwise from the bundle
 * built by createArguments. That flag drives the title, the input hint and which request is built.
 * In onViewCreated one State.Reference tracks the request, so the submit button is disabled while
 * a request is pending or the field is empty. A length check runs before any request is sent, and
 * a successful response closes the screen.
 */
package com.bratavik.lottery.member.views.retrieve;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratavik.android.core.defines.State;
import com.bratavik.android.ui.common.PageMarker;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.lottery.core.binding.ViewBindings;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.binding.ResetPasswordBinding;
import com.bratavik.lottery.member.requests.RetrieveLoginPasswordResetRequest;
import com.bratavik.lottery.member.requests.RetrievePayPasswordResetRequest;

import app.rx.logic.BooleanObservable;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class ResetPasswordFragment extends BaseFragment implements PageMarker {

    /**
     * Bundle key written by createArguments and read by onCreate; it is the same literal as
     * RetrievePasswordFragment2's public key.
     */
    private static final String KEY_IS_RETRIEVE_PAY_PASSWORD = "IS_RETRIEVE_PAY_PASSWORD";

    /**
     * True selects the pay-password variant; it stays false, the login-password variant, when
     * neither saved state nor arguments hold the key.
     */
    private boolean isRetrievePayPassword;

    private ResetPasswordBinding binding;

    /**
     * Builds the bundle that onCreate reads; putBoolean unboxes the Boolean, so passing null
     * throws a NullPointerException.
     */
    public static Bundle createArguments(Boolean isRetrievePayPassword) {
        Bundle arguments = new Bundle();
        arguments.putBoolean(KEY_IS_RETRIEVE_PAY_PASSWORD, isRetrievePayPassword);
        return arguments;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes precedence over the arguments when it holds the flag.
        if (savedInstanceState == null || !savedInstanceState.containsKey(KEY_IS_RETRIEVE_PAY_PASSWORD)) {
            savedInstanceState = getArguments();
        }
        // Arguments may be null when none were set, so the key is checked again; without it the
        // field keeps its default.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_IS_RETRIEVE_PAY_PASSWORD)) {
            this.isRetrievePayPassword = savedInstanceState.getBoolean(KEY_IS_RETRIEVE_PAY_PASSWORD, false);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(MemberResources.Layout.member_reset_password, container, false);
        binding = ResetPasswordBinding.bind(contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Collects every subscription made in this method and is handed to bindUntilDestroyView
        // before any is added.
        final CompositeSubscription subscriptions = new CompositeSubscription();
        bindUntilDestroyView(subscriptions);
        binding.titleText.setText(isRetrievePayPassword ? "重置支付密码" : "重置登录密码");
        binding.confirmPasswordEdit.setHint(isRetrievePayPassword ? "请输入支付密码" : "请输入登录密码");
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // A single State.Reference whose operator is lifted onto whichever reset request is sent,
        // so isPending covers both variants.
        final State.Reference requestState = State.Reference.create();

        final BooleanObservable isPending = requestState.isPending();
        // Submit is enabled only while no request is pending and the password field has text;
        // after a click the request goes pending, which disables the button so a second click
        // cannot send again.
        subscriptions.add(ViewBindings.bindView(binding.submitButton).enabled.bind(isPending.negate()
                        .and(BooleanObservable.isEmpty(RxTextView.textChanges(binding.confirmPasswordEdit)).negate())
        ));

        subscriptions.add(RxView.clicks(binding.submitButton).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Length is checked on click, not in the enabled binding, so a 3-character entry
                // leaves the button enabled but shows the length tip and sends nothing.
                if (isInvalidPassword(binding.confirmPasswordEdit)) {
                    showMessage(getString(MemberResources.Strings.member_change_password_length_tips));
                    return;
                }
                if (isRetrievePayPassword) {
                    RetrievePayPasswordResetRequest.create()
                            .setPassword(binding.confirmPasswordEdit.getText().toString())
                            .asSimpleObservable()
                            .lift(requestState.<LotteryResponse<Void>>operator())
                            .subscribe(new Action1<LotteryResponse<Void>>() {
                                @Override
                                public void call(LotteryResponse<Void> response) {
                                    // The server message is shown only when it is non-empty, but a
                                    // successful response closes the screen either way.
                                    if (!TextUtils.isEmpty(response.getMessage())) {
                                        showMessage(response.getMessage());
                                    }
                                    finish();
                                }
                            }, ErrorHandler.create(getActivity(), getString(MemberResources.Strings.core_err_operation_failed)));
                } else {
                    // Same flow as the pay branch; only the request class differs.
                    RetrieveLoginPasswordResetRequest.create()
                            .setPassword(binding.confirmPasswordEdit.getText().toString())
                            .asSimpleObservable()
                            .lift(requestState.<LotteryResponse<Void>>operator())
                            .subscribe(new Action1<LotteryResponse<Void>>() {
                                @Override
                                public void call(LotteryResponse<Void> response) {
                                    if (!TextUtils.isEmpty(response.getMessage())) {
                                        showMessage(response.getMessage());
                                    }
                                    finish();
                                }
                            }, ErrorHandler.create(getActivity(), getString(MemberResources.Strings.core_err_operation_failed)));
                }
            }
        }));

    }

    // A valid password has 6 to 15 characters
    private boolean isInvalidPassword(TextView text) {
        // Both bounds are inclusive: 6 and 15 characters pass, while 5 or 16 characters return
        // true.
        int digitCount = text.getText().toString().length();
        return text.getText() == null
                || TextUtils.isEmpty(text.getText().toString())
                || digitCount < 6
                || digitCount > 15;
    }
}
