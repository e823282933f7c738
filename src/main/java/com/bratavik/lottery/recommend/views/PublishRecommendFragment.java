/*
 * Takes the lottery type and match id from its arguments or saved state, loads what may be
 * recommended for that match, and builds the option, fee and service controls from the answer in
 * showContent. Choices are kept in fields as radios are checked, and publish reads those fields
 * together with the switches and text inputs. Both network calls go through one
 * SerialSubscription. publish does nothing until showContent has stored the loaded content.
 */
package com.bratavik.lottery.recommend.views;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.lottery.core.defines.RecommendLotteryType;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.recommend.databinding.RecommendMatchContentBinding;
import com.bratavik.lottery.recommend.models.MatchInfo;
import com.bratavik.lottery.recommend.models.RecommendMatchContentInfo;
import com.bratavik.lottery.recommend.requests.RecommendMatchContentRequest;
import com.bratavik.lottery.recommend.requests.RecommendMatchPublishRequest;

import app.core.ServiceLocator;
import rx.subscriptions.SerialSubscription;

/**
 * Publishing a recommendation for one match (experts only): loads what may be recommended for the
 * match (60103), lets the expert pick one option, the fee and the extra services, write the
 * analysis, and publishes it (60104). Voice analyses are not offered: the text analysis is sent.
 */
public class PublishRecommendFragment extends BaseFragment implements LoginRequirement {
    /**
     * The same keys are used for the arguments built by createArguments and for the saved instance
     * state, so either bundle can be parsed the same way.
     */
    private static final String KEY_LOTTERY_TYPE = "KEY_RECOMMEND_LOTTERY_TYPE";
    private static final String KEY_MATCH_ID = "KEY_MATCH_ID";

    /**
     * Holds at most one request at a time: setting the publish request unsubscribes a content load
     * still in flight, and a second publish tap drops the first one's subscription.
     */
    private final SerialSubscription subscription = new SerialSubscription();
    private RecommendMatchContentBinding binding;
    private RecommendLotteryType lotteryType;
    /**
     * Left at 0 when neither bundle is present or the key is missing.
     */
    private int matchId;
    private RecommendMatchContentInfo content;
    /** The chosen option: its play type and code, null until one is checked. */
    private Integer playType;
    private Integer code;
    /**
     * Set only by a checked fee radio; it stays null when there are no fee items or no index
     * matches the default, and the free radio is then checked.
     */
    private Integer feeCode;

