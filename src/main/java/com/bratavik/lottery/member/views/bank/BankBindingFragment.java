/*
 * Shows a form for binding a new bank card or, when a BankInfo argument is supplied, for modifying
 * an existing one, and submits it as a bind or modify request. onCreate reads the optional card.
 * onViewCreated loads the bank list, prefills the form in modify mode, adapts the identity and
 * phone sections to the signed-in user, and wires the pickers, the SMS-code button and the submit
 * button. Picker results come back through onActivityResult, which updates the bank name, the
 * area, and whether the area and branch rows apply. The SMS and submit requests share one
 * pending-state reference and one serial subscription, so starting a request replaces any earlier
 * one, and onDestroyView releases both subscriptions.
 */
package com.bratavik.lottery.member.views.bank;

import com.bratavik.android.core.utils.AppUtil;
import com.jakewharton.rxbinding.widget.RxTextView;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.rx.logic.BooleanObservable;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.core.defines.State;
import com.bratavik.android.ui.countdown.CountdownTimer;
import com.bratavik.android.ui.countdown.binding.DotsAnimation;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.binding.ViewBindings;
import com.bratavik.lottery.core.models.BankInfos;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.member.MemberResources.Id;
import com.bratavik.lottery.member.MemberResources.Layout;
import com.bratavik.lottery.member.MemberResources.MemberStrings;
import com.bratavik.lottery.member.requests.BankRequestParams;
import com.bratavik.lottery.member.requests.BindBankRequest;
import com.bratavik.lottery.member.requests.BindingBankSmsCodeRequest;
import com.bratavik.lottery.member.requests.ModifyBankRequest;
import com.bratavik.lottery.member.views.binding.AreaChooseFragment;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

// 绑定银行卡页面

/**
 * 绑定银行卡、修改银行卡界面
 */
public class BankBindingFragment extends BaseFragment {
    /**
     * Both request codes come from AppUtil.getRequestCode() when the class loads; onActivityResult
     * tells the area picker from the bank picker only by comparing against these two values.
     */
    private static final int REQUEST_CODE_AREA = AppUtil.getRequestCode();

    private static final int REQUEST_CODE_BANK = AppUtil.getRequestCode();
    /**
     * Argument key under which newArguments stores the card to modify; onCreate reads it back, and
     * when it is absent the fragment works in bind mode.
     */
    public static final String ARG_BANK_INFO = "BANK_INFO_MODIFY";

    private TextView bankNameView;
    private TextView accountView;
    private TextView areaView;
    private TextView branchView;
    private EditText realNameEdit;
    private EditText identityEdit;
    private EditText phoneEdit;
    private EditText verifyCodeEdit;
    /**
     * Bank list from the shared basic data; onViewCreated finishes the screen when it is null, so
     * the click handlers and selectBank run only with a loaded list.
     */
    private ItemList<BasicData.Bank> banks;

    /**
     * Holds the current SMS or submit request; setting a new one unsubscribes the previous one, so
     * only the latest request can deliver a result.
     */
    private SerialSubscription requestSubscription = new SerialSubscription();
    /**
     * Starts as an empty subscription so onDestroyView can unsubscribe it even when onViewCreated
     * returned early; otherwise it is replaced by the composite holding the button bindings.
     */
    private Subscription subscription = Subscriptions.empty();

    private BankInfos.BankInfo bankInfo; // 银行卡信息，为null时代表绑定

    private String province; // 省
    private String city; // 市

    private View bankAreaGroup;
    private View bankBranchGroup;

    /**
     * True when the chosen bank has no sub-branches; the area and branch rows are then hidden and
     * buildRequestParams skips their checks.
     */
    private boolean noSubBranch;


    public static BankBindingFragment create() {
        return new BankBindingFragment();
    }

