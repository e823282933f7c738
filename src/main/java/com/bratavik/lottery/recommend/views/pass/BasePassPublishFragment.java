/*
 * Builds a screen for publishing a recommendation scheme. It reads the lottery type, pass count
 * and two HTML hint texts from the fragment arguments or the saved state, and inflates a shared
 * layout into which a subclass inserts its own content view. It fills a radio group with fee
 * options taken from the cached basic data. Help labels open message dialogs that this fragment
 * dismisses itself in handleDialogEvent. On submit it sends a RecommendMatchPublishRequest built
 * from the chosen fee, the edit fields and the subclass's createContents; a boolean event on the
 * event bus shows and hides a blocking progress dialog around the request. On success it opens the
 * detail screen when an id comes back, sets RESULT_OK and finishes.
 */
package com.bratavik.lottery.recommend.views.pass;

import app.core.events.Event;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import app.core.AppConfig;
import app.core.ServiceLocator;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.MessageDialogFragment;
import com.bratavik.android.ui.dialogs.ProgressDialogs;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.lottery.betting.requests.SchemeCreateRequest;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.defines.RecommendLotteryType;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.params.BooleanTextParams;
import com.bratavik.lottery.core.utils.RichTextUtil;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.recommend.RecommendResources;
import com.bratavik.lottery.recommend.databinding.PassPublishBinding;
import com.bratavik.lottery.recommend.requests.RecommendMatchPublishRequest;

import rx.subjects.PublishSubject;
import rx.subscriptions.SerialSubscription;

/** 通过发布方案基础页面 */
public abstract class BasePassPublishFragment extends BaseFragment implements LoginRequirement {

    /**
     * Message bodies for the help dialogs opened from hintText, unitText and labelText, in that
     * order.
     */
    private static final String deadlineHelpText = "\u63a8\u8350\u65b9\u6848\u622a\u6b62\u65f6\u95f4\uff1a\u4e3a\u6700\u65e9\u7684\u4e00\u573a\u8d5b\u4e8b\u7ade\u5f69\u5b98\u65b9\u622a\u6b62\u65f6\u95f4\u524d10\u5206\u949f\u3002";
    private static final String profitHelpText = "\u9884\u6d4b\u76c8\u5229\u7387\uff1a\u4e13\u5bb6\u63a8\u8350\u65f6\u6240\u9009\u9009\u9879\u9884\u6d4b\u547d\u4e2d\u540e\u7684\u76c8\u5229\u7387\u3002\n\u547d\u4e2d\u76c8\u5229\u7387\uff1a\u65b9\u6848\u547d\u4e2d\u540e\u7684\u76c8\u5229\u7387\uff0c\u547d\u4e2d\u76c8\u5229\u7387\u4e3a0%\u65f6\u5219\u8be5\u65b9\u6848\u4e0d\u4e2d\u3002";
    private static final String refundHelpText = "\u4e24\u573a\u8d5b\u4e8b\u53ea\u8981\u6709\u4e00\u573a\u4e0d\u547d\u4e2d\u5747\u9000\u56de\u67e5\u770b\u4ed8\u8d39\u94bb\u77f3\u7ed9\u7528\u6237\uff0c\u4e24\u573a\u547d\u4e2d\u5219\u63a8\u8350\u4e13\u5bb6\u83b7\u5f97\u67e5\u770b\u4ed8\u8d39\u94bb\u77f3\u3002";

    /**
     * Given to every help dialog so handleDialogEvent can recognise it and dismiss it instead of
     * passing the event up.
     */
    private static final String dialogHelpTag = "DIALOG_HELP";
    /**
     * Keys shared by createArguments, onParseArguments and onSaveInstanceState, so the same four
     * values round-trip through both the arguments and the saved state.
     */
    protected static final String recommendLotteryTypeKey = "KEY_RECOMMEND_LOTTERY_TYPE", defaultPassNumberKey = "KEY_DEFAULT_PASS_NUMBER";
    protected static final String forecastTextKey = "KEY_FORECAST_TEXT", endSaleTimeTextKey = "KEY_END_SALE_TIME_TEXT";

