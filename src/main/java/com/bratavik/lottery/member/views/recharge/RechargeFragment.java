/*
 * Lets a member top up a balance for one pay type. The pay type comes from the arguments, and it
 * is matched against the recharge ways in the basic data config; if nothing matches, the screen
 * shows an error and finishes. The view then wires the amount field, an optional bank account list
 * and the submit button through Rx observables, all held in one composite subscription that
 * onDestroyView releases. Submitting either hands the payment to an SDK payer or requests a pay
 * link, which opens in a browser or in an in-app web screen. A RESULT_OK from that web screen
 * refreshes the session and closes this one.
 */
package com.bratavik.lottery.member.views.recharge;

import com.bratavik.android.core.utils.AppUtil;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.core.events.Event;
import app.core.rx.EventBus;
import app.core.rx.ResultSubject;
import app.core.rx.ValueHolder;
import app.rx.logic.BooleanObservable;
import app.pay.spi.RechargeProvider;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.core.defines.State;
import com.bratavik.android.core.utils.SystemUtil;
import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.android.ui.countdown.binding.DotsAnimation;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.views.BaseActivity;
import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.binding.ViewBindings;
import com.bratavik.lottery.core.defines.PayMode;
import com.bratavik.lottery.core.defines.PayType;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.navigation.CategoryTabs;
import com.bratavik.lottery.core.params.BooleanTextParams;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.core.widgets.SimpleStateView;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.models.RechargeBankAccount;
import com.bratavik.lottery.member.models.RechargeLinkInfo;
import com.bratavik.lottery.member.requests.PayLinkRequest;
import com.bratavik.lottery.member.requests.RechargeBankAccountRequest;

import java.math.BigDecimal;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Action3;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

/**
 * Hosts the recharge form for the pay type passed in through newArguments; its state lives in the
 * fields below and is set up in onParseArguments and onViewCreated.
 */
public class RechargeFragment extends BaseFragment implements LoginRequirement {

    /**
     * Request code taken from AppUtil. onActivityResult uses it to tell the result of the in-app
     * web recharge screen apart from other results.
     */
    private static final int REQUEST_CODE = AppUtil.getRequestCode();

    public static final String ARG_PAY_TYPE = "PAY_TYPE";

    /**
     * Starts as an empty subscription so onDestroyView can always unsubscribe, even when
     * onViewCreated returned early. Once the bindings are created, it holds the composite of all
     * of them.
     */
    private Subscription subscription;

    /**
     * Serial subscription, so starting a new pay-link request unsubscribes the previous one
     * instead of letting both deliver results.
     */
    private SerialSubscription payLinkSubscription;

    /**
     * The config entry whose pay type equals payType. It stays null when the config lookup fails,
     * and then onViewCreated binds nothing.
     */
    private BasicData.RechargeWay rechargeWay;

    /**
     * When non-null, submission can go through this payer. onResume and the activity-result hook
     * also ask it for a result and close the screen when it reports one.
     */
    private RechargeProvider sdkPayer;

    private int payType;

    /**
     * Set in onParseArguments from the way's hasBank flag, with a null flag counting as false.
     * onCreateView reads it to pick the layout, so it must be set before the view is inflated.
     */
    private boolean bankAccountEnabled;

    /**
     * Card number of the saved bank account chosen in the list. Null means the "other card"
     * option, which reveals the field for typing a new card number.
     */
    private ValueHolder<String> selectedBankCardNo = ValueHolder.create();

