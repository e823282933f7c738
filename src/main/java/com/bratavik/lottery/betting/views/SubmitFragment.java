/*
 * Turns submit events from the event bus into scheme-create requests. A self submit goes straight
 * on, while a share submit first shows a dialog that picks a secrecy type and share info. If no
 * user is signed in, the sign-in activity starts and the event waits in pendingEvent; a
 * cash-payment user gets the pay-password dialog, whose encrypted password goes into the Params.
 * submitScheme keeps one request at a time, toggles the progress dialog through FlagParams events,
 * and routes the outcome to the repeated-submit, recharge, sign-in retry, success or generic error
 * dialog. Dialog arguments carry the event and params between these steps, and the success
 * dialog's buttons post a BettingPageEvent.
 */
package com.bratavik.lottery.betting.views;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import app.core.ServiceLocator;
import app.core.events.Event;
import com.bratavik.android.ui.dialogs.BaseDialogFragment.ButtonEvent;
import com.bratavik.android.ui.dialogs.BaseDialogFragment.DialogEvent;
import com.bratavik.android.ui.dialogs.MessageDialogFragment;
import com.bratavik.android.ui.error.DialogErrorHandler;
import com.bratavik.lottery.betting.R;
import com.bratavik.lottery.betting.requests.SchemeCreateRequest;
import com.bratavik.lottery.betting.requests.SchemeCreateRequest.BaseSchemeContent;
import com.bratavik.lottery.betting.requests.SchemeCreateRequest.Params;
import com.bratavik.lottery.betting.requests.SchemeCreateRequest.Share;
import com.bratavik.lottery.betting.widgets.dialog.BelnoLiaDialog;
import com.bratavik.lottery.betting.widgets.dialog.BelnoLiaDialog.BelnoLiaButton;
import com.bratavik.lottery.core.Secrecy;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.params.FlagParams;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.core.requests.LotteryResponseError;
import com.bratavik.lottery.core.widgets.dialogs.PayPasswordDialogFragment.PayPasswordResult;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

public class SubmitFragment extends BaseBettingFragment {

    /**
     * Pages that a BettingPageEvent can ask for from the success dialog.
     */
    public enum BettingPage {
        Betting, BettingRecords, ChaseRecords
    }

    /**
     * Posted on the event bus by the success dialog's buttons. This fragment does not switch pages
     * itself.
     */
    public static class BettingPageEvent implements Event {

        final BettingPage page;

        public BettingPageEvent(final BettingPage page) {
            this.page = page;
        }

        public static BettingPageEvent of(final BettingPage page) {
            return new BettingPageEvent(page);
        }

        public BettingPage getPage() {
            return page;
        }

    }

    /**
     * Key for the secrecy type that showPayPasswordDialogFor stores in the pay-password dialog
     * arguments. The share info goes there under SHARE_INFO_KEY.
     */
    private static final String SECRECY_TYPE_KEY = "SECRECY_TYPE";

    /**
     * Holds the created scheme's id in the success dialog's arguments.
     */
    private static final String SCHEME_ID_KEY = "SCHEME_ID";

    private static final String SHARE_TAG = "SHARE";

    private static final String SHARE_INFO_KEY = "SHARE_INFO";

    public static final String RETURN_PAGE_TYPE_KEY = "RETURN_PAGE_TYPE";

    public static SubmitFragment create() {
        return new SubmitFragment();
    }

    /**
     * Starts empty so onDestroy can unsubscribe even before onCreate sets the real composite.
     */
    private Subscription submitEventSubscription = Subscriptions.empty();
    /**
     * Holds at most one scheme-create request. Setting a new one unsubscribes the previous, so a
     * later submit drops any earlier request still in flight.
     */
    private final SerialSubscription requestSubscription = new SerialSubscription();

    /**
     * The event waiting for sign-in to finish. It is read and cleared in onActivityResult under
     * SELF_REQUEST_CODE.
     */
    private SubmitEvent pendingEvent;
    /**
     * Taken from the most recent submit event. It picks the records label and the target page of
     * the success dialog.
     */
    private boolean chaseMode;
    /**
     * Params waiting for a sign-in retry. requireLoginToRetry sets them and onActivityResult reads
     * them under RETRY_REQUEST_CODE.
     */
    private SchemeCreateRequest.Params pendingParams;