    /**
     * Holds the in-flight publish request. Calling set() unsubscribes any earlier request, so only
     * the latest submission delivers a result. A new instance is made in each onViewCreated and
     * tied to the view through bindUntilDestroyView.
     */
    private SerialSubscription subscription;

    /*彩票类型*/
    private RecommendLotteryType lotteryType;
    /*预测说明、截止时间说明*/
    private String forecastText, endSaleTimeText;
    /*默认选择项*/
    private int passNumber;

    /**
     * Read once in the constructor from dimension resources and left for subclasses.
     */
    protected int optionHeight, optionStrokeWidth;

    /**
     * Valid from onCreateView onward; onViewCreated and every click handler read views through it.
     */
    private PassPublishBinding binding;

    /*付费标准*/
    private BasicData.RecommendPassFeeConfig feeConfig;
    /*选择的付费标准*/
    private BasicData.RecommendPassFeeItemConfig selectedFeeItem;

    /**
     * Resources come from the application context because the fragment is not yet attached here.
     * Each level of the basic data is null-checked. A null feeConfig hides the fee input and adds
     * no radio buttons, so submit then always stops at the missing-fee message.
     */
    public BasePassPublishFragment() {
        optionHeight = AppConfig.getContext().getResources()
                .getDimensionPixelSize(RecommendResources.DimenRes.betting_sports_option_height);
        optionStrokeWidth = AppConfig.getContext().getResources()
                .getDimensionPixelSize(RecommendResources.DimenRes.betting_sports_option_stroke_width);

        if (BaseDataManager.getInstance().getBasicData() == null ||
                BaseDataManager.getInstance().getBasicData().getRecommend() == null ||
                BaseDataManager.getInstance().getBasicData().getRecommend().getPass() == null) {
            feeConfig = null;
        } else {
            feeConfig = BaseDataManager.getInstance().getBasicData().getRecommend().getPass().getFee();
        }
        passNumber = 2;
    }

    /**
     * Puts the four values under the shared keys; onParseArguments reads them back.
     */
    public static Bundle createArguments(RecommendLotteryType lotteryType, int passNumber, String forecastText,
            String endSaleTimeText) {
        Bundle args = new Bundle();
        args.putParcelable(recommendLotteryTypeKey, lotteryType);
        args.putInt(defaultPassNumberKey, passNumber);
        args.putString(forecastTextKey, forecastText);
        args.putString(endSaleTimeTextKey, endSaleTimeText);
        return args;
    }

    /**
     * Any event from a dialog tagged dialogHelpTag just dismisses it. Dialogs with any other tag
     * go to the superclass.
     */
    @Override
    public void handleDialogEvent(DialogFragment dialog, BaseDialogFragment.DialogEvent event) {
        if (dialogHelpTag.equals(dialog.getTag())) {
            dialog.dismiss();
        } else {
            super.handleDialogEvent(dialog, event);
        }
    }

    /**
     * Keeps the binding so onViewCreated can fill the views.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(RecommendResources.layout.recommend_pass_publish, container, false);
        binding = PassPublishBinding.bind(view);
        return view;
    }

    /**
     * Sends a false flag so the event-bus subscriber set up in onViewCreated dismisses any
     * progress dialog still showing from a pending publish. The flag is sent before
     * super.onDestroyView runs.
     */
    @Override
    public void onDestroyView() {
        if (getEventBus() != null) {
            getEventBus().onNext(BooleanTextParams.of(false));
        }
        super.onDestroyView();
    }

