/*
 * Joins a shared betting scheme when a SubmitEvent arrives on the event bus. handleSubmitEvent
 * gates the join on sign-in, balance and pay-password settings, then opens the pay-password dialog
 * or calls submitRequest directly. submitRequest raises a busy flag, sends JoinBelnoLiaRequest and
 * routes server result codes to a confirmation, sign-in, recharge or error path. Dialog results
 * return through handleDialogEvent, which finds the event or params it needs in the dialog
 * arguments under TEMP_EVENT or TEMP_PARAMS. Params awaiting a re-login sit in pendingParams,
 * which is saved with the instance state and consumed in onActivityResult.
 */
package com.bratavik.lottery.betting.views;

import app.core.events.Event;
import app.core.ServiceLocator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.MessageDialogFragment;
import com.bratavik.android.ui.error.DialogErrorHandler;
import com.bratavik.lottery.betting.R;
import com.bratavik.lottery.betting.requests.JoinBelnoLiaRequest;
import com.bratavik.lottery.core.Secrecy;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.params.FlagParams;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.core.requests.LotteryResponseError;
import com.bratavik.lottery.core.widgets.dialogs.PayPasswordDialogFragment;

import java.math.BigDecimal;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

/**
 * 合买参与
 */
public class JoinBelnoLiaSubmitFragment extends BaseBettingFragment {

    /**
     * Replaced in onCreate by the SubmitEvent bus subscription; the empty default keeps
     * onDestroy's unsubscribe valid.
     */
    private Subscription eventSubscription = Subscriptions.empty();

    /**
     * Setting a new request unsubscribes the previous one, so only the latest submission delivers
     * results.
     */
    private final SerialSubscription requestSubscription = new SerialSubscription();

    /**
     * Params to resubmit after the server asked for login; kept under the TEMP_PARAMS key across
     * recreation.
     */
    private JoinBelnoLiaRequest.Params pendingParams;

    /**
     * Event parked while the sign-in screen opened by handleSubmitEvent is showing; it lives only
     * in memory and is not put into saved state.
     */
    private SubmitEvent pendingSubmitEvent;

    public static JoinBelnoLiaSubmitFragment create() {
        return new JoinBelnoLiaSubmitFragment();
    }

