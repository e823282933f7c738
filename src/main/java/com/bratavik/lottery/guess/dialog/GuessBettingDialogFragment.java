/*
 * A dialog fragment that slides up from the bottom of the screen, shows the stake for a set of
 * guess-betting options, fetches an award forecast and submits the bet. Styles are read from the
 * theme in onAttach and applied in onCreate, and arguments are restored there too. onViewCreated
 * then wires two value holders to network requests: requestAwardForecast and submitBet only push
 * request data into a holder, and the subscribers run the calls. Each call goes through a
 * SerialSubscription, so a newer request cancels the one still running. Submit errors and child
 * tip dialogs route the user to sign-in, recharge, warning or success screens, and every close
 * path dispatches an unconfirmed BettingResult.
 */
package com.bratavik.lottery.guess.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.ProgressDialogs;
import com.bratavik.lottery.betting.sports.models.PassModeSelected;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.params.BooleanTextParams;
import com.bratavik.lottery.core.requests.LotteryResponseError;
import com.bratavik.lottery.guess.R2;
import com.bratavik.lottery.guess.helpers.GuessBettingUtil;
import com.bratavik.lottery.guess.helpers.GuessDialogHelper;
import com.bratavik.lottery.guess.models.GuessAwardForecastRequestData;
import com.bratavik.lottery.guess.models.GuessBettingOption;
import com.bratavik.lottery.guess.models.GuessSubmitContents;
import com.bratavik.lottery.guess.models.GuessSubmitRequestData;
import com.bratavik.lottery.guess.requests.GuessAwardForecastRequest;
import com.bratavik.lottery.guess.requests.GuessSubmitRequest;

import app.core.ServiceLocator;
import app.core.rx.ValueHolder;

import java.util.List;
import java.util.Locale;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

public class GuessBettingDialogFragment extends BaseDialogFragment implements BaseDialogFragment.DialogEventHandler {

    /**
     * Request codes passed to startActivityForResult and showBetDialog, and matched again in
     * onActivityResult.
     */
    private static final int REQUEST_LOGIN = 10086;
    private static final int REQUEST_SUBMIT = 10088;

    /**
     * Every argument key carries this prefix so the keys stay apart from other entries in the same
     * Bundle.
     */
    protected static final String KEY_PREFIX = "GuessBettingDialogFragment_";

    protected static final String KEY_DATA = KEY_PREFIX + "Data";
    protected static final String KEY_BONUS = KEY_PREFIX + "Bonus";
    protected static final String KEY_UNITS = KEY_PREFIX + "Units";
    protected static final String KEY_MATCH_TYPE = KEY_PREFIX + "MatchType";
    protected static final String KEY_MULTIPLE = KEY_PREFIX + "Multiple";
    protected static final String KEY_PASS = KEY_PREFIX + "Pass";

    /**
     * Resource ids resolved from the theme in onAttach. They stay 0 when any theme lookup fails,
     * and with 0 setStyle falls back to the default theme for the style.
     */
    protected int animationStyle;

    protected int dialogStyle;

    protected String tag;
    protected List<GuessBettingOption> bettingOptions;

    protected List<GuessSubmitContents> submitContents;

    protected int bonus;

    protected int units;

    protected int matchType;

    protected int multiple;

    /**
     * Supplies the pass-type string array sent with both the forecast and the submit requests.
     */
    protected PassModeSelected passMode;

    protected boolean isSingleOption;

    protected TextView forecastBonusView;

    protected TextView amountView;

    /**
     * Kept after the password dialog so that a submit retried after sign-in in onActivityResult
     * reuses the same password.
     */
    private String payPassword;

    /**
     * Starts empty, so onDestroyView can unsubscribe even if onViewCreated never ran.
     */
    private Subscription viewSubscription = Subscriptions.empty();
    /**
     * Setting a value here is how callers trigger a request. The subscribers added in
     * onViewCreated turn each non-null value into a network call.
     */
    private ValueHolder<GuessAwardForecastRequestData> forecastRequestSubject = ValueHolder.create();
    private ValueHolder<GuessSubmitRequestData> submitRequestSubject = ValueHolder.create();
    /**
     * Setting a new inner subscription unsubscribes the previous one, which drops the result of an
     * older request still in flight.
     */
    private final SerialSubscription submitSubscription = new SerialSubscription();
    private final SerialSubscription forecastSubscription = new SerialSubscription();