    @Override
    protected void onParseArguments(Bundle arguments, Bundle savedInstanceState) {
        super.onParseArguments(arguments, savedInstanceState);
        // Saved state is used only when no arguments exist. If both are null, the fields keep
        // their constructor values: passNumber 2 and the others null.
        if (arguments == null) {
            arguments = savedInstanceState;
        }
        if (arguments != null) {
            lotteryType = arguments.getParcelable(recommendLotteryTypeKey);
            // A missing key falls back to 2, the same value the constructor sets.
            passNumber = arguments.getInt(defaultPassNumberKey, 2);
            forecastText = arguments.getString(forecastTextKey);
            endSaleTimeText = arguments.getString(endSaleTimeTextKey);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes under the argument keys so onParseArguments can restore from saved state through
        // its fallback.
        super.onSaveInstanceState(outState);
        outState.putParcelable(recommendLotteryTypeKey, lotteryType);
        outState.putInt(defaultPassNumberKey, passNumber);
        outState.putString(forecastTextKey, forecastText);
        outState.putString(endSaleTimeTextKey, endSaleTimeText);
    }

    /**
     * The progress dialog currently opened by the event-bus subscriber, or null when none is
     * showing.
     */
    private Dialog loadingDialog;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        PublishSubject<Event> eventBus = getEventBus();

        // The hint is parsed as HTML and hidden when null or empty, so an empty label takes no
        // space and cannot be tapped.
        binding.hintText.setText(RichTextUtil.fromHtml(endSaleTimeText));
        binding.hintText.setVisibility(TextUtils.isEmpty(endSaleTimeText) ? View.GONE : View.VISIBLE);
        binding.unitText.setText(RichTextUtil.fromHtml(forecastText));
        binding.unitText.setVisibility(TextUtils.isEmpty(forecastText) ? View.GONE : View.VISIBLE);

        subscription = new SerialSubscription();
        bindUntilDestroyView(subscription);

        LinearLayout.LayoutParams params;
        LinearLayout container = binding.groupContainer;
        // The subclass view is added full width and wraps its height inside groupContainer.
        View contentView = createContentView(container);
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.addView(contentView, params);

        // The target fragment is set so the dialog's button events can be routed back to this
        // fragment's handleDialogEvent.
        binding.hintText.setOnClickListener(v -> {
            DialogFragment fragment = MessageDialogFragment.MessageDialogFragmentBuilder.createDefault()
                    .setMessage(deadlineHelpText)
                    .addPositiveButton("\u6211\u77e5\u9053\u4e86")
                    .build();
            fragment.setTargetFragment(BasePassPublishFragment.this, 0);
            fragment.show(getFragmentManager(), dialogHelpTag);
        });
        binding.unitText.setOnClickListener(v -> {
            DialogFragment fragment = MessageDialogFragment.MessageDialogFragmentBuilder.createDefault()
                    .setMessage(profitHelpText)
                    .addPositiveButton("\u6211\u77e5\u9053\u4e86")
                    .build();
            fragment.setTargetFragment(BasePassPublishFragment.this, 0);
            fragment.show(getFragmentManager(), dialogHelpTag);
        });

        binding.labelText.setOnClickListener(v -> {
            DialogFragment fragment = MessageDialogFragment.MessageDialogFragmentBuilder.createDefault()
                    .setMessage(refundHelpText)
                    .addPositiveButton("\u6211\u77e5\u9053\u4e86")
                    .build();
            fragment.setTargetFragment(BasePassPublishFragment.this, 0);
            fragment.show(getFragmentManager(), dialogHelpTag);
        });

        // A blank spacer View as wide as core_region_item_padding_left goes before every button
        // except the first. With three fees the group holds button, spacer, button, spacer,
        // button: five children.
        if (feeConfig != null) {
            RadioButton defaultButton = null;
            for (int i = 0; i < feeConfig.getValues().size(); i++) {
                if (i > 0) {
                    binding.radioGroup.addView(new View(getContext()),
                            new LinearLayout.LayoutParams(
                                    getResources().getDimensionPixelOffset(RecommendResources.DimenRes.core_region_item_padding_left),
                                    ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                BasicData.RecommendPassFeeItemConfig feeItemConfig = feeConfig.getValues().get(i);
                // Inflated with no parent, so the LayoutParams passed to addView below decide its
                // size.
                RadioButton button = (RadioButton) LayoutInflater.from(getContext())
                        .inflate(RecommendResources.layout.core_checkbox_button, null);
                button.setText(feeItemConfig.getName());
                // Tapping an option selects it and syncs the refund switch. When the fee allows
                // refund, the switch is checked, enabled and shown; otherwise it is unchecked,
                // disabled and hidden.
                button.setOnClickListener(v -> {
                    selectedFeeItem = feeItemConfig;
                    binding.switchButton.setChecked(feeItemConfig.isCanNotHitRefund());
                    binding.switchButton.setEnabled(feeItemConfig.isCanNotHitRefund());
                    binding.switchContainer.setVisibility(feeItemConfig.isCanNotHitRefund() ? View.VISIBLE : View.GONE);
                });
                // defaultIndex is a nullable Integer, so it is null-checked before the unboxing
                // comparison. An index outside the list matches no button and leaves nothing
                // preselected.
                if (feeConfig.getDefaultIndex() != null && feeConfig.getDefaultIndex() == i) {
                    selectedFeeItem = feeItemConfig;
                    defaultButton = button;
                }
                binding.radioGroup.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // setChecked does not fire the OnClickListener. The default fee is already stored in
            // selectedFeeItem, but the refund switch keeps the disabled, hidden state set below
            // until an option is tapped.
            if (defaultButton != null) {
                defaultButton.setChecked(true);
            }
        }
        // The whole fee input area is hidden when no fee config was loaded.
        binding.inputContainer.setVisibility(feeConfig == null ? View.GONE : View.VISIBLE);

        // Applied after the loop whatever the default fee allows; only a tap on a fee option
        // changes it.
        binding.switchButton.setEnabled(false);
        binding.switchContainer.setVisibility(View.GONE);

        // A true flag opens a non-cancelable progress dialog. A false flag dismisses any showing
        // dialog, ignores exceptions from dismiss, and clears the reference either way.
        eventBus.ofType(BooleanTextParams.class)
                .compose(bindUntilDestroyView())
                .subscribe(booleanTextParams -> {
                    if (booleanTextParams.getFlag()) {
                        loadingDialog = ProgressDialogs.showProgressDialog(getActivity());
                        loadingDialog.setCancelable(false);
                    } else {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            try {
                                loadingDialog.dismiss();
                            } catch (Exception ignore) {
                            }
                        }
                        loadingDialog = null;
                    }
                });

        // Without a selected fee, a message is shown and no request is sent. Otherwise true is
        // emitted before the request, and doOnTerminate emits false after either success or error.
        // The refund flag carries the switch state only when the fee allows refund; otherwise it
        // is null.
        binding.submitButton.setOnClickListener(v -> {
            if (selectedFeeItem == null) {
                showMessage("\u8bf7\u9009\u62e9\u4ed8\u8d39\u91d1\u989d");
                return;
            }
            eventBus.onNext(BooleanTextParams.of(true));
            subscription.set(RecommendMatchPublishRequest.create(lotteryType)
                    .setPassNumber(passNumber)
                    .setTitleText(binding.contentEdit.getText().toString())
                    .setAnalysisContent(binding.titleEdit.getText().toString())
                    .setFee(selectedFeeItem.getCode())
                    .setIsCanNotHitRefund(selectedFeeItem.isCanNotHitRefund() ? binding.switchButton.isChecked() : null)
                    .setContents(createContents())
                    .asSimpleObservable()
                    .doOnTerminate(() -> getEventBus().onNext(BooleanTextParams.of(false)))
                    .subscribe(response -> {
                        // Any server message is shown, whether the response succeeded or not.
                        if (!TextUtils.isEmpty(response.getMessage())) {
                            showMessage(response.getMessage());
                        }
                        if (response.isSuccess()) {
                            // The detail screen opens only when the body and its recommend id are
                            // present, but RESULT_OK and finish happen on every successful
                            // response.
                            if (response.getBody() != null && response.getBody().getRecommendId() != null) {
                                startActivity(ServiceLocator.get(IntentFactory.class).newRecommendDetailIntent(response.getBody().getRecommendId(), response
                                        .getBody().getDetailUrl()));
                            }
                            getActivity().setResult(Activity.RESULT_OK);
                            finish();
                        }
                    }, ErrorHandler.create(getActivity(), "\u53d1\u5e03\u63a8\u8350\u5931\u8d25")));
        });
    }

    /**
     * Called once per onViewCreated with groupContainer as the container; this class adds the
     * returned view itself.
     */
    protected abstract View createContentView(ViewGroup container);

    /**
     * Called only when submit is tapped, so it reflects what is selected in the subclass view at
     * that moment.
     */
    protected abstract ItemList<SchemeCreateRequest.SportsContent> createContents();
}