    protected void submitRequest(@NonNull final JoinBelnoLiaRequest.Params params) {
        // This true flag is matched by a false flag in doOnTerminate, which runs on both success
        // and error.
        getEventBus().onNext(FlagParams.of(true));
        // Cleared before sending, so a stale retry cannot be resubmitted by a later sign-in
        // result.
        pendingParams = null;
        requestSubscription.set(JoinBelnoLiaRequest.create()
                .setParams(params)
                .asSimpleObservable()
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        getEventBus().onNext(FlagParams.of(false));
                    }
                })
                .subscribe(new Action1<LotteryResponse<Void>>() {
                    @Override
                    public void call(LotteryResponse<Void> lotteryResponse) {
                        showSuccessDialog(lotteryResponse);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Only LotteryResponseError result codes 103, 204, 201 and 202 get special
                        // handling; any other code, or any other throwable, falls through to the
                        // generic error dialog.
                        if (LotteryResponseError.class.isInstance(throwable)) {
                            final LotteryResponseError error = (LotteryResponseError) throwable;

                            switch (error.getResultCode()) {
                                case 103: // repeated submission
                                    showRepeatedDialog(params, error.getMessage());
                                    dismissPayDialog();
                                    return;
                                // Unlike the other handled codes, this one shows the message
                                // without dismissing the pay dialog, so the user stays in it.
                                case 204:
                                    showMessage(error.getMessage());
                                    return;
                                case 201: // login required
                                    retryAfterLogin(params, error.getMessage());
                                    dismissPayDialog();
                                    return;
                                case 202: // balance not enough
                                    showRechargeDialog(error.getMessage());
                                    dismissPayDialog();
                                    return;
                            }
                        }

                        // Generic failure path: closes the pay dialog and passes the throwable to
                        // DialogErrorHandler with the submit-failed string.
                        dismissPayDialog();
                        DialogErrorHandler.create(getActivity(), getFragmentManager(), getString(R.string.betting_err_submit_failed)).call(throwable);
                    }
                }));
    }

    protected void handleSubmitEvent(@NonNull SubmitEvent event) {
        // Checks run in order: with no user, the event is parked and sign-in opens; with too
        // little balance, recharge opens; otherwise the pay-password status picks between the
        // dialog and a direct submit.
        final UserInfo userInfo = UserSession.getInstance().getUserInfo();

        if (null == userInfo) {
            pendingSubmitEvent = event;
            final IntentFactory factory = ServiceLocator.get(IntentFactory.class);
            startActivityForResult(factory.newSignInIntent(), SELF_REQUEST_CODE);
        } else if (userInfo.getBalance().compareTo(BigDecimal.valueOf(event.getParams().getCost())) < 0) {
            showRechargeDialog(getString(R.string.betting_err_balance_not_enough));
        } else {
            if (userInfo.getPayPasswordStatus().isCashPayment()) {
                // Submission continues in handleDialogEvent once the pay-password dialog returns a
                // result.
                showSubmitDialog(event);
            } else {
                submitRequest(event.getParams());
            }
        }
    }

    @Override
    public void handleDialogEvent(DialogFragment fragment, BaseDialogFragment.DialogEvent event) {
        if (PayPasswordDialogFragment.PayPasswordResult.class.isInstance(event)) {
            PayPasswordDialogFragment.PayPasswordResult result = (PayPasswordDialogFragment.PayPasswordResult) event;

            // TEMP_EVENT was put into the dialog arguments by showSubmitDialog.
            SubmitEvent submitEvent = fragment.getArguments().getParcelable("TEMP_EVENT");
            // Rebuilds the params from the event's scheme id, cost and join password, adding the
            // entered password encrypted by Secrecy.asymmetricEncrypt.
            submitRequest(new JoinBelnoLiaRequest.Params(submitEvent.getParams().getSchemeId(), submitEvent.getParams().getCost(), submitEvent.getParams().getJoinPassword(), Secrecy.getInstance().asymmetricEncrypt(result.getPassword())));
        } else if ("REPEATED".equals(fragment.getTag())) {
            if (BaseDialogFragment.ButtonEvent.class.isInstance(event)) {
                final BaseDialogFragment.ButtonEvent btnEvent = (BaseDialogFragment.ButtonEvent) event;

                // In the repeated-submission dialog, button 101 leads to recharge and button
                // Integer.MAX_VALUE resubmits the stored params; other buttons do nothing here.
                if (101 == btnEvent.getButtonId()) {
                    fragment.dismiss();
                    openRecharge();
                } else if (Integer.MAX_VALUE == btnEvent.getButtonId()) {
                    final JoinBelnoLiaRequest.Params params = fragment.getArguments().getParcelable("TEMP_PARAMS");
                    fragment.dismiss();
                    // Turns off the check-repeated flag on the stored params before sending them
                    // again.
                    params.setCheckRepeated(false);
                    submitRequest(params);
                }
            }
        } else if ("SUCCESS".equals(fragment.getTag())) {
            if (BaseDialogFragment.ButtonEvent.class.isInstance(event)) {
                final BaseDialogFragment.ButtonEvent btnEvent = (BaseDialogFragment.ButtonEvent) event;

                if (Integer.MAX_VALUE == btnEvent.getButtonId()) {
                    fragment.dismiss();
                    // Only the OK button, id Integer.MAX_VALUE as built in showSuccessDialog,
                    // closes the dialog and announces success on the bus.
                    getEventBus().onNext(SubmitSuccessEvent.create());
                }
            }
        } else {
            // Dialogs that match neither the password result nor a known tag go to the base class.
            super.handleDialogEvent(fragment, event);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // SELF_REQUEST_CODE reruns the full checks through handleSubmitEvent, while
        // RETRY_REQUEST_CODE resubmits the server-rejected params directly.
        if (SELF_REQUEST_CODE == requestCode) {
            // Pending values are taken and cleared before the login check, so each is used at most
            // once; resultCode is ignored and the session decides whether to continue.
            final SubmitEvent event = this.pendingSubmitEvent;
            this.pendingSubmitEvent = null;

            if (UserSession.getInstance().isLoggedIn() && null != event) {
                handleSubmitEvent(event);
            }
        }else if (RETRY_REQUEST_CODE == requestCode) {
            final JoinBelnoLiaRequest.Params params = this.pendingParams;
            this.pendingParams = null;

            if (UserSession.getInstance().isLoggedIn() && null != params) {
                submitRequest(params);
            }
        }else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Observable<Event> eventBus = getEventBus();
        final CompositeSubscription subscriptions = new CompositeSubscription();
        eventSubscription = subscriptions;

        // Every SubmitEvent on the bus starts a join; the subscription lasts until onDestroy.
        subscriptions.add(eventBus.ofType(SubmitEvent.class).subscribe(new Action1<SubmitEvent>() {
            @Override
            public void call(SubmitEvent event) {
                handleSubmitEvent(event);
            }
        }));
    }

    @Override
    public void onDestroy() {
        // Unsubscribing the request stops an in-flight submit's success, error and terminate
        // callbacks from running after destruction.
        requestSubscription.unsubscribe();
        eventSubscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    protected void onParseArguments(Bundle arguments, Bundle savedInstanceState) {
        super.onParseArguments(arguments, savedInstanceState);

        if (null != arguments) {
            // Restores pending retry params from the arguments bundle under the key that
            // onSaveInstanceState writes.
            pendingParams = arguments.getParcelable("TEMP_PARAMS");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelable("TEMP_PARAMS", pendingParams);
    }

    protected void openRecharge() {
        final IntentFactory factory = ServiceLocator.get(IntentFactory.class);
        // Opens the screen given by IntentFactory.newMyOrdersIntent.
        startActivity(factory.newMyOrdersIntent());
    }

    protected void showSubmitDialog(@NonNull final SubmitEvent event) {
        showPayPasswordDialog(new Action1<Bundle>() {
            @Override
            public void call(Bundle bundle) {
                // The event travels in the pay-password dialog's arguments and is read back as
                // TEMP_EVENT in handleDialogEvent.
                bundle.putParcelable("TEMP_EVENT", event);
            }
        });
    }

    protected void showRepeatedDialog(@NonNull final JoinBelnoLiaRequest.Params params, @NonNull String message) {
        showConfirmDialog(message, new Action1<Bundle>() {
            @Override
            public void call(Bundle bundle) {
                // Params ride in the confirm dialog's arguments so the REPEATED branch of
                // handleDialogEvent can resubmit them.
                bundle.putParcelable("TEMP_PARAMS", params);
            }
        });
    }

    protected void retryAfterLogin(@NonNull JoinBelnoLiaRequest.Params params, @NonNull String message) {
        showMessage(message);
        // Stored before sign-in starts, so onActivityResult with RETRY_REQUEST_CODE can send them
        // again.
        pendingParams = params;
        final IntentFactory factory = ServiceLocator.get(IntentFactory.class);
        startActivityForResult(factory.newSignInIntent(), RETRY_REQUEST_CODE);
    }

    protected void showSuccessDialog(@NonNull LotteryResponse<Void> response) {
        dismissPayDialog();
        // The single OK button uses id Integer.MAX_VALUE, which the SUCCESS branch of
        // handleDialogEvent listens for.
        final DialogFragment fragment = MessageDialogFragment.MessageDialogFragmentBuilder.createDefault()
                .setMessage(response.getMessage())
                .addButton(Integer.MAX_VALUE, getString(R.string.core_ok))
                .build();
        // Not cancelable, so the user has to press the button that posts the success event.
        fragment.setCancelable(false);
        fragment.setTargetFragment(this, 0);
        // Skips showing when the fragment has no fragment manager, for example when the response
        // arrives after it was detached.
        if (null!=getFragmentManager()){
            fragment.show(getFragmentManager(), "SUCCESS");
        }

    }

    /**
     * Carries join params on the bus; it is Parcelable so it can also be stored in dialog argument
     * bundles.
     */
    public static class SubmitEvent implements Event, Parcelable {

        public static final Creator<SubmitEvent> CREATOR = new Creator<SubmitEvent>() {
            @Override
            public SubmitEvent createFromParcel(Parcel source) {
                return new SubmitEvent(source);
            }

            @Override
            public SubmitEvent[] newArray(int size) {
                return new SubmitEvent[size];
            }
        };

        @NonNull
        private final JoinBelnoLiaRequest.Params params;

        protected SubmitEvent(@NonNull JoinBelnoLiaRequest.Params params) {
            this.params = params;
        }

        protected SubmitEvent(Parcel in) {
            // Reads params with this class's loader, matching the writeParcelable call in
            // writeToParcel.
            this.params = in.readParcelable(SubmitEvent.class.getClassLoader());
        }

        public static SubmitEvent of(@NonNull JoinBelnoLiaRequest.Params params) {
            return new SubmitEvent(params);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(params, flags);
        }

        @NonNull
        public JoinBelnoLiaRequest.Params getParams() {
            return params;
        }

    }

    /**
     * Marker event posted after the user confirms the success dialog; it carries no data.
     */
    public static class SubmitSuccessEvent implements Event {
        private SubmitSuccessEvent() {
        }

        public static SubmitSuccessEvent create() {
            return new SubmitSuccessEvent();
        }
    }
}
