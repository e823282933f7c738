/*
 * Collects a payment password in a bottom sliding popup and dispatches it as a PayPasswordResult
 * when the button with id Integer.MAX_VALUE is pressed with non-empty input. The builder sets a
 * title and OK/Cancel buttons and may store an optional message, which readArguments restores.
 * onViewCreated wires Rx bindings for the positive button, the clear control and the
 * retrieve-password link into one CompositeSubscription, and onDestroyView unsubscribes it. The
 * show listener set in onCreateDialog focuses the input and raises the soft keyboard.
 */
package com.bratavik.lottery.core.widgets.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bratavik.android.ui.defines.DirectionType;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.SlidingPopupDialogFragment;
import com.bratavik.lottery.core.ResourceIds.IdResources;
import com.bratavik.lottery.core.ResourceIds.LayoutResources;
import com.bratavik.lottery.core.ResourceIds.StringIds;
import com.bratavik.lottery.core.binding.ViewBindings;
import com.bratavik.lottery.core.navigation2.IntentFactory;

import app.core.ServiceLocator;
import app.rx.logic.BooleanObservable;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public class PayPasswordDialogFragment extends SlidingPopupDialogFragment {
    protected final static String TAG = PayPasswordDialogFragment.class.getSimpleName();
    protected final static String KEY_MESSAGE = TAG + "KEY_MESSAGE";

    /**
     * A button event that also carries the typed password, next to the button's id and text.
     */
    public static class PayPasswordResult extends BaseDialogFragment.ButtonEvent {
        private final String password;

        public PayPasswordResult(int buttonId, String buttonText, String password) {
            super(buttonId, buttonText);

            this.password = password;
        }

        public String getPassword() {
            return this.password;
        }
    }

    public static final class PayPasswordDialogBuilder
            extends SlidingPopupDialogFragment.SlidingPopupDialogBuilder<PayPasswordDialogBuilder, PayPasswordDialogFragment> {
        private CharSequence message;

        protected PayPasswordDialogBuilder(DirectionType direction) {
            super(direction);
        }

        /**
         * Opens from the bottom, titled from a string resource, with OK and Cancel buttons already
         * added.
         */
        public static PayPasswordDialogBuilder create(Context context) {
            return new PayPasswordDialogBuilder(DirectionType.Bottom)
                    .setTitle((CharSequence) context.getString(StringIds.core_check_pay_password))
                    .addOkButton()
                    .addCancelButton();
        }

        public PayPasswordDialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return self();
        }

        @Override
        protected Class<PayPasswordDialogFragment> getFragmentClass() {
            return PayPasswordDialogFragment.class;
        }

        @Override
        protected void saveToBundle(Bundle bundle) {
            super.saveToBundle(bundle);

            // A null or empty message is not written. readArguments then finds no key, message
            // stays null and the message view is hidden.
            if (!TextUtils.isEmpty(this.message)) {
                bundle.putCharSequence(KEY_MESSAGE, this.message);
            }
        }

        @Override
        protected PayPasswordDialogBuilder self() {
            return this;
        }
    }

    private EditText passwordInput;
    private CharSequence message;

    /**
     * Starts as an empty subscription so onDestroyView can unsubscribe even if onViewCreated never
     * ran. onViewCreated replaces it with its composite.
     */
    private Subscription subscriptions = Subscriptions.empty();

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The dialog's show listener can still fire after onDestroyView cleared the field,
                // and then there is no input to focus.
                if (PayPasswordDialogFragment.this.passwordInput == null) {
                    return;
                }

                // showSoftInput acts on the focused view, so the input is made focusable and given
                // focus first.
                PayPasswordDialogFragment.this.passwordInput.setFocusable(true);
                PayPasswordDialogFragment.this.passwordInput.setFocusableInTouchMode(true);
                PayPasswordDialogFragment.this.passwordInput.requestFocus();

                // 显示EditText同时打开键盘
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(PayPasswordDialogFragment.this.passwordInput, 0);
            }
        });

        return dialog;
    }

    @Override
    public void onDestroyView() {
        // Cleared so that the show listener, which belongs to the dialog rather than the view,
        // sees null and returns.
        this.passwordInput = null;

        // Ends every binding made in onViewCreated, including the click handlers that use
        // passwordInput.
        this.subscriptions.unsubscribe();

        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.passwordInput = (EditText) view.findViewById(IdResources.core_pay_password);
        View clear = view.findViewById(IdResources.core_pay_password_clear);

        View forgetPassword = view.findViewById(IdResources.core_pay_password_forget);
        Button positiveButton = getPositiveButton();

        TextView messageView = (TextView) view.findViewById(IdResources.core_pay_password_message);

        // Hidden when message is null, which happens whenever the builder had no non-empty
        // message.
        messageView.setVisibility(this.message != null ? View.VISIBLE : View.GONE);
        messageView.setText(this.message);

        // A fresh composite for each view creation, kept in the field so onDestroyView can end it.
        CompositeSubscription subscriptions = new CompositeSubscription();
        this.subscriptions = subscriptions;

        // The positive button is enabled only while the input has text, and each text change
        // re-evaluates it.
        subscriptions.add(ViewBindings.bindTextView(positiveButton).enabled
                .bind(BooleanObservable.isEmpty(RxTextView.textChanges(this.passwordInput)).negate()));
        subscriptions.add(RxView.clicks(clear).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                PayPasswordDialogFragment.this.passwordInput.setText(null);
            }
        }));
        // choose(0, View.GONE) maps non-empty text to 0, which is View.VISIBLE, and empty text to
        // GONE. The clear control therefore shows only when there is text to clear.
        subscriptions.add(ViewBindings.bindView(clear).visibility.bind(
                BooleanObservable.isEmpty(RxTextView.textChanges(PayPasswordDialogFragment.this.passwordInput))
                        .negate()
                        .choose(0, View.GONE)));

        subscriptions.add(RxView.clicks(forgetPassword).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Opens the retrieve-password screen from the IntentFactory held by
                // ServiceLocator, then closes this dialog.
                startActivity(ServiceLocator.get(IntentFactory.class).newRetrievePayPasswordIntent());

                dismiss();
            }
        }));
    }

    @Override
    protected View createBodyView(LayoutInflater layoutInflater, ViewGroup parent, Bundle savedInstanceState) {
        return layoutInflater.inflate(LayoutResources.core_dialog_pay_password, parent, false);
    }

    @Override
    protected void readArguments(Bundle bundle) {
        super.readArguments(bundle);

        if (bundle.containsKey(KEY_MESSAGE)) {
            this.message = bundle.getCharSequence(KEY_MESSAGE);
        }
    }

    @Override
    protected boolean useCustomDialog() {
        return true;
    }

    @Override
    protected void onButtonClicked(@NonNull ButtonItem buttonItem) {
        // An empty password shows a toast and returns without dispatching anything. Buttons with
        // any other id go to the base handler.
        if (Integer.MAX_VALUE == buttonItem.getId()) {
            String password = this.passwordInput.getText().toString();
            if (TextUtils.isEmpty(password)) {
                showToast(getString(StringIds.core_err_pay_password_empty));

                return;
            }

            dispatchEvent(new PayPasswordResult(buttonItem.getId(), buttonItem.getText(), password));
        } else {
            super.onButtonClicked(buttonItem);
        }
    }
}
