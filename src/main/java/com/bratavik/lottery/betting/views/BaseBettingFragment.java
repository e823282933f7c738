/*
 * Gives betting screens shared dialog handling: a recharge prompt that detours to identity
 * verification when the signed-in user's real name, ID number or phone number is missing, a
 * pay-password dialog, a repeated-submit confirm dialog, and a progress dialog driven by
 * FlagParams events on the event bus. Each dialog is shown with this fragment as target and told
 * apart by its tag in handleDialogEvent, which passes other tags to the superclass. The recharge
 * path runs from showRechargeDialog to either openRechargePage or the identity prompt, then the
 * verification activity, then back through onActivityResult to openRechargePage.
 */
package com.bratavik.lottery.betting.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import app.core.ServiceLocator;
import com.bratavik.android.ui.dialogs.BaseDialogFragment.ButtonEvent;
import com.bratavik.android.ui.dialogs.BaseDialogFragment.DialogEvent;
import com.bratavik.android.ui.dialogs.MessageDialogFragment;
import com.bratavik.android.ui.dialogs.ProgressDialogs;
import com.bratavik.android.ui.views.BaseFragment;
import com.bratavik.lottery.betting.R;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.params.FlagParams;
import com.bratavik.lottery.core.widgets.dialogs.PayPasswordDialogFragment;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public class BaseBettingFragment extends com.bratavik.lottery.core.views.ResumeEventFragment {

    /**
     * showPayPasswordDialog adds the pay-password dialog under this tag and keeps the instance in
     * payDialog.
     */
    private static final String PAY_PASSWORD_TAG = "PAY_PASSWORD";

    /**
     * handleDialogEvent matches these tags to route button events from the recharge prompt and
     * from the identity prompt it may lead to.
     */
    private static final String RECHARGE_TAG = "RECHARGE";
    private static final String IDENTITY_TAG = "IDENTITY_AUTHENTICATION_FOR_RECHARGE";

    /**
     * Tags for the repeated-submit confirm dialog and the success dialog. They are protected so
     * subclasses can match them in their own handleDialogEvent.
     */
    protected static final String REPEATED_TAG = "REPEATED";
    protected static final String SUCCESS_TAG = "SUCCESS";

    /**
     * Button id of the view-records button. The other action button in the same dialogs uses
     * Integer.MAX_VALUE, so the two ids must differ.
     */
    protected static final int RECORDS_ACTION_CODE = 101;

    /**
     * Each code is taken once from BaseFragment.newRequestCode() when the class loads. Because the
     * fields are static, all subclasses share them.
     */
    protected static final int SELF_REQUEST_CODE = BaseFragment.newRequestCode();
    protected static final int RETRY_REQUEST_CODE = BaseFragment.newRequestCode();
    protected static final int IDENTITY_REQUEST_CODE = BaseFragment.newRequestCode();

    /**
     * Bundle keys under which pending params and submit events travel in dialog arguments and in
     * saved state.
     */
    protected static final String TEMP_PARAMS_KEY = "TEMP_PARAMS";
    protected static final String TEMP_EVENT_KEY = "TEMP_EVENT";

    /**
     * The current progress dialog, or null. Only the FlagParams subscriber sets it.
     */
    private Dialog progressDialog;

    private DialogFragment payDialog;

    /**
     * Starts as an empty subscription so onDestroy has something to unsubscribe even if onCreate
     * never replaced it.
     */
    private Subscription eventSubscription = Subscriptions.empty();

    @Override
    public void handleDialogEvent(final DialogFragment dialog, final DialogEvent event) {
        // Button id Integer.MAX_VALUE is the recharge button added in showRechargeDialog. Any
        // other button of this dialog gets no action here.
        if (RECHARGE_TAG.equals(dialog.getTag())) {
            if (ButtonEvent.class.isInstance(event)) {
                if (Integer.MAX_VALUE == ((ButtonEvent) event).getButtonId()) {
                    dialog.dismissAllowingStateLoss();
                    final UserInfo user = UserSession.getInstance().getUserInfo();
                    // Recharge needs a signed-in user whose real name, ID number and phone number
                    // are all present. With no user, or with any of the three empty, the identity
                    // prompt is shown instead.
                    if (user == null || TextUtils.isEmpty(user.getRealName()) || TextUtils.isEmpty(user.getIdNumber()) || TextUtils
                            .isEmpty(user.getPhoneNumber())) {
                        final Fragment fragment = MessageDialogFragment.MessageDialogFragmentBuilder.createDefault()
                                .setMessage("充值前须认证身份，以保障您的资金安全")
                                .addCancelButton()
                                .addOkButton()
                                .build();
                        fragment.setTargetFragment(this, 0);
                        if (getFragmentManager() != null) {
                            final FragmentTransaction transaction = getFragmentManager().beginTransaction();
                            transaction.add(fragment, IDENTITY_TAG);
                            // commitAllowingStateLoss lets the transaction go through after the
                            // activity has saved its state, rather than throwing. The cost is that
                            // the dialog is not restored afterwards.
                            transaction.commitAllowingStateLoss();
                        }
                        // Returns without opening the recharge page. It opens later from
                        // onActivityResult once verification reports success.
                        return;
                    }
                    openRechargePage();
                }
            }
        } else if (IDENTITY_TAG.equals(dialog.getTag())) {
            if (ButtonEvent.class.isInstance(event)) {
                if (Integer.MAX_VALUE == ((ButtonEvent) event).getButtonId()) {
                    dialog.dismiss();
                    final UserInfo user = UserSession.getInstance().getUserInfo();
                    // Verification opens when the phone number, ID number or real name is empty;
                    // with no user, or with all present, OK only dismisses. The index is 1 when the
                    // phone and the ID (number or real name) are both missing, 2 when only the ID
                    // is missing, and 3 when only the phone number is missing.
                    final boolean noId = user != null && (TextUtils.isEmpty(user.getIdNumber()) || TextUtils.isEmpty(user.getRealName()));
                    if (user != null && (TextUtils.isEmpty(user.getPhoneNumber()) || noId)) {
                        final Intent intent = ServiceLocator.get(IntentFactory.class)
                                .newBindingIntent("个人信息验证",
                                        (TextUtils.isEmpty(user.getPhoneNumber()) && noId) ? 1 : noId ? 2 : 3);
                        startActivityForResult(intent, IDENTITY_REQUEST_CODE);
                    }
                }
            }
        } else {
            // Tags not handled here, including REPEATED_TAG and SUCCESS_TAG, go to the superclass.
            // SubmitFragment checks those tags before delegating to this method.
            super.handleDialogEvent(dialog, event);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only RESULT_OK from the verification activity continues to the recharge page. The user's
        // info is not checked again here.
        if (IDENTITY_REQUEST_CODE == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                openRechargePage();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The composite is stored in the field before anything is added, so onDestroy unsubscribes
        // everything added to it.
        final Observable eventBus = getEventBus();
        final CompositeSubscription eventSubscription = new CompositeSubscription();
        this.eventSubscription = eventSubscription;
        eventSubscription.add(eventBus.ofType(FlagParams.class).subscribe(new Action1<FlagParams>() {
            @Override
            public void call(final FlagParams event) {
                // true shows a new non-cancelable progress dialog unless one is already showing;
                // false closes the current one if it is still showing.
                if (event.getFlag()) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        return;
                    }
                    progressDialog = ProgressDialogs.showProgressDialog(getActivity());
                    // Made non-cancelable so the back key cannot close it while the matching false
                    // event is still due.
                    progressDialog.setCancelable(false);
                } else {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        // Any exception from dismiss is swallowed. The field is cleared in every
                        // case, so the next true event always builds a new dialog.
                        try {
                            progressDialog.dismiss();
                        } catch (final Exception exception) {
                            // ignore
                        }
                    }
                    progressDialog = null;
                }
            }
        }));
    }

    @Override
    public void onDestroy() {
        // Stops the FlagParams subscription so no more progress events reach this fragment after
        // it is destroyed.
        eventSubscription.unsubscribe();
        super.onDestroy();
    }

    /**
     * The field is cleared after dismissing, so repeated calls do nothing until
     * showPayPasswordDialog stores a new dialog.
     */
    protected void dismissPayDialog() {
        if (payDialog != null) {
            payDialog.dismiss();
            payDialog = null;
        }
    }

    protected void openRechargePage() {
        startActivity(ServiceLocator.get(IntentFactory.class).newRechargeIntent());
    }

    /**
     * postInit receives the dialog's arguments bundle, or a new one if the builder set none. It
     * stores there whatever the later PayPasswordResult handling must read back, and the bundle is
     * then set on the dialog.
     */
    protected void showPayPasswordDialog(final Action1<Bundle> postInit) {
        final DialogFragment dialog = PayPasswordDialogFragment.PayPasswordDialogBuilder.create(getActivity())
                .build();
        if (postInit != null) {
            Bundle arguments = dialog.getArguments();
            if (arguments == null) {
                arguments = new Bundle();
            }
            postInit.call(arguments);
            dialog.setArguments(arguments);
        }
        dialog.setTargetFragment(this, 0);
        if (getFragmentManager() != null) {
            final FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.add(dialog, PAY_PASSWORD_TAG);
            transaction.commitAllowingStateLoss();
        }
        this.payDialog = dialog;
    }

    /**
     * The recharge button gets id Integer.MAX_VALUE, which handleDialogEvent matches under
     * RECHARGE_TAG.
     */
    protected void showRechargeDialog(@NonNull final String message) {
        final DialogFragment dialog = MessageDialogFragment.MessageDialogFragmentBuilder.createDefault()
                .setMessage(message)
                .addCancelButton()
                .addButtonWithStyle(Integer.MAX_VALUE, getString(R.string.core_recharge),
                        false, R.color.core_text_remarkable3)
                .build();
        dialog.setTargetFragment(this, 0);
        if (getFragmentManager() != null) {
            dialog.show(getFragmentManager(), RECHARGE_TAG);
        }
    }

    /**
     * The continue button has id Integer.MAX_VALUE and the view-records button has
     * RECORDS_ACTION_CODE. postInit fills the arguments a subclass reads back under REPEATED_TAG
     * when a button is pressed.
     */
    protected void showConfirmDialog(@NonNull final String message, final Action1<Bundle> postInit) {
        final DialogFragment dialog = MessageDialogFragment.MessageDialogFragmentBuilder.createDefault()
                .setMessage(message)
                .addButton(Integer.MAX_VALUE, getString(R.string.betting_continue_submit))
                .addButtonWithStyle(RECORDS_ACTION_CODE, getString(R.string.betting_view_betting_records),
                        false, R.color.core_text_remarkable3)
                .build();
        if (postInit != null) {
            Bundle arguments = dialog.getArguments();
            if (arguments == null) {
                arguments = new Bundle();
            }
            postInit.call(arguments);
            dialog.setArguments(arguments);
        }
        dialog.setTargetFragment(this, 0);
        if (getFragmentManager() != null) {
            dialog.show(getFragmentManager(), REPEATED_TAG);
        }
    }

}