    /**
     * Non-null only while the progress dialog opened by the event-bus subscriber is showing.
     */
    private Dialog loadingDialog;

    private void requestAwardForecast() {
        // The forecast is built from submitContents, so refreshBettingView must rebuild that list
        // before calling here.
        GuessAwardForecastRequestData forecastData = new GuessAwardForecastRequestData(matchType, null, bonus, multiple, passMode.getPassTypeStringAry(), submitContents);
        // A pending placeholder stays in the view until the forecast succeeds or fails.
        forecastBonusView.setText("计算中...");
        forecastRequestSubject.set(forecastData);
    }

    protected void restoreArguments(Bundle args) {
        // A missing key gives 0 for the int values and null for the list and pass mode.
        this.bonus = args.getInt(KEY_BONUS);
        this.units = args.getInt(KEY_UNITS);
        this.matchType = args.getInt(KEY_MATCH_TYPE);
        this.multiple = args.getInt(KEY_MULTIPLE);
        this.bettingOptions = args.getParcelableArrayList(KEY_DATA);
        this.passMode = args.getParcelable(KEY_PASS);
    }

    @Override
    public void dismiss() {
        // A plain dismiss always reports confirmed=false. After a successful submit the options
        // list has already been cleared, so listeners receive the same list, now empty.
        dispatchEvent(BettingResult.create(false, bonus, multiple, units, passMode, bettingOptions));
        super.dismiss();
    }