    protected void showShareDialog(@NonNull final SubmitEvent event) {
        // pendingEvent is cleared because from here on the event travels in the dialog's
        // arguments.
        this.pendingEvent = null;
        final Fragment fragment = BelnoLiaDialog.BelnoLiaDialogBuilder.create(getActivity(), event.getContent().getCost()).build();
        Bundle arguments = fragment.getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }
        // handleDialogEvent reads the event back from these arguments when a share button is
        // pressed.
        arguments.putParcelable(TEMP_EVENT_KEY, event);
        fragment.setArguments(arguments);
        fragment.setTargetFragment(this, 0);
        if (getFragmentManager() != null) {
            final FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.add(fragment, SHARE_TAG);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void handleDialogEvent(final DialogFragment dialog, final DialogEvent event) {
        // Events are first told apart by their type, whatever the dialog's tag; only the remaining
        // ones are matched by tag.
        if (BelnoLiaButton.class.isInstance(event)) {
            final BelnoLiaButton button = (BelnoLiaButton) event;
            // showShareDialog set these arguments, so they hold the event under TEMP_EVENT_KEY.
            final SubmitEvent submitEvent = dialog.getArguments().getParcelable(TEMP_EVENT_KEY);
            dialog.dismiss();
            final UserInfo user = UserSession.getInstance().getUserInfo();
            if (user == null) {
                // With no user, the event is parked and sign-in starts. onActivityResult
                // dispatches the event by its type, so a share event reopens the share dialog and
                // the choice is made again.
                this.pendingEvent = submitEvent;
                startActivityForResult(ServiceLocator.get(IntentFactory.class).newSignInIntent(), SELF_REQUEST_CODE);
            } else {
                // Cash-payment users confirm through the pay-password dialog, which carries the
                // chosen secrecy type and share. Other users submit at once with no password.
                if (user.getPayPasswordStatus().isCashPayment()) {
                    showPayPasswordDialogFor(submitEvent, button.getSecrecyType(), button.getShare());
                } else {
                    submitScheme(new Params(button.getSecrecyType(), null, submitEvent.getContent(), button.getShare()));
                }
            }
        } else if (PayPasswordResult.class.isInstance(event)) {
            final PayPasswordResult result = (PayPasswordResult) event;
            // showPayPasswordDialogFor filled these arguments. When the dialog came from
            // submitEvent, they hold secrecy type -1 and a null share.
            final SubmitEvent submitEvent = dialog.getArguments().getParcelable(TEMP_EVENT_KEY);
            final int secrecyType = dialog.getArguments().getInt(SECRECY_TYPE_KEY);
            final Share share = dialog.getArguments().getParcelable(SHARE_INFO_KEY);
            // Secrecy encrypts the password before it goes into Params. The pay-password dialog
            // stays open until dismissPayDialog closes it after the request.
            submitScheme(new Params(secrecyType, Secrecy.getInstance().asymmetricEncrypt(result.getPassword()), submitEvent.getContent(), share));
        } else if (REPEATED_TAG.equals(dialog.getTag())) {
            if (ButtonEvent.class.isInstance(event)) {
                final ButtonEvent buttonEvent = (ButtonEvent) event;
                if (RECORDS_ACTION_CODE == buttonEvent.getButtonId()) {
                    dialog.dismiss();
                    openRecordsPage();
                } else if (Integer.MAX_VALUE == buttonEvent.getButtonId()) {
                    // Takes the params stored by showRepeatedSubmitDialog and resubmits them, now
                    // flagged not to check for repeats.
                    final Params params = dialog.getArguments().getParcelable(TEMP_PARAMS_KEY);
                    dialog.dismiss();
                    params.setCheckRepeated(false);
                    submitScheme(params);
                }
            }
        } else if (SUCCESS_TAG.equals(dialog.getTag())) {
            if (ButtonEvent.class.isInstance(event)) {
                final ButtonEvent buttonEvent = (ButtonEvent) event;
                if (RECORDS_ACTION_CODE == buttonEvent.getButtonId()) {
                    dialog.dismiss();
                    // A chase submit asks for the chase records page and any other submit asks for
                    // the betting records page. Both go out as a bus event rather than by starting
                    // an activity.
                    getEventBus().onNext(BettingPageEvent.of(chaseMode ? BettingPage.ChaseRecords : BettingPage.BettingRecords));
                } else if (Integer.MAX_VALUE == buttonEvent.getButtonId()) {
                    dialog.dismiss();
                    getEventBus().onNext(BettingPageEvent.of(BettingPage.Betting));
                }
            }
        } else {
            super.handleDialogEvent(dialog, event);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (SELF_REQUEST_CODE == requestCode) {
            // The event is taken and cleared before sign-in is checked, so a cancelled sign-in
            // drops it. resultCode is ignored; only whether the session is logged in matters.
            final SubmitEvent event = this.pendingEvent;
            this.pendingEvent = null;
            if (UserSession.getInstance().isLoggedIn() && event != null) {
                // Posting to the decor view runs the submit or the dialog on a later pass of the
                // main thread, after onActivityResult has returned.
                getActivity().getWindow().getDecorView().post(new Runnable() {
                    @Override
                    public void run() {
                        // The event's concrete type, which each subclass's CREATOR keeps through
                        // parceling, decides whether it is submitted or reopens the share dialog.
                        if (SelfSubmitEvent.class.isInstance(event)) {
                            submitEvent(event);
                        } else if (ShareSubmitEvent.class.isInstance(event)) {
                            showShareDialog(event);
                        }
                    }
                });
            }
        } else if (RETRY_REQUEST_CODE == requestCode) {
            // The params are cleared before the check, so a failed sign-in drops the retry.
            final SchemeCreateRequest.Params params = this.pendingParams;
            this.pendingParams = null;
            if (UserSession.getInstance().isLoggedIn() && params != null) {
                submitScheme(params);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Observable eventBus = getEventBus();
        final CompositeSubscription submitEventSubscription = new CompositeSubscription();
        this.submitEventSubscription = submitEventSubscription;
        // A self submit goes through submitEvent, which handles both sign-in and the pay password.
        submitEventSubscription.add(eventBus.ofType(SelfSubmitEvent.class).subscribe(new Action1<SelfSubmitEvent>() {
            @Override
            public void call(final SelfSubmitEvent event) {
                chaseMode = event.getChase();
                submitEvent(event);
            }
        }));
        submitEventSubscription.add(eventBus.ofType(ShareSubmitEvent.class).subscribe(new Action1<ShareSubmitEvent>() {
            @Override
            public void call(final ShareSubmitEvent event) {
                chaseMode = event.getChase();
                // A share submit checks sign-in here, before showing the share dialog.
                if (!UserSession.getInstance().isLoggedIn()) {
                    SubmitFragment.this.pendingEvent = event;
                    startActivityForResult(ServiceLocator.get(IntentFactory.class).newSignInIntent(), SELF_REQUEST_CODE);
                } else {
                    showShareDialog(event);
                }
            }
        }));
    }

    @Override
    public void onDestroy() {
        // Unsubscribing the request drops any result callback still due for this fragment.
        this.requestSubscription.unsubscribe();
        this.submitEventSubscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    protected void onParseArguments(final Bundle arguments, final Bundle savedInstanceState) {
        super.onParseArguments(arguments, savedInstanceState);
        // Reads the pending event and params from the fragment arguments, under the same keys that
        // onSaveInstanceState writes.
        if (arguments != null) {
            this.pendingEvent = arguments.getParcelable(TEMP_EVENT_KEY);
            this.pendingParams = arguments.getParcelable(TEMP_PARAMS_KEY);
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves whatever is still waiting for sign-in. Either value may be null.
        outState.putParcelable(TEMP_EVENT_KEY, this.pendingEvent);
        outState.putParcelable(TEMP_PARAMS_KEY, this.pendingParams);
    }

    protected void openRecordsPage() {
        startActivity(ServiceLocator.get(IntentFactory.class).newMyOrdersIntent());
    }

    /**
     * A self submit skips the share dialog, so it goes out with secrecy type -1 and a null share.
     */
    protected void submitEvent(@NonNull final SubmitEvent event) {
        final UserInfo user = UserSession.getInstance().getUserInfo();
        if (user == null) {
            this.pendingEvent = event;
            startActivityForResult(ServiceLocator.get(IntentFactory.class).newSignInIntent(), SELF_REQUEST_CODE);
        } else {
            if (user.getPayPasswordStatus().isCashPayment()) {
                showPayPasswordDialogFor(event, -1, null);
            } else {
                submitScheme(new Params(-1, null, event.getContent(), null));
            }
        }
    }

    protected void submitScheme(@NonNull final Params params) {
        // A true FlagParams shows the progress dialog through BaseBettingFragment's subscriber.
        // doOnTerminate later sends false, on success or on error, to close it.
        getEventBus().onNext(FlagParams.of(true));
        // Any retry params are cleared, since this request supersedes them.
        this.pendingParams = null;
        this.requestSubscription.set(SchemeCreateRequest.create().setParams(params).asSimpleObservable()
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        getEventBus().onNext(FlagParams.of(false));
                    }
                })
                .subscribe(new Action1<LotteryResponse<Integer>>() {
                    @Override
                    public void call(final LotteryResponse<Integer> response) {
                        onSubmitSucceeded(response);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(final Throwable throwable) {
                        if (LotteryResponseError.class.isInstance(throwable)) {
                            final LotteryResponseError responseError = (LotteryResponseError) throwable;
                            final int code = responseError.getResultCode();
                            // Each handled result code shows its own dialog and returns. Code 204
                            // alone leaves the pay-password dialog open; any other code or error
                            // dismisses it and goes to DialogErrorHandler with a generic failure
                            // message.
                            if (code == 103) {
                                // The params go into the confirm dialog so its continue button can
                                // resubmit them.
                                showRepeatedSubmitDialog(params, responseError.getMessage());
                                dismissPayDialog();
                                return;
                            } else if (code == 204) {
                                showMessage(responseError.getMessage());
                                return;
                            } else if (code == 201) {
                                // Keeps the params and starts sign-in. onActivityResult resubmits
                                // them if the user ends up logged in.
                                requireLoginToRetry(params, responseError.getMessage());
                                dismissPayDialog();
                                return;
                            } else if (code == 202) {
                                showRechargeDialog(responseError.getMessage());
                                dismissPayDialog();
                                return;
                            }
                        }
                        dismissPayDialog();
                        DialogErrorHandler.create(getActivity(), getFragmentManager(), getString(R.string.betting_err_submit_failed))
                                .call(throwable);
                    }
                }));
    }

    /**
     * Stores the params in the confirm dialog's arguments under TEMP_PARAMS_KEY, where
     * handleDialogEvent reads them back.
     */
    protected void showRepeatedSubmitDialog(@NonNull final Params params, @NonNull final String message) {
        showConfirmDialog(message, new Action1<Bundle>() {
            @Override
            public void call(final Bundle bundle) {
                bundle.putParcelable(TEMP_PARAMS_KEY, params);
            }
        });
    }

    /**
     * submitEvent passes -1 and a null share here. The share dialog's button passes the chosen
     * values.
     */
    protected void showPayPasswordDialogFor(@NonNull final SubmitEvent event, final int secrecyType, final Share info) {
        showPayPasswordDialog(new Action1<Bundle>() {
            @Override
            public void call(final Bundle bundle) {
                bundle.putParcelable(TEMP_EVENT_KEY, event);
                bundle.putInt(SECRECY_TYPE_KEY, secrecyType);
                bundle.putParcelable(SHARE_INFO_KEY, info);
            }
        });
    }

    /**
     * Only one retry is kept, so a second call overwrites pendingParams.
     */
    protected void requireLoginToRetry(@NonNull final Params params, @NonNull final String message) {
        showMessage(message);
        this.pendingParams = params;
        startActivityForResult(ServiceLocator.get(IntentFactory.class).newSignInIntent(), RETRY_REQUEST_CODE);
    }

    protected void onSubmitSucceeded(@NonNull final LotteryResponse<Integer> response) {
        dismissPayDialog();
        // The response body is the new scheme id, which goes into the dialog's arguments under
        // SCHEME_ID_KEY.
        final int id = response.getBody();
        final DialogFragment dialog = MessageDialogFragment.MessageDialogFragmentBuilder.createDefault()
                .setMessage(response.getMessage())
                .addButton(RECORDS_ACTION_CODE, getString(chaseMode ? R.string.betting_view_chase_records : R.string.betting_view_betting_records))
                .addButtonWithStyle(Integer.MAX_VALUE, getString(R.string.betting_continue_betting), false, R.color.core_text_remarkable3)
                .build();
        Bundle arguments = dialog.getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }
        arguments.putInt(SCHEME_ID_KEY, id);
        dialog.setArguments(arguments);
        // Non-cancelable, so the back key or a tap outside cannot close it; its two buttons are
        // handled under SUCCESS_TAG.
        dialog.setCancelable(false);
        dialog.setTargetFragment(this, 0);
        if (getFragmentManager() != null) {
            dialog.show(getFragmentManager(), SUCCESS_TAG);
        }
    }

    /**
     * Adds no fields of its own. Its type alone selects the share path in onCreate and
     * onActivityResult, and its CREATOR rebuilds the same type from a parcel.
     */
    private static class ShareSubmitEvent extends SubmitEvent {

        protected ShareSubmitEvent(final int multiple, @NonNull final BaseSchemeContent content, final boolean chase) {
            super(multiple, content, chase);
        }

        public static final Parcelable.Creator<ShareSubmitEvent> CREATOR = new Creator<ShareSubmitEvent>() {

            @Override
            public ShareSubmitEvent createFromParcel(final Parcel source) {
                return new ShareSubmitEvent(source);
            }

            @Override
            public ShareSubmitEvent[] newArray(final int size) {
                return new ShareSubmitEvent[size];
            }
        };

        private ShareSubmitEvent(final Parcel in) {
            super(in);
        }

    }

    /**
     * Its type selects the direct submit path. Like ShareSubmitEvent, its own CREATOR rebuilds the
     * same type from a parcel.
     */
    private static class SelfSubmitEvent extends SubmitEvent {

        protected SelfSubmitEvent(final int multiple, @NonNull final BaseSchemeContent content, final boolean chase) {
            super(multiple, content, chase);
        }

        public static final Parcelable.Creator<SelfSubmitEvent> CREATOR = new Creator<SelfSubmitEvent>() {

            @Override
            public SelfSubmitEvent createFromParcel(final Parcel source) {
                return new SelfSubmitEvent(source);
            }

            @Override
            public SelfSubmitEvent[] newArray(final int size) {
                return new SelfSubmitEvent[size];
            }
        };

        private SelfSubmitEvent(final Parcel in) {
            super(in);
        }

    }

    /**
     * Base of both submit event types. Because the subclasses are private, code outside this
     * fragment builds events through the two factory methods.
     */
    public abstract static class SubmitEvent implements Event, Parcelable {

        public static SubmitEvent createSelfEvent(final int multiple, @NonNull final BaseSchemeContent content, final boolean chase) {
            return new SelfSubmitEvent(multiple, content, chase);
        }

        public static SubmitEvent createShareEvent(final int multiple, @NonNull final BaseSchemeContent content, final boolean chase) {
            return new ShareSubmitEvent(multiple, content, chase);
        }

        public SubmitEvent(final int multiple, @NonNull final BaseSchemeContent content, final boolean chase) {
            this.multiple = multiple;
            this.content = content;
            this.chase = chase;
        }

        private final boolean chase;

        @NonNull
        private final BaseSchemeContent content;

        private final int multiple;

        public boolean getChase() {
            return this.chase;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes multiple, content and chase in this order. The Parcel constructor must read them
         * back in the same order.
         */
        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            dest.writeInt(this.multiple);
            dest.writeParcelable(this.content, flags);
            // chase is written as 1 or 0 and read back as true for any non-zero value.
            dest.writeInt(this.chase ? 1 : 0);
        }

        public int getMultiple() {
            return multiple;
        }

        @NonNull
        public BaseSchemeContent getContent() {
            return this.content;
        }

        protected SubmitEvent(Parcel in) {
            // Uses SubmitEvent's class loader so readParcelable can find the class of the stored
            // content.
            final ClassLoader loader = SubmitEvent.class.getClassLoader();
            this.multiple = in.readInt();
            this.content = in.readParcelable(loader);
            this.chase = in.readInt() != 0;
        }

    }

}
