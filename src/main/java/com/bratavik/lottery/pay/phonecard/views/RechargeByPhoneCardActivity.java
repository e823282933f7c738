/*
 * Screen for recharging an account with a phone card: the user picks a card type and a face value
 * from two radio groups, types a card number and a password, and submits. initViews() wires the
 * listeners and then runs the type and value handlers once, so hints and tips match the initial
 * selection. Later changes to either radio group or text field come in through onCheckedChanged or
 * onTextChanged and refresh the length counters and tip text. submitRecharge() validates the input
 * and sends a RechargeByPhoneCardRequest whose subscription lives in subscriptions until
 * onDestroy. The user name and balance header is refreshed from the session between onStart and
 * onStop.
 */
package com.bratavik.lottery.pay.phonecard.views;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;

import com.bratavik.android.core.defines.State;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.requests.LotteryRequestError;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.core.views.BaseActivity;
import com.bratavik.lottery.core.widgets.TextChangeWatcher;
import com.bratavik.lottery.pay.phonecard.R;
import com.bratavik.lottery.pay.phonecard.requests.RechargeByPhoneCardRequest;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class RechargeByPhoneCardActivity extends BaseActivity implements View.OnClickListener,
        TextChangeWatcher.OnTextChangedListener, RadioGroup.OnCheckedChangeListener {

    /**
     * 标题
     */
    public static final String TITLE_EXTRA_KEY = "intent_key_phonecard_title";

    /**
     * 充值金额渲染
     */
    private TextView moneyView;
    /**
     * 用户专区
     */
    private TextView userNameView;

    /**
     * 面值
     */
    final int[] cardValueIds = new int[]{R.id.recharge_phone_card_rd_card_value_30,
            R.id.recharge_phone_card_rd_card_value_300, R.id.recharge_phone_card_rd_card_value_500};

    /**
     * 各运营商卡号与密码的长度
     */
    final int defaultCardPasswordLength = 18;

    /**
     * With the default password length above, CM uses a 17-character number and an 18-character
     * password; getCardLengths() pairs these constants per type as {number, password}.
     */
    final int cmCardNumberLength = 17;

    final int cuCardPasswordLength = 19;

    final int cuCardNumberLength = 15;

    final int ctCardPasswordLength = 18;

    final int ctCardNumberLength = 19;

    /**
     * Holds the back-button click and submit-request subscriptions; it is created in onCreate
     * before initViews() adds to it, and is unsubscribed only in onDestroy.
     */
    private CompositeSubscription subscriptions;

    /**
     * Kept apart from subscriptions because it is renewed on every onStart and released on every
     * onStop, and the activity may stop and start several times.
     */
    private Subscription userInfoSubscription;
    /**
     * title
     */
    private String title;

    /**
     * Hint strings are built once in initViews() from the length constants and never change with
     * the selected type.
     */
    private String cardNumberHint;

    private String cardPasswordHint;

    /**
     * These two texts are used by updateTipText() as the tip when no type, or no face value, is
     * checked.
     */
    private String cardTypeError;

    private String cardValueError;

    /**
     * 根据渠道类型判断 过滤规则不同
     */
    private int[] getCardLengths() {
        // Returns {number length, password length} for the checked type, e.g. CU gives {15, 19};
        // with no type checked it gives {0, 0}, so the counters then read against 0.
        int[] result;
        int cardType = ((RadioGroup) findViewById(R.id.recharge_phone_card_rdg_card_type)).getCheckedRadioButtonId();
        if (cardType == R.id.recharge_phone_card_rd_card_type_cm) {
            result = new int[]{cmCardNumberLength, defaultCardPasswordLength};
        } else if (cardType == R.id.recharge_phone_card_rd_card_type_cu) {
            result = new int[]{cuCardNumberLength, cuCardPasswordLength};
        } else if (cardType == R.id.recharge_phone_card_rd_card_type_ct) {
            result = new int[]{ctCardNumberLength, ctCardPasswordLength};
        } else {
            result = new int[]{0, 0};
        }
        return result;
    }

    private void initViews() {

        userNameView = (TextView) findViewById(R.id.recharge_user_name);
        moneyView = (TextView) findViewById(R.id.recharge_money);

        // The same format resource takes three lengths; for the number hint they are the CM, CU
        // and CT number lengths, 17, 15 and 19.
        cardNumberHint = String.format(getString(R.string.pay_phone_card_input_hint), cmCardNumberLength,
                cuCardNumberLength, ctCardNumberLength);

        cardPasswordHint = String.format(getString(R.string.pay_phone_card_input_hint), defaultCardPasswordLength,
                ctCardNumberLength, defaultCardPasswordLength);

        cardTypeError = getString(R.string.pay_phone_card_type_error);

        cardValueError = getString(R.string.pay_phone_card_value_error);

        // 初始化标题
        if (!TextUtils.isEmpty(title)) {
            ((TextView) findViewById(R.id.member_recharge_pay_phonecard_title)).setText(title);
        }

        // 初始化渠道
        RadioGroup cardTypeRadioGroup = (RadioGroup) findViewById(R.id.recharge_phone_card_rdg_card_type);
        cardTypeRadioGroup.setOnCheckedChangeListener(this);

        // 初始化面值
        RadioGroup cardValueRadioGroup = (RadioGroup) findViewById(R.id.recharge_phone_card_rdg_card_value);
        cardValueRadioGroup.setOnCheckedChangeListener(this);

        // 初始化填充框
        EditText txCardNum = (EditText) findViewById(R.id.recharge_phone_card_et_card_num);
        txCardNum.setHint(cardNumberHint);
        TextChangeWatcher.watch(txCardNum).setListener(this);
        EditText txCardPwd = (EditText) findViewById(R.id.recharge_phone_card_et_card_pwd);
        txCardPwd.setHint(cardPasswordHint);
        TextChangeWatcher.watch(txCardPwd).setListener(this);

        // 初始化确定按钮
        findViewById(R.id.pay_phone_card_submit).setOnClickListener(this);
        // Called by hand because the listeners set above only fire on later changes, so the
        // counters, tip text and visible face values must first be set for whatever the layout has
        // checked.
        onCardTypeChecked(cardTypeRadioGroup.getCheckedRadioButtonId());
        onCardValueChecked(cardValueRadioGroup.getCheckedRadioButtonId());

        // 返回按钮
        View backBtn = findViewById(R.id.member_back_button);
        // Added to subscriptions so the click stream is released in onDestroy.
        subscriptions.add(RxView.clicks(backBtn).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        }));
    }

    private void submitRecharge() {
        int cardType;
        int money;
        String cardNumber;
        String cardPassword;

        // Checks run in the order type, face value, number length, password length; the first
        // failure shows its message and returns without sending anything.
        int cardTypeId = ((RadioGroup) findViewById(R.id.recharge_phone_card_rdg_card_type)).getCheckedRadioButtonId();
        if (cardTypeId == R.id.recharge_phone_card_rd_card_type_cm) {
            cardType = RechargeByPhoneCardRequest.CARD_TYPE_CM;
        } else if (cardTypeId == R.id.recharge_phone_card_rd_card_type_cu) {
            cardType = RechargeByPhoneCardRequest.CARD_TYPE_CU;
        } else if (cardTypeId == R.id.recharge_phone_card_rd_card_type_ct) {
            cardType = RechargeByPhoneCardRequest.CARD_TYPE_CT;
        } else {
            showMessage(R.string.pay_phone_card_type_error);
            return;
        }

        int cardValueId = ((RadioGroup) findViewById(R.id.recharge_phone_card_rdg_card_value))
                .getCheckedRadioButtonId();
        // getCheckedRadioButtonId() gives -1 when nothing is checked, so this lookup yields null
        // and the value error is shown.
        RadioButton cardValueRdo = (RadioButton) findViewById(cardValueId);
        if (cardValueRdo == null) {
            showMessage(R.string.pay_phone_card_value_error);
            return;
        }
        money = getCardValue(cardValueRdo);

        int[] cardLengths = getCardLengths();

        EditText cardNumTextView = (EditText) findViewById(R.id.recharge_phone_card_et_card_num);
        // Length is compared after trimming, so surrounding spaces don't count toward it; on a
        // mismatch the field also takes focus.
        if (!isInputLengthValid(cardNumTextView, cardLengths[0])) {
            showMessage(R.string.pay_phone_card_input_num_error);
            return;
        }
        cardNumber = cardNumTextView.getText().toString();

        EditText cardPwdTextView = (EditText) findViewById(R.id.recharge_phone_card_et_card_pwd);
        if (!isInputLengthValid(cardPwdTextView, cardLengths[1])) {
            showMessage(R.string.pay_phone_card_input_pw_error);
            return;
        }
        cardPassword = cardPwdTextView.getText().toString();

        State.Reference reference = State.Reference.create();
        subscriptions.add(RechargeByPhoneCardRequest.create().setCardType(cardType).setMoney(money)
                .setCardNumber(cardNumber).setCardPassword(cardPassword).asSimpleObservable().lift(reference.operator())
                .subscribe(new Action1<LotteryResponse<Void>>() {
                    @Override
                    public void call(LotteryResponse<Void> response) {
                        // A non-empty message in the response is shown as is and the success path
                        // is skipped; only an empty message refreshes the session's user info and
                        // sets RESULT_OK, and the screen stays open either way.
                        if (!TextUtils.isEmpty(response.getMessage())) {
                            showMessage(response.getMessage());
                        } else {
                            showMessage(R.string.pay_phone_card_success);
                            UserSession.getInstance().refreshUserInfo(false);
                            setResult(RESULT_OK);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Only a LotteryRequestError that carries a message has that message
                        // shown; every other failure gets the generic operation-failed text.
                        if (throwable instanceof LotteryRequestError && !TextUtils.isEmpty(throwable.getMessage())) {
                            showMessage(throwable.getMessage());
                        } else {
                            String defaultError = getString(R.string.core_err_operation_failed);
                            showMessage(defaultError);
                        }
                    }
                }));
    }

    /**
     * 根据类型更新提示输入字符个数
     */
    private void updateInputHints() {
        // Each title shows the typed length against the required one, e.g. 10 characters typed
        // with CT checked gives 10 and 19 in the number title.
        int[] cardLengths = getCardLengths();


        String inputtedCardNum = ((TextView) findViewById(R.id.recharge_phone_card_et_card_num)).getText().toString();
        Spanned cardNumTitle = Html.fromHtml(String.format(getString(R.string.pay_phone_card_input_num_title),
                inputtedCardNum.length(), cardLengths[0]));
        ((TextView) findViewById(R.id.recharge_phone_card_tx_card_num)).setText(cardNumTitle);

        String inputtedPassword = ((TextView) findViewById(R.id.recharge_phone_card_et_card_pwd)).getText().toString();
        Spanned cardPwdTitle = Html.fromHtml(String.format(getString(R.string.pay_phone_card_input_pw_title),
                inputtedPassword.length(), cardLengths[1]));
        ((TextView) findViewById(R.id.recharge_phone_card_tx_card_pwd)).setText(cardPwdTitle);
    }

    private void showUserInfo() {

        // Reads the session again rather than using the emitted value, so the header shows
        // whatever the session holds at this moment.
        UserInfo info = UserSession.getInstance().getUserInfo();

        if (info != null) {
            String message = getString(R.string.core_recharge_username);

            userNameView.setText(String.format(message, info.getUserName()));

            message = getString(R.string.core_money);

            message = String.format(message, info.getBalance());

            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(message);

            // The first three characters take the primary text color and the rest a fixed ARGB
            // color; a formatted message shorter than three characters would make setSpan throw.
            stringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.core_text_primary)), 0, 3,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            stringBuilder.setSpan(new ForegroundColorSpan(0xfff24242), 3, message.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            moneyView.setText(stringBuilder);
        }

    }

    protected void onCardValueChecked(int checkedId) {
        updateTipText();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Both radio groups share this listener, so the group's id decides which handler runs.
        int groupId = group.getId();
        if (groupId == R.id.recharge_phone_card_rdg_card_type) {
            onCardTypeChecked(checkedId);
        } else if (groupId == R.id.recharge_phone_card_rdg_card_value) {
            onCardValueChecked(checkedId);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.pay_phone_card_submit) {
            submitRecharge();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pay_phonecard_recharge);
        subscriptions = new CompositeSubscription();

        if (getIntent() != null) {
            title = getIntent().getStringExtra(TITLE_EXTRA_KEY);
            setTitle(title);
        }
        initViews();
    }

    @Override
    public void onDestroy() {
        subscriptions.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        // Subscribed before super.onStart(); each non-null user emission redraws the header.
        userInfoSubscription = UserSession.getInstance().observeUserInfo().subscribe(new Action1<UserInfo>() {
            @Override
            public void call(UserInfo user) {
                if (user != null) {
                    showUserInfo();
                }
            }
        });

        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Runs after super.onStop() and relies on onStart having set userInfoSubscription.
        userInfoSubscription.unsubscribe();
    }

    protected void updateTipText() {
        int typeId = ((RadioGroup) findViewById(R.id.recharge_phone_card_rdg_card_type)).getCheckedRadioButtonId();

        String template = "";

        // A negative id means nothing is checked; the type is tested first, so a missing type
        // hides a missing value.
        if (typeId < 0) {
            template = cardTypeError;
        } else {
            String typeName = ((RadioButton) findViewById(typeId)).getText().toString();

            int valueId = ((RadioGroup) findViewById(R.id.recharge_phone_card_rdg_card_value)).getCheckedRadioButtonId();

            if (valueId < 0) {
                template = cardValueError;
            } else {
                // The tip is filled with the type's label, the face value and that value times
                // 0.96, e.g. 30 gives 28.8 as a float.
                int value = getCardValue((RadioButton) findViewById(valueId));
                template = String.format(getString(R.string.pay_phone_card_type_value_tip),
                        typeName, value, value * 0.96f);
            }
        }
        // Every template, the error strings included, is parsed as HTML.
        final Spanned tipText = Html.fromHtml(template);
        ((TextView) findViewById(R.id.recharge_phone_card_tx_tip)).setText(tipText);
    }

    @Override
    public void onTextChanged(TextView v, Editable text) {
        int id = v.getId();
        // Either field refreshes both counters, because updateInputHints() always redraws the
        // number and password titles together.
        if (id == R.id.recharge_phone_card_et_card_num) {
            updateInputHints();
        } else if (id == R.id.recharge_phone_card_et_card_pwd) {
            updateInputHints();
        }
    }

    protected void onCardTypeChecked(int checkedId) {

        // 根据选择的运营商修改电话卡号长度修改提示
        updateInputHints();
        updateTipText();

        // 只显示可用
        if (checkedId == R.id.recharge_phone_card_rd_card_type_cm || checkedId == R.id.recharge_phone_card_rd_card_type_cu) {
            for (int id : cardValueIds) {
                View valueButton = findViewById(id);
                valueButton.setEnabled(true);
                valueButton.setVisibility(View.VISIBLE);
            }
        } else if (checkedId == R.id.recharge_phone_card_rd_card_type_ct) {
            // For CT the buttons in cardValueIds are disabled and hidden; if one of them was
            // checked it is unchecked and counted, so that the 50 button, which is not in that
            // list, can take the selection instead.
            int checked = 0;
            for (int id : cardValueIds) {
                RadioButton valueButton = (RadioButton) findViewById(id);
                valueButton.setEnabled(false);
                valueButton.setVisibility(View.GONE);
                if (valueButton.isChecked()) {
                    valueButton.setChecked(false);
                    checked += 1;
                }
            }

            if (checked > 0) {
                RadioButton default50 = (RadioButton) findViewById(R.id.recharge_phone_card_rd_card_value_50);

                // Checking it fires onCheckedChanged, which runs onCardValueChecked and redraws
                // the tip for the new value.
                default50.setChecked(true);
            }
        }
    }

    protected int getCardValue(RadioButton value) {
        // The button's tag holds its face value as decimal text, e.g. a tag of 300 gives 300; a
        // missing tag throws NullPointerException and a non-numeric one throws
        // NumberFormatException.
        String tagValue = value.getTag().toString();

        return Integer.parseInt(tagValue);
    }

    private boolean isInputLengthValid(TextView textView, int validLength) {
        // A null text counts as invalid too, and either failure moves focus to the field before
        // returning.
        if (textView.getText() == null || textView.getText().toString().trim().length() != validLength) {
            textView.requestFocus();
            return false;
        }
        return true;
    }

}