    @Override
    public void handleDialogEvent(DialogFragment dialog, DialogEvent event) {
        // Child dialogs are told apart by their fragment tag, and each branch acts only on a
        // TipsResult event. The password dialog submits with the entered text, while the
        // pay-confirm dialog submits with a null password.
        if ("DialogTypePayPwdForBetting".equals(dialog.getTag())) {
            if (GuessTipsDialogFragment.TipsResult.class.isInstance(event)) {
                GuessTipsDialogFragment.TipsResult result = (GuessTipsDialogFragment.TipsResult) event;
                dialog.dismiss();
                payPassword = result.getText();
                submitBet(payPassword);
            }
        } else if ("DialogTypePayConfirm".equals(dialog.getTag())) {
            if (GuessTipsDialogFragment.TipsResult.class.isInstance(event)) {
                dialog.dismiss();
                submitBet((String)null);
            }
        } else if ("DialogTypeRechargeBean".equals(dialog.getTag())) {
            if (GuessTipsDialogFragment.TipsResult.class.isInstance(event)) {
                dialog.dismiss();
                final IntentFactory intentFactory = ServiceLocator.get(IntentFactory.class);
                Intent intent = intentFactory.newGuessShopIntent(0);
                startActivity(intent);
            }
        } else if ("DialogTypeSucceedBetting".equals(dialog.getTag())) {
            if (GuessTipsDialogFragment.TipsResult.class.isInstance(event)) {
                dialog.dismiss();
                final IntentFactory intentFactory = ServiceLocator.get(IntentFactory.class);
                Intent intent = intentFactory.newMineGuessIntent(matchType);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is ignored; whether the user is logged in decides if the action is retried.
        // After sign-in the bet is resubmitted, and after REQUEST_SUBMIT the bet dialog is shown
        // again.
        if (requestCode == REQUEST_LOGIN) {
            if (UserSession.getInstance().isLoggedIn()) {
                submitBet(payPassword);
            }
        } else if (requestCode == REQUEST_SUBMIT) {
            if (UserSession.getInstance().isLoggedIn()) {
                GuessDialogHelper.showBetDialog(GuessBettingDialogFragment.this, bonus, REQUEST_SUBMIT);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each lookup below can fail. Every exit releases the arrays obtained so far, and the
        // styles are assigned only when both arrays resolve.
        Resources.Theme theme = context.getTheme();
        if (theme == null) {
            return;
        }

        TypedArray a = theme.obtainStyledAttributes(R2.Styleable.Bratavik_Theme_SlidingPopupDialogFragment);
        if (a == null) {
            return;
        }

        // The outer attribute points to a style resource, and the dialog and slide-in animation
        // styles are then read from that style.
        int slidingPopupDialogFragmentStyle = a.getResourceId(R2.Styleable.Bratavik_Theme_SlidingPopupDialogFragment_slidingPopupDialogFragmentStyle, 0);
        if (slidingPopupDialogFragmentStyle == 0) {
            a.recycle();
            return;
        }

        TypedArray popupAttrs = theme.obtainStyledAttributes(slidingPopupDialogFragmentStyle, R2.Styleable.Bratavik_SlidingPopupDialogFragment);
        if (popupAttrs == null) {
            a.recycle();
            return;
        }

        tag = getTag();
        dialogStyle = popupAttrs.getResourceId(R2.Styleable.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogStyle, 0);
        animationStyle = popupAttrs.getResourceId(R2.Styleable.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogAnimationInFromBottomStyle, 0);

        a.recycle();
        popupAttrs.recycle();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling with back or an outside touch reports an unconfirmed result, the same as
        // dismiss.
        dispatchEvent(BettingResult.create(false, bonus, multiple, units, passMode, bettingOptions));
        super.onCancel(dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This runs after onAttach, so dialogStyle is already resolved. setStyle has to run before
        // the dialog is created to take effect.
        setStyle(DialogFragment.STYLE_NORMAL, dialogStyle);

        final Bundle args = getArguments();
        if (args == null || args.isEmpty()) {
            return;
        }

        // The arguments are read from a copy of the Bundle, not from the original.
        restoreArguments(new Bundle(args));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The enter/exit animation can only be set once the dialog has a window.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setWindowAnimations(animationStyle);
        }
        return inflater.inflate(R2.Layout.lottery_guess_betting_dialog, container, false);
    }

    @Override
    public void onDestroyView() {
        viewSubscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            if (getDialog().getWindow() == null) {
                return;
            }
            // The window is sized to the full display width and wraps its content height, with the
            // dialog anchored to the bottom. Any failure here is printed and the default layout is
            // kept.
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            getDialog().getWindow().setLayout(dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Every subscription made for this view, including both serial request subscriptions, is
        // held here so onDestroyView can release them in one call.
        CompositeSubscription compositeSubscription = new CompositeSubscription();
        viewSubscription = compositeSubscription;

        // supportsSinglePass result is stored once per view creation.
        isSingleOption = GuessBettingUtil.supportsSinglePass(bettingOptions);

        forecastBonusView = (TextView) view.findViewById(R2.Id.lottery_guess_add_forecast_bonus);
        amountView = (TextView) view.findViewById(R2.Id.lottery_guess_betting_amount_txt);

        // Tapping the pass-type area just closes the dialog, which reports an unconfirmed result.
        view.findViewById(R2.Id.lottery_guess_betting_pass_type).setOnClickListener(v -> dismiss());

        View betView = view.findViewById(R2.Id.lottery_guess_submit);
        // Submit does not send the bet directly. It opens the bet dialog, whose result comes back
        // through handleDialogEvent.
        betView.setOnClickListener(v -> {
            GuessDialogHelper.showBetDialog(GuessBettingDialogFragment.this, bonus, REQUEST_SUBMIT);
        });

        compositeSubscription.add(submitSubscription);
        compositeSubscription.add(forecastSubscription);

        compositeSubscription.add(forecastRequestSubject.subscribe(forecastData -> {
            if (forecastData == null) {
                return;
            }
            forecastSubscription.set(GuessAwardForecastRequest.create().setRequestData(forecastData).asBodyObservable()
                    .subscribe(body -> {
                        Float min = body.getMin();
                        Float max = body.getMax();
                        // Both bounds are multiplied by the multiple and printed with no decimals.
                        // For example, min 2.5, max 4 and multiple 10 show a range of 25 to 40,
                        // while equal bounds show a single value.
                        String bonusText = min.equals(max) ? String.format(Locale.getDefault(), "猜对可赢: %1$.0f彩豆", min * multiple)
                                : String.format(Locale.getDefault(), "猜对可赢: %1$.0f - %2$.0f彩豆", min * multiple, max * multiple);

                        forecastBonusView.setText(bonusText);
                    }, error -> {
                        forecastBonusView.setText("无法计算彩豆");
                    }));
        }));

        compositeSubscription.add(submitRequestSubject.subscribe(submitData -> {
            if (submitData == null) {
                return;
            }

            // Emitting true opens the blocking progress dialog through the event-bus subscriber
            // below. doOnTerminate emits false on both success and error, so the dialog always
            // closes.
            getEventBus().onNext(BooleanTextParams.of(true));

            submitSubscription.set(GuessSubmitRequest.create().setRequestData(submitData).asSimpleObservable()
                    .doOnTerminate(() -> {
                        getEventBus().onNext(BooleanTextParams.of(false));
                    })
                    .subscribe(response -> {
                        // The success dialog is hosted by the target fragment rather than this
                        // one, because this fragment is dismissed two lines later.
                        GuessDialogHelper.showBetSuccessDialog(getTargetFragment(), response.getMessage());
                        bettingOptions.clear();
                        dismiss();
                    }, error -> {
                        // Only LotteryResponseError is handled here; any other error type leaves
                        // no message.
                        if (LotteryResponseError.class.isInstance(error)) {
                            LotteryResponseError responseError = (LotteryResponseError) error;
                            switch (responseError.getResultCode()) {
                                // Opens sign-in for a result, and onActivityResult retries the
                                // submit once the user is logged in.
                                case 201: {
                                    // 需要登陆
                                    final IntentFactory intentFactory = ServiceLocator.get(IntentFactory.class);
                                    Intent intent = intentFactory.newSignInIntent();
                                    startActivityForResult(intent, REQUEST_LOGIN);
                                    break;
                                }
                                // Shows the recharge prompt, whose tag leads handleDialogEvent to
                                // open the shop.
                                case 202: {
                                    // 彩豆不足
                                    GuessDialogHelper.showInsufficientBeanDialog(this);
                                    break;
                                }
                                // Any other result code shows the server's message in a warning
                                // dialog.
                                default:
                                    GuessDialogHelper.showWarningDialog(GuessBettingDialogFragment.this, responseError.getMessage());
                                    break;
                            }
                        }
                    }));
        }));

        compositeSubscription.add(getEventBus().ofType(BooleanTextParams.class).subscribe(params -> {
            // A true flag opens a non-cancelable progress dialog. A false flag closes it if it is
            // showing, ignoring failures such as a dialog whose window is already gone, and then
            // clears the reference.
            if (params.getFlag()) {
                loadingDialog = ProgressDialogs.showProgressDialog(getActivity());
                loadingDialog.setCancelable(false);
            } else {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    try {
                        loadingDialog.dismiss();
                    } catch (Exception e) {
                        // ignore
                    }
                }
                loadingDialog = null;
            }
        }));

        // This has to run last, after the text views are found and the forecast holder is
        // subscribed.
        refreshBettingView();
    }

    protected void refreshBettingView() {
        // The stake is shown as a plain integer in the default locale.
        amountView.setText(String.format(Locale.getDefault(), "%d", bonus));

        submitContents = GuessBettingUtil.buildSubmitContents(bettingOptions);
        requestAwardForecast();
    }

    public void submitBet(String payPassword) {
        // This needs submitContents to be built already, which refreshBettingView does when the
        // view is created. A null payPassword is sent when the user only confirmed without a
        // password.
        GuessSubmitRequestData.SchemeContent content = new GuessSubmitRequestData.SchemeContent(null, matchType, multiple, bonus, passMode.getPassTypeStringAry(), submitContents);
        GuessSubmitRequestData requestData = new GuessSubmitRequestData(payPassword, true, content);
        submitRequestSubject.set(requestData);
    }

    /**
     * An immutable carrier for the dialog's final state, dispatched to listeners when the dialog
     * closes. It keeps the caller's options list by reference rather than a copy.
     */
    public static final class BettingResult implements DialogEvent {
        private boolean confirmed;
        private int units;
        private int multiple;
        private int bonus;
        private PassModeSelected passMode;
        private List<GuessBettingOption> options;

        /**
         * The parameter order is bonus, multiple, units, which differs from the field declaration
         * order. create() passes the values through in the same order.
         */
        public BettingResult(boolean confirmed, int bonus, int multiple, int units, PassModeSelected passMode, List<GuessBettingOption> options) {
            this.confirmed = confirmed;
            this.bonus = bonus;
            this.multiple = multiple;
            this.passMode = passMode;
            this.options = options;
            this.units = units;
        }

        public static BettingResult create(boolean confirmed, int bonus, int multiple, int units, PassModeSelected passMode, List<GuessBettingOption> options) {
            return new BettingResult(confirmed, bonus, multiple, units, passMode, options);
        }

        public int getMultiple() {
            return multiple;
        }

        public PassModeSelected getPassMode() {
            return passMode;
        }

        public int getBonus() {
            return bonus;
        }

        public int getUnits() {
            return units;
        }

        public boolean isConfirmed() {
            return confirmed;
        }

        public List<GuessBettingOption> getOptions() {
            return options;
        }
    }
}