    public static Bundle newArguments(BankInfos.BankInfo bankInfo) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_BANK_INFO, bankInfo);
        return bundle;
    }

    /**
     * Validates the form and builds the request, returning null after showing a message for the
     * first empty required field. Checks run in the order bank, area, branch, account, real name,
     * ID number, verification code, phone, so one tap shows only one message. Because isFieldEmpty
     * treats hidden fields as filled, the ID and phone inputs pass when updateIdentityViews has
     * hidden their rows.
     */
    private BankRequestParams buildRequestParams() {
        // 参数校验
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        BankRequestParams params = new BankRequestParams();
        BankInfos.BankInfo.BankBranch subBranch = new BankInfos.BankInfo.BankBranch();
        BankInfos.BankInfo.BankArea area = new BankInfos.BankInfo.BankArea();
        if (isFieldEmpty(bankNameView)) {
            showMessage(MemberStrings.member_binding_bank_null);
            return null;
        }

        if (!noSubBranch) {
            if (isFieldEmpty(areaView)) {
                showMessage(MemberStrings.member_binding_bank_area_null);
                return null;
            }
            if (isFieldEmpty(branchView)) {
                showMessage(MemberStrings.member_binding_bank_branch_null);
                return null;
            }
        }

        if (isFieldEmpty(accountView)) {
            showMessage(MemberStrings.member_binding_bank_account_null);
            return null;
        }
        if (isFieldEmpty(realNameEdit)) {
            showMessage(MemberStrings.member_identify_name_null);
            return null;
        }
        if (isFieldEmpty(identityEdit)) {
            showMessage(MemberStrings.member_identify_number_null);
            return null;
        }
        if (isFieldEmpty(verifyCodeEdit)) {
            showMessage(MemberStrings.member_phone_verify_code_null);
            return null;
        }
        if (isFieldEmpty(phoneEdit)) {
            showMessage(MemberStrings.member_phone_number_null);
            return null;
        }

        // 组装数据。
        area.setProvince(province);
        area.setCity(city);
        subBranch.setArea(area);
        subBranch.setName(branchView.getText().toString());

        if (bankInfo != null) {
            // 如果是修改的话关联老的 bankInfo
            params.setId(bankInfo.getId());
        }
        params.setName(bankNameView.getText().toString());
        params.setAccount(accountView.getText().toString());
        params.setSubBranch(subBranch);
        params.setRealName(realNameEdit.getText().toString());
        // When the name is verified the ID row is hidden, so any typed value is ignored in favour
        // of the session value; the phone number below follows the same pattern.
        if (isRealNameVerified(userInfo)) {
            // 真实姓名如果认证，则使用认证的身份证号
            params.setIdNumber(userInfo.getIdNumber());
        } else {
            params.setIdNumber(identityEdit.getText().toString());
        }

        if (isPhoneBound(userInfo)) {
            // 手机号如果绑定，则使用绑定的手机号
            params.setPhone(userInfo.getPhoneNumber());
        } else {
            params.setPhone(phoneEdit.getText().toString());
        }

        params.setVerificationCode(verifyCodeEdit.getText().toString());

        return params;
    }

    /**
     * Maps the bank list to display names in iteration order, so names[i] belongs to the bank at
     * the same position; an unset list yields an empty array.
     */
    private String[] bankNames() {
        if (banks == null) {
            return new String[0];
        }
        final String[] names = new String[banks.size()];
        int i = 0;
        for (BasicData.Bank bank : banks) {
            names[i] = bank.getName();
            ++i;
        }
        return names;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Area result: the province and city extras are stored separately for the request and
        // shown concatenated, e.g. "A" and "B" display as "AB".
        if (requestCode == REQUEST_CODE_AREA) {
            if (resultCode == Activity.RESULT_OK) {
                final String selectedProvince = data.getStringExtra("province");
                final String selectedCity = data.getStringExtra("city");
                final String text = selectedProvince + selectedCity;
                areaView.setText(text);

                province = selectedProvince;
                city = selectedCity;
            }
        } else if (requestCode == REQUEST_CODE_BANK) {
            if (resultCode == Activity.RESULT_OK) {
                // The bank picker returns a position in the list; a missing extra falls back to 0,
                // the first bank.
                selectBank(data.getIntExtra("BankListFragment_Index", 0));
            }
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; with none, bankInfo stays null and the screen binds a new card.
        final Bundle bundle = getArguments();
        if (bundle != null) {
            bankInfo = bundle.getParcelable(ARG_BANK_INFO);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(Layout.member_binding_bank, container, false);
    }

    @Override
    public void onDestroyView() {
        // Releases the view bindings and any request still in flight, so their callbacks don't
        // touch views that are gone.
        subscription.unsubscribe();
        requestSubscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (BaseDataManager.getInstance().getBasicData() != null) {
            banks = BaseDataManager.getInstance().getBasicData().getBanks();
        }
        if (banks == null) {
            // 如果拿不到银行列表数据，则直接 finish 掉
            finish();
            return;
        }
        final CompositeSubscription compositeSubscription = new CompositeSubscription();
        subscription = compositeSubscription;

        View chooseBank = view.findViewById(Id.member_choose_bank);
        View chooseArea = view.findViewById(Id.member_choose_area);

        bankNameView = (TextView) view.findViewById(Id.member_bank);
        bankAreaGroup = view.findViewById(Id.member_bank_area_group);
        bankBranchGroup = view.findViewById(Id.member_bank_branch_group);
        areaView = (TextView) view.findViewById(Id.member_bank_area);
        View submitButton = view.findViewById(Id.member_binding_bank_submit);
        // The SMS button is looked up in the hosting activity's view tree rather than in this
        // fragment's view.
        Button verifyCodeButton = (Button) getActivity().findViewById(Id.member_identifying_code_btn);

        realNameEdit = (EditText) view.findViewById(Id.member_real_name_edit);
        identityEdit = (EditText) view.findViewById(Id.member_identity_edit);
        phoneEdit = (EditText) view.findViewById(Id.member_phone_number_edit);
        verifyCodeEdit = (EditText) view.findViewById(Id.member_identifying_code_edit);
        accountView = (TextView) view.findViewById(Id.member_bank_number);
        branchView = (TextView) view.findViewById(Id.member_bank_branch);

        // Modify mode: prefill bank, account, branch and area from the existing card, keeping
        // province and city so an untouched area is resubmitted unchanged.
        if (bankInfo != null) {
            bankNameView.setText(bankInfo.getName());
            accountView.setText(bankInfo.getAccount());
            BankInfos.BankInfo.BankBranch branch = bankInfo.getSubBranch();
            if (branch != null) {
                branchView.setText(branch.getName());
                BankInfos.BankInfo.BankArea area = bankInfo.getSubBranch().getArea();
                if (area != null) {
                    province = area.getProvince();
                    city = area.getCity();
                    areaView.setText(area.getProvince() + area.getCity());
                }
            }

            // The bank's no-sub-branch flag is found by matching the card's name against the list;
            // with no match, noSubBranch stays false and the rows keep their layout visibility.
            final BasicData.Bank b = banks.find(bank -> bank.getName().equals(bankInfo.getName()));
            if (b != null) {
                setNoSubBranch(b.isNoSubBranch());
            }
        }

        // Must run before the phone container's visibility is read below, because it decides
        // whether that container is shown.
        updateIdentityViews(view);

        chooseBank.setOnClickListener(v -> {
            startFragmentForResult(MemberStrings.member_binding_bank_own_name_hint, false, true, false,
                    BankListFragment.class, null, REQUEST_CODE_BANK);
        });
        chooseArea.setOnClickListener(v -> startFragmentForResult(
                MemberStrings.member_binding_bank_city_hint, false, true, false, AreaChooseFragment.class, null,
                REQUEST_CODE_AREA));

        final State.Reference reference = State.Reference.create();
        final CountdownTimer countdownTimer = CountdownTimer.create();
        final BooleanObservable isRequesting = reference.isPending();
        final CharSequence verifyCodeText = verifyCodeButton.getText();

        LinearLayout phoneNumberContainer = (LinearLayout) view.findViewById(Id.member_phone_number_container);
        // When the phone row is visible the user types the number, so the SMS button also needs a
        // non-empty phone field; otherwise only the request state and the countdown gate the
        // button.
        boolean isNeedInputPhoneNumber = phoneNumberContainer.getVisibility() == View.VISIBLE;
        BooleanObservable buttonEnable;
        if (isNeedInputPhoneNumber) {
            BooleanObservable isPhoneNumberValid = BooleanObservable.isEmpty(RxTextView.textChanges(phoneEdit)).negate();
            buttonEnable = isRequesting.negate().and(isPhoneNumberValid).and(countdownTimer.isRunning().negate());
        } else {
            buttonEnable = isRequesting.negate().and(countdownTimer.isRunning().negate());
        }

        compositeSubscription.add(ViewBindings.bindTextView(verifyCodeButton).enabled.bind(buttonEnable));
        // While a request is pending the button shows an animated sending text. Otherwise it
        // follows the countdown, showing the waiting text with the remaining value while that
        // value is above zero, and the button's original text, captured before binding, once it
        // reaches zero. switchOnNext follows whichever source isRequesting currently selects.
        compositeSubscription.add(ViewBindings.bindTextView(verifyCodeButton).text
                .bind(Observable.switchOnNext(isRequesting.choose(
                        DotsAnimation.withDotsAnimation(getString(MemberStrings.core_sending)),
                        countdownTimer.replayLast().map(duration -> {
                            if (duration > 0) {
                                return getString(MemberStrings.core_get_check_code_waiting, duration);
                            }
                            return verifyCodeText;
                        })))));

        verifyCodeButton.setOnClickListener(v -> {
            UserInfo userInfo = UserSession.getInstance().getUserInfo();
            // A bound phone number takes precedence over the typed one, matching what
            // buildRequestParams sends.
            String phoneNumber = isPhoneBound(userInfo) ? userInfo.getPhoneNumber()
                    : phoneEdit.getText().toString().trim();
            BindingBankSmsCodeRequest sendSmsRequest = BindingBankSmsCodeRequest.create()
                    .setOperateType(bankInfo == null ? 1 : 2).setPhone(phoneNumber);
            // Lifting through reference.operator() ties the request to the pending state that
            // disables the button. On success a countdown starts with 60 and a one-second step,
            // and the button stays disabled while it runs.
            requestSubscription.set(sendSmsRequest.asBodyObservable().lift(reference.operator())
                    .subscribe(unused -> countdownTimer.startCountdown(60, 1L, TimeUnit.SECONDS),
                            ErrorHandler.create(getActivity(),
                                    getString(MemberStrings.member_err_send_sms_code_failure))));
        });

        submitButton.setOnClickListener(v -> {
            BankRequestParams params = buildRequestParams();
            if (params == null) {
                return;
            }
            // Both paths show a non-empty response message and finish; only the bind path also
            // sets RESULT_OK on the activity first.
            if (bankInfo != null) {
                // 修改
                requestSubscription.set(ModifyBankRequest.create().setParams(params).asSimpleObservable()
                        .lift(reference.operator()).subscribe(
                                response -> {
                                    if (!TextUtils.isEmpty(response.getMessage())) {
                                        showMessage(response.getMessage());
                                    }
                                    finish();
                                }, ErrorHandler
                                        .create(getActivity(), getString(MemberStrings.member_binding_bank_failure))));
            } else {
                // 绑定
                requestSubscription.set(BindBankRequest.create().setParams(params).asSimpleObservable()
                        .lift(reference.operator()).subscribe(
                                response -> {
                                    if (!TextUtils.isEmpty(response.getMessage())) {
                                        showMessage(response.getMessage());
                                    }
                                    getActivity().setResult(Activity.RESULT_OK);
                                    finish();
                                }, ErrorHandler
                                        .create(getActivity(), getString(MemberStrings.member_binding_bank_failure))));
            }
        });
    }

    /**
     * When the name is verified, the ID container and its divider are hidden. When a phone is
     * bound, the phone container and its divider are hidden and the title shows the number the
     * code goes to. These visibilities decide which fields isFieldEmpty and the SMS button check.
     */
    private void updateIdentityViews(View view) { // 根据实名认证和手机绑定状态调整真实姓名和手机号输入区
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        TextView realNameTitle = (TextView) view.findViewById(Id.member_real_name_title);
        View realNameDivider = view.findViewById(Id.member_real_name_divider);
        LinearLayout identityLayout = (LinearLayout) view.findViewById(Id.member_identity_container);
        if (isRealNameVerified(userInfo)) {
            realNameTitle.setText("真实姓名验证：");
            realNameEdit.setHint("请填写真实姓名");
            realNameDivider.setVisibility(View.GONE);
            identityLayout.setVisibility(View.GONE);
        } else {
            realNameTitle.setText("真实姓名，提交后不可修改");
            realNameEdit.setHint("必须与银行开户人一致");
            realNameDivider.setVisibility(View.VISIBLE);
            identityLayout.setVisibility(View.VISIBLE);
        }

        TextView phoneNumberTitle = (TextView) view.findViewById(Id.member_phone_number_title);
        View phoneNumberDivider = view.findViewById(Id.member_phone_number_divider);
        LinearLayout phoneNumberLayout = (LinearLayout) view.findViewById(Id.member_phone_number_container);
        if (isPhoneBound(userInfo)) {
            phoneNumberTitle.setText("短信验证：(向您的手机" + userInfo.getPhoneNumber() + "发送验证码)");
            phoneNumberDivider.setVisibility(View.GONE);
            phoneNumberLayout.setVisibility(View.GONE);
        } else {
            phoneNumberTitle.setText("绑定手机");
            phoneNumberDivider.setVisibility(View.VISIBLE);
            phoneNumberLayout.setVisibility(View.VISIBLE);
        }
    }

    private boolean isRealNameVerified(UserInfo userInfo) { // 返回用户真实名字是否已经验证

        // Counts as verified only when both the ID number and the real name are non-null and
        // non-empty; a null session user is unverified.
        return userInfo != null && userInfo.getIdNumber() != null &&
               !userInfo.getIdNumber().isEmpty() && userInfo.getRealName() != null &&
               !userInfo.getRealName().isEmpty();
    }

    private boolean isPhoneBound(UserInfo userInfo) { // 返回手机号是否已经绑定
        // A null user, a null number or an empty number counts as unbound.
        return userInfo != null && userInfo.getPhoneNumber() != null && !userInfo.getPhoneNumber().isEmpty();
    }

    /**
     * The index comes from the bank picker. For example, index 2 shows the third name and applies
     * the third bank's no-sub-branch flag. The whole name array is rebuilt on each call.
     */
    private void selectBank(final int index) {
        bankNameView.setText(bankNames()[index]);
        setNoSubBranch(banks.get(index).isNoSubBranch());
    }

    /**
     * Stores the flag and shows or hides the area and branch rows together, keeping the form in
     * step with what buildRequestParams validates.
     */
    private void setNoSubBranch(final boolean noSubBranch) {
        this.noSubBranch = noSubBranch;
        if (noSubBranch) {
            bankAreaGroup.setVisibility(View.GONE);
            bankBranchGroup.setVisibility(View.GONE);
        } else {
            bankAreaGroup.setVisibility(View.VISIBLE);
            bankBranchGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Treats a field as empty only when it is visible, its immediate parent is visible, and its
     * text is null or empty. A hidden field, or one inside a hidden parent, counts as filled and
     * so passes validation. Only the direct parent is checked, not further ancestors.
     */
    private boolean isFieldEmpty(final TextView v) {
        final int thisVisible = v.getVisibility();
        if (thisVisible != View.VISIBLE) {
            return false;
        }

        final ViewParent parent = v.getParent();
        if (parent != null && ((View) parent).getVisibility() != View.VISIBLE) {
            return false;
        }

        return v.getText() == null || v.getText().toString().isEmpty();
    }
}