    /**
     * Builds the arguments for this fragment. onParseArguments reads the pay type back under the
     * same key.
     */
    public static Bundle newArguments(int payType) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_PAY_TYPE, payType);
        return bundle;
    }

    public RechargeFragment() {
        subscription = Subscriptions.empty();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the web recharge screen started with REQUEST_CODE is handled here; every other
        // request code goes to the superclass.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // On RESULT_OK, the session is refreshed and OK is passed on to the host activity
                // before this screen closes. Any other result code leaves the form open so the
                // user can try again.
                UserSession.getInstance().refresh();
                getActivity().setResult(Activity.RESULT_OK);
                finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The bank-account layout adds the saved-card list and the card number entry that
        // onViewCreated binds when bankAccountEnabled is true.
        int modeLayout = bankAccountEnabled
                ? MemberResources.Layout.member_recharge_with_bank_account
                : MemberResources.Layout.member_recharge;
        return inflater.inflate(modeLayout, container, false);
    }

    @Override
    public void onDestroyView() {
        // Stays null if onViewCreated returned before creating it, so it is checked before use.
        if (payLinkSubscription != null) {
            payLinkSubscription.unsubscribe();
        }
        subscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    protected void onParseArguments(Bundle newState, Bundle savedState) {
        super.onParseArguments(newState, savedState);
        Bundle args;

        // Fresh arguments win. After the fragment is recreated, the saved state is used instead,
        // and onSaveInstanceState writes the pay type into it.
        if (newState != null) {
            args = newState;
        } else {
            args = savedState;
        }

        payType = args.getInt(ARG_PAY_TYPE);

        // Each level of the config chain is checked in turn. A missing object or an empty list of
        // recharge ways shows the config error, filled with a fixed label, and finishes.
        if (BaseDataManager.getInstance() == null
                || BaseDataManager.getInstance().getBasicData() == null
                || BaseDataManager.getInstance().getBasicData().getRechargeConfig() == null
                || ItemList.isNullOrEmpty(BaseDataManager.getInstance().getBasicData().getRechargeConfig().getRechargeWays())) {
            showMessage(
                    String.format(
                            getResources().getString(MemberResources.Strings.core_err_config_null),
                            "充值"));
            finish();
            return;
        }

        // Picks the recharge way whose pay type equals the one requested. No match leads to the
        // same error and finish as a missing config.
        rechargeWay = BaseDataManager.getInstance().getBasicData().getRechargeConfig().getRechargeWays().find(new Func1<BasicData.RechargeWay, Boolean>() {
            @Override
            public Boolean call(BasicData.RechargeWay way) {
                return way.getPayType() == payType;
            }
        });

        if (rechargeWay == null) {
            showMessage(
                    String.format(
                            getResources().getString(MemberResources.Strings.core_err_config_null),
                            "充值"));
            finish();
            return;
        }
        // Guards the unboxing of the Boolean flag, so a null hasBank behaves as false.
        bankAccountEnabled = rechargeWay.getHasBank() != null && rechargeWay.getHasBank();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the user comes back to this screen, a non-null result from the SDK payer means its
        // payment flow has ended, so the form closes.
        if (sdkPayer != null && sdkPayer.queryResult() != null) {
            finish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the pay type so onParseArguments can find it again in savedState after recreation.
        outState.putInt(ARG_PAY_TYPE, payType);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The config lookup failed and finish was already requested, so no views are bound.
        if (rechargeWay == null) {
            return;
        }
        UserInfo user = UserSession.getInstance().getUserInfo();
        // Minimum top-up amount. It defaults to 2 when there is no user or no recharge info, which
        // gives a hint of "at least 2" in the amount field.
        final int minimum = user == null || user.getRecharge() == null ? 2 : user.getRecharge().getMinValue();

        if (sdkPayer != null) {
            BaseActivity activity = (BaseActivity) getActivity();
            if (activity != null) {
                // Sends activity results to the SDK payer. A non-null return means the payment is
                // done and the screen finishes; any exception shows the generic operation-failed
                // message instead.
                activity.setOnActivityResult(new Action3<Integer, Integer, Intent>() {
                    @Override
                    public void call(Integer requestCode, Integer resultCode, Intent data) {
                        try {
                            if (sdkPayer.onActivityResult(getActivity(), requestCode, resultCode, data) != null) {
                                finish();
                            }
                        } catch (Exception e) {
                            showMessage(getString(MemberResources.Strings.core_err_operation_failed));
                        }
                    }
                });
            }
        }

        // Fragment-level event subject. The pay-link branch posts BooleanTextParams on it, true
        // before the request and false when the request terminates.
        final PublishSubject<Event> eventBus = getEventBus();

        final EditText inputMoney = (EditText) view.findViewById(MemberResources.Id.member_recharge_money);
        final View clean = view.findViewById(MemberResources.Id.member_recharge_money_clean);
        TextView descTextView = (TextView) view.findViewById(MemberResources.Id.member_recharge_desc);
        final Button submit = (Button) view.findViewById(MemberResources.Id.member_recharge_submit);
        TextView tips = (TextView) view.findViewById(MemberResources.Id.member_recharge_tips);
        final View contentContainer = view.findViewById(MemberResources.Id.member_recharge_container);
        final SimpleStateView stateView = (SimpleStateView) view.findViewById(MemberResources.Id.member_recharge_loading_state);
        // These bank views are only touched inside the bankAccountEnabled branches, where the
        // bank-account layout was inflated.
        final View bankCardAccountContainer = view.findViewById(MemberResources.Id.member_recharge_bank_card_container);
        final RadioGroup bankCardAccountList = (RadioGroup) view.findViewById(MemberResources.Id.member_recharge_bank_card_list_container);
        final View bankCardNoContainer = view.findViewById(MemberResources.Id.member_recharge_bank_card_account_container);
        final EditText bankCardAccount = (EditText) view.findViewById(MemberResources.Id.member_recharge_bank_card_account);
        final View bankAccountClean = view.findViewById(MemberResources.Id.member_recharge_bank_card_account_clean);

        // Description and tips are hidden when their text is empty.
        descTextView.setVisibility(TextUtils.isEmpty(rechargeWay.getDesc()) ? View.GONE : View.VISIBLE);
        descTextView.setText(rechargeWay.getDesc());
        inputMoney.setHint(String.format("至少%d元", minimum));

        tips.setText(rechargeWay.getTips());
        tips.setVisibility(TextUtils.isEmpty(rechargeWay.getTips()) ? View.GONE : View.VISIBLE);

        final CharSequence submitText = submit.getText();
        final String submittingText = getString(MemberResources.Strings.core_submitting);
        // Tracks the state of the submit request, whether SDK or pay link. Its pending flag drives
        // both the loading text and whether inputs are enabled.
        final State.Reference reference = State.Reference.create();

        final BooleanObservable loading = reference.isPending();
        // While a request is pending, allowInput is false and the bound fields are disabled.
        final BooleanObservable allowInput = loading.negate();

        final CompositeSubscription composite = new CompositeSubscription();
        // Replacing the empty placeholder lets onDestroyView release every binding added below.
        subscription = composite;
        payLinkSubscription = new SerialSubscription();

        composite.add(ViewBindings.bindTextView(inputMoney).enabled.bind(allowInput));
        composite.add(ViewBindings.bindView(clean).enabled.bind(allowInput));

        if (bankAccountEnabled) {
            // A separate state reference for loading the bank accounts, so the loading view
            // follows that load and not the submit request.
            final State.Reference stateReference = State.Reference.create();
            final ResultSubject<ItemList<RechargeBankAccount>> bankAccountResult = ResultSubject.create();

            // Each call adds a new serial subscription to the composite and sends the request's
            // result into bankAccountResult, with stateReference tracking its progress.
            final Action0 loadBankAccounts = new Action0() {
                @Override
                public void call() {
                    SerialSubscription requestSubscription = new SerialSubscription();
                    composite.add(requestSubscription);
                    requestSubscription.set(RechargeBankAccountRequest
                            .create()
                            .setPayType(payType)
                            .asBodyObservable()
                            .lift(stateReference.<ItemList<RechargeBankAccount>>operator())
                            .subscribe(bankAccountResult));
                }
            };

            // An empty or null list hides the whole bank section. Otherwise the radio list is
            // rebuilt: one button per saved account, each followed by a separator, and then a
            // final option for another card.
            final Action1<ItemList<RechargeBankAccount>> renderBankAccounts = new Action1<ItemList<RechargeBankAccount>>() {
                @Override
                public void call(ItemList<RechargeBankAccount> data) {
                    if (ItemList.isNullOrEmpty(data)) {
                        bankCardAccountContainer.setVisibility(View.GONE);
                    } else {
                        // The first card is preselected, so a valid selection exists without a
                        // tap. The first radio button is checked further down to match.
                        selectedBankCardNo.set(data.get(0).getBankCardNo());
                        // Clears earlier rows so a repeated load does not duplicate them.
                        bankCardAccountList.removeAllViews();

                        RadioButton firstAccountButton = null;

                        for (int i = 0; i < data.size(); ++i) {
                            final RechargeBankAccount account = data.get(i);
                            RadioButton button = (RadioButton) LayoutInflater.from(getActivity()).inflate(MemberResources.Layout.member_recharge_bank_account_list_item, null);
                            button.setText(account.getName());
                            if (i == 0) {
                                firstAccountButton = button;
                            }
                            composite.add(RxView.clicks(button).subscribe(new Action1<Void>() {
                                @Override
                                public void call(Void aVoid) {
                                    // Tapping a saved account makes its card number the one
                                    // submitted.
                                    selectedBankCardNo.set(account.getBankCardNo());
                                }
                            }));
                            bankCardAccountList.addView(button, new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT));
                            bankCardAccountList.addView(CategoryTabs.createListSeparator(getActivity()), new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, CategoryTabs.separatorWidth));
                        }

                        // 最后添加一项 其它银行卡， 填写银行卡信息
                        RadioButton otherAccountButton = (RadioButton) LayoutInflater.from(getActivity()).inflate(MemberResources.Layout.member_recharge_bank_account_list_item, null);
                        otherAccountButton.setText("其它银行卡充值(输入新的银行卡号)");

                        composite.add(RxView.clicks(otherAccountButton).subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                // Null selects the "other card" path. The selectedBankCardNo
                                // subscriber then shows the card number entry.
                                selectedBankCardNo.set(null);
                            }
                        }));

                        bankCardAccountList.addView(otherAccountButton, new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT));

                        if (firstAccountButton != null) {
                            firstAccountButton.setChecked(true);
                        }
                        bankCardAccountContainer.setVisibility(View.VISIBLE);
                        // The manual entry stays hidden because a saved card is preselected.
                        bankCardNoContainer.setVisibility(View.GONE);
                    }
                }
            };
            // Each loaded account list is handed to the renderer; errors are given an empty
            // handler.
            Subscription substr = bankAccountResult.values()
                    .subscribe(new Action1<ItemList<RechargeBankAccount>>() {
                        @Override
                        public void call(ItemList<RechargeBankAccount> data) {
                            renderBankAccounts.call(data);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
            composite.add(substr);

            composite.add(selectedBankCardNo.subscribe(new Action1<String>() {
                @Override
                public void call(String s) {
                    // The card number entry is visible only while no saved card is selected.
                    bankCardNoContainer.setVisibility(s == null ? View.VISIBLE : View.GONE);
                }
            }));

            composite.add(stateReference.replayLast().subscribe(new Action1<State>() {
                @Override
                public void call(State state) {
                    stateView.setState(state);
                    // Any state other than READY or FAILED counts as loading: the state view shows
                    // and the form is hidden. READY or FAILED reverses this, so a failed load
                    // still shows the form.
                    stateView.setVisibility(!State.READY.equals(state) && !State.FAILED.equals(state) ? View.VISIBLE : View.GONE);
                    contentContainer.setVisibility(!State.READY.equals(state) && !State.FAILED.equals(state) ? View.GONE : View.VISIBLE);
                }
            }));

            composite.add(ViewBindings.bindTextView(bankCardAccount).enabled.bind(allowInput));
            composite.add(ViewBindings.bindView(bankAccountClean).enabled.bind(allowInput));
            composite.add(ViewBindings.bindView(bankCardAccountList).enabled.bind(allowInput));

            composite.add(RxView.clicks(bankAccountClean).subscribe(new Action1<Void>() {
                @Override
                public void call(Void v) {
                    bankCardAccount.setText(null);
                }
            }));


            // The clear button for the card number shows only while that field has text.
            composite.add(ViewBindings.bindView(bankAccountClean).visibility.bind(
                    BooleanObservable.isEmpty(RxTextView.textChanges(bankCardAccount)).negate().choose(View.VISIBLE, View.GONE)));


            // Starts the account load after the result and state subscribers above are attached.
            loadBankAccounts.call();
        }

        // The amount is valid when no request is pending, the field is non-empty and it parses to
        // a number at least the minimum. With a minimum of 2, "1.5" fails, "2" passes, and text
        // that fails to parse is caught and counts as invalid.
        final BooleanObservable inputValidator = loading.negate()
                .and(BooleanObservable.isEmpty(RxTextView.textChanges(inputMoney)).negate())
                .and(BooleanObservable.predicate(RxTextView.textChanges(inputMoney), new Func1<CharSequence, Boolean>() {
                    @Override
                    public Boolean call(CharSequence text) {
                        try {
                            return !TextUtils.isEmpty(text)
                                    && new BigDecimal(minimum).compareTo(new BigDecimal(text.toString())) <= 0;
                        } catch (Exception e) {

                        }
                        return false;
                    }
                }));

        // In bank mode, submission also needs either a saved card selected (a non-null selection)
        // or a non-empty typed card number.
        final BooleanObservable submitInputValidator = bankAccountEnabled
                ? inputValidator.and(BooleanObservable.create(selectedBankCardNo.replayLast().map(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String s) {
                return s != null;
            }
        })).or(BooleanObservable.isEmpty(RxTextView.textChanges(bankCardAccount)).negate()))
                : inputValidator;


        // The submit button is enabled only while the combined validator is true.
        composite.add(ViewBindings.bindTextView(submit).enabled.bind(submitInputValidator));
        composite.add(RxView.clicks(clean).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                inputMoney.setText(null);
            }
        }));
        composite.add(ViewBindings.bindView(clean).visibility.bind(BooleanObservable.isEmpty(RxTextView.textChanges(inputMoney))
                .negate()
                .choose(View.VISIBLE, View.GONE)));

        // While loading, the button shows the submitting text with animated dots; otherwise it
        // shows its original text. switchOnNext drops the previous inner observable, so the
        // animation stops once loading ends.
        final Observable<Observable<CharSequence>> buttonText = loading.choose(
                DotsAnimation.withDotsAnimation(submittingText),
                Observable.<CharSequence>just(submitText));
        composite.add(ViewBindings.bindTextView(submit).text.bind(Observable.switchOnNext(buttonText)));

        final EditText accountText = bankCardAccount;

        // Shared by the button click and the keyboard action. It checks the config and the amount,
        // collects the card data, posts a progress event and then takes either the SDK path or the
        // pay-link path.
        final Action0 clickSubmitButtonAction = new Action0() {
            @Override
            public void call() {
                if (rechargeWay == null) {
                    showMessage(String.format(getResources()
                            .getString(MemberResources.Strings.core_err_config_null), "充值"));
                    return;
                }
                String money = inputMoney.getText().toString();
                if (TextUtils.isEmpty(money)) {
                    showMessage("充值金额不能为空");
                    return;
                }
                // Reached normally only through the enabled button or the keyboard check of
                // isEnabled, both of which rely on the validator having accepted the text.
                BigDecimal amount = new BigDecimal(money);

                String selectedBankCard = selectedBankCardNo.get();
                // The typed card number is read only in bank mode; otherwise it is null.
                String inputBankCardNo = bankAccountEnabled ? accountText.getText().toString() : null;

                // Posts a progress-start event on the global EventBus before either payment path
                // runs.
                EventBus.getDefault().post(ProgressEvent.of(true));

                // The SDK path needs all of the following: a known pay type, a payer, a default
                // pay mode of Sdk, and a non-empty list of pay modes that includes Sdk. If any
                // check fails, a pay link is requested.
                if (PayType.getPayType(payType) != null && sdkPayer != null
                        && rechargeWay.getDefaultPayMode() != null
                        && rechargeWay.getDefaultPayMode() == PayMode.Sdk
                        && !ItemList.isNullOrEmpty(rechargeWay.getPayModes())
                        && rechargeWay.getPayModes().contains(PayMode.Sdk)) {
                    // An empty typed card number is passed as null. The debug flag is true only
                    // when the app is debuggable and the way's isDebug is true; the reference
                    // reports the payer's progress.
                    sdkPayer.startRecharge(
                            getActivity(),
                            rechargeWay.getPayType(),
                            rechargeWay.getAgentKey(),
                            amount,
                            selectedBankCard,
                            TextUtils.isEmpty(inputBankCardNo) ? null : inputBankCardNo,
                            AppRuntime.isDebuggable() && rechargeWay.getIsDebug() != null && rechargeWay.getIsDebug(),
                            reference);
                } else {
                    // Marks the request as started. The doOnTerminate below sends false on
                    // completion or error, so the two events always come in pairs.
                    eventBus.onNext(BooleanTextParams.of(true));
                    // Setting the serial subscription cancels any earlier pay-link request still
                    // in flight.
                    payLinkSubscription.set(PayLinkRequest.create()
                            .setParams(PayLinkRequest.Params.create(payType, amount, selectedBankCard, inputBankCardNo))
                            .asBodyObservable()
                            .doOnTerminate(new Action0() {
                                @Override
                                public void call() {
                                    eventBus.onNext(BooleanTextParams.of(false));
                                }
                            })
                            .lift(reference.<RechargeLinkInfo>operator())
                            .subscribe(new Action1<RechargeLinkInfo>() {
                                @Override
                                public void call(RechargeLinkInfo info) {
                                    // A null result is ignored. An empty URL shows a message
                                    // instead of opening anything.
                                    if (info == null) {
                                        return;
                                    }
                                    if (TextUtils.isEmpty(info.getUrl())) {
                                        showMessage("取得的充值链接为空");
                                        return;
                                    }

                                    // Browser links are started without a request code, so
                                    // onActivityResult never finishes this screen for them. If no
                                    // app can handle the intent, the optional server tip is shown
                                    // and nothing opens.
                                    if (info.isUseBrowser()) {
                                        Intent toBrowser = SystemUtil.getBrowserIntent(info.getUrl());
                                        if (toBrowser.resolveActivity(getActivity().getPackageManager()) == null) {
                                            // no browser can open url
                                            if (!TextUtils.isEmpty(info.getNoActivityTips())) {
                                                showMessage(info.getNoActivityTips());
                                            }
                                            return;
                                        } else {
                                            startActivity(toBrowser);
                                        }

                                    } else {
                                        // The in-app web screen is started with REQUEST_CODE, so a
                                        // RESULT_OK from it refreshes the session and closes this
                                        // form.
                                        startActivityForResult(RechargeWebFragment.createIntent(info.getUrl(), info.getData(), rechargeWay.isWebViewHasBackButton(), info.isWebViewCanGoBack()), REQUEST_CODE);
                                    }
                                }
                            }, ErrorHandler.create(getActivity(),
                                    getString(MemberResources.Strings.core_err_operation_failed))));
                }
            }
        };
        // Button taps run the same action as the keyboard send.
        composite.add(RxView.clicks(submit).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                clickSubmitButtonAction.call();
            }
        }));


        // Only the plain layout lets the keyboard submit. SEND and DONE trigger the action only
        // while the submit button is enabled, and both are consumed whether or not the action
        // runs.
        if (!bankAccountEnabled) {
            inputMoney.setImeOptions(EditorInfo.IME_ACTION_SEND);
            inputMoney.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEND
                            || actionId == EditorInfo.IME_ACTION_DONE) {
                        boolean isVisible = submit.isEnabled();
                        if (isVisible) {
                            clickSubmitButtonAction.call();
                        }
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Event posted on the global EventBus carrying a Boolean; the submit action posts it with true
     * when payment starts.
     */
    public static class ProgressEvent implements Event {

        private final Boolean value;

        public ProgressEvent(Boolean value) {
            this.value = value;
        }

        public Boolean getValue() {
            return value;
        }

        public static ProgressEvent of(Boolean value) {
            return new ProgressEvent(value);
        }
    }
}