    /**
     * Builds the arguments that onParseArguments reads back under the same two keys.
     */
    public static Bundle createArguments(RecommendLotteryType lotteryType, int matchId) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_LOTTERY_TYPE, lotteryType);
        bundle.putInt(KEY_MATCH_ID, matchId);
        return bundle;
    }

    @Override
    protected void onParseArguments(Bundle savedInstanceState, Bundle arguments) {
        super.onParseArguments(savedInstanceState, arguments);
        // A saved state wins over the arguments, because onSaveInstanceState writes the same keys
        // again.
        Bundle bundle = savedInstanceState != null ? savedInstanceState : arguments;
        if (bundle != null) {
            lotteryType = bundle.getParcelable(KEY_LOTTERY_TYPE);
            matchId = bundle.getInt(KEY_MATCH_ID);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_LOTTERY_TYPE, lotteryType);
        outState.putInt(KEY_MATCH_ID, matchId);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = RecommendMatchContentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindUntilDestroyView(subscription);
        binding.recordAudio.setVisibility(View.GONE);
        binding.writeAnalysisTitle.setChecked(true);
        // The listener is set before the lottery type check, but when the check fails content
        // stays null, so publish returns at once.
        binding.submitButton.setOnClickListener(v -> publish());
        if (lotteryType == null) {
            showMessage("参数错误");
            return;
        }
        // The loaded content goes to showContent; a failure is handed to ErrorHandler with its own
        // message, and content stays null.
        subscription.set(RecommendMatchContentRequest.create(lotteryType).setMatchId(matchId).asBodyObservable()
                .subscribe(this::showContent, ErrorHandler.create(getActivity(), "获取推荐内容失败")));
    }

    private void showContent(RecommendMatchContentInfo info) {
        // Storing the content here is what lets publish go ahead.
        content = info;
        MatchInfo match = info.getMatchInfo();
        if (match != null) {
            binding.matchName.setText(match.getMatchName());
            binding.matchNo.setText(match.getMatchNo());
            binding.matchDateText.setText(match.getMatchDateText());
            binding.homeName.setText(match.getHomeName());
            binding.guestName.setText(match.getGuestName());
            binding.homeRankingText.setText(match.getHomeRankingText());
            binding.guestRankingText.setText(match.getGuestRankingText());
        }
        // One radio per option of every play type; only one option is recommended.
        binding.groupContainer.removeAllViews();
        // A single RadioGroup holds the buttons of every play type, so checking any option
        // unchecks the one checked before, across play types.
        RadioGroup options = new RadioGroup(getActivity());
        if (info.getResults() != null) {
            for (RecommendMatchContentInfo.Results results : info.getResults()) {
                if (results.getItems() == null) {
                    continue;
                }
                for (RecommendMatchContentInfo.Results.Items item : results.getItems()) {
                    RadioButton button = new RadioButton(getActivity());
                    button.setText(item.getName() + " " + item.getOdds());
                    // Inactive options are still listed but cannot be checked, so their play type
                    // and code are never sent.
                    button.setEnabled(item.getActive());
                    // The lambda captures its own results and item, so playType and code always
                    // come from the same option; unchecking does not clear them.
                    button.setOnCheckedChangeListener((b, checked) -> {
                        if (checked) {
                            playType = results.getPlayType();
                            code = item.getCode();
                        }
                    });
                    options.addView(button);
                }
            }
        }
        binding.groupContainer.addView(options);
        // The fee choices; the default one is checked.
        binding.feeGroup.removeAllViews();
        if (info.getFee() != null && info.getFee().getItems() != null) {
            for (int i = 0; i < info.getFee().getItems().size(); i++) {
                RecommendMatchContentInfo.Fee.items fee = info.getFee().getItems().get(i);
                RadioButton button = new RadioButton(getActivity());
                button.setText(fee.getName());
                button.setOnCheckedChangeListener((b, checked) -> {
                    if (checked) {
                        feeCode = fee.getCode();
                    }
                });
                binding.feeGroup.addView(button);
                // Checking the button fires its listener at once and sets feeCode; for example,
                // with three fee items and a default index of 1, the second item is checked and
                // its code becomes feeCode.
                if (i == info.getFee().getDefaultIndex()) {
                    button.setChecked(true);
                }
            }
        }
        // The paid or free choice starts from whether a default fee was found, so the request's
        // isFee matches the fee that is sent.
        binding.isFeeRadio.setChecked(feeCode != null);
        binding.isFreeRadio.setChecked(feeCode == null);
        // Each extra service reads its switch state at publish time, so the switches only need
        // their initial state and enabled flag here.
        setup(binding.limitSwitch, binding.limitText, info.getLimitItem());
        setup(binding.topSwitch, binding.topText, info.getTopItem());
        setup(binding.generalizeSwitch, binding.generalizeText, info.getGeneralizeItem());
        setup(binding.gravityCenterSwitch, binding.gravityCenterText, info.getCoreItem());
    }

    /**
     * A missing item hides both the switch and its text. When the item is inactive and has a
     * non-empty disable text, that text is shown; otherwise the normal text is shown. For example,
     * an inactive item with an empty disable text still shows its normal text.
     */
    private static void setup(android.widget.CompoundButton button, TextView text, RecommendMatchContentInfo.SetupItem item) {
        if (item == null) {
            button.setVisibility(View.GONE);
            text.setVisibility(View.GONE);
            return;
        }
        button.setChecked(item.isSelected());
        button.setEnabled(item.isActive());
        text.setText(item.isActive() || TextUtils.isEmpty(item.getDisableText()) ? item.getText() : item.getDisableText());
    }

    /**
     * The checks run in order: content loaded, option chosen, analysis written. Each failing check
     * returns before any request is made.
     */
    private void publish() {
        if (content == null) {
            return;
        }
        if (code == null) {
            showMessage("请选择推荐选项");
            return;
        }
        String analysis = binding.analysisInput.getText().toString();
        if (TextUtils.isEmpty(analysis)) {
            showMessage("请填写分析内容");
            return;
        }
        // The fee code is sent only in paid mode; the free mode sends null even if a fee radio is
        // checked.
        boolean isFee = binding.isFeeRadio.isChecked();
        // Replacing the subscription drops the result of any earlier request still held by it.
        subscription.set(RecommendMatchPublishRequest.create(lotteryType)
                .setMatchId(matchId)
                .setPlayType(playType)
                .setCode(code)
                .setIsFee(isFee)
                .setFee(isFee ? feeCode : null)
                .setFreeLimit(binding.limitSwitch.isChecked())
                .setTop(binding.topSwitch.isChecked())
                .setGeneralize(binding.generalizeSwitch.isChecked())
                .setCore(binding.gravityCenterSwitch.isChecked())
                .setTitleText(binding.introduceInput.getText().toString())
                .setTjType(0)
                .setAnalysisContent(analysis)
                .asSimpleObservable()
                .subscribe(response -> {
                    // The server message is shown whether or not the publish succeeded.
                    if (!TextUtils.isEmpty(response.getMessage())) {
                        showMessage(response.getMessage());
                    }
                    if (response.isSuccess()) {
                        // The detail page is opened only when the body carries a recommend id; the
                        // host is finished with RESULT_OK in either case.
                        if (response.getBody() != null && response.getBody().getRecommendId() != null) {
                            startActivity(ServiceLocator.get(IntentFactory.class).newRecommendDetailIntent(response.getBody().getRecommendId(),
                                    response.getBody().getDetailUrl()));
                        }
                        getActivity().setResult(Activity.RESULT_OK);
                        finish();
                    }
                }, ErrorHandler.create(getActivity(), "发布推荐失败")));
    }
}
